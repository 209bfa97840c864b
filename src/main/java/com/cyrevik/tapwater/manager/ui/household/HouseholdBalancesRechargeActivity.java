/*
 * Shows one household's balance, its balance record list and a pending-bill card, and lets the
 * operator recharge or deduct that balance through dialogs. onCreate reads enterpriseId and
 * householdId from the Intent, gets HouseholdBalancesRechargeViewModel, binds views and registers
 * observers with observeForever, and onDestroy removes them. Data runs one way: the view model
 * publishes LiveData and each observer redraws its part of the screen, while user actions call
 * view-model methods whose outcome comes back as an OperateResult. The isBalancesRecharging and
 * isBalancesDeducting flags keep a dialog open and block a second submit while a request is in
 * flight. After a successful recharge, optional bill-settlement polling drives a progress dialog
 * through SyncPollState.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdBalancesRecord;
import com.cyrevik.tapwater.manager.session.Capability;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.OperateResult;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdBillListActivity;
import com.cyrevik.tapwater.manager.ui.household.adapter.HouseholdBalanceRechargeBlockRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.newsetting.AppSetting4QrCodeChargeActivity;
import com.cyrevik.tapwater.manager.ui.newsetting.AppSettingActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.FileUtils;
import com.cyrevik.tapwater.manager.util.MoneyUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.QrCodeChargeUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The activity itself is the listener for view clicks, for the two pay-way radio buttons and for
 * text changes in the recharge amount field, so onClick, onCheckedChanged and afterTextChanged
 * below serve views from both the page and the recharge dialog.
 */
public class HouseholdBalancesRechargeActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {
    /**
     * Prefixed to the MyLogger error message written by doBalancesDeduction.
     */
    private static final String TAG = "tw_HouseholdBalancesRechargeActivity";

    private ImageButton backFromBalancesRechargeButton;
    private Button balancesRechargebutton;
    private Button balancesDeductionButton;

    private TextView householdNumber4BalancesRechargeTextView;
    private TextView householdName4BalancesRechargeTextView;
    private TextView amount4BalancesRechargeTextView;
    private TextView amountUpdateTime4BalancesRechargeTextView;
    private LinearLayout updateTimeRowLayout;
    private RecyclerView householdBalancesRechargeListRecyclerView;
    private HouseholdBalanceRechargeBlockRecyclerAdapter balanceRechargeBlockRecyclerAdapter;

    private TextView emptyRecordTextView;

    private TableLayout householdBalancesRechargeListTitleTableLayout;

    // Pending bills card views
    private View pendingBillCard;
    private View pendingBillNoDebtLayout;
    private View pendingBillHasDebtLayout;
    private TextView pendingBillNoDebtText;
    private TextView pendingBillViewAllLink;
    private TextView pendingBillAmountText;
    private TextView pendingBillViewUnpaidLink;

    // Auto-pay status views
    private View autoPayStatusLayout;
    private TextView autoPayStatusIcon;
    private TextView autoPayStatusText;
    private TextView autoPayStatusAction;

    // Unconfirmed warning views
    private LinearLayout unconfirmedWarningLayout;
    private TextView unconfirmedWarningText;
    private TextView unconfirmedWarningAction;

    /**
     * Created in toBalancesRecharge and set back to null in closeBlanceRechargeDialog; the fields
     * below it are looked up again each time the dialog opens, so they point at the views of the
     * most recently opened dialog.
     */
    private Dialog blanceRechargeDialog;
    private ImageButton back2balanceRechargeActivityButton;
    private RadioButton payByCrashRadioButton;
    private RadioButton payByQrCodeRadioButton;
    private EditText amount4BalanceRechargeDialog;
    private ImageView chargeQrCodeImageView4balanceRechargeDialog;
    private Button toUploadQrCode4balanceRechargeButton;
    private Button paySuccessButton4balanceRechargeDialog;
    private Button closeQrCodeChargeViewButton;

    /**
     * Created in toBalancesDeduction and set to null in closeBalanceDeductionDialog; the four
     * fields below are rebound from each new dialog.
     */
    private Dialog balanceDeductionDialog;
    private EditText amount4BalanceDeductionDialog;
    private EditText remark4BalanceDeductionDialog;
    private Button submitDeductionButton;
    private Button closeDeductionDialogButton;

    /**
     * Both come from Intent extras and are passed to every view-model call and to every Intent
     * this screen starts.
     */
    private Long enterpriseId;
    private Long householdId;

    private HouseholdBalancesRechargeViewModel balancesRechargeViewModel;
    /**
     * Non-null only between showSyncProgressDialog and a dismiss or cancel;
     * updateSyncDialogMessage and dismissSyncProgressDialog check it before use.
     */
    private AlertDialog syncProgressDialog;

