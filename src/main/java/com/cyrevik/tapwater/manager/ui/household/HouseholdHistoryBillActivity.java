/*
 * Shows one household's history bill and lets the user record a back payment against it. The
 * activity registers two observeForever observers, which onDestroy removes, and then calls init
 * with the intent's householdId. The bill observer fills the text views and enables the back-pay
 * button according to the bill status. The back-pay dialog prefills the amount as the displayed
 * total minus the displayed paid amount, parses the typed amount as a BigDecimal and passes it
 * with a remark to payHistoryBill. The operate-status observer then either restores the submit
 * button or closes the dialog and reloads the bill.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdHistoryBill;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.OperateStatusVo;
import com.cyrevik.tapwater.manager.ui.household.vo.HouseholdHistoryBillModelVo;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class HouseholdHistoryBillActivity extends AppCompatActivity {

    /**
     * Read from the "householdId" intent extra and is 0 when absent. It is passed to init at start
     * and again after a back payment succeeds or its sync fails.
     */
    private Long householdId;

    private HouseholdHistoryBillViewModel historyBillModel;

    private TextView hNameTextView;
    private TextView householdhStatusTextView; // 账单缴费状态
    /**
     * Written as the formatted amount, a space and the unit; getPayBillCost reads back only the
     * part before the first space.
     */
    private TextView householdhBillCostTextView; // 账单金额
    /**
     * Written in the same "amount 元" form and read back the same way as the bill cost.
     */
    private TextView householdPayBillCostTextView; // 账单已付金额
    private TextView householdhBillDetailTextView; // 账单详情
    private TextView householdHBillUpdateTimeTextView; // 更新时间
    private TextView householdHBPayLogTextView; // 账单支付记录

    // 返回按钮
    private ImageButton back2DetailFromBhButton;

    /**
     * Its enabled state follows the bill status set by the bill observer.
     */
    private Button showPayBillCostButton;
    /**
     * Set each time the back-pay dialog opens and set to null after a success or a sync failure.
     * The status observer reaches the dialog's submit button through it.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_household_history_bill);

        // 获取启动本Activity传递过来的 householdId 参数
        householdId = this.getIntent().getLongExtra("householdId", 0L);

        MyApplication application = (MyApplication) this.getApplication();
        ViewModelProvider.Factory factory = new BaseViewModelFactory(application);
        // The factory builds the view model with the application, and ViewModelProviders keeps the
        // same instance across configuration changes.
        historyBillModel = ViewModelProviders.of(this, factory).get(HouseholdHistoryBillViewModel.class);

        this.initView();
        this.initDataObserver();

        this.historyBillModel.init(householdId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would outlive its window, so it is
        // dismissed here.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        // These are the same observer instances given to observeForever. They are not bound to the
        // lifecycle, so without removal they would keep calling into this destroyed activity.
        this.historyBillModel.getHistoryBillState().removeObserver(this.householdHistoryBillObserver);
        this.historyBillModel.getOperateStatusState().removeObserver(this.operateStatusState);
    }

    // 返回按钮的动作
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HouseholdHistoryBillActivity.this.finish();
        }
    };

    private void initView() {
        this.back2DetailFromBhButton = this.findViewById(R.id.back2DetailFromBhButton);
        this.back2DetailFromBhButton.setOnClickListener(this.backListener);

        this.hNameTextView = this.findViewById(R.id.hNameTextView);
        this.householdhStatusTextView = this.findViewById(R.id.householdhStatusTextView);
        this.householdhBillCostTextView = this.findViewById(R.id.householdhBillCostTextView); // 账单金额
        this.householdPayBillCostTextView = this.findViewById(R.id.householdPayBillCostTextView);
        this.householdhBillDetailTextView = this.findViewById(R.id.householdhBillDetailTextView);
        this.householdHBillUpdateTimeTextView = this.findViewById(R.id.householdHBillUpdateTimeTextView);
        this.householdHBPayLogTextView = this.findViewById(R.id.householdHBPayLogTextView); // 账单支付记录

        this.showPayBillCostButton = this.findViewById(R.id.showPayBillCostButton);
        this.showPayBillCostButton.setOnClickListener(this.showPayBillCostListener);
    }

    // 显示补缴窗口的监听
    private View.OnClickListener showPayBillCostListener = new View.OnClickListener(){

        // A new dialog is built on every click, and its reference replaces any earlier one in
        // alertDialog.
        @Override
        public void onClick(View v) {
            // 显示补缴录入界面
             HouseholdHistoryBillActivity.this.alertDialog =
                    DialogUtil.showPayHouseholdHistoryBillAlert(HouseholdHistoryBillActivity.this);
            // 关闭窗口的按钮
            ImageButton close2HouseholdHistoryBillPayButton =
                    HouseholdHistoryBillActivity.this.alertDialog.findViewById(R.id.close2HouseholdHistoryBillPayButton);
            // Closing only dismisses the dialog; alertDialog keeps pointing at it until a status
            // result or the next click replaces it.
            close2HouseholdHistoryBillPayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HouseholdHistoryBillActivity.this.alertDialog.dismiss();
                }
            });
            // 显示可以编辑的支付费用，默认值为 总费用减去已付费用
            final EditText payBillCostEditText = HouseholdHistoryBillActivity.this.alertDialog.findViewById(R.id.payBillCostEditText); // 支付的账单费用
            // For displayed texts "100.50 元" and "30 元", the prefill is 100.50 minus 30, giving
            // "70.50".
            payBillCostEditText.setText(
                    HouseholdHistoryBillActivity.this.getPayBillCost()
            );
            final EditText payBillCostRemarkEditText = HouseholdHistoryBillActivity.this.alertDialog.findViewById(R.id.payBillCostRemarkEditText); // 支付的描述
            // 触发最终提交
            final Button savePayBillCostButton = HouseholdHistoryBillActivity.this.alertDialog.findViewById(R.id.savePayBillCostButton);
            savePayBillCostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 提交补缴记录
                    String payBillCost = payBillCostEditText.getText().toString();
                    String payBillCostRemark = payBillCostRemarkEditText.getText().toString();
                    BigDecimal payBillCostValue;
                    try {
                        // new BigDecimal throws on empty or non-numeric text such as "12元". The
                        // user then gets a toast, and the dialog stays open for correction.
                        payBillCostValue = new BigDecimal(payBillCost);
                    } catch (NumberFormatException e) {
                        ToastUtils.showCenter(HouseholdHistoryBillActivity.this, "请输入正确的金额", Toast.LENGTH_LONG);
                        return;
                    }
                    // 提交后禁用按钮，避免重复提交
                    HouseholdHistoryBillActivity.this.historyBillModel.payHistoryBill(payBillCostValue, payBillCostRemark);
                    // The button is disabled after the call. A pay-failure status turns it back
                    // on, while a success or a sync failure closes the dialog instead.
                    savePayBillCostButton.setEnabled(false);
                    savePayBillCostButton.setText("正在保存...");
                }
            });
        }
    };

    /**
     * 计算对应的支付费用
     * @return
     */
    private String getPayBillCost() {
        // 支付总金额
        String totalBillCostStr = this.householdhBillCostTextView
                .getText()
                .toString()
                .split(" ")[0];
        // 支付已付金额
        String payBillCostStr = this.householdPayBillCostTextView
                .getText()
                .toString()
                .split(" ")[0];
        BigDecimal totalBillCost = BigDecimal.ZERO;
        // An empty first token or "--" counts as zero, so with no total shown the prefill becomes
        // zero minus the paid amount.
        if (!StringUtils.isEmpty(totalBillCostStr) && !(totalBillCostStr.equals("--"))) {
            totalBillCost = new BigDecimal(totalBillCostStr);
        }
        BigDecimal payBillCost = BigDecimal.ZERO;
        if (!StringUtils.isEmpty(payBillCostStr) && !(payBillCostStr.equals("--"))) {
            payBillCost = new BigDecimal(payBillCostStr);
        }
        // The result keeps the larger scale of the two operands, so 100.50 minus 30 is "70.50". If
        // the paid amount exceeds the total, the result is negative: 20 minus 50 gives "-30".
        return totalBillCost.subtract(payBillCost).toString();
    }



    /**
     * Reacts to the three status codes the view model defines for a back payment; any other code
     * changes nothing.
     */
    private Observer<OperateStatusVo> operateStatusState = new Observer<OperateStatusVo>() {
        @Override
        public void onChanged(OperateStatusVo operateStatusVo) {
            if(null == operateStatusVo)  {
                return;
            }
            // A pay failure keeps the dialog open with the typed amount and restores the submit
            // button and its label, so the user can correct and resend.
            if (operateStatusVo.getStatus().intValue() == HouseholdHistoryBillViewModel.operate_pay_failed) {
                // 插入失败
                ToastUtils.showCenter(HouseholdHistoryBillActivity.this, operateStatusVo.getError(), Toast.LENGTH_LONG);
                // 提交按钮恢复
                HouseholdHistoryBillActivity.this.alertDialog.findViewById(R.id.savePayBillCostButton).setEnabled(true);
                ((Button)HouseholdHistoryBillActivity.this.alertDialog.findViewById(R.id.savePayBillCostButton)).setText("提交");
            } else if (operateStatusVo.getStatus().intValue() == HouseholdHistoryBillViewModel.operate_sync_failed) {
                // 同步失败
                ToastUtils.showCenter(HouseholdHistoryBillActivity.this,  "同步失败，请稍后重试", Toast.LENGTH_LONG);
                // A sync failure is handled like a success apart from its message: the dialog
                // closes and the bill reloads.
                HouseholdHistoryBillActivity.this.alertDialog.dismiss();
                // Clearing the reference lets onDestroy skip a dialog that is already dismissed.
                HouseholdHistoryBillActivity.this.alertDialog = null;
                // 重新加载账单
                HouseholdHistoryBillActivity.this.historyBillModel.init(householdId);
            } else if (operateStatusVo.getStatus().intValue() == HouseholdHistoryBillViewModel.operate_pay_success) {
                // 补缴成功
                ToastUtils.showCenter(HouseholdHistoryBillActivity.this,  "补缴成功", Toast.LENGTH_LONG);
                HouseholdHistoryBillActivity.this.alertDialog.dismiss();
                // Cleared for the same reason as after a sync failure; the reload then refreshes
                // the status, the amounts and the button.
                HouseholdHistoryBillActivity.this.alertDialog = null;
                // 重新加载账单
                HouseholdHistoryBillActivity.this.historyBillModel.init(householdId);
            }
        }
    };

    private Observer<HouseholdHistoryBillModelVo> householdHistoryBillObserver =
            new Observer<HouseholdHistoryBillModelVo>() {
        @Override
        public void onChanged(HouseholdHistoryBillModelVo householdHistoryBillVo) {
            // A null value leaves every view as it was.
            if (null == householdHistoryBillVo) {
                return;
            }
            Household household = householdHistoryBillVo.getHousehold();
            if (null != household) {
                // The name is set only when a household came with the bill, so otherwise the
                // previous text stays.
                HouseholdHistoryBillActivity.this.hNameTextView.setText((household.getHouseholdName()));
            }
            HouseholdHistoryBill hBill = householdHistoryBillVo.getHistoryBill();
            if (hBill != null) {
                Integer status = hBill.getStatus();
                // Statuses 0 and 1 disable back-pay. The label shows "已缴清" for 1, "待补缴" for -1 and
                // "无" for any other value, including 0.
                if (status ==  0 || status ==  1) {
                    // 状态为 0 或已缴清时，禁用补缴按钮
                    HouseholdHistoryBillActivity.this.showPayBillCostButton.setEnabled(false);
                } else {
                    HouseholdHistoryBillActivity.this.showPayBillCostButton.setEnabled(true);
                }

                HouseholdHistoryBillActivity.this.householdhStatusTextView.setText(
                        1 == status ? "已缴清"
                        : (-1 == status ?
                        "待补缴" : "无"));
                // An empty bill cost is shown as a formatted zero, so getPayBillCost never reads
                // an empty total from a loaded bill.
                String billCost = StringUtils.isEmpty(hBill.getBillCost()) ?
                        "0" : hBill.getBillCost(); // 账单费用
                String billCostFormat = NumberUtils.formatValue(billCost);
                // The " 元" suffix, preceded by a space, is what getPayBillCost splits off to
                // recover the number.
                HouseholdHistoryBillActivity.this.householdhBillCostTextView.setText(
                        billCostFormat + " 元");
                // 显示支付费用
                String payBillCost = !StringUtils.isEmpty(hBill.getPayBillCost()) ?
                        hBill.getPayBillCost() : "0";
                // An empty paid amount likewise shows as a formatted zero.
                String payBillCostFormat = NumberUtils.formatValue(payBillCost);
                HouseholdHistoryBillActivity.this.householdPayBillCostTextView.setText(
                        payBillCostFormat + " 元");
                // 账单详情
                String hDetails = hBill.getDetails();
                // Empty details show as "无".
                HouseholdHistoryBillActivity.this.householdhBillDetailTextView.setText(
                        StringUtils.isEmpty(hDetails) ? "无" : hDetails);
                // 最后更新时间
                Date updateTime = hBill.getUpdateTime();
                // A missing update time leaves the field blank, not "无".
                HouseholdHistoryBillActivity.this.householdHBillUpdateTimeTextView.setText(
                        updateTime == null ? "" :
                                DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
                // 账单支付记录
                String payBillCostLog = hBill.getPayBillCostLog();
                // An empty payment log shows as "无".
                HouseholdHistoryBillActivity.this.householdHBPayLogTextView.setText(
                        (!StringUtils.isEmpty(payBillCostLog)) ? payBillCostLog
                                : "无");
            }
        }
    };

    /**
     * Both observers are registered before init is called, and onDestroy removes both of them.
     */
    private void initDataObserver() {
        // 账单加载监听
        this.historyBillModel.getHistoryBillState().observeForever(householdHistoryBillObserver);

        // Carries the result codes of payHistoryBill back to operateStatusState.
        this.historyBillModel.getOperateStatusState().observeForever(operateStatusState);

    }


}