    /**
     * Redraws the header from the latest Household whenever the view model publishes one.
     */
    private Observer<Household> householdObserver = new Observer<Household>() {
        @Override
        public void onChanged(Household h) {
            householdNumber4BalancesRechargeTextView.setText(h.getHouseholdNumber());
            householdName4BalancesRechargeTextView.setText(h.getHouseholdName());
            amount4BalancesRechargeTextView.setText(NumberUtils.formatValueWithOnePoint(h.getBalances()) + " 元");
            String updateTimeText4Locale = DateUtils.getTime4Locale(h.getBalancesUpdateTime());
            // When getTime4Locale gives an empty string the whole update-time row is hidden rather
            // than showing a blank value.
            if (StringUtils.isEmpty(updateTimeText4Locale)) {
                updateTimeRowLayout.setVisibility(View.GONE);
            } else {
                amountUpdateTime4BalancesRechargeTextView.setText(updateTimeText4Locale);
                updateTimeRowLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Hands the list to the adapter first, even when it is null, then switches between the list
     * and the empty-state text.
     */
    private Observer<List<HouseholdBalancesRecord>> balancesRecordObserver = new Observer<List<HouseholdBalancesRecord>>() {
        @Override
        public void onChanged(List<HouseholdBalancesRecord> bList) {
            balanceRechargeBlockRecyclerAdapter.setList(bList);
            // A null list and an empty list are treated the same: the title table and list are
            // hidden and emptyRecordTextView is shown.
            if (bList == null || bList.isEmpty()) {
                householdBalancesRechargeListTitleTableLayout.setVisibility(View.GONE);
                householdBalancesRechargeListRecyclerView.setVisibility(View.GONE);
                emptyRecordTextView.setVisibility(View.VISIBLE);
            } else {
                householdBalancesRechargeListTitleTableLayout.setVisibility(View.VISIBLE);
                householdBalancesRechargeListRecyclerView.setVisibility(View.VISIBLE);
                emptyRecordTextView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Dispatches on the operate string posted by the view model; only "balanceRecharge",
     * "balanceDeduction" and a failed "getBalanceRecordList" act, and any other result is ignored.
     */
    private Observer<OperateResult> operateResultObserver = new Observer<OperateResult>() {
        @Override
        public void onChanged(OperateResult result) {
            if (result.getOperate().equals("balanceRecharge")) {
                if (result.isSuccess) {
                    ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "充值成功", Toast.LENGTH_SHORT);
                    // Re-running init reloads the household and the records so the new balance
                    // appears.
                    balancesRechargeViewModel.init(enterpriseId, householdId);
                    // The flag must be cleared before closeBlanceRechargeDialog, because that
                    // method refuses to close and shows a toast while the flag is true.
                    isBalancesRecharging = false;
                    closeBlanceRechargeDialog();
                    // 充值成功后按需启动账单结算轮询
                    if (balancesRechargeViewModel.shouldPollAfterRecharge()) {
                        // The progress dialog is shown before polling starts so that the first
                        // POLLING state finds syncProgressDialog set and can update its message.
                        showSyncProgressDialog();
                        balancesRechargeViewModel.startBillSettlementPolling();
                    }
                } else {
                    // On failure the dialog stays open and the pay button is enabled again so the
                    // operator can retry.
                    ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "充值失败,请稍后重试", Toast.LENGTH_SHORT);
                    isBalancesRecharging = false;
                    // Any exception thrown while re-enabling the button is caught and dropped.
                    try {
                        paySuccessButton4balanceRechargeDialog.setEnabled(true);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            } else if (result.getOperate().equals("balanceDeduction")) {
                if (result.isSuccess) {
                    ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "扣减成功", Toast.LENGTH_SHORT);
                    balancesRechargeViewModel.init(enterpriseId, householdId);
                    isBalancesDeducting = false;
                    closeBalanceDeductionDialog();
                } else {
                    // Unlike recharge, a failed deduction shows the tip text carried by the result
                    // rather than a fixed message.
                    ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, result.getTip(), Toast.LENGTH_SHORT);
                    isBalancesDeducting = false;
                    // submitDeductionButton is set only once a deduction dialog has been opened,
                    // hence the null check.
                    if (submitDeductionButton != null) {
                        submitDeductionButton.setEnabled(true);
                    }
                }
            } else if (result.getOperate().equals("getBalanceRecordList") && !result.isSuccess) {
                ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "加载失败,请稍后重试", Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * This and the next two observers ignore the value they receive and call refreshPendingBillUI,
     * which reads all three LiveData values itself, so the card always reflects the latest of each
     * whichever one changed.
     */
    private Observer<Double> pendingAmountObserver = new Observer<Double>() {
        @Override
        public void onChanged(Double amount) {
            refreshPendingBillUI();
        }
    };

    private Observer<Boolean> autoPaySwitchObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean enabled) {
            refreshPendingBillUI();
        }
    };

    private Observer<Integer> unconfirmedCountObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer count) {
            refreshPendingBillUI();
        }
    };

    /**
     * Drives the progress dialog from the view model's polling state; a null state is skipped.
     */
    private Observer<HouseholdBalancesRechargeViewModel.SyncPollState> syncPollStateObserver = new Observer<HouseholdBalancesRechargeViewModel.SyncPollState>() {
        @Override
        public void onChanged(HouseholdBalancesRechargeViewModel.SyncPollState state) {
            if (state == null) {
                return;
            }
            // POLLING updates the dialog message with currentAttempt and maxAttempts; COMPLETED
            // and TIMEOUT both close the dialog and differ only in the toast; any other value does
            // nothing.
            switch (state.state) {
                case HouseholdBalancesRechargeViewModel.SyncPollState.POLLING:
                    // 轮询中
                    updateSyncDialogMessage(state.currentAttempt, state.maxAttempts);
                    break;
                case HouseholdBalancesRechargeViewModel.SyncPollState.COMPLETED:
                    // 结算完成
                    dismissSyncProgressDialog();
                    ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "帐单结算完成", Toast.LENGTH_SHORT);
                    break;
                case HouseholdBalancesRechargeViewModel.SyncPollState.TIMEOUT:
                    // 轮询结束但未完成结算
                    dismissSyncProgressDialog();
                    ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "帐单结算异步进行，请稍后刷新数据", Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each flag is true from the confirm click until the matching OperateResult arrives, and is
     * reset to false whenever its dialog is opened.
     */
    private boolean isBalancesRecharging = false;
    private boolean isBalancesDeducting = false;

    /**
     * Mirrors the recharge EditText through afterTextChanged; doBlancesRecharge reads it only when
     * amount4BalanceRechargeDialog is null.
     */
    private String amount4BalancesRecharge = "";
    /**
     * Set by onCheckedChanged to 1 for payByCrashRadioButton and 4 for payByQrCodeRadioButton, and
     * passed unchanged to blancesRecharge.
     */
    private Integer payWay = 1;
    /**
     * Set by toUploadQrCode and consumed once by onResume to reload the QR image after returning
     * from the upload screen.
     */
    private boolean waitUpdateQrCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_household_balances_recharge);

        // getLongExtra returns 0 when an extra is absent, and that 0 is what the view model then
        // receives.
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0);
        householdId = getIntent().getLongExtra("householdId", 0);

        // The view model is scoped to this activity and built by BaseViewModelFactory with the
        // application instance.
        balancesRechargeViewModel = ViewModelProviders.of(this, new BaseViewModelFactory(((MyApplication) getApplication()))).get(HouseholdBalancesRechargeViewModel.class);

        // Views must be bound before initData, because observeForever delivers a value already
        // held by the LiveData at once and the observers write straight into these views.
        initView();
        initData();

        balancesRechargeViewModel.init(enterpriseId, householdId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only reloads the QR image when the operator is returning from the upload screen;
        // showQrCodeCharge uses the recharge dialog's views, which toUploadQrCode could only be
        // reached from.
        if (waitUpdateQrCode) {
            showQrCodeCharge(true);
            waitUpdateQrCode = false;
        }
        // 返回页面时刷新待结算款数据和户信息
        if (balancesRechargeViewModel != null) {
            balancesRechargeViewModel.loadPendingBillData();
            balancesRechargeViewModel.refreshHousehold();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sync dialog is closed and polling cancelled before observers are removed; since
        // observeForever is not tied to the lifecycle, uninitData is what stops the view model
        // from calling into this finished activity.
        dismissSyncProgressDialog();
        balancesRechargeViewModel.cancelPolling();
        uninitData();
    }

    private void initView() {
        backFromBalancesRechargeButton = findViewById(R.id.backFromBalancesRechargeButton);
        backFromBalancesRechargeButton.setOnClickListener(this);

        balancesRechargebutton = findViewById(R.id.balancesRechargebutton);
        balancesRechargebutton.setOnClickListener(this);

        balancesDeductionButton = findViewById(R.id.balancesDeductionButton);
        balancesDeductionButton.setOnClickListener(this);

        householdNumber4BalancesRechargeTextView = findViewById(R.id.householdNumber4BalancesRechargeTextView);
        householdName4BalancesRechargeTextView = findViewById(R.id.householdName4BalancesRechargeTextView);
        amount4BalancesRechargeTextView = findViewById(R.id.amount4BalancesRechargeTextView);
        amountUpdateTime4BalancesRechargeTextView = findViewById(R.id.amountUpdateTime4BalancesRechargeTextView);
        updateTimeRowLayout = findViewById(R.id.updateTimeRowLayout);
        householdBalancesRechargeListRecyclerView = findViewById(R.id.householdBalancesRechargeListRecyclerView);
        householdBalancesRechargeListRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        householdBalancesRechargeListRecyclerView.setLayoutManager(layoutManager);
        this.balanceRechargeBlockRecyclerAdapter = new HouseholdBalanceRechargeBlockRecyclerAdapter();
        householdBalancesRechargeListRecyclerView.setAdapter(balanceRechargeBlockRecyclerAdapter);

        emptyRecordTextView = findViewById(R.id.emptyRecordTextView);

        householdBalancesRechargeListTitleTableLayout = findViewById(R.id.householdBalancesRechargeListTitleTableLayout);

        // Pending bills card
        pendingBillCard = findViewById(R.id.pendingBillCard);
        pendingBillNoDebtLayout = findViewById(R.id.pendingBillNoDebtLayout);
        pendingBillHasDebtLayout = findViewById(R.id.pendingBillHasDebtLayout);
        pendingBillNoDebtText = findViewById(R.id.pendingBillNoDebtText);
        pendingBillViewAllLink = findViewById(R.id.pendingBillViewAllLink);
        pendingBillAmountText = findViewById(R.id.pendingBillAmountText);
        pendingBillViewUnpaidLink = findViewById(R.id.pendingBillViewUnpaidLink);

        // Auto-pay status
        autoPayStatusLayout = findViewById(R.id.autoPayStatusLayout);
        autoPayStatusIcon = findViewById(R.id.autoPayStatusIcon);
        autoPayStatusText = findViewById(R.id.autoPayStatusText);
        autoPayStatusAction = findViewById(R.id.autoPayStatusAction);

        // Unconfirmed warning
        unconfirmedWarningLayout = findViewById(R.id.unconfirmedWarningLayout);
        unconfirmedWarningText = findViewById(R.id.unconfirmedWarningText);
        unconfirmedWarningAction = findViewById(R.id.unconfirmedWarningAction);

        // Set click listeners for pending bill card links and actions
        pendingBillViewAllLink.setOnClickListener(this);
        pendingBillViewUnpaidLink.setOnClickListener(this);
        autoPayStatusAction.setOnClickListener(this);
        unconfirmedWarningAction.setOnClickListener(this);
    }

    private void initData() {
        // Each observeForever here needs a matching removeObserver in uninitData; an observer
        // added here without one would keep receiving updates after the activity is destroyed.
        balancesRechargeViewModel.getBalancesRecordListState().observeForever(this.balancesRecordObserver);
        balancesRechargeViewModel.getHouseholdLiveData().observeForever(this.householdObserver);
        balancesRechargeViewModel.getOperateState().observeForever(this.operateResultObserver);
        balancesRechargeViewModel.getPendingAmountLiveData().observeForever(this.pendingAmountObserver);
        balancesRechargeViewModel.getAutoPaySwitchLiveData().observeForever(this.autoPaySwitchObserver);
        balancesRechargeViewModel.getUnconfirmedUnpaidCountLiveData().observeForever(this.unconfirmedCountObserver);
        balancesRechargeViewModel.getSyncPollStateLiveData().observeForever(this.syncPollStateObserver);
    }

    private void uninitData() {
        balancesRechargeViewModel.getBalancesRecordListState().removeObserver(this.balancesRecordObserver);
        balancesRechargeViewModel.getHouseholdLiveData().removeObserver(this.householdObserver);
        balancesRechargeViewModel.getOperateState().removeObserver(this.operateResultObserver);
        balancesRechargeViewModel.getPendingAmountLiveData().removeObserver(this.pendingAmountObserver);
        balancesRechargeViewModel.getAutoPaySwitchLiveData().removeObserver(this.autoPaySwitchObserver);
        balancesRechargeViewModel.getUnconfirmedUnpaidCountLiveData().removeObserver(this.unconfirmedCountObserver);
        balancesRechargeViewModel.getSyncPollStateLiveData().removeObserver(this.syncPollStateObserver);
    }

    /**
     * 刷新待结算款金额卡片UI
     * - 无欠费时隐藏卡片
     * - 有欠费且有未确认账单时显示未确认警告
     * - 有欠费且无未确认账单时显示金额+自动扣减状态
     */
    private void refreshPendingBillUI() {
        // All three values are read fresh, so the result does not depend on which observer
        // triggered the call.
        Double amount = balancesRechargeViewModel.getPendingAmountLiveData().getValue();
        Boolean autoPayEnabled = balancesRechargeViewModel.getAutoPaySwitchLiveData().getValue();
        Integer unconfirmedCount = balancesRechargeViewModel.getUnconfirmedUnpaidCountLiveData().getValue();

        // A null amount, meaning nothing loaded yet, hides the card just as a zero or negative
        // amount does.
        if (amount == null || amount <= 0) {
            pendingBillCard.setVisibility(View.GONE);
            return;
        }

        pendingBillCard.setVisibility(View.VISIBLE);
        // The no-debt layout is never shown by this method; with no debt the whole card is hidden
        // instead.
        pendingBillNoDebtLayout.setVisibility(View.GONE);
        pendingBillHasDebtLayout.setVisibility(View.VISIBLE);

        // The Double is turned into text first, so 12.5 becomes "12.5" before
        // formatValueWithOnePoint formats it.
        pendingBillAmountText.setText(NumberUtils.formatValueWithOnePoint(String.valueOf(amount)) + " 元");

        // A null count, not yet loaded, counts as no unconfirmed bills and leads to the auto-pay
        // branch.
        boolean hasUnconfirmed = unconfirmedCount != null && unconfirmedCount > 0;

        if (hasUnconfirmed) {
            // 有未确认账单 - 显示警告,隐藏自动扣减状态
            unconfirmedWarningLayout.setVisibility(View.VISIBLE);
            autoPayStatusLayout.setVisibility(View.GONE);

            // The count fills the placeholder in the pending_bill_unconfirmed_warning string
            // resource.
            String warningText = getString(R.string.pending_bill_unconfirmed_warning, unconfirmedCount);
            unconfirmedWarningText.setText(warningText);
        } else {
            // 无未确认账单 - 显示自动扣减状态,隐藏警告
            unconfirmedWarningLayout.setVisibility(View.GONE);
            autoPayStatusLayout.setVisibility(View.VISIBLE);

            updateAutoPayStatusUI(autoPayEnabled);
        }
    }

    /**
     * 更新自动扣减状态 UI
     */
    private void updateAutoPayStatusUI(Boolean autoPayEnabled) {
        // A null switch value is treated the same as auto-pay being off.
        if (autoPayEnabled != null && autoPayEnabled) {
            // 自动扣减已开启
            autoPayStatusLayout.setBackgroundResource(R.drawable.bg_status_enabled);
            autoPayStatusIcon.setText("\u2139"); // info icon
            autoPayStatusText.setText("请确保充值金额\u2265待交金额 充值后自动扣费");
            autoPayStatusText.setTextColor(getColor(R.color.text_secondary));
            // The action link shows only in the disabled state; tapping it reaches toAppSetting
            // through onClick.
            autoPayStatusAction.setVisibility(View.GONE);
        } else {
            // 自动扣减已关闭
            autoPayStatusLayout.setBackgroundResource(R.drawable.bg_day_unselected);
            autoPayStatusIcon.setText("\u26A0"); // warning icon
            autoPayStatusText.setText("自动扣减已关闭，");
            autoPayStatusText.setTextColor(getColor(R.color.text_secondary));
            autoPayStatusAction.setVisibility(View.VISIBLE);
            autoPayStatusAction.setText("开启自动扣费  >");
        }
    }

    /**
     * 跳转到账单列表页
     * @param onlyUnconfirmed 是否只显示未收费账单,为 null 时不传
     */
    private void toHouseholdBillList(Boolean onlyUnconfirmed) {
        // Both ids are forwarded so the bill list opens for the same enterprise and household.
        Intent it = new Intent(this, HouseholdBillListActivity.class);
        it.putExtra("enterpriseId", enterpriseId);
        it.putExtra("householdId", householdId);
        // With null the extra is left out entirely, so the bill list falls back to its own
        // default; the view-all link passes null while the unpaid link and the warning action pass
        // true.
        if (onlyUnconfirmed != null) {
            it.putExtra("onlyShowNoCharge", onlyUnconfirmed);
        }
        startActivity(it);
    }

    /**
     * 跳转到设置页面
     */
    private void toAppSetting() {
        // Only the enterprise id is forwarded; the settings screen is opened from the disabled
        // auto-pay link.
        Intent it = new Intent(this, AppSettingActivity.class);
        it.putExtra("enterpriseId", enterpriseId);
        startActivity(it);
    }

    private void toBalancesRecharge() {
        // DialogUtil builds and returns the dialog; the show, cancel and dismiss listeners passed
        // here do nothing.
        blanceRechargeDialog = DialogUtil.showChargeAlert4Balances(HouseholdBalancesRechargeActivity.this, new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        }, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // The back key goes through closeBlanceRechargeDialog so a recharge in flight keeps the
        // dialog open; returning false leaves the event marked as not consumed.
        blanceRechargeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeBlanceRechargeDialog();
                }
                return false;
            }
        });
        // Clears any leftover in-flight state from an earlier dialog.
        isBalancesRecharging = false;
        back2balanceRechargeActivityButton = blanceRechargeDialog.findViewById(R.id.back2balanceRechargeActivityButton);
        back2balanceRechargeActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBlanceRechargeDialog();
            }
        });
        payByCrashRadioButton = blanceRechargeDialog.findViewById(R.id.payByCrashRadioButton);
        payByCrashRadioButton.setOnCheckedChangeListener(this);
        payByQrCodeRadioButton = blanceRechargeDialog.findViewById(R.id.payByQrCodeRadioButton);
        payByQrCodeRadioButton.setOnCheckedChangeListener(this);
        amount4BalanceRechargeDialog = blanceRechargeDialog.findViewById(R.id.amount4BalanceRechargeDialog);
        amount4BalanceRechargeDialog.addTextChangedListener(this);
        toUploadQrCode4balanceRechargeButton = blanceRechargeDialog.findViewById(R.id.toUploadQrCode4balanceRechargeButton);
        // The QR image and upload button start hidden and the pay button starts disabled until
        // afterTextChanged sees a non-empty amount.
        toUploadQrCode4balanceRechargeButton.setVisibility(View.GONE);
        toUploadQrCode4balanceRechargeButton.setOnClickListener(this);
        chargeQrCodeImageView4balanceRechargeDialog = blanceRechargeDialog.findViewById(R.id.chargeQrCodeImageView4balanceRechargeDialog);
        chargeQrCodeImageView4balanceRechargeDialog.setVisibility(View.GONE);
        paySuccessButton4balanceRechargeDialog = blanceRechargeDialog.findViewById(R.id.paySuccessButton4balanceRechargeDialog);
        paySuccessButton4balanceRechargeDialog.setEnabled(false);
        paySuccessButton4balanceRechargeDialog.setOnClickListener(this);

        closeQrCodeChargeViewButton = blanceRechargeDialog.findViewById(R.id.closeQrCodeChargeViewButton);
        closeQrCodeChargeViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBlanceRechargeDialog();
            }
        });
        // Done last, after the listeners are attached, so that if the button was not already
        // checked onCheckedChanged fires, setting payWay to 1 and hiding the QR views.
        payByCrashRadioButton.setChecked(true);

    }

    /**
     * While a recharge is in flight the dialog stays open and a toast explains why; otherwise it
     * is dismissed and the reference dropped so the next open builds a new one.
     */
    private void closeBlanceRechargeDialog() {
        if (!isBalancesRecharging) {
            if (blanceRechargeDialog != null) {
                blanceRechargeDialog.dismiss();
                blanceRechargeDialog = null;
            }
        } else ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "正在充值，请稍后...", Toast.LENGTH_SHORT);
    }

    /**
     * Checks run in order: permission for EntryPoint.C2, amount present, amount valid, nothing in
     * flight; only then is the operator asked to confirm.
     */
    private void doBlancesRecharge() {
        // When require returns false the method stops without its own toast.
        if (!PermissionGuard.require(this, EntryPoint.C2)) {
            return;
        }
        String amountStr = null;
        // The dialog's field is preferred; the cached amount4BalancesRecharge is used only when no
        // field has been bound.
        if (amount4BalanceRechargeDialog == null) {
            amountStr = amount4BalancesRecharge;
        } else {
            amountStr = amount4BalanceRechargeDialog.getText().toString().trim();
        }
        if (StringUtils.isEmpty(amountStr)) {
            ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "请输入充值金额", Toast.LENGTH_SHORT);
            return;
        }

        // 充值金额校验
        String validationError = MoneyUtils.validateYuanInput(amountStr, "充值金额", false, MoneyUtils.MAX_AMOUNT_YUAN);
        if (validationError != null) {
            ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, validationError, Toast.LENGTH_SHORT);
            return;
        }

        if (isBalancesRecharging) {
            ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "充值中，请稍后重试", Toast.LENGTH_SHORT);
            return;
        }
        // Copied into an effectively final local so the anonymous click listener below can capture
        // it.
        String finalAmountStr = amountStr;
        DialogUtil.showAlert(HouseholdBalancesRechargeActivity.this, "充值确认", "已收到充值金额:" + finalAmountStr + "元？",
                "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The flag is set and the pay button disabled before the request is sent,
                        // so further taps are refused until operateResultObserver clears them; the
                        // amount goes out as the trimmed string.
                        isBalancesRecharging = true;
                        paySuccessButton4balanceRechargeDialog.setEnabled(false);
                        balancesRechargeViewModel.blancesRecharge(enterpriseId, householdId, payWay, finalAmountStr);
                        ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "正在充值，请稍等", Toast.LENGTH_SHORT);

        }
        }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Builds the deduction dialog the same way as the recharge one, with empty lifecycle
     * listeners, back-key handling routed through the close method, and views rebound from the new
     * dialog.
     */
    private void toBalancesDeduction() {
        balanceDeductionDialog = DialogUtil.showDeductionAlert4Balances(HouseholdBalancesRechargeActivity.this, new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        }, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        balanceDeductionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeBalanceDeductionDialog();
                }
                return false;
            }
        });
        // Clears any leftover in-flight state from an earlier deduction dialog.
        isBalancesDeducting = false;
        ImageButton backBtn = balanceDeductionDialog.findViewById(R.id.back2BalanceDeductionButton);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBalanceDeductionDialog();
            }
        });
        amount4BalanceDeductionDialog = balanceDeductionDialog.findViewById(R.id.amount4BalanceDeductionDialog);
        remark4BalanceDeductionDialog = balanceDeductionDialog.findViewById(R.id.remark4BalanceDeductionDialog);
        submitDeductionButton = balanceDeductionDialog.findViewById(R.id.submitDeductionButton);
        // The submit button calls doBalancesDeduction directly instead of going through the
        // activity's onClick.
        submitDeductionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBalancesDeduction();
            }
        });
        closeDeductionDialogButton = balanceDeductionDialog.findViewById(R.id.closeDeductionDialogButton);
        closeDeductionDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBalanceDeductionDialog();
            }
        });
    }

    /**
     * Same rule as closeBlanceRechargeDialog: the dialog stays open with a toast while a deduction
     * is in flight.
     */
    private void closeBalanceDeductionDialog() {
        if (!isBalancesDeducting) {
            if (balanceDeductionDialog != null) {
                balanceDeductionDialog.dismiss();
                balanceDeductionDialog = null;
            }
        } else ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "正在扣减，请稍后...", Toast.LENGTH_SHORT);
    }

    /**
     * 显示帐单结算同步进度对话框(可取消,取消时停止轮询)
     */
    private void showSyncProgressDialog() {
        // The first message shows attempt 1 of 3; later POLLING states replace it with the view
        // model's own currentAttempt and maxAttempts.
        syncProgressDialog = new AlertDialog.Builder(this)
                .setTitle("帐单结算同步")
                .setMessage(getString(R.string.sync_settlement_polling, 1, 3))
                .setCancelable(true)
                .setNegativeButton("取消", (dialog, which) -> {
                    balancesRechargeViewModel.cancelPolling();
                    syncProgressDialog = null;
                })
                .create();
        syncProgressDialog.setOnCancelListener(dialog -> {
            balancesRechargeViewModel.cancelPolling();
            syncProgressDialog = null;
        });
        syncProgressDialog.show();
    }

    /**
     * 更新同步进度对话框消息
     */
    private void updateSyncDialogMessage(int current, int total) {
        // Updates only a dialog that exists and is still on screen.
        if (syncProgressDialog != null && syncProgressDialog.isShowing()) {
            syncProgressDialog.setMessage(getString(R.string.sync_settlement_polling, current, total));
        }
    }

    /**
     * 关闭同步进度对话框
     */
    private void dismissSyncProgressDialog() {
        // Does nothing when no dialog exists, so onDestroy and both terminal poll states can call
        // it unconditionally.
        if (syncProgressDialog != null) {
            syncProgressDialog.dismiss();
            syncProgressDialog = null;
        }
    }

    /**
     * Checks run in this order: permission, amount present, amount valid, amount parsed, cached
     * balance present, balance parsed, amount not above balance, reason present, no deduction in
     * flight.
     * Any failure shows a toast and sends nothing.
     */
    private void doBalancesDeduction() {
        // This check uses Capability.RECHARGE, whereas doBlancesRecharge checks EntryPoint.C2.
        if (!PermissionGuard.require(this, Capability.RECHARGE)) {
            return;
        }
        String amountStr = amount4BalanceDeductionDialog.getText().toString().trim();
        // The amount is trimmed but the remark is not, so the remark checked below and sent to the
        // view model is exactly what was typed.
        String remark = remark4BalanceDeductionDialog.getText().toString();
        if (StringUtils.isEmpty(amountStr)) {
            ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "请输入扣减金额", Toast.LENGTH_SHORT);
            return;
        }

        // A null upper limit is passed here, so unlike recharge no MoneyUtils maximum applies; the
        // real cap is the balance check below.
        String amountError = MoneyUtils.validateYuanInput(amountStr, "扣减金额", false, null);
        if (amountError != null) {
            ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, amountError, Toast.LENGTH_SHORT);
            return;
        }

        // parseYuanAmount returns null when the text cannot be turned into an amount, which is
        // reported as an invalid amount.
        BigDecimal deductionYuan = MoneyUtils.parseYuanAmount(amountStr);
        if (deductionYuan == null) {
            ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "请输入有效的扣减金额（最多两位小数）", Toast.LENGTH_SHORT);
            return;
        }

        // 使用本地最新的 household 余额做预校验
        Household latestHousehold = balancesRechargeViewModel.getLatestHousehold();
        if (latestHousehold == null) {
            ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "无法获取当前余额，请稍后重试", Toast.LENGTH_SHORT);
            return;
        }

        BigDecimal currentBalance;
        try {
            // A null or empty balance counts as zero, so any positive deduction is then rejected
            // by the comparison below.
            currentBalance = StringUtils.isEmpty(latestHousehold.getBalances())
                    ? BigDecimal.ZERO
                    : new BigDecimal(latestHousehold.getBalances().trim());
        } catch (NumberFormatException e) {
            // The unparseable raw balance is logged with the exception before the operator is told
            // to refresh.
            MyLogger.getInstance().e(TAG + " doBalancesDeduction: invalid household balances="
                    + latestHousehold.getBalances(), e);
            ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "当前余额数据异常，请刷新后重试", Toast.LENGTH_SHORT);
            return;
        }

        // 扣减金额不能超过当前余额
        if (deductionYuan.compareTo(currentBalance) > 0) {
            ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "扣减金额不能超过当前余额", Toast.LENGTH_SHORT);
            return;
        }

        // 扣减原因必填
        if (StringUtils.isEmpty(remark)) {
            ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "请输入扣减原因", Toast.LENGTH_SHORT);
            return;
        }

        if (isBalancesDeducting) {
            ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "扣减中，请稍后重试", Toast.LENGTH_SHORT);
            return;
        }

        // 二次确认对话框，显示金额和原因
        String confirmMessage = "确认从该户余额扣减 ¥" + amountStr + "？\n原因：" + remark;

        DialogUtil.showAlert(HouseholdBalancesRechargeActivity.this,
                "扣减确认", confirmMessage,
                "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // As with recharge, the flag and the disabled button block a second submit
                        // until operateResultObserver resets them.
                        isBalancesDeducting = true;
                        submitDeductionButton.setEnabled(false);
                        // The deduction is sent as a double from the parsed BigDecimal, whereas
                        // recharge sends the amount as a string.
                        balancesRechargeViewModel.balancesDeduction(enterpriseId, householdId,
                                deductionYuan.doubleValue(), remark);
                        ToastUtils.showCenter(HouseholdBalancesRechargeActivity.this, "正在扣减，请稍等", Toast.LENGTH_SHORT);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Opens the QR upload screen for this enterprise; waitUpdateQrCode is set so onResume reloads
     * the image when the operator comes back.
     */
    private void toUploadQrCode() {
        Intent it = new Intent(this, AppSetting4QrCodeChargeActivity.class);
        it.putExtra("enterpriseId", enterpriseId);
        startActivity(it);
        waitUpdateQrCode = true;
    }

    @Override
    public void onClick(View v) {
        // Ids from the page layout and from the recharge dialog share this dispatch; the deduction
        // dialog's buttons use their own listeners instead.
        int id = v.getId();
        if (id == R.id.backFromBalancesRechargeButton) {
            finish();
        } else if (id == R.id.balancesRechargebutton) {
            toBalancesRecharge();
        } else if (id == R.id.balancesDeductionButton) {
            toBalancesDeduction();
        } else if (id == R.id.paySuccessButton4balanceRechargeDialog) {
            doBlancesRecharge();
        } else if (id == R.id.toUploadQrCode4balanceRechargeButton) {
            toUploadQrCode();
        // 待结算款卡片跳转账单列表
        } else if (id == R.id.pendingBillViewAllLink) {
            toHouseholdBillList(null);
        } else if (id == R.id.pendingBillViewUnpaidLink) {
            toHouseholdBillList(true);
        // 自动扣减状态跳转设置页
        } else if (id == R.id.autoPayStatusAction) {
            toAppSetting();
        // 未确认警告跳转账单列表
        } else if (id == R.id.unconfirmedWarningAction) {
            toHouseholdBillList(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching radio buttons also fires an unchecked callback for the old one, which is
        // ignored so only the newly checked button acts.
        if (!isChecked) {
            return;
        }
        if (buttonView.getId() == R.id.payByCrashRadioButton) {
            payWay = 1;
            showQrCodeCharge(false);
        } else if (buttonView.getId() == R.id.payByQrCodeRadioButton) {
            payWay = 4;
            showQrCodeCharge(true);
        }
    }

    /**
     * With true it loads the enterprise's stored QR image and shows either the image or, when
     * openImage returns null, the upload button; with false both are hidden.
     */
    private void showQrCodeCharge(boolean b) {
        if (b) {
            Bitmap bmp = FileUtils.openImage(QrCodeChargeUtil.getQrCodeImagePath(this, enterpriseId));
            if (bmp == null) {
                chargeQrCodeImageView4balanceRechargeDialog.setVisibility(View.GONE);
                toUploadQrCode4balanceRechargeButton.setVisibility(View.VISIBLE);
            } else {
                chargeQrCodeImageView4balanceRechargeDialog.setImageBitmap(bmp);
                chargeQrCodeImageView4balanceRechargeDialog.setVisibility(View.VISIBLE);
                toUploadQrCode4balanceRechargeButton.setVisibility(View.GONE);
            }
        } else {
            chargeQrCodeImageView4balanceRechargeDialog.setVisibility(View.GONE);
            toUploadQrCode4balanceRechargeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The raw text is cached untrimmed, so an amount of only spaces enables the pay button,
        // yet doBlancesRecharge trims it to empty and asks for an amount.
        amount4BalancesRecharge = amount4BalanceRechargeDialog.getText().toString();
        if (StringUtils.isNotEmpty(amount4BalancesRecharge)) {
            paySuccessButton4balanceRechargeDialog.setEnabled(true);
        } else {
            paySuccessButton4balanceRechargeDialog.setEnabled(false);
        }
    }
}
