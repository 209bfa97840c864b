/*
 * Shows one household's bill for one billing cycle and lets staff collect payment, adjust the
 * total, confirm, undo a payment or delete the bill. onCreate reads the enterprise, household and
 * cycle keys from the intent and asks the view model to load; initView registers ten view-model
 * LiveData observers with observeForever, and onDestroy removes them. The bill observer renders
 * the header, meter rows, fees and status, then either the read-only paid summary or the pay form.
 * The amount fields (total, balance, applied balance, owed, typed, surplus) are shared state: the
 * bill observer and useBalances set them, payAmountTextWatcher derives the surplus, and the cash,
 * QR-code and face-to-face paths read them when paying. Face-to-face collection fetches a payment
 * QR code, redraws it on a four-minute countdown and turns server error codes into guidance.
 */
package com.cyrevik.tapwater.manager.ui.bill;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.HouseholdAdditionalFeeConstant;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdAdditionalFeeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdAdditionalFee;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.PayOrder;
import com.cyrevik.tapwater.manager.kt.ui.MerchantHomeActivity;
import com.cyrevik.tapwater.manager.service.business.event.ByteArrayEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterCycleReadRecordUpdateEvent;
import com.cyrevik.tapwater.manager.service.vo.HouseholdCycleBillAdjustmentVo;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.OperateStatus;
import com.cyrevik.tapwater.manager.ui.bill.adapter.BillAdjustmentAdapter;
import com.cyrevik.tapwater.manager.ui.bill.adapter.HouseholdMeterBillRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.bill.vo.HouseholdCycleBillVo;
import com.cyrevik.tapwater.manager.ui.newsetting.AppSetting4QrCodeChargeActivity;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadDeletedActivity;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadExtraInfoHelper;
import com.cyrevik.tapwater.manager.ui.utils.ConfirmDialogUtil;
import com.cyrevik.tapwater.manager.ui.utils.QrCodeUtil;
import com.cyrevik.tapwater.manager.util.BitmapUtils;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.FileUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.QrCodeChargeUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;
import com.cyrevik.tapwater.manager.util.WeiXinOpenSdkUtil;
import com.cyrevik.tapwater.manager.ws.WsClientUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the WeChat open SDK's event handler, so onReq and onResp are declared on this page;
 * the api object created in regToWx sends the bill share request built in shareBillOrder.
 */
public class HouseholdCycleBillActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private static final String TAG = "tw_HouseholdCycleBillActivity";

    /**
     * enterpriseId and householdId come from intent extras, with -1 when absent. With cycleDate
     * they form the key that every reload passes to cycleBillViewModel.init; the merchant,
     * deleted-records and household screens receive enterpriseId from here.
     */
    private Long enterpriseId;
    private Long householdId;
    /**
     * Parsed once in onCreate from the cycleDate string extra. isLatestCycleBill compares it with
     * the enterprise's last cycle, and the deleted-records screen receives it formatted back with
     * the same helper.
     */
    private Date cycleDate;

    /**
     * Owns loading and every server call this page makes; each result comes back through a
     * LiveData that initView observes.
     */
    private HouseholdCycleBillViewModel cycleBillViewModel;
    /**
     * Null until the first bill arrives. The bill observer sets it on each load; notify, WeChat
     * share, confirm and the failure logs read whatever the last load stored.
     */
    private Long householdCycleBillId;

    private ImageButton back2SupperButton;
    private ImageButton shareBillButton;
    private ImageButton moreActionsButton;
    private TextView householdNameTextView;
    private TextView billCycleDateTextView;
    private RecyclerView meterBillRecyclerView;
    private HouseholdMeterBillRecyclerAdapter meterBillRecyclerAdapter;
    private View additionalFeeSectionLayout;
    private RecyclerView additionalFeeBillRecyclerView;
    private TextView noAdditionalFeeTextView;
    private TextView addAdditionalFeeButton;

    private TextView totalCostTextView;
    private TextView costTotalRawNoteTextView;
    private View noPayView;
    private TextView payWayTitleTextView;
    private RadioGroup payWayRadiGroup;
    private RadioButton cashPayButton;
    private RadioButton wxPayButton;
    private RadioButton aliPayButton;
    private EditText remarkEditText;
    private TextView paySettlementTypeTitleTextView;
    private RadioGroup paySettlementTypeRadiGroup;
    private RadioButton settlementTypeBackButton;
    private RadioButton settlementTypeBalancesButton;
    private TextView householdBalancesTitleTextView;
    private TextView householdBalancesValueTextView;
    private CheckBox householdBalancesUseCheckbox;
    private TextView needAmountTitleTextView;
    private TextView needAmountValueTextView;
    private TextView payAmountTitleTextView;
    private TextView payAmountUnitTextView;
    private EditText payAmountValueEditText;
    private TextView backAmountTitleTextView;
    private TextView backAmountValueTextView;
    private TextView balancesAmountTitleTextView;
    private TextView balancesAmountValueTextView;
    private TextView billStatusValueTextView;
    private Button confirmBillButton;

    private View payView;
    private TextView payStatusTextView;
    private TextView payWayTextView4Pay;
    private TextView remarkTextView4Pay;
    private TextView householdCycleBillIdTextView4Pay;
    private TextView createTimeTitleTextView4Pay;
    private TextView payTimeTitleTextView4Pay;
    private TextView settlementTypeValueTextView4Pay;
    private TextView needPayAmountValueTextView4Pay;
    private TextView payAmountValueTextView4Pay;
    private TextView settlementTitleTextView4Pay;
    private TextView settlementValueTextView4Pay;
    private View settlementSectionLayout;

    private Button payButton;
    private Button faceToFacePayButton;
    private Button toSendButton;
    private Button showWxUserBindQrCode4Bill;

    // ===== 费用调整相关成员变量 =====
    /** 费用调整列表区域容器 */
    private View adjustmentSectionLayout;
    /** 原始总费用行容器 */
    private View originalCostLayout;
    /** 原始总费用值 */
    private TextView originalCostTotalTextView;
    /** 「增减费用」按钮 */
    private TextView addAdjustmentButton;
    /** 费用调整列表RecyclerView */
    private RecyclerView adjustmentRecyclerView;
    /** 费用调整列表Adapter */
    private BillAdjustmentAdapter adjustmentAdapter;
    /** 调整合计行容器 */
    private View adjustmentTotalLayout;
    /** 调整合计值 */
    private TextView adjustmentTotalTextView;
    /** 待确认的调整对话框引用（用于在adjustmentStateObserver回调中回执） */
    private ConfirmDialogUtil pendingAdjustmentDialog;

    /** 当前账单的缴费状态 */
    private Integer currentPayStatus;

    /**
     * Pay order of the shown bill from the last load. canUndoPay checks its pay way, and
     * showUndoPayDialog prints its total and pay way.
     */
    private PayOrder currentPayOrder;

    /**
     * True when the page was opened from meter reading; showMeterBillItemActions then leaves out
     * the go-to-reading entry.
     */
    private boolean fromMeterRead = false;

    /**
     * Household balance in yuan. The bill observer replaces it only when the household carries a
     * non-empty balance string; otherwise the previous value, zero at start, stays.
     */
    private BigDecimal householdBalances = BigDecimal.ZERO;
    /**
     * Bill total used by the pay form. The bill observer sets it from costTotal, with an empty
     * value counted as 0; on a paid bill the pay order's own total overwrites it. useBalances, the
     * pay check and the confirm text read it.
     */
    private BigDecimal cycleBillCostTotal = BigDecimal.ZERO;
    /**
     * Part of the balance applied to this bill: the whole total when the balance covers it, else
     * the whole balance, and zero when no balance is used. Example: total 50 with balance 20 gives
     * 20.
     */
    private BigDecimal useHouseholdBalances = BigDecimal.ZERO;
    /**
     * Balance left over after paying from balance. useBalances sets it to balance minus total when
     * the balance covers the bill, otherwise to zero. Example: balance 80 and total 50 leave 30.
     */
    private BigDecimal leaveHouseholdBalances = BigDecimal.ZERO;
    /**
     * The face-to-face dialog currently open. The QR refresh, countdown and error handlers look up
     * their views in it and stop touching it once it is no longer showing.
     */
    private Dialog face2FaceDialog;
    /**
     * True while a face-to-face QR request is in flight. The button handler refuses a second
     * request; the result observers, the error handlers and the dismiss listener clear it.
     */
    private boolean isFace2FaceCharging = false;
    /**
     * Household WeChat bind QR dialog. It is non-null while shown and set back to null when its
     * close button is used or binding is detected.
     */
    private AlertDialog wxUserQrcodeAlertDialog;

    /**
     * Amount still owed after balance: the total minus the applied balance. payAmountTextWatcher
     * subtracts it from the typed amount, and the QR-code and face-to-face handlers read it.
     * Example: total 50 with balance 20 gives 30.
     */
    private BigDecimal needAmount = BigDecimal.ZERO;
    /**
     * Amount the collector typed, parsed by payAmountTextWatcher; zero when the text is empty or
     * not a number.
     */
    private BigDecimal payAmount = BigDecimal.ZERO;
    /**
     * payAmount minus needAmount: the change handed back or the money stored as balance, chosen by
     * settlementType. Example: owing 30 and typing 40 gives 10. It goes negative when too little
     * is typed, and the watcher flags that.
     */
    private BigDecimal moreAmount = BigDecimal.ZERO;

    /**
     * Starts as balance-only. The cash and WeChat radio buttons and useBalances switch it, and
     * payButtonListener accepts only cash or balance. The QR-code path sends 4 as its pay way, not
     * this field.
     */
    private Integer payWay = HouseholdCycleBillConstant.pay_way_balance;
    /**
     * Set by the settlement radio group: getback hands moreAmount back as change, balance stores
     * it on the household.
     */
    private Integer settlementType = HouseholdCycleBillConstant.pay_settlement_type_normal;

    private String remark = "";

    /**
     * Whether the household is bound to WeChat. The bill observer and userBindObserver set it; it
     * decides whether the send-bill button shows and whether sending opens the bind QR first.
     */
    private boolean wxBindStatus = false;

    /**
     * Renders each bill load. A null bill means it no longer exists, so the page shows a toast and
     * closes if it is still alive. Otherwise it fills the header, meters, fees and status, then
     * shows either the paid summary built from the pay order or the pay form, whose amounts it
     * resets from the total and the balance.
     */
    private Observer<HouseholdCycleBillVo> observer = cycleBillVo -> {
        HouseholdCycleBill cycleBill = cycleBillVo.getCycleBill();
        Household household = cycleBillVo.getHousehold();

        if (cycleBill == null) {
            if (ActivityUtils.isActivityAliveQuiet(this)) {
                ToastUtils.showCenter(this,"账单不存在或已删除", Toast.LENGTH_SHORT);

                finish();
            }
            return;
        }

        // Kept for actions that need the bill id later: notify, WeChat share, confirm and the
        // failure logs.
        this.householdCycleBillId = cycleBill.getHouseholdCycleBillId();

        if (household != null) {
            householdNameTextView.setText(buildHouseholdNameText(household.getHouseholdName()));
        }

        // Bound households get the send button. If the bind QR dialog is open, a reload that shows
        // the household bound closes the dialog and reports success.
        if (household != null
                && household.getWxUserStatus() != null
                && household.getWxUserStatus() == HouseholdConstant.wxUserstatus_bind) {
            toSendButton.setVisibility(View.VISIBLE);
            wxBindStatus = true;

            if (this.isShowBindQrCode && this.wxUserQrcodeAlertDialog != null) {
                this.wxUserQrcodeAlertDialog.dismiss();
                this.wxUserQrcodeAlertDialog = null;
                this.isShowBindQrCode = false;

                ToastUtils.showCenter(this, "绑定成功", Toast.LENGTH_SHORT);
            }
        } else {
            wxBindStatus = false;
            toSendButton.setVisibility(View.GONE);
        }

        if (cycleBill != null) {
            billCycleDateTextView.setText("周期：" + cycleBill.getCycleDisplayName());
            this.cycleDisplayName = cycleBill.getCycleDisplayName();

            // An empty costTotal counts as 0. The amount is formatted with one decimal, and
            // buildTotalCostText draws the unit smaller.
            totalCostTextView.setText(buildTotalCostText(
                    NumberUtils.formatValueWithOnePoint(Double.valueOf(StringUtils.isEmpty(cycleBill.getCostTotal()) ? "0" : cycleBill.getCostTotal())),
                    " 元"));

            // Set before the paid and unpaid branches below because useBalances reads this field;
            // on a paid bill with a pay order the paid branch then overwrites it.
            this.cycleBillCostTotal = new BigDecimal(StringUtils.isEmpty(cycleBill.getCostTotal()) ? "0" : cycleBill.getCostTotal());

            // The note row shows only when the raw total is negative; buildCostTotalRawZeroNote
            // returns empty in every other case.
            String costTotalRawNote = buildCostTotalRawZeroNote(cycleBill);
            costTotalRawNoteTextView.setText(costTotalRawNote);
            costTotalRawNoteTextView.setVisibility(StringUtils.isEmpty(costTotalRawNote) ? View.GONE : View.VISIBLE);
        }

        // Only pay_status_yes counts as paid, and a null status is treated as unpaid. The meter
        // adapter is given the paid flag before it receives the new list.
        boolean isPaid = cycleBill.getPayStatus() != null && cycleBill.getPayStatus() == HouseholdCycleBillConstant.pay_status_yes;
        meterBillRecyclerAdapter.setBillPaid(isPaid);
        meterBillRecyclerAdapter.updateList(cycleBillVo.getMeterCycleBills());

        // Fees are read from the local database on every render, not from the view model.
        loadAdditionalFeesForBill(cycleBill.getHouseholdCycleBillId(), cycleBill.getPayStatus());

        // 保存当前账单支付状态和支付订单
        this.currentPayStatus = cycleBill.getPayStatus();
        // Both values are saved before the adjustment query. adjustmentDataObserver renders with
        // currentPayStatus, and the more-actions menu reads both to decide whether to offer undo
        // and delete.
        this.currentPayOrder = cycleBillVo.getPayOrder();

        // 查询费用调整数据
        cycleBillViewModel.queryAdjustments(cycleBill.getHouseholdCycleBillId());

        // ===== 账单状态显示 =====
        updateBillStatus(cycleBillVo);

        // Paid: every collection button is hidden and the read-only summary is filled from the
        // bill and its pay order.
        if (isPaid) {
            noPayView.setVisibility(View.GONE);
            payView.setVisibility(View.VISIBLE);

            payButton.setVisibility(View.GONE);
            this.qrCodeChargeButton.setVisibility(View.GONE);
            faceToFacePayButton.setVisibility(View.GONE);

            payWayTextView4Pay.setText(HouseholdCycleBillConstant.getPayWayDisplay(cycleBill.getPayWay()));
            payWayTextView4Pay.setVisibility(View.VISIBLE);
            
            remarkTextView4Pay.setText(cycleBill.getRemark());
            householdCycleBillIdTextView4Pay.setText(String.valueOf(cycleBill.getHouseholdCycleBillId()));
            createTimeTitleTextView4Pay.setText(DateUtilsV2.formatUtcToLocal(cycleBill.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            payTimeTitleTextView4Pay.setText(DateUtilsV2.formatUtcToLocal(cycleBill.getPayTime(), "yyyy-MM-dd HH:mm:ss"));

            // Without a pay order the amount rows keep their previous text. With one, the shared
            // amount fields are reloaded from the order, and moreAmount becomes used balance plus
            // paid minus total. Example: total 50, balance 20 and paid 40 give 10.
            PayOrder payOrder = cycleBillVo.getPayOrder();
            if (payOrder != null) {
                // the order's own pay way and settlement type: the fields keep the pay form's
                // choice, which a payment undone on this page collects with again
                Integer payWay = payOrder.getPayWay();
                Integer settlementType = payOrder.getPaySettlementType();

                cycleBillCostTotal = new BigDecimal(payOrder.getCycleBillCostTotal());
                useHouseholdBalances = new BigDecimal(payOrder.getUseBalanceAmount());
                payAmount = new BigDecimal(payOrder.getPayAmount());
                moreAmount = useHouseholdBalances.add(payAmount).subtract(cycleBillCostTotal);

                settlementTypeValueTextView4Pay.setText(HouseholdCycleBillConstant.getPaySettlementTypeDisplay(settlementType));

                // Shows the total minus the used balance, with the used balance in brackets only
                // when it is positive. Example: total 50 and used balance 20 show 30 owed, with 20
                // taken from the balance.
                needPayAmountValueTextView4Pay.setText(NumberUtils.formatValueWithOnePoint(cycleBillCostTotal.subtract(useHouseholdBalances)) + " 元"
                            + ((useHouseholdBalances.compareTo(BigDecimal.ZERO) == 1) ? ("(使用余额，-" + NumberUtils.formatValueWithOnePoint(useHouseholdBalances) + " 元)") : "")                    
                        );

                payAmountValueTextView4Pay.setText(NumberUtils.formatValueWithOnePoint(payAmount) + " 元");

                // The settlement row shows only for cash payments where more was paid than was
                // owed. The order's stored-balance or change amount is then chosen by the
                // settlement type.
                if (payWay == HouseholdCycleBillConstant.pay_way_cash && payAmount.compareTo(cycleBillCostTotal.subtract(useHouseholdBalances)) == 1) {
                    settlementTitleTextView4Pay.setText(HouseholdCycleBillConstant.getPaySettlementTypeDisplay(settlementType));
                    settlementTitleTextView4Pay.setVisibility(View.VISIBLE);
                    settlementValueTextView4Pay.setVisibility(View.VISIBLE);
                    settlementSectionLayout.setVisibility(View.VISIBLE);

                    if (settlementType == HouseholdCycleBillConstant.pay_settlement_type_balance) {
                        settlementValueTextView4Pay.setText(NumberUtils.formatValueWithOnePoint(new BigDecimal(payOrder.getBalanceAmount())) + " 元");
                    } else if (settlementType == HouseholdCycleBillConstant.pay_settlement_type_getback) {
                        settlementValueTextView4Pay.setText(NumberUtils.formatValueWithOnePoint(new BigDecimal(payOrder.getBackAmount())) + " 元");
                    } else {

                        ToastUtils.showCenter(HouseholdCycleBillActivity.this, "错误参数:" + String.valueOf(payWay), Toast.LENGTH_LONG);
                    }
                } else {
                    settlementTitleTextView4Pay.setVisibility(View.GONE);
                    settlementValueTextView4Pay.setVisibility(View.GONE);
                    
                    settlementSectionLayout.setVisibility(View.GONE);
                }

            }


        } else {
            // Unpaid: the form shows again and payButton is re-enabled, which undoes the disable
            // set when a payment was sent.
            noPayView.setVisibility(View.VISIBLE);

            payButton.setEnabled(true);
            payButton.setVisibility(View.VISIBLE);
            this.qrCodeChargeButton.setVisibility(View.VISIBLE);
            payView.setVisibility(View.GONE);
            faceToFacePayButton.setVisibility(View.VISIBLE);

            // Start from the full total; useBalances below lowers it when the household has a
            // positive balance.
            this.needAmount = cycleBillCostTotal;

            // A missing household or an empty balance string keeps the previous householdBalances
            // value.
            String _householdBalancesStr = household != null ? household.getBalances() : null;
            if (StringUtils.isNotEmpty(_householdBalancesStr)) {
                householdBalances = new BigDecimal(_householdBalancesStr);
            }

            // compareTo == 1 means strictly positive. A zero or negative balance hides the balance
            // rows and resets the applied balance to zero.
            if (householdBalances.compareTo(BigDecimal.ZERO) == 1) {
                useBalances(true);
            } else {
                useBalances(false);
            }

            needAmountValueTextView.setText(NumberUtils.formatValueWithOnePoint(needAmount) + " 元");

            // Prefills the paid field with what is owed. Setting the text fires
            // payAmountTextWatcher, which recomputes payAmount and moreAmount, so the form starts
            // with consistent amounts. When the one-decimal form ends in .0, formatValue's form is
            // used instead.
            String need = NumberUtils.formatValueWithOnePoint(needAmount);

            if (need.endsWith(".0")) {
                payAmountValueEditText.setText(NumberUtils.formatValue(needAmount));
            } else {
                payAmountValueEditText.setText(need);
            }

        }
    };

    /** 「户名：」前缀缩小并使用次要文字颜色，户名加粗 */
    private CharSequence buildHouseholdNameText(String householdName) {
        // A null name becomes empty and gets no spans, so the prefix then keeps the default
        // styling.
        if (householdName == null) {
            householdName = "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("户名：" + householdName);
        if (!householdName.isEmpty()) {
            // The spans 0..3 cover exactly the three-character prefix; changing the prefix text
            // means changing these indices too.
            builder.setSpan(new RelativeSizeSpan(0.6666667f), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.NORMAL), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_secondary)), 0, 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Bold runs from just after the prefix to the end, which covers the name only.
            builder.setSpan(new StyleSpan(Typeface.BOLD), 3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** 金额后的单位缩小并使用次要文字颜色 */
    private CharSequence buildTotalCostText(String amount, String unit) {
        if (amount == null) {
            amount = "";
        }
        if (unit == null) {
            unit = "";
        }
        // The unit span starts at the amount's length. Example: amount 12.5 and unit " 元" give
        // text of length 6, and positions 4..6 are drawn at about half size in the secondary
        // colour.
        SpannableStringBuilder builder = new SpannableStringBuilder(amount + unit);
        int unitStart = amount.length();
        if (!unit.isEmpty()) {
            builder.setSpan(new RelativeSizeSpan(0.5416667f), unitStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_secondary)), unitStart,
                    builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 微信二维码收款相关
     * */
    private boolean isQrCodeCharging = false;
    /**
     * QR-code collection state shared by the click handler and payStateObserver. The observer
     * closes the dialog on success, or re-arms its button on failure.
     */
    private Dialog qrCodeChargeDialog = null;
    private Button qrCodeChargeButton;
    private Button paySuccess4QrCodeChargeButton = null;

    /**
     * Shows the enterprise's collection QR image together with the amount owed. Checks run in this
     * order: permission B3, all meters read, a QR image configured; without an image it offers to
     * upload one instead.
     */
    private View.OnClickListener qrCodeChargeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 【权限点】常规收款：微信收款码
            if (!PermissionGuard.require(HouseholdCycleBillActivity.this, EntryPoint.B3)) {
                return;
            }
            if (isMeterReadingIncomplete()) {
                // 抄表未完成时不允许收款
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, getString(R.string.cannot_pay_meter_not_read), Toast.LENGTH_SHORT);
                return;
            }

            // 检查是否有收款码
            if (!QrCodeChargeUtil.hasQrCode(HouseholdCycleBillActivity.this, enterpriseId)) {
                DialogUtil.showPrompt(
                        HouseholdCycleBillActivity.this,
                        "没有配置微信收款码",
                        "去上传",
                        (dialog, which) -> {
                            Intent intent = new Intent(HouseholdCycleBillActivity.this, AppSetting4QrCodeChargeActivity.class);
                            intent.putExtra("enterpriseId", enterpriseId);
                            startActivity(intent);
                        }
                );
                return;
            }

            // The show, cancel and dismiss callbacks are empty; closing is handled by the key
            // listener and the two buttons below.
            qrCodeChargeDialog = DialogUtil.showQrCodeChargeAlert(
                    HouseholdCycleBillActivity.this,
                    new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {

                        }
                    },
                    false,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {

                        }
                    },
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                        }
                    }
            );

            // Back closes the dialog only while no payment is in flight; during a payment it shows
            // a toast instead. Returning false does not consume the key event.
            qrCodeChargeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (!isQrCodeCharging) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialogInterface.dismiss();
                        }
                    } else {
                        ToastUtils.showCenter(HouseholdCycleBillActivity.this, "正在收款，请稍后...", Toast.LENGTH_SHORT);
                    }
                    return false;
                }
            });

            // The amount shown is needAmount, the figure after balance, not the bill total.
            TextView payAmount4QrCodeChargeTextView = qrCodeChargeDialog.findViewById(R.id.payAmount4QrCodeChargeTextView);
            payAmount4QrCodeChargeTextView.setText("应付金额：" + NumberUtils.formatValueWithOnePoint(needAmount) + "元");

            ImageView chargeQrCodeImageView = qrCodeChargeDialog.findViewById(R.id.chargeQrCodeImageView);
            chargeQrCodeImageView.setImageBitmap(FileUtils.openImage(QrCodeChargeUtil.getQrCodeImagePath(HouseholdCycleBillActivity.this, enterpriseId)));

            paySuccess4QrCodeChargeButton = qrCodeChargeDialog.findViewById(R.id.paySuccess4QrCodeChargeButton);
            paySuccess4QrCodeChargeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is set first so that payAmountTextWatcher sets payAmount to
                    // needAmount in one-decimal form and recomputes moreAmount before pay reads
                    // them.
                    payAmountValueEditText.setText(NumberUtils.formatValueWithOnePoint(needAmount));

                    isQrCodeCharging = true;
                    // The QR-code path passes 4 as the pay way whatever the payWay field holds.
                    // The result arrives in payStateObserver, which also clears isQrCodeCharging.
                    cycleBillViewModel.pay(4, settlementType, useHouseholdBalances, payAmount, moreAmount, remarkEditText.getText().toString());

                    // The button stays disabled until payStateObserver reports: a failure
                    // re-enables it, a success closes the dialog.
                    paySuccess4QrCodeChargeButton.setEnabled(false);
                    paySuccess4QrCodeChargeButton.setText("支付中...");
                }
            });

            // The close button and the back button both refuse to close while a payment is in
            // flight.
            Button closeQrCodeChargeViewButton = qrCodeChargeDialog.findViewById(R.id.closeQrCodeChargeViewButton);
            closeQrCodeChargeViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isQrCodeCharging) {
                        qrCodeChargeDialog.dismiss();
                    } else {
                        ToastUtils.showCenter(HouseholdCycleBillActivity.this, "支付中,请稍后.", Toast.LENGTH_SHORT);
                    }
                }
            });

            ImageButton back2QrCodeChargeButton = qrCodeChargeDialog.findViewById(R.id.back2QrCodeChargeButton);
            back2QrCodeChargeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isQrCodeCharging) {
                        qrCodeChargeDialog.dismiss();
                    } else {
                        ToastUtils.showCenter(HouseholdCycleBillActivity.this, "支付中,请稍后.", Toast.LENGTH_SHORT);
                    }
                }
            });

        }
    };


    /**
     * Reads the page keys from the intent, builds the views, then starts loading; initView
     * registers every observer before init asks for data. The WeChat registration and the event
     * bus subscription made here are undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_household_cycle_bill);

        enterpriseId = getIntent().getLongExtra("enterpriseId", -1L);
        householdId = getIntent().getLongExtra("householdId", -1L);
        String cycleDateStr = getIntent().getStringExtra("cycleDate");

        // Opened from meter reading: the per-meter menu then leaves out the go-to-reading entry.
        fromMeterRead = getIntent().getBooleanExtra("fromMeterRead", false);

        cycleDate = DateUtils.getDateByYyyyMmDd(cycleDateStr);

        // The factory passes the application to the view model; ViewModelProviders keeps one
        // instance per activity across configuration changes.
        cycleBillViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) this.getApplication())).get(HouseholdCycleBillViewModel.class);

        initView();

        // Loads the bill for this household and cycle. onResume, undo success, meter record events
        // and the deleted-records result call the same init to reload.
        cycleBillViewModel.init(householdId, cycleDate);

        regToWx();

        // Subscribes onMeterCycleReadRecordUpdateEvent; the unregister in onDestroy must stay
        // paired with this call.
        EventBus.getDefault().register(this);

        // Posted to the main looper, so it runs after onCreate returns. The socket service is
        // started only while the stored token has not timed out.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(! MyAppService.getInstance().isTimeout4Token()) {
                    String token = MyAppService.getInstance().getToken();
                    WsClientUtils.startService(HouseholdCycleBillActivity.this, token);
                }
            }
        });
    }

    private String cycleDisplayName;

    /**
     * Binds every view and its listener. It must run before the first bill arrives, because the
     * bill observer writes into these views.
     */
    private void initView() {
        back2SupperButton = (ImageButton) findViewById(R.id.back2SupperButton);
        back2SupperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareBillButton = (ImageButton) findViewById(R.id.shareBillButton);
        shareBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBillOrder();
            }
        });

        moreActionsButton = (ImageButton) findViewById(R.id.moreActionsButton);
        moreActionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBillMoreActions();
            }
        });

        householdNameTextView = (TextView) findViewById(R.id.householdNameTextView4HouseholdFragment);
        // 户名点击跳转至住户详情
        householdNameTextView.setClickable(true);
        // The flag makes onResume reload once, so changes made on the household screen show here.
        householdNameTextView.setOnClickListener(v -> {
            toHouseholdDetails = true;
            ActivityUtils.toHouseholdDetailsActivity(HouseholdCycleBillActivity.this, enterpriseId, householdId);
        });
        billCycleDateTextView = (TextView) findViewById(R.id.billCycleDateTextView);

        meterBillRecyclerView = (RecyclerView) findViewById(R.id.meterBillRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        meterBillRecyclerView.setLayoutManager(layoutManager);

        meterBillRecyclerAdapter = new HouseholdMeterBillRecyclerAdapter();
        // Row callbacks from the meter list: sign-in and photo details, the per-meter action menu,
        // and meter details when the record has a meter id.
        meterBillRecyclerAdapter.setOnItemClickListener(new HouseholdMeterBillRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onSignInClick(MeterCycleReadRecord record) {
                showSignInDetail(record);
            }

            @Override
            public void onPhotoClick(MeterCycleReadRecord record) {
                showPhotoDetail(record);
            }

            @Override
            public void onMoreClick(MeterCycleBill bill, MeterCycleReadRecord record) {
                showMeterBillItemActions(bill, record);
            }

            @Override
            public void onMeterClick(MeterCycleReadRecord record) {
                if (record != null && record.getMeterId() != null) {
                    ActivityUtils.toMeterDetailActivity(HouseholdCycleBillActivity.this, record.getMeterId());
                }
            }
        });

        meterBillRecyclerView.setAdapter(meterBillRecyclerAdapter);

        // ===== 附加费通道 =====
        additionalFeeSectionLayout = findViewById(R.id.additionalFeeSectionLayout);
        additionalFeeBillRecyclerView = findViewById(R.id.additionalFeeBillRecyclerView);
        noAdditionalFeeTextView = findViewById(R.id.noAdditionalFeeTextView);
        addAdditionalFeeButton = findViewById(R.id.addAdditionalFeeButton);
        additionalFeeBillRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        totalCostTextView = (TextView) findViewById(R.id.totalCostTextView);
        costTotalRawNoteTextView = (TextView) findViewById(R.id.costTotalRawNoteTextView);
        noPayView = findViewById(R.id.noPayView);

        payWayTitleTextView = (TextView) findViewById(R.id.payWayTitleTextView);
        payWayRadiGroup = (RadioGroup) findViewById(R.id.payWayRadiGroup);
        payWayRadiGroup.setOnCheckedChangeListener(payWayCheckedChangeListener);
        wxPayButton = (RadioButton) findViewById(R.id.wxPayButton);
        cashPayButton = (RadioButton) findViewById(R.id.cashPayButton);

        remarkEditText = findViewById(R.id.payRemarkEditText);

        paySettlementTypeTitleTextView = (TextView) findViewById(R.id.paySettlementTypeTitleTextView);
        paySettlementTypeRadiGroup = (RadioGroup) findViewById(R.id.paySettlementTypeRadiGroup);
        paySettlementTypeRadiGroup.setOnCheckedChangeListener(settlementTypeCheckedChangeListener);
        settlementTypeBackButton = (RadioButton) findViewById(R.id.settlementTypeBackButton);
        settlementTypeBalancesButton = (RadioButton) findViewById(R.id.settlementTypeBalancesButton);
        householdBalancesTitleTextView = (TextView) findViewById(R.id.householdBalancesTitleTextView);
        householdBalancesValueTextView = (TextView) findViewById(R.id.householdBalancesValueTextView);

        householdBalancesUseCheckbox = (CheckBox) findViewById(R.id.householdBalancesUseCheckbox);
        // Unchecking is reversed at once, so the applied balance cannot be switched off from this
        // box; useBalances decides whether the box shows at all.
        householdBalancesUseCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    householdBalancesUseCheckbox.setChecked(true);
                }
            }
        });

        needAmountTitleTextView = (TextView) findViewById(R.id.needAmountTitleTextView);
        needAmountValueTextView = (TextView) findViewById(R.id.needAmountValueTextView);
        payAmountTitleTextView = (TextView) findViewById(R.id.payAmountTitleTextView);
        payAmountValueEditText = (EditText) findViewById(R.id.payAmountValueEditText);
        // Attached before any bill arrives, so the bill observer's prefill of this field already
        // recomputes payAmount and moreAmount.
        payAmountValueEditText.addTextChangedListener(payAmountTextWatcher);
        payAmountUnitTextView = (TextView) findViewById(R.id.payAmountUnitTextView);
        backAmountTitleTextView = (TextView) findViewById(R.id.backAmountTitleTextView);
        backAmountValueTextView = (TextView) findViewById(R.id.backAmountValueTextView);
        balancesAmountTitleTextView = (TextView) findViewById(R.id.balancesAmountTitleTextView);
        balancesAmountValueTextView = (TextView) findViewById(R.id.balancesAmountValueTextView);

        // 账单状态和确认按钮
        billStatusValueTextView = (TextView) findViewById(R.id.billStatusValueTextView);
        confirmBillButton = (Button) findViewById(R.id.confirmBillButton);
        // updateBillStatus shows this button only for unconfirmed bills whose meters are all read.
        confirmBillButton.setOnClickListener(confirmBillClickListener);

        payView = findViewById(R.id.payView);

        payStatusTextView = (TextView) findViewById(R.id.payStatusTextView);
        payWayTextView4Pay = (TextView) findViewById(R.id.payWayTextView4Pay);
        remarkTextView4Pay = (TextView) findViewById(R.id.remarkTextView4Pay);
        householdCycleBillIdTextView4Pay = (TextView) findViewById(R.id.householdCycleBillTextView4Pay);
        createTimeTitleTextView4Pay = (TextView) findViewById(R.id.createTimeTextView4Pay);
        payTimeTitleTextView4Pay = (TextView) findViewById(R.id.payTimeTextView4Pay);

        settlementTypeValueTextView4Pay = (TextView) findViewById(R.id.settlementTypeValueTextView4Pay);
        needPayAmountValueTextView4Pay = (TextView) findViewById(R.id.needPayAmountValueTextView4Pay);
        payAmountValueTextView4Pay = (TextView) findViewById(R.id.payAmountValueTextView4Pay);

        settlementTitleTextView4Pay = (TextView) findViewById(R.id.settlementTitleTextView4Pay);
        settlementValueTextView4Pay = (TextView) findViewById(R.id.settlementValueTextView4Pay);
        
        // Row that holds the settlement title and value in the paid summary.
        settlementSectionLayout = findViewById(R.id.ll2);

        payButton = (Button) findViewById(R.id.payButton);
        payButton.setOnClickListener(payButtonListener);

        qrCodeChargeButton = (Button) findViewById(R.id.qrCodeChargeButton);
        qrCodeChargeButton.setOnClickListener(qrCodeChargeClickListener);

        faceToFacePayButton = findViewById(R.id.face2FacePayButton);
        faceToFacePayButton.setOnClickListener(face2FacePayClickListener);

        toSendButton = (Button) findViewById(R.id.toSendButton);
        toSendButton.setOnClickListener(toSendButtonListener);

        showWxUserBindQrCode4Bill = (Button) findViewById(R.id.showWxUserBindQrCode4Bill);
        showWxUserBindQrCode4Bill.setOnClickListener(showQrCodeOnClickListener);

        // ===== 费用调整区域初始化 =====
        adjustmentSectionLayout = findViewById(R.id.adjustmentSectionLayout);
        originalCostLayout = findViewById(R.id.originalCostLayout);
        originalCostTotalTextView = findViewById(R.id.originalCostTotalTextView);
        addAdjustmentButton = findViewById(R.id.addAdjustmentButton);
        addAdjustmentButton.setOnClickListener(addAdjustmentClickListener);
        adjustmentRecyclerView = findViewById(R.id.adjustmentRecyclerView);
        adjustmentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adjustmentAdapter = new BillAdjustmentAdapter();
        adjustmentRecyclerView.setAdapter(adjustmentAdapter);
        adjustmentAdapter.setOnCancelClickListener(item -> showCancelAdjustmentConfirmDialog(item));
        adjustmentTotalLayout = findViewById(R.id.adjustmentTotalLayout);
        adjustmentTotalTextView = findViewById(R.id.adjustmentTotalTextView);

        // observeForever ties none of these to the lifecycle. onDestroy removes the same ten
        // observers, and any new LiveData observed here needs a matching removal there.
        cycleBillViewModel.getHouseholdCycleBillData().observeForever(observer);
        cycleBillViewModel.getQrcodeLiveData().observeForever(qrcodeObserver);
        cycleBillViewModel.getPayStatusState().observeForever(payStateObserver);
        cycleBillViewModel.getNotifyState().observeForever(notifyObserver);
        cycleBillViewModel.getBindState().observeForever(userBindObserver);
        cycleBillViewModel.getAdjustmentState().observeForever(adjustmentStateObserver);
        cycleBillViewModel.getAdjustmentData().observeForever(adjustmentDataObserver);
        cycleBillViewModel.getConfirmResult().observeForever(confirmResultObserver);
        cycleBillViewModel.getUndoPayStatusState().observeForever(undoPayStateObserver);
        cycleBillViewModel.getDeleteBillStatusState().observeForever(deleteBillStateObserver);

        // Cash is checked as the default; when that changes the check, the group listener sets
        // payWay to cash. useWxPay(false) then shows the pay and QR-code buttons and sets the send
        // button from wxBindStatus.
        cashPayButton.setChecked(true);
        useWxPay(false);
    }

    // 原始合计为负数时，生成「按0元收费」的提示
    private String buildCostTotalRawZeroNote(HouseholdCycleBill cycleBill) {
        // Example: raw value -3.5 gives a note that the actual -3.5 yuan is below 0 and 0 is
        // charged. A null bill, an empty raw value, or a zero or positive amount gives empty.
        String costTotalRaw = cycleBill == null ? null : cycleBill.getCostTotalRaw();
        if (StringUtils.isEmpty(costTotalRaw)) {
            return "";
        }

        try {
            BigDecimal rawAmount = new BigDecimal(costTotalRaw);
            if (rawAmount.compareTo(BigDecimal.ZERO) >= 0) {
                return "";
            }
            return "实际" + NumberUtils.formatValueWithOnePoint(rawAmount) + "元<0元 按0元收费";
        } catch (Exception ex) {
            // An unparsable raw value is logged and hides the note, so the render carries on.
            MyLogger.getInstance().e(TAG + " buildCostTotalRawZeroNote parse failed, raw=" + costTotalRaw, ex);
            return "";
        }
    }

    /**
     * Set when the name opens the household details; the bill is reloaded once on return, so a
     * recharge or an edit made there is shown.
     */
    private boolean toHouseholdDetails = false;

    /**
     * Reloads only after returning from household details, and clears the flag so later resumes do
     * not reload again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (toHouseholdDetails) {
            toHouseholdDetails = false;
            cycleBillViewModel.init(householdId, cycleDate);
        }
    }

    /**
     * Undoes what onCreate and initView registered: the event bus subscription, the ten observers,
     * the face-to-face countdown and dialog, and the WeChat registration with its receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        cycleBillViewModel.getHouseholdCycleBillData().removeObserver(observer);
        cycleBillViewModel.getQrcodeLiveData().removeObserver(qrcodeObserver);
        cycleBillViewModel.getPayStatusState().removeObserver(payStateObserver);
        cycleBillViewModel.getNotifyState().removeObserver(notifyObserver);
        cycleBillViewModel.getBindState().removeObserver(userBindObserver);
        cycleBillViewModel.getAdjustmentState().removeObserver(adjustmentStateObserver);
        cycleBillViewModel.getAdjustmentData().removeObserver(adjustmentDataObserver);
        cycleBillViewModel.getConfirmResult().removeObserver(confirmResultObserver);
        cycleBillViewModel.getUndoPayStatusState().removeObserver(undoPayStateObserver);
        cycleBillViewModel.getDeleteBillStatusState().removeObserver(deleteBillStateObserver);

        // 清理定时刷新 Timer
        cancelFace2FaceCountDownTimer();
        // 清理面对面收款弹窗
        if (face2FaceDialog != null && face2FaceDialog.isShowing()) {
            face2FaceDialog.dismiss();
        }

        unRegToWx();
    }

    private boolean isMeterReadingIncomplete() {
        // Reads the last loaded bill. Before any load it returns false, so collection is not
        // blocked.
        HouseholdCycleBillVo vo = cycleBillViewModel.getHouseholdCycleBillData().getValue();
        if (vo == null) {
            return false;
        }
        return checkHasUnreadMeter(vo.getMeterCycleBills());        
    }

    /**
     * Created during field initialisation on the main thread, so it posts to the main looper.
     */
    private Handler handler = new Handler();

    /**
     * Cash or balance collection: permission B2, then all meters read, then enough money. Example:
     * total 50, applied balance 20 and typed 25 give 45 < 50, so the field is focused instead of
     * opening the confirmation.
     */
    private View.OnClickListener payButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 【权限点】收款：现金 / 微信手动记录
            if (!PermissionGuard.require(HouseholdCycleBillActivity.this, EntryPoint.B2)) {
                return;
            }
            if (isMeterReadingIncomplete()) {
                // 抄表未完成时不允许收款
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, getString(R.string.cannot_pay_meter_not_read), Toast.LENGTH_SHORT);
                return;
            }

            if (payWay == HouseholdCycleBillConstant.pay_way_cash || payWay == HouseholdCycleBillConstant.pay_way_balance) {
                if (payAmount.add(useHouseholdBalances).compareTo(cycleBillCostTotal) == -1) {//实收金额 + 余额 < 应收金额
                    ToastUtils.showCenter(HouseholdCycleBillActivity.this, "请输入实付金额", Toast.LENGTH_LONG);

                    payAmountValueEditText.requestFocus();
                } else {
                    payWayCrashOrBalance();
                }
            } else {
                // WeChat, the other radio choice, is not collected here; useWxPay also hides this
                // button when WeChat is chosen.
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "暂不支持：" + String.valueOf(payWay), Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Sends the bill notice to the household's WeChat. An unbound household gets the bind QR
     * dialog instead, opened through its click listener. The button stays disabled until
     * notifyObserver restores it.
     */
    private View.OnClickListener toSendButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 【权限点】发送微信催费
            if (!PermissionGuard.require(HouseholdCycleBillActivity.this, EntryPoint.B5)) {
                return;
            }
            if (!wxBindStatus) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "当前用户没有绑定微信，请先绑定微信后再操作。", Toast.LENGTH_SHORT);
                showWxUserBindQrCode4Bill.callOnClick();
                return;
            }

            toSendButton.setText("发送中...");
            toSendButton.setEnabled(false);

            cycleBillViewModel.notify(enterpriseId, householdCycleBillId, householdId);
        }
    };

    private void payWayCrashOrBalance() {
        // Builds the confirmation text from the displayed name and cycle; string concatenation
        // drops the name's spans. The last line shows moreAmount as stored balance or as change,
        // depending on settlementType.
        String needAmountText = householdNameTextView.getText() + "\n" + billCycleDateTextView.getText() + "\n" + "合计：" + NumberUtils.formatValueWithOnePoint(cycleBillCostTotal) + " 元";

        needAmountText += "         \n应收：" + NumberUtils.formatValueWithOnePoint(needAmount) + " 元" +
                (useHouseholdBalances.compareTo(BigDecimal.ZERO) == 1 ? (" (余额: -" + NumberUtils.formatValueWithOnePoint(useHouseholdBalances) + " 元)") : "");

        needAmountText += "         \n实收：" + NumberUtils.formatValueWithOnePoint(payAmount) + " 元";

        needAmountText += "         \n" + (settlementType == HouseholdCycleBillConstant.pay_settlement_type_balance ? ("转存：" + NumberUtils.formatValueWithOnePoint(moreAmount) + " 元") : ("找零：" + NumberUtils.formatValueWithOnePoint(moreAmount) + " 元"));

        DialogUtil.showAlert(this,
                "支付确认",
                needAmountText,
                "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the pay way, settlement type and amounts as they stand when the
                        // user confirms, together with the remark text.
                        cycleBillViewModel.pay(payWay, settlementType, useHouseholdBalances, payAmount, moreAmount, remarkEditText.getText().toString());
                        // Re-enabled when bill data re-renders in the unpaid state, or when the payment fails.
                        payButton.setEnabled(false);

                        ToastUtils.showCenter(HouseholdCycleBillActivity.this, "支付中,请稍等...", Toast.LENGTH_LONG);
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        );
    }

    /**
     * Shared by the cash/balance and QR-code payments. Success leaves payButton disabled and
     * closes the QR dialog if that flow was paying; failure re-enables payButton and restores the
     * QR dialog's button and label.
     */
    private Observer<ResponseStatus> payStateObserver = new Observer<ResponseStatus>() {
        @Override
        public void onChanged(ResponseStatus responseStatus) {
            if (responseStatus.isSuccess()) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "支付成功，正在同步数据", Toast.LENGTH_SHORT);

                if(isQrCodeCharging) {
                    isQrCodeCharging = false;
                    qrCodeChargeDialog.dismiss();
                }
            } else {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "操作失败：" + responseStatus.getMsg(), Toast.LENGTH_SHORT);
                payButton.setEnabled(true);

                if(isQrCodeCharging) {
                    isQrCodeCharging = false;
                    paySuccess4QrCodeChargeButton.setEnabled(true);
                    paySuccess4QrCodeChargeButton.setText("已收款");
                }
            }
        }
    };

    /**
     * Null values are ignored. Success reloads the bill so the page returns to the unpaid form;
     * failure shows the message and logs the server code.
     */
    private Observer<ResponseStatus> undoPayStateObserver = new Observer<ResponseStatus>() {
        @Override
        public void onChanged(ResponseStatus responseStatus) {
            if (responseStatus == null) {
                return;
            }
            if (responseStatus.isSuccess()) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "撤销成功，正在同步数据", Toast.LENGTH_SHORT);
                // 撤销成功后刷新账单数据
                cycleBillViewModel.init(householdId, cycleDate);
            } else {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "撤销失败：" + responseStatus.getMsg(), Toast.LENGTH_LONG);
                MyLogger.getInstance().e(TAG + " 撤销支付失败"
                        + ", householdCycleBillId=" + householdCycleBillId
                        + ", code=" + responseStatus.getCode()
                        + ", msg=" + responseStatus.getMsg());
            }
        }
    };

    /**
     * Success closes the page because the bill is gone. Failure turns known codes into messages
     * through resolveDeleteBillErrorMsg and logs the raw code.
     */
    private Observer<ResponseStatus> deleteBillStateObserver = new Observer<ResponseStatus>() {
        @Override
        public void onChanged(ResponseStatus responseStatus) {
            if (responseStatus == null) {
                return;
            }
            if (responseStatus.isSuccess()) {
                // 删除成功：提示可在「已删除账单」中恢复，并关闭页面
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "账单已删除，可到「已删除账单」中恢复", Toast.LENGTH_SHORT);
                finish();
            } else {
                // 业务异常文案映射
                String friendlyMsg = resolveDeleteBillErrorMsg(responseStatus);
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, friendlyMsg, Toast.LENGTH_LONG);
                MyLogger.getInstance().e(TAG + " 删除账单失败"
                        + ", householdCycleBillId=" + householdCycleBillId
                        + ", code=" + responseStatus.getCode()
                        + ", msg=" + responseStatus.getMsg());
            }
        }
    };

    /**
     * Runs on success and on failure, so the send button is restored first in every case. Two
     * server message keys map to the daily-limit and maximum-count texts; any other message is
     * shown as it came.
     */
    private Observer<ResponseStatus> notifyObserver = new Observer<ResponseStatus>() {
        @Override
        public void onChanged(ResponseStatus responseStatus) {
            toSendButton.setText("发送微信账单");
            toSendButton.setEnabled(true);

            if (responseStatus.isSuccess()) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "发送成功", Toast.LENGTH_SHORT);
            } else {
                if ("household_cycle_bill_notify_lastsendinoneday".equals(responseStatus.getMsg())) {
                    ToastUtils.showCenter(HouseholdCycleBillActivity.this, "每日只允许发送一次通知，请于明日再试!", Toast.LENGTH_SHORT);
                } else if ("household_cycle_bill_notify_outmaxtimes".equals(responseStatus.getMsg())) {
                    ToastUtils.showCenter(HouseholdCycleBillActivity.this, "发送次数已经超过3次，无法发送", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showCenter(HouseholdCycleBillActivity.this, "发送失败:" + responseStatus.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }
    };

    private Observer<Integer> userBindObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer status) {
            // Acts only on status 1 while the bind dialog is showing: it closes the dialog and
            // shows the send button, as the bill observer does when a reload shows the household
            // bound.
            if (status == 1 && wxUserQrcodeAlertDialog != null && wxUserQrcodeAlertDialog.isShowing()) {
                wxUserQrcodeAlertDialog.dismiss();
                wxUserQrcodeAlertDialog = null;
                isShowBindQrCode = false;

                //将按钮改为显示
                if (!wxBindStatus) {
                    toSendButton.setVisibility(View.VISIBLE);
                    wxBindStatus = true;
                }

                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "微信绑定成功", Toast.LENGTH_SHORT);
            }
        }
    };

    private Observer<ByteArrayEvent> qrcodeObserver = new Observer<ByteArrayEvent>() {
        @Override
        public void onChanged(ByteArrayEvent event) {
            // Results that arrive after the dialog has closed are ignored. The bytes are decoded
            // through BitmapUtils with 320 and 400 as its size arguments.
            if (wxUserQrcodeAlertDialog != null) {
                if (event.isSuccess()) {
                    Bitmap bitmap = BitmapUtils.readBitmapFromByteArray(event.getBytes(), 320, 400);
                    ImageView qrcodeImageView = (ImageView) wxUserQrcodeAlertDialog.findViewById(R.id.householdWxUserBindQrcodeImageView);
                    qrcodeImageView.setImageDrawable(new BitmapDrawable(bitmap));
                } else {
                    MyLogger.getInstance().e("onChanged: qrcode 加载失败");
                }
            }
        }
    };

    /** 微信绑定二维码弹窗是否正在显示 */
    private boolean isShowBindQrCode = false;

    /**
     * Requests the bind QR image, then opens the dialog; qrcodeObserver fills the image in when it
     * arrives. The household number and name come from the last loaded bill, so a load must have
     * happened.
     */
    private MyOnClickListener showQrCodeOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            cycleBillViewModel.getWxUserQrcode(householdId);

            wxUserQrcodeAlertDialog = DialogUtil.showHouseholdWxUserQrcodeAlert(HouseholdCycleBillActivity.this);
            isShowBindQrCode = true;

            wxUserQrcodeAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogInterface.dismiss();
                    }
                    return false;
                }
            });

            Household household = cycleBillViewModel.getHouseholdCycleBillData().getValue().getHousehold();

            TextView householdNumberTextView = (TextView) wxUserQrcodeAlertDialog.findViewById(R.id.householdNumber4WxUserQrcodeTextView);
            householdNumberTextView.setText(household.getHouseholdNumber());
            TextView householdNameTextView = (TextView) wxUserQrcodeAlertDialog.findViewById(R.id.householdName4WxUserQrcodeTextView);
            householdNameTextView.setText(household.getHouseholdName());

            Button shareButton = (Button) wxUserQrcodeAlertDialog.findViewById(R.id.shareWxUserQrcodeToWxButton);
            // The dialog's share button is hidden on this page.
            shareButton.setVisibility(View.GONE);

            Button closeButton = (Button) wxUserQrcodeAlertDialog.findViewById(R.id.closeHouseholdWxUserBindQrCodeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wxUserQrcodeAlertDialog.dismiss();
                    wxUserQrcodeAlertDialog = null;
                    isShowBindQrCode = false;
                }
            });
        }
    };


    /** A page left in balance-only payment (payWay 0) offers the cash inputs again. */
    private void offerCashAgain() {
        // Acts only when useBalances had chosen balance-only. payWay is set to cash directly, the
        // pay-way choice shows again, and checking cash keeps the radio group in step.
        if (payWay == HouseholdCycleBillConstant.pay_way_balance) {
            payWay = HouseholdCycleBillConstant.pay_way_cash;
            payWayTitleTextView.setVisibility(View.VISIBLE);
            payWayRadiGroup.setVisibility(View.VISIBLE);
            useCrashPay(true);
            cashPayButton.setChecked(true);
        }
    }

    private void useBalances(boolean useBalances) {
        // Two cases for a positive balance. When the balance is at least the total (compareTo !=
        // -1), the bill is paid from balance only: nothing is owed and every cash input is hidden,
        // e.g. balance 80 and total 50 use 50 and leave 30. Otherwise the whole balance is used
        // and the rest is owed, e.g. balance 20 and total 50 owe 30.
        if (useBalances) {
            householdBalancesTitleTextView.setVisibility(View.VISIBLE);
            householdBalancesValueTextView.setText(NumberUtils.formatValueWithOnePoint(householdBalances) + "元");
            householdBalancesValueTextView.setVisibility(View.VISIBLE);

            if (householdBalances.compareTo(cycleBillCostTotal) != -1) {
                payWay = HouseholdCycleBillConstant.pay_way_balance;

                needAmount = BigDecimal.ZERO;
                useHouseholdBalances = cycleBillCostTotal;
                leaveHouseholdBalances = householdBalances.subtract(useHouseholdBalances);

                // The box text names the amount taken: the total when the balance covers it, else
                // the whole balance.
                householdBalancesUseCheckbox.setText("使用余额，-" + NumberUtils.formatValueWithOnePoint(cycleBillCostTotal) + " 元");

                // Balance-only: the pay-way choice, the settlement choice and every cash amount
                // view are hidden, since nothing needs typing.
                payWayTitleTextView.setVisibility(View.GONE);
                payWayRadiGroup.setVisibility(View.GONE);
                payWayTextView4Pay.setVisibility(View.GONE);
                paySettlementTypeTitleTextView.setVisibility(View.GONE);
                paySettlementTypeRadiGroup.setVisibility(View.GONE);
                payAmountUnitTextView.setVisibility(View.GONE);
                payAmountValueEditText.setVisibility(View.GONE);
                payAmountTitleTextView.setVisibility(View.GONE);

                backAmountTitleTextView.setVisibility(View.GONE);
                backAmountValueTextView.setVisibility(View.GONE);

                balancesAmountValueTextView.setVisibility(View.GONE);
                balancesAmountTitleTextView.setVisibility(View.GONE);
            } else {
                needAmount = cycleBillCostTotal.subtract(householdBalances);

                useHouseholdBalances = householdBalances;
                leaveHouseholdBalances = BigDecimal.ZERO;

                // The balance covered the bill before its total went up: the rest is paid in cash again.
                offerCashAgain();

                householdBalancesUseCheckbox.setText("使用余额，-" + NumberUtils.formatValueWithOnePoint(householdBalances) + " 元");
            }

            // The box shows checked in both cases, and its listener keeps it checked.
            householdBalancesUseCheckbox.setVisibility(View.VISIBLE);
            householdBalancesUseCheckbox.setChecked(true);
        } else {
            // No balance is applied. needAmount stays as the caller left it; the bill observer has
            // set it to the full total just before.
            useHouseholdBalances = BigDecimal.ZERO;
            offerCashAgain();
            householdBalancesTitleTextView.setVisibility(View.GONE);
            householdBalancesValueTextView.setVisibility(View.GONE);

            householdBalancesUseCheckbox.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the cash inputs. Showing checks the balance settlement first, whose group
     * listener fills the balance row when the check changes; the row is then overwritten with 0
     * until payAmountTextWatcher fills it.
     */
    private void useCrashPay(boolean useCrashPay) {
        if (useCrashPay) {
            paySettlementTypeTitleTextView.setVisibility(View.VISIBLE);
            paySettlementTypeRadiGroup.setVisibility(View.VISIBLE);
            settlementTypeBalancesButton.setChecked(true);
            balancesAmountTitleTextView.setVisibility(View.VISIBLE);
            balancesAmountValueTextView.setText("0 元");
            balancesAmountValueTextView.setVisibility(View.VISIBLE);

            payAmountTitleTextView.setVisibility(View.VISIBLE);
            payAmountUnitTextView.setVisibility(View.VISIBLE);
            payAmountValueEditText.setVisibility(View.VISIBLE);
        } else {
            paySettlementTypeTitleTextView.setVisibility(View.GONE);
            paySettlementTypeRadiGroup.setVisibility(View.GONE);

            balancesAmountTitleTextView.setVisibility(View.GONE);
            balancesAmountValueTextView.setVisibility(View.GONE);

            backAmountTitleTextView.setVisibility(View.GONE);
            backAmountValueTextView.setVisibility(View.GONE);

            payAmountTitleTextView.setVisibility(View.GONE);
            payAmountUnitTextView.setVisibility(View.GONE);
            payAmountValueEditText.setVisibility(View.GONE);
        }
    }

    /**
     * WeChat hides the cash pay and QR-code buttons, any other choice shows them; in both cases
     * the send button depends only on wxBindStatus.
     */
    private void useWxPay(boolean useWxPay) {
        if (useWxPay) {
            payButton.setVisibility(View.GONE);
            qrCodeChargeButton.setVisibility(View.GONE);
        } else {
            payButton.setVisibility(View.VISIBLE);
            qrCodeChargeButton.setVisibility(View.VISIBLE);
        }

        if (wxBindStatus) {
            toSendButton.setVisibility(View.VISIBLE);
        } else {
            toSendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows moreAmount as the change to hand back; the settlement listener and
     * payAmountTextWatcher both call it.
     */
    private void settlementByBack(boolean isBack) {
        if (isBack) {
            backAmountTitleTextView.setVisibility(View.VISIBLE);
            backAmountValueTextView.setVisibility(View.VISIBLE);

            backAmountValueTextView.setText(NumberUtils.formatValueWithOnePoint(moreAmount) + " 元");
        } else {
            backAmountTitleTextView.setVisibility(View.GONE);
            backAmountValueTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows moreAmount as the amount stored to the household's balance.
     */
    private void settlementByBalances(boolean isBalances) {
        if (isBalances) {
            balancesAmountTitleTextView.setVisibility(View.VISIBLE);
            balancesAmountValueTextView.setVisibility(View.VISIBLE);

            balancesAmountValueTextView.setText(NumberUtils.formatValueWithOnePoint(moreAmount) + " 元");
        } else {
            balancesAmountTitleTextView.setVisibility(View.GONE);
            balancesAmountValueTextView.setVisibility(View.GONE);
        }
    }

    /**
     * WeChat hides the cash inputs and the collect buttons, and cash brings both back; payWay
     * follows the chosen button.
     */
    private RadioGroup.OnCheckedChangeListener payWayCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.cashPayButton) {
                useCrashPay(true);
                useWxPay(false);

                payWay = HouseholdCycleBillConstant.pay_way_cash;
            } else if (checkedId == R.id.wxPayButton) {
                useCrashPay(false);
                useWxPay(true);

                payWay = HouseholdCycleBillConstant.pay_way_wx;
            }
        }
    };

    /**
     * Switching only shows the matching row with the current moreAmount; it does not recompute any
     * amount.
     */
    private RadioGroup.OnCheckedChangeListener settlementTypeCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.settlementTypeBackButton) {
                settlementByBack(true);
                settlementByBalances(false);

                settlementType = HouseholdCycleBillConstant.pay_settlement_type_getback;
            } else if (checkedId == R.id.settlementTypeBalancesButton) {
                settlementByBack(false);
                settlementByBalances(true);

                settlementType = HouseholdCycleBillConstant.pay_settlement_type_balance;
            }
        }
    };

    private TextWatcher payAmountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty or non-numeric text throws. payAmount and moreAmount then fall back to zero,
            // and the field shows an error.
            try {
                payAmount = new BigDecimal(s.toString());
                payAmountValueEditText.setError(null);

                // Example: owing 30 and typing 40 gives 10 in the checked settlement row. Typing
                // 25 gives -5 and an error, and the settlement rows keep their previous values.
                moreAmount = payAmount.subtract(needAmount);
                if (moreAmount.compareTo(BigDecimal.ZERO) == -1) {
                    payAmountValueEditText.setError("实收金额小于应支付金额！");
                } else {
                    if (settlementTypeBackButton.isChecked()) {
                        settlementByBack(true);
                    } else if (settlementTypeBalancesButton.isChecked()) {
                        settlementByBalances(true);
                    }
                }
            } catch (Exception ex) {
                MyLogger.getInstance().e("payAmount input error", ex);

                payAmount = BigDecimal.ZERO;
                moreAmount = BigDecimal.ZERO;
                payAmountValueEditText.setError("请输入实收金额");
            }
        }
    };


    /**
     * ==================================
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Created in regToWx and released in unRegToWx; shareBillOrder sends through it.
     */
    private IWXAPI api;

    /**
     * A type followed by the current time in milliseconds gives each WeChat request its own
     * transaction id; a null type gives the time alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Creates the WeChat API object, registers the app and listens for WeChat's refresh broadcast
     * so the app can register again. unRegToWx reverses both and must run once for each regToWx.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        //注册广播
        if (Build.VERSION.SDK_INT >= 33) { // Build.VERSION_CODES.TIRAMISU
            // The overload that takes an export flag exists from API 33. The receiver is
            // registered exported there; older versions use the two-argument form.
            registerReceiver(wxBroadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);
        } else {
            // Below API 33 the two-argument form is used, as the comment above explains.
            registerReceiver(wxBroadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }

    }

    /**
     * Registers the app with WeChat again whenever the refresh broadcast arrives.
     */
    private BroadcastReceiver wxBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //将该app注册到微信
            api.registerApp("YOUR_WX_APP_ID");
        }
    };

    private void unRegToWx() {
        api.unregisterApp();
        unregisterReceiver(wxBroadcastReceiver);
    }

    /**
     * Shares the bill as a webpage card into a WeChat chat. The title comes from the cycle name,
     * the description holds the total and the enterprise name read from the local database, and
     * the thumbnail comes from a bundled drawable. Without WeChat installed it only shows a toast.
     */
    private void shareBillOrder() {
        if(!ActivityUtils.isWeChatInstalled(this.getPackageManager())) {
            ToastUtils.showCenter(this, "没有找到微信APP", Toast.LENGTH_SHORT);
            return;
        }


        Enterprise enterprise =  EnterpriseDaoManager.getInstance().queryEnterprise(enterpriseId);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://h5.billing.example/billorder-v3?bid="+householdCycleBillId;

        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = cycleDisplayName + "账单通知";
        msg.description = "总金额：" + NumberUtils.formatValueWithOnePoint(cycleBillCostTotal) + "元，请点击图片查看明细、微信转账交费。【" + enterprise.getEnterpriseName() + "】";
        msg.thumbData = WeiXinOpenSdkUtil.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.drawable.bill_notify), false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the card to a chat rather than to moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq req) {
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
    }


    /**
     * Maps delete failure codes to messages: 11032 and 11001 to the paid-bill text, 11034 and 614
     * to the missing-bill text. Any other or null code falls back to the server message, or to an
     * unknown-error text when that message is null.
     */
    private String resolveDeleteBillErrorMsg(ResponseStatus responseStatus) {
        Integer code = responseStatus.getCode();
        if (code != null) {
            switch (code) {
                case 11032:
                case 11001:
                    // 账单已支付
                    return "已支付账单不能删除";
                case 11034:
                case 614:
                    // 账单不存在或已删除
                    return "账单不存在或已删除";
                default:
                    break;
            }
        }
        String msg = responseStatus.getMsg();
        return "删除失败：" + (msg == null ? "未知错误" : msg);
    }

    /**
     * Starts face-to-face collection. The amounts are recomputed from the last loaded bill rather
     * than taken from the form fields, with the same balance rule as useBalances: balance 20 and
     * total 50 use 20 and request 30. A loader shows until a one-shot observer receives the QR
     * text.
     */
    private void showFace2FaceDialog() {
        HouseholdCycleBillVo vo = cycleBillViewModel.getHouseholdCycleBillData().getValue();
        if (vo == null || vo.getCycleBill() == null) {
            ToastUtils.showCenter(HouseholdCycleBillActivity.this, "账单信息异常", Toast.LENGTH_SHORT);
            return;
        }

        HouseholdCycleBill cycleBill = vo.getCycleBill();
        Household household = vo.getHousehold();

        BigDecimal cycleBillCostTotal = new BigDecimal(StringUtils.isEmpty(cycleBill.getCostTotal()) ? "0" : cycleBill.getCostTotal());

        // A household without a balance string counts as zero balance.
        BigDecimal householdBalances = BigDecimal.ZERO;
        if (StringUtils.isNotEmpty(household.getBalances())) {
            householdBalances = new BigDecimal(household.getBalances());
        }

        // 使用余额逻辑：余额 >= 总金额时使用部分余额且无需支付；余额 < 总金额时使用全部余额且需要支付差额
        BigDecimal useBalances = BigDecimal.ZERO;
        BigDecimal needAmount = BigDecimal.ZERO;
        if (householdBalances.compareTo(BigDecimal.ZERO) > 0) {
            if (householdBalances.compareTo(cycleBillCostTotal) >= 0) {
                useBalances = cycleBillCostTotal;
                needAmount = BigDecimal.ZERO;
            } else {
                useBalances = householdBalances;
                needAmount = cycleBillCostTotal.subtract(householdBalances);
            }
        } else {
            needAmount = cycleBillCostTotal;
        }

        // No adjustment amount is passed; this call and the refresh both send zero.
        BigDecimal adjustment = BigDecimal.ZERO;

        // 显示弹窗
        face2FaceDialog = DialogUtil.showFace2FaceQrCodeAlert(HouseholdCycleBillActivity.this);

        TextView face2FaceHouseholdNameTextView = face2FaceDialog.findViewById(R.id.face2FaceHouseholdNameTextView);
        TextView face2FaceCycleDateTextView = face2FaceDialog.findViewById(R.id.face2FaceCycleDateTextView);
        TextView face2FaceTotalCostTextView = face2FaceDialog.findViewById(R.id.face2FaceTotalCostTextView);
        TextView face2FaceNeedAmountTextView = face2FaceDialog.findViewById(R.id.face2FaceNeedAmountTextView);
        TextView face2FacePayAmountTextView = face2FaceDialog.findViewById(R.id.face2FacePayAmountTextView);
        TextView face2FaceBalancesAmountTextView = face2FaceDialog.findViewById(R.id.face2FaceBalancesAmountTextView);

        face2FaceHouseholdNameTextView.setText(household.getHouseholdName());
        face2FaceCycleDateTextView.setText(cycleBill.getCycleDisplayName());
        face2FaceTotalCostTextView.setText(NumberUtils.formatValueWithOnePoint(new BigDecimal(cycleBill.getCostTotal())) + " 元");
        // The payable row and the amount row both show needAmount until the server reports its own
        // total under the code.
        face2FaceNeedAmountTextView.setText(NumberUtils.formatValueWithOnePoint(needAmount) + " 元");
        face2FacePayAmountTextView.setText(NumberUtils.formatValueWithOnePoint(needAmount) + " 元");
        
        // 使用余额金额
        View face2FaceBalancesAmountRow = face2FaceDialog.findViewById(R.id.face2FaceBalancesAmountRow);
        // The used-balance row shows only when some balance is applied.
        if (useBalances.compareTo(BigDecimal.ZERO) > 0) {
            face2FaceBalancesAmountTextView.setText(NumberUtils.formatValueWithOnePoint(useBalances) + " 元");
            face2FaceBalancesAmountRow.setVisibility(View.VISIBLE);
        } else {
            face2FaceBalancesAmountRow.setVisibility(View.GONE);
        }

        // 显示加载状态，隐藏二维码，隐藏刷新提示
        View loadingView = face2FaceDialog.findViewById(R.id.face2FaceLoadingView);
        ImageView qrCodeImageView = face2FaceDialog.findViewById(R.id.face2FaceQrCodeImageView);
        TextView refreshHintTextView = face2FaceDialog.findViewById(R.id.face2FaceRefreshHintTextView);

        // The loader shows while the QR code and the countdown hint stay hidden until the result
        // observer fills them.
        loadingView.setVisibility(View.VISIBLE);
        qrCodeImageView.setVisibility(View.GONE);
        refreshHintTextView.setVisibility(View.GONE);

        // Set before the request so that a second tap is refused; the result observer, the error
        // handlers or dismissing the dialog clear it.
        isFace2FaceCharging = true;

        // 调用面对面收款
        cycleBillViewModel.payByFace2Face(1, 2, useBalances, needAmount, adjustment, "面对面收款");

        // 设置关闭按钮
        Button closeButton = face2FaceDialog.findViewById(R.id.face2FaceCloseButton);
        // Close and back both stop the countdown before dismissing, so no refresh fires for a
        // closed dialog.
        closeButton.setOnClickListener(v -> {
            cancelFace2FaceCountDownTimer();
            face2FaceDialog.dismiss();
        });

        face2FaceDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                cancelFace2FaceCountDownTimer();
                face2FaceDialog.dismiss();
            }
            return false;
        });

        // 观察结果
        Observer<HouseholdCycleBillViewModel.Face2FacePayResult> face2FacePayObserver = new Observer<HouseholdCycleBillViewModel.Face2FacePayResult>() {
            // Handles exactly one result. On success with QR text it draws a 400 by 400 code,
            // shows the server's amount and starts the countdown; any failure goes to
            // handleFace2FaceError. It then removes itself.
            @Override
            public void onChanged(HouseholdCycleBillViewModel.Face2FacePayResult result) {
                if (result == null) {
                    return;
                }

                if (result.getStatus().isSuccess()) {
                    // 保存二维码内容
                    currentQrCodeText = result.getQrCodeText();
                    // Empty QR text counts as a failure even when the status reports success.
                    if (TextUtils.isEmpty(currentQrCodeText)) {
                        handleFace2FaceError("二维码获取失败，请稍后重试");
                        return;
                    }
                    // 生成二维码
                    Bitmap qrCodeBitmap = QrCodeUtil.createQRCodeBitmap(currentQrCodeText, 400, 400);
                    // A null bitmap from QrCodeUtil means generating the code failed.
                    if (qrCodeBitmap != null) {
                        // 隐藏加载，显示二维码
                        loadingView.setVisibility(View.GONE);
                        qrCodeImageView.setVisibility(View.VISIBLE);
                        qrCodeImageView.setImageBitmap(qrCodeBitmap);
                        // 显示刷新提示
                        refreshHintTextView.setVisibility(View.VISIBLE);
                        // 显示支付金额
                        TextView amountTextView = face2FaceDialog.findViewById(R.id.face2FaceQrCodeAmountTextView);
                        // The amount under the code is the server's total and shows only when it
                        // is non-empty.
                        if (!TextUtils.isEmpty(result.getTotalAmount())) {
                            amountTextView.setText("支付金额：" + result.getTotalAmount() + " 元");
                            amountTextView.setVisibility(View.VISIBLE);
                        }
                        // 启动倒计时刷新
                        startQrCodeRefreshTimer();
                    } else {
                        handleFace2FaceError("生成二维码失败，请稍后重试");
                    }
                } else {
                    // 处理错误情况
                    handleFace2FaceError(result.getStatus());
                }

                // Removing itself here keeps later results, such as those for a refresh, from
                // reaching this observer.
                cycleBillViewModel.getFace2FacePayResult().removeObserver(this);
                isFace2FaceCharging = false;
            }
        };

        cycleBillViewModel.getFace2FacePayResult().observeForever(face2FacePayObserver);

        // 在弹窗关闭时清理观察者
        face2FaceDialog.setOnDismissListener(dialog -> {
            // Dismissing before any result arrives still detaches the observer and clears the
            // in-flight flag.
            cycleBillViewModel.getFace2FacePayResult().removeObserver(face2FacePayObserver);
            isFace2FaceCharging = false;
        });
    }

    /**
     * Checks run in this order: permission B4, all meters read, something left to pay, and no
     * request already in flight.
     */
    private View.OnClickListener face2FacePayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 【权限点】面对面收款
            if (!PermissionGuard.require(HouseholdCycleBillActivity.this, EntryPoint.B4)) {
                return;
            }
            if (isMeterReadingIncomplete()) {
                // 抄表未完成时不允许收款
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, getString(R.string.cannot_pay_meter_not_read), Toast.LENGTH_SHORT);
                return;
            }

            // needAmount is the form's figure; it is zero when the balance covers the whole bill.
            if (needAmount.compareTo(BigDecimal.ZERO) == 0) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "0元账单不支持面对面收款", Toast.LENGTH_SHORT);
                return;
            }
            
            if (isFace2FaceCharging) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "正在获取二维码，请稍后...", Toast.LENGTH_SHORT);
                return;
            }

            showFace2FaceDialog();
        }
    };

    /**
     * Result of applying or cancelling an adjustment. The pending confirm dialog is released with
     * true in both outcomes, and the reference is cleared so a later result cannot reach it.
     */
    private Observer<ResponseStatus> adjustmentStateObserver = new Observer<ResponseStatus>() {
        @Override
        public void onChanged(ResponseStatus responseStatus) {
            if (responseStatus == null) {
                return;
            }
            // 对话框回执：成功或失败都回执
            if (pendingAdjustmentDialog != null) {
                // The confirm dialog is released with true even when the server reports a failure;
                // the toast below tells success from failure.
                pendingAdjustmentDialog.setConfirmResult(true);
                pendingAdjustmentDialog = null;
            }
            if (responseStatus.isSuccess()) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this,
                        "操作成功", Toast.LENGTH_SHORT);
            } else {
                String errorMsg = responseStatus.getMsg();
                // 11012：使用 OperateStatus 映射的文案
                if (responseStatus.getCode() != null && responseStatus.getCode() == 11012) {
                    // Code 11012 uses the OperateStatus text. Other failures use the server
                    // message, or a code text when that message is empty, with -1 standing for a
                    // null code.
                    errorMsg = OperateStatus.getErrorMsg(responseStatus.getCode());
                } else if (errorMsg == null || errorMsg.isEmpty()) {
                    errorMsg = "操作失败(code:" + (responseStatus.getCode() != null ? responseStatus.getCode() : -1) + ")";
                }
                ToastUtils.showCenter(HouseholdCycleBillActivity.this,
                        errorMsg, Toast.LENGTH_SHORT);
            }
        }
    };

    // ===== 费用调整相关方法 =====

    private Observer<HouseholdCycleBillAdjustmentVo> adjustmentDataObserver = new Observer<HouseholdCycleBillAdjustmentVo>() {
        @Override
        public void onChanged(HouseholdCycleBillAdjustmentVo adjustmentVo) {
            // Renders with the pay status the bill observer saved, which decides whether the
            // cancel and add actions appear.
            displayAdjustmentsFromVo(adjustmentVo, currentPayStatus);
        }
    };

    /**
     * Permission B6 is checked before the adjustment dialog opens; the later confirm step is not
     * checked again here.
     */
    private View.OnClickListener addAdjustmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 【权限点】账单费用调整
            if (!PermissionGuard.require(HouseholdCycleBillActivity.this, EntryPoint.B6)) {
                return;
            }
            showAdjustmentInputDialog();
        }
    };

    /** 获取当前账单总费用 */
    private BigDecimal getCurrentCostTotal() {
        // Reads the last loaded bill's total rather than the cycleBillCostTotal field; a missing
        // bill or an empty total gives zero.
        HouseholdCycleBillVo vo = cycleBillViewModel.getHouseholdCycleBillData().getValue();
        if (vo != null && vo.getCycleBill() != null) {
            String costTotalStr = vo.getCycleBill().getCostTotal();
            if (StringUtils.isNotEmpty(costTotalStr)) {
                return new BigDecimal(costTotalStr);
            }
        }
        return BigDecimal.ZERO;
    }

    /** 计算调整后总费用 */
    private BigDecimal calcAdjustedTotal(BigDecimal originalCost, int adjustmentType, BigDecimal adjustmentAmount) {
        // Type 1 adds and every other type subtracts. Example: 50 with type 2 and amount 8 gives
        // 42.
        if (adjustmentType == 1) {
            return originalCost.add(adjustmentAmount);
        } else {
            return originalCost.subtract(adjustmentAmount);
        }
    }

    /** 显示费用调整输入弹窗 */
    private void showAdjustmentInputDialog() {
        // Input dialog: the current total is captured once when it opens, and the preview follows
        // the amount and the type. Confirming validates the input, closes this dialog and opens
        // the confirmation step.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bill_adjustment_input);
        View titleBar = dialog.findViewById(R.id.titleBarLayout4AdjustmentInput);
        if (titleBar != null) {
            titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_color));
        }
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        }

        RadioGroup typeGroup = dialog.findViewById(R.id.adjustmentTypeRadioGroup);
        EditText amountEdit = dialog.findViewById(R.id.adjustmentAmountEditText);
        EditText reasonEdit = dialog.findViewById(R.id.adjustmentReasonEditText);
        TextView previewText = dialog.findViewById(R.id.adjustedCostPreviewTextView);
        ImageButton closeButton = dialog.findViewById(R.id.adjustmentDialogCloseButton);
        Button cancelButton = dialog.findViewById(R.id.adjustmentDialogCancelButton);
        Button confirmButton = dialog.findViewById(R.id.adjustmentDialogConfirmButton);

        // 设置初始预览
        BigDecimal currentCost = getCurrentCostTotal();
        // currentCost stays fixed for this dialog; a reload while it is open changes neither the
        // preview base nor the validation.
        previewText.setText("¥" + NumberUtils.formatValue(currentCost));

        // 金额输入监听
        TextWatcher amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                updatePreview(previewText, currentCost, typeGroup, amountEdit);
            }
        };
        // Both the amount watcher and the type listener redraw the same preview through
        // updatePreview.
        amountEdit.addTextChangedListener(amountWatcher);

        // 类型切换监听
        typeGroup.setOnCheckedChangeListener((group, checkedId) ->
                updatePreview(previewText, currentCost, typeGroup, amountEdit));

        // 关闭按钮
        View.OnClickListener closeListener = v -> dialog.dismiss();
        // The close icon and the cancel button share one listener that only dismisses.
        closeButton.setOnClickListener(closeListener);
        cancelButton.setOnClickListener(closeListener);

        // 确认按钮
        confirmButton.setOnClickListener(v -> {
            String amountStr = amountEdit.getText().toString().trim();
            String reason = reasonEdit.getText().toString().trim();

            // Validation order: amount present, reason present, reason at most 32 characters,
            // amount a number, amount above 0, amount at most 100000.
            if (StringUtils.isEmpty(amountStr)) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "请输入调整金额", Toast.LENGTH_SHORT);
                return;
            }
            if (StringUtils.isEmpty(reason)) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "请输入调整原因", Toast.LENGTH_SHORT);
                return;
            }
            if (reason.length() > 32) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "调整原因不能超过32个字", Toast.LENGTH_SHORT);
                return;
            }

            BigDecimal adjustmentAmount;
            try {
                adjustmentAmount = new BigDecimal(amountStr);
            } catch (Exception e) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "请输入有效金额", Toast.LENGTH_SHORT);
                return;
            }

            if (adjustmentAmount.compareTo(BigDecimal.ZERO) <= 0) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "调整金额必须大于0", Toast.LENGTH_SHORT);
                return;
            }

            if (adjustmentAmount.compareTo(new BigDecimal("100000")) > 0) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "调整金额不能超过100000元", Toast.LENGTH_SHORT);
                return;
            }

            // Only the increase button gives 1; any other selection, or none, counts as a
            // decrease.
            int adjustmentType = typeGroup.getCheckedRadioButtonId() == R.id.increaseRadioButton ? 1 : 2;
            BigDecimal adjustedTotal = calcAdjustedTotal(currentCost, adjustmentType, adjustmentAmount);

            // Only a decrease can go negative. Example: total 30 minus 40 gives -10 and is
            // refused, while a decrease to exactly 0 passes.
            if (adjustmentType == 2 && adjustedTotal.compareTo(BigDecimal.ZERO) < 0) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "调整后费用不能为负数", Toast.LENGTH_SHORT);
                return;
            }

            // 关闭输入弹窗，显示确认弹窗
            dialog.dismiss();
            // The input dialog closes before the confirm dialog opens, so cancelling the confirm
            // step loses the typed values.
            showAdjustmentApplyConfirmDialog(adjustmentType, adjustmentAmount, reason, adjustedTotal);
        });

        dialog.show();
    }

    /** 实时更新调整后费用预览 */
    private void updatePreview(TextView previewText, BigDecimal originalCost,
                              RadioGroup typeGroup, EditText amountEdit) {
        // Empty or unparsable text shows the original total instead of an error.
        String amountStr = amountEdit.getText().toString().trim();
        if (amountStr.isEmpty()) {
            previewText.setText("¥" + NumberUtils.formatValue(originalCost));
            return;
        }
        try {
            BigDecimal amount = new BigDecimal(amountStr);
            int adjustmentType = typeGroup.getCheckedRadioButtonId() == R.id.increaseRadioButton ? 1 : 2;
            BigDecimal result = calcAdjustedTotal(originalCost, adjustmentType, amount);
            previewText.setText("¥" + NumberUtils.formatValue(result));
        } catch (Exception e) {
            previewText.setText("¥" + NumberUtils.formatValue(originalCost));
        }
    }

    /** 显示提交确认弹窗 */
    private void showAdjustmentApplyConfirmDialog(int adjustmentType, BigDecimal amount,
                                                   String reason, BigDecimal adjustedTotal) {
        // The confirm dialog is kept in pendingAdjustmentDialog so that adjustmentStateObserver
        // can end its busy state when the server answers.
        String typeDesc = adjustmentType == 1 ? "增加金额" : "减少金额";
        String message = "是否确认对账单进行费用调整？\n\n"
                + "调整类型：" + typeDesc + "\n"
                + "调整金额：¥" + NumberUtils.formatValue(amount) + "\n"
                + "调整原因：" + reason + "\n"
                + "调整后费用：¥" + NumberUtils.formatValue(adjustedTotal);

        pendingAdjustmentDialog = new ConfirmDialogUtil(
                this,
                "确认调整",
                message,
                "确认调整",
                "调整中...",
                (dialogUtil, view) -> {
                    // The bill is read when confirm is tapped. With no bill the dialog is released
                    // as failed and no request is sent.
                    HouseholdCycleBill cycleBill = cycleBillViewModel.getHouseholdCycleBillData().getValue().getCycleBill();
                    if (cycleBill != null) {
                        cycleBillViewModel.applyAdjustment(
                                cycleBill.getHouseholdCycleBillId(),
                                adjustmentType, amount, reason);
                    } else {
                        dialogUtil.setConfirmResult(false);
                    }
                }
        );
        pendingAdjustmentDialog.show();
    }

    /**
     * Cancelling reverses the item: an increase of 10 on a total of 60 previews 50, and a decrease
     * previews the total plus the amount. A null type counts as an increase.
     */
    private void showCancelAdjustmentConfirmDialog(HouseholdCycleBillAdjustmentVo.AdjustmentItem item) {
        // 【权限点】撤销费用调整
        if (!PermissionGuard.require(this, EntryPoint.B7)) {
            return;
        }
        int typeVal = item.getAdjustmentType() != null ? item.getAdjustmentType() : 1;
        String typeDesc = typeVal == 1 ? "增加金额" : "减少金额";
        BigDecimal amount = new BigDecimal(item.getAdjustmentAmount());
        // 当前账单总费用
        BigDecimal originalTotal = getCurrentCostTotal();
        BigDecimal afterCancel = typeVal == 1
                ? originalTotal.subtract(amount)
                : originalTotal.add(amount);
        String message = "是否确认撤销此费用调整？\n\n"
                + "调整类型：" + typeDesc + "\n"
                + "调整金额：¥" + NumberUtils.formatValue(amount) + "\n"
                + "调整原因：" + item.getReason() + "\n"
                + "撤销后费用：¥" + NumberUtils.formatValue(afterCancel);
        pendingAdjustmentDialog = new ConfirmDialogUtil(
                this,
                "撤销调整",
                message,
                "确认撤销",
                "撤销中...",
                (dialogUtil, view) -> {
                    HouseholdCycleBill cycleBill = cycleBillViewModel.getHouseholdCycleBillData().getValue().getCycleBill();
                    if (cycleBill != null) {
                        cycleBillViewModel.cancelAdjustment(
                                cycleBill.getHouseholdCycleBillId(),
                                item.getAdjustmentId());
                    } else {
                        dialogUtil.setConfirmResult(false);
                    }
                }
        );
        pendingAdjustmentDialog.show();
    }

    // ===== 账单确认相关方法 =====

    /** 确认按钮点击监听 */
    private View.OnClickListener confirmBillClickListener = new View.OnClickListener() {
        // Permission B1, then a confirm dialog. On yes the button is disabled and the request goes
        // through MyAppData; the outcome arrives in confirmResultObserver, which restores the
        // button.
        @Override
        public void onClick(View v) {
            // 【权限点】账单确认
            if (!PermissionGuard.require(HouseholdCycleBillActivity.this, EntryPoint.B1)) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(HouseholdCycleBillActivity.this)
                    .setTitle(R.string.confirm_bill_alert_title)
                    .setMessage(R.string.confirm_bill_alert_message)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // 禁用按钮，防止重复点击
                            confirmBillButton.setEnabled(false);
                            confirmBillButton.setText(R.string.confirming);
                            // 触发确认操作
                            MyAppData.getInstance().confirmHouseholdCycleBill(enterpriseId, householdCycleBillId, householdId);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            // Button colours are set after show because getButton returns the buttons only once
            // the dialog is shown.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(getResources().getColor(R.color.dialog_confirm_text));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(getResources().getColor(R.color.dialog_cancel_text));
        }
    };

    /** 确认结果回调 */
    private Observer<Boolean> confirmResultObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean success) {
            // Null is ignored. Both true and false restore the button before the toast.
            if (success == null) {
                return;
            }
            // 恢复按钮状态
            confirmBillButton.setEnabled(true);
            confirmBillButton.setText(R.string.confirm_bill_button);

            if (success) {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this,
                        getString(R.string.confirm_success), Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showCenter(HouseholdCycleBillActivity.this,
                        getString(R.string.confirm_failed), Toast.LENGTH_SHORT);
            }
        }
    };

    /** 根据账单数据更新账单状态显示 */
    private void updateBillStatus(HouseholdCycleBillVo vo) {
        // Checks run in order and the first match wins: new bill, unread meter, unconfirmed,
        // confirmed paid or unpaid. Both status views get the same text and colour. An unknown
        // status returns without touching them, so they keep their previous text.
        HouseholdCycleBill cycleBill = vo.getCycleBill();
        if (cycleBill == null) {
            return;
        }

        // 1. 确认按钮：默认隐藏，仅未确认时显示
        confirmBillButton.setVisibility(View.GONE);

        // New bills show the unbilled text and keep the confirm button hidden.
        if (cycleBill.getBillStatus() != null && cycleBill.getBillStatus() == HouseholdCycleBillConstant.bill_status_new) {
            billStatusValueTextView.setText(getString(R.string.bill_status_unbilled));
            billStatusValueTextView.setTextColor(getResources().getColor(R.color.status_info));
            payStatusTextView.setText(getString(R.string.bill_status_unbilled));
            payStatusTextView.setTextColor(getResources().getColor(R.color.status_info));
            return;
        }

        // 抄表未完成 → 显示「抄表未完成」，不显示确认按钮
        if (checkHasUnreadMeter(vo.getMeterCycleBills())) {
            // A bill with any unread meter shows the incomplete text in the warning colour and
            // keeps confirmation hidden.
            billStatusValueTextView.setText(getString(R.string.bill_status_meter_reading_incomplete));
            billStatusValueTextView.setTextColor(getResources().getColor(R.color.status_warning));
            payStatusTextView.setText(getString(R.string.bill_status_meter_reading_incomplete));
            payStatusTextView.setTextColor(getResources().getColor(R.color.status_warning));
            confirmBillButton.setVisibility(View.GONE);
            return;
        }

        String statusText;
        int statusColor;

        // 2. 账单状态文案
        Integer status = cycleBill.getStatus();
        // A null status counts as unconfirmed; it is the only case that shows the confirm button.
        if (status == null || status == HouseholdCycleBillConstant.status_unconfirmed) {
            statusText = getString(R.string.bill_status_unconfirmed);
            statusColor = getResources().getColor(R.color.status_warning);
            // 未确认时显示确认按钮
            confirmBillButton.setVisibility(View.VISIBLE);
        } else if (status == HouseholdCycleBillConstant.status_confirmed) {
            // 已确认时，再根据支付状态细分
            if (cycleBill.getPayStatus() != null && cycleBill.getPayStatus() == HouseholdCycleBillConstant.pay_status_yes) {
                // Paid and unpaid confirmed bills differ only in text; both use the success
                // colour.
                statusText = getString(R.string.bill_status_confirmed_paid);
                statusColor = getResources().getColor(R.color.status_success);
            } else {
                statusText = getString(R.string.bill_status_confirmed_unpaid);
                statusColor = getResources().getColor(R.color.status_success);
            }
        } else {
            return; // 未知状态不显示
        }

        billStatusValueTextView.setText(statusText);
        billStatusValueTextView.setTextColor(statusColor);

        payStatusTextView.setText(statusText);
        payStatusTextView.setTextColor(statusColor);
    }

    /**
     * True when any meter bill has no positive record id, or its record is missing from the local
     * database or not yet committed. Records are looked up one by one; a null or empty list
     * returns false.
     */
    private boolean checkHasUnreadMeter(List<MeterCycleBill> meterCycleBills) {
        if (meterCycleBills == null || meterCycleBills.isEmpty()) {
            return false;
        }

        for (MeterCycleBill item : meterCycleBills) {
            Long cycleRecordId = item.getCycleRecordId();
            if (cycleRecordId == null || cycleRecordId <= 0) {
                return true;
            }

            MeterCycleReadRecord record = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(cycleRecordId);
            if (record == null || record.getCommitTime() == null) {
                return true;
            }
        }
        return false;
    }

    private void showSignInDetail(MeterCycleReadRecord record) {
        MeterReadExtraInfoHelper.showSignInDetail(this, record);
    }

    private void showPhotoDetail(MeterCycleReadRecord record) {
        MeterReadExtraInfoHelper.showPhotoDetail(this, record);
    }

    /**
     * The deleted-records entry is always listed; undo and delete appear only when canUndoPay or
     * canDeleteBill allow them. The click handler matches on the label text, so the labels here
     * and in the handler must stay equal.
     */
    private void showBillMoreActions() {
        final List<String> items = new ArrayList<>();
        items.add("查看已删除抄表记录");
        if (canUndoPay()) {
            items.add("撤销支付");
        }
        // 删除账单：本期未支付 且 为最新一期
        if (canDeleteBill()) {
            items.add("删除账单");
        }

        new MaterialAlertDialogBuilder(this)
                .setTitle("更多操作")
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String item = items.get(which);
                        if ("查看已删除抄表记录".equals(item)) {
                            // 【权限点】查看已删除抄表记录
                            if (!PermissionGuard.require(HouseholdCycleBillActivity.this,
                                    EntryPoint.A11)) {
                                return;
                            }
                            Intent intent = new Intent(HouseholdCycleBillActivity.this,
                                    MeterCycleReadDeletedActivity.class);
                            intent.putExtra("enterpriseId", enterpriseId);
                            intent.putExtra("nowMeterCycleReadDate",
                                    DateUtils.formatDateByYyyyMmDd(cycleDate));
                            intent.putExtra("meterType", -1);
                            intent.putExtra("householdId", householdId);
                            // onActivityResult checks this request code and reloads on RESULT_OK.
                            startActivityForResult(intent, REQUEST_CODE_DELETED_RECORDS);
                        } else if ("撤销支付".equals(item)) {
                            // 撤销支付入口（Dialog内已守卫）
                            showUndoPayDialog();
                        } else if ("删除账单".equals(item)) {
                            confirmDeleteBill();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    // ===== 删除账单相关 =====

    /**
     * 可删除账单：本期未支付 且 为企业最新一期
     */
    private boolean canDeleteBill() {
        // 已支付不可删除
        if (currentPayStatus != null && currentPayStatus == HouseholdCycleBillConstant.pay_status_yes) {
            return false;
        }
        // A bill qualifies only when it is unpaid and is the enterprise's latest cycle; a null pay
        // status counts as unpaid.
        return isLatestCycleBill();
    }

    /**
     * 判断当前账单是否为企业的最新一期（按 EnterpriseCycleBill.cycleDate 对齐）
     */
    private boolean isLatestCycleBill() {
        // Compares both dates as strings from formatDateByYyyyMmDd, so only the fields that format
        // keeps matter. A missing id, date or last bill gives false.
        if (enterpriseId == null || cycleDate == null) {
            return false;
        }
        EnterpriseCycleBill lastBill = EnterpriseCycleBillDaoManager.getInstance()
                .queryLastBill(enterpriseId);
        if (lastBill == null || lastBill.getCycleDate() == null) {
            return false;
        }
        String latestCycleDateStr = DateUtils.formatDateByYyyyMmDd(lastBill.getCycleDate());
        String currentCycleDateStr = DateUtils.formatDateByYyyyMmDd(cycleDate);
        return latestCycleDateStr.equals(currentCycleDateStr);
    }

    /**
     * 确认 dialog → 用户确认后触发 VM.deleteBill()
     */
    private void confirmDeleteBill() {
        // 【权限点】删除本期账单
        if (!PermissionGuard.require(this, EntryPoint.B8)) {
            return;
        }
        // Re-checks the menu's rules, so the delete still refuses when they no longer hold at the
        // moment the item is tapped.
        if (currentPayStatus != null && currentPayStatus == HouseholdCycleBillConstant.pay_status_yes) {
            ToastUtils.showCenter(HouseholdCycleBillActivity.this, "已支付账单不能删除", Toast.LENGTH_SHORT);
            return;
        }
        if (!isLatestCycleBill()) {
            ToastUtils.showCenter(HouseholdCycleBillActivity.this, "仅最近一期的账单可删除", Toast.LENGTH_SHORT);
            return;
        }

        // 确认 dialog 文案
        String confirmMsg = "删除后，该账单及其关联数据将一并删除：\n"
                + "· 本周期抄表计费记录（读数、用量、金额）\n"
                + "· 关联的仪表账单、附加费用\n\n"
                + "删除后该周期抄表数据将不再展示，如需重新出账需重新抄表上报。\n"
                + "本次删除可撤销，可在「已删除账单」中恢复。";

        androidx.appcompat.app.AlertDialog dialog =
                new MaterialAlertDialogBuilder(this)
                        .setTitle("删除账单")
                        .setMessage(confirmMsg)
                        .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dlg, int which) {
                                ToastUtils.showCenter(HouseholdCycleBillActivity.this, "正在删除，请稍后...", Toast.LENGTH_SHORT);
                                // The outcome arrives in deleteBillStateObserver, which closes the
                                // page on success.
                                cycleBillViewModel.deleteBill();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
        // Colours are applied in the show listener because the buttons exist only once the dialog
        // is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(HouseholdCycleBillActivity.this, R.color.status_error));
                dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(HouseholdCycleBillActivity.this, R.color.dialog_cancel_text));
            }
        });
        dialog.show();
    }

    // ===== 撤销支付相关 =====

    /**
     * 判断是否可以撤销支付
     * 条件：本期账单已支付 AND 支付方式为现金(payWay=1)或二维码(payWay=4)
     */
    private boolean canUndoPay() {
        // Undo is offered only for a paid bill whose pay order used cash or the QR-code way; a
        // missing order, a missing pay way or any other pay way is excluded.
        if (currentPayStatus == null || currentPayStatus != HouseholdCycleBillConstant.pay_status_yes) {
            return false;
        }
        if (currentPayOrder == null || currentPayOrder.getPayWay() == null) {
            return false;
        }
        int payWay = currentPayOrder.getPayWay();
        // 支付方式：1-现金, 4-微信收款码
        return payWay == HouseholdCycleBillConstant.pay_way_cash || payWay == HouseholdCycleBillConstant.pay_way_wxqrcode;
    }

    /**
     * 显示撤销支付对话框
     * 弹窗内含撤销备注输入框（必填）
     */
    private void showUndoPayDialog() {
        // 【权限点】撤销支付
        if (!PermissionGuard.require(this, EntryPoint.B9)) {
            return;
        }
        // The positive button gets no listener at build time and is rewired after show, so an
        // empty remark keeps the dialog open while a non-empty one sends undoPay and closes it.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_undo_pay, null);
        EditText remarkEdit = dialogView.findViewById(R.id.undoPayRemarkEditText);
        TextView billInfoText = dialogView.findViewById(R.id.undoPayBillInfoTextView);

        // 显示账单信息
        if (currentPayOrder != null) {
            // Bill info shows only when a pay order is loaded; otherwise the layout's own text
            // stays.
            String billInfo = "账单金额：" + NumberUtils.formatValueWithOnePoint(currentPayOrder.getCycleBillCostTotal()) + " 元\n" +
                    "支付方式：" + HouseholdCycleBillConstant.getPayWayDisplay(currentPayOrder.getPayWay()) + "\n" +
                    "请填写撤销备注（必填）";
            billInfoText.setText(billInfo);
        }

        androidx.appcompat.app.AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle("撤销支付")
                .setView(dialogView)
                .setPositiveButton("确认撤销", null)  // 先设null，后面覆盖逻辑防止自动关闭
                .setNegativeButton("取消", null)
                .create();

        // 重写确认按钮的逻辑，防止验证失败时自动关闭弹窗
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) dialogInterface;
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String remark = remarkEdit.getText().toString().trim();
                        if (StringUtils.isEmpty(remark)) {
                            ToastUtils.showCenter(HouseholdCycleBillActivity.this, "请填写撤销备注", Toast.LENGTH_SHORT);
                            return;  // 不关闭弹窗，等待用户输入
                        }
                        // 执行撤销支付，并关闭弹窗
                        ToastUtils.showCenter(HouseholdCycleBillActivity.this, "正在撤销，请稍后...", Toast.LENGTH_SHORT);
                        // The result arrives in undoPayStateObserver, which reloads the bill on
                        // success.
                        cycleBillViewModel.undoPay(remark);
                        alertDialog.dismiss();
                    }
                });
            }
        });

        dialog.show();
    }

    // ===== 抄表记录操作 =====

    private void showMeterBillItemActions(MeterCycleBill bill, MeterCycleReadRecord record) {
        // Either entry can be left out: opening from meter reading drops go-to-reading, and a
        // confirmed record drops delete. With neither left, no menu opens.
        final List<String> items = new ArrayList<>();
        if (!fromMeterRead) {
            items.add("去抄表");
        }
        // 已确认（status=1）的抄表记录不提供删除
        boolean isConfirmed = record.getStatus() != null && record.getStatus() == MeterCycleReadRecordConstant.status_ok;
        if (!isConfirmed) {
            items.add("删除抄表记录");
        }
        if (items.isEmpty()) {
            return;
        }

        new MaterialAlertDialogBuilder(this)
                .setTitle("操作")
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String item = items.get(which);
                        if ("删除抄表记录".equals(item)) {
                            confirmDelMeterCycleRecord(record);
                        } else if ("去抄表".equals(item)) {
                            ActivityUtils.toMeterCycleReadActivity4MeterCycleRecordRecord(HouseholdCycleBillActivity.this,
                                    record.getMeterRecordId());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Guards run in this order: permission A9, record not confirmed, and the DAO allowing deletion
     * of this record. The request goes through MyAppData, and its result comes back as a
     * MeterCycleReadRecordUpdateEvent.
     */
    private void confirmDelMeterCycleRecord(MeterCycleReadRecord record) {
        // 【权限点】删除抄表记录
        if (!PermissionGuard.require(this, EntryPoint.A9)) {
            return;
        }
        if (record.getStatus() != null && record.getStatus() == MeterCycleReadRecordConstant.status_ok) {
            ToastUtils.showCenter(this, "已确认的抄表记录不能删除", Toast.LENGTH_SHORT);
            return;
        }
        if (!MeterCycleReadRecordDaoManager.getInstance().canDeleteCycleReadRecord(record.getMeterRecordId())) {
            ToastUtils.showCenter(this, "仅最近一期的抄表记录可删除（未抄表记录可直接删除）", Toast.LENGTH_SHORT);
            return;
        }

        DialogUtil.showAlert(this,
                "操作确认",
                "是否确认删除该抄表记录？删除后账单金额将发生变化。",
                "删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.showCenter(HouseholdCycleBillActivity.this, "正在删除，请稍后...", Toast.LENGTH_SHORT);
                        MyAppData.getInstance().delMeterCycleData(enterpriseId, record.getMeterRecordId());
                    }
                },
                "取消",
                null
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterCycleReadRecordUpdateEvent(MeterCycleReadRecordUpdateEvent event) {
        // Only delete and cancel-delete events count here. Both reload the bill whether they
        // succeeded or not, since the confirmation text warns that deleting a record changes the
        // bill amount.
        boolean isDelete = "del".equals(event.getOperate());
        boolean isCancelDelete = "canceldel".equals(event.getOperate());
        if (!isDelete && !isCancelDelete) {
            return;
        }

        if (event.isSuccess()) {
            ToastUtils.showCenter(this, isDelete ? "删除成功，正在同步数据" : "恢复成功，正在同步数据", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showCenter(this, isDelete ? "删除失败，请重试" : "恢复失败，请重试", Toast.LENGTH_SHORT);
            MyLogger.getInstance().e(TAG + (isDelete ? " 删除抄表记录失败" : " 恢复抄表记录失败")
                    + ", recordId=" + event.getCycleReadRecordId());
        }

        // 刷新账单数据
        cycleBillViewModel.init(householdId, cycleDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the deleted-records screen returns RESULT_OK.
        if (requestCode == REQUEST_CODE_DELETED_RECORDS && resultCode == RESULT_OK) {
            cycleBillViewModel.init(householdId, cycleDate);
        }
    }


    /**
     * Read-only list of the bill's additional fees; the delete control is hidden on every row.
     */
    private class BillAdditionalFeeAdapter extends RecyclerView.Adapter<BillAdditionalFeeAdapter.ViewHolder> {
        private List<HouseholdAdditionalFee> feeList;
        /** 账单是否已支付 */
        private boolean isPaid;

        public BillAdditionalFeeAdapter(List<HouseholdAdditionalFee> feeList, boolean isPaid) {
            this.feeList = feeList;
            this.isPaid = isPaid;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bill_additional_fee, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HouseholdAdditionalFee fee = feeList.get(position);
            // A null charge type, price or month count falls back to 0 for the formula, and the
            // discount text is appended in full-width brackets.
            holder.nameTextView.setText(fee.getFeeName());

            // 使用统一格式化器生成计算详情
            String formula = HouseholdAdditionalFeeConstant.formatFormula(
                    fee.getChargeType() != null ? fee.getChargeType() : 0,
                    fee.getFinalPrice() != null ? fee.getFinalPrice().doubleValue() : 0,
                    fee.getArea(),
                    fee.getMonths() != null ? fee.getMonths() : 0
            );

            // 折扣显示
            String discountDetail = HouseholdAdditionalFeeConstant.getDiscountDisplay(
                    fee.getDiscountType(), fee.getDiscountValue(), fee.getFinalPrice(), fee.getPrice()
            );
            holder.formulaTextView.setText(formula + "（" + discountDetail + "）");

            // The cost is shown with two decimals, 0.00 when null; String.format uses the default
            // locale.
            holder.costTextView.setText(String.format("%.2f元", fee.getCost() != null ? fee.getCost().doubleValue() : 0.0));
            holder.deleteTextView.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return feeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameTextView;
            TextView formulaTextView;
            TextView costTextView;
            TextView deleteTextView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                nameTextView = itemView.findViewById(R.id.billAddFeeNameTextView);
                formulaTextView = itemView.findViewById(R.id.billAddFeeFormulaTextView);
                costTextView = itemView.findViewById(R.id.billAddFeeCostTextView);
                deleteTextView = itemView.findViewById(R.id.billAddFeeDeleteTextView);
            }
        }
    }

    private static final long QR_CODE_VALIDITY_MS = 240_000L; // 4分钟
    /**
     * Running countdown for the face-to-face QR code. At most one exists, because
     * startQrCodeRefreshTimer cancels the previous one first.
     */
    private CountDownTimer face2FaceCountDownTimer;

    /**
     * 查看已删除抄表记录的请求码
     */
    private static final int REQUEST_CODE_DELETED_RECORDS = 2005;

    /**
     * 启动二维码定时刷新
     */
    private void startQrCodeRefreshTimer() {
        // Cancels any earlier timer, then ticks every second for four minutes and requests a fresh
        // code when time runs out.
        cancelFace2FaceCountDownTimer();
        TextView refreshHintTextView = face2FaceDialog.findViewById(R.id.face2FaceRefreshHintTextView);
        refreshHintTextView.setVisibility(View.VISIBLE);
        face2FaceCountDownTimer = new CountDownTimer(QR_CODE_VALIDITY_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 185000 ms left gives 3 minutes and 5 seconds, shown as 03:05.
                long minutes = millisUntilFinished / 1000 / 60;
                long seconds = (millisUntilFinished / 1000) % 60;
                refreshHintTextView.setText(String.format("剩余 %02d:%02d 后自动刷新", minutes, seconds));
            }

            @Override
            public void onFinish() {
                refreshHintTextView.setText("二维码已过期，正在刷新...");
                // onFinish hands over to the refresh, which starts a new countdown only after a
                // new code has been drawn.
                refreshFace2FaceQrCode();
            }
        }.start();
    }

    /**
     * 取消定时刷新 Timer
     */
    private void cancelFace2FaceCountDownTimer() {
        // With no timer nothing happens; the field is cleared so the next check sees no timer.
        if (face2FaceCountDownTimer != null) {
            face2FaceCountDownTimer.cancel();
            face2FaceCountDownTimer = null;
        }
    }

    /**
     * 自动刷新二维码（使用相同金额参数重新请求接口）
     */
    private void refreshFace2FaceQrCode() {
        // Skips when the dialog is gone. Otherwise it hides the old code, recomputes the amounts
        // from the last loaded bill as showFace2FaceDialog does, and requests a new code with a
        // one-shot observer that restarts the countdown on success.
        if (face2FaceDialog == null || !face2FaceDialog.isShowing()) return;
        View loadingView = face2FaceDialog.findViewById(R.id.face2FaceLoadingView);
        ImageView qrCodeImageView = face2FaceDialog.findViewById(R.id.face2FaceQrCodeImageView);
        TextView errorTextView = face2FaceDialog.findViewById(R.id.face2FaceErrorTextView);
        loadingView.setVisibility(View.VISIBLE);
        qrCodeImageView.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);

        // 重新获取账单信息
        HouseholdCycleBillVo vo = cycleBillViewModel.getHouseholdCycleBillData().getValue();
        // Without a loaded bill the refresh stops and shows the error in the dialog.
        if (vo == null || vo.getCycleBill() == null) {
            handleFace2FaceError("账单信息异常，请关闭重试");
            return;
        }
        HouseholdCycleBill cycleBill = vo.getCycleBill();
        Household household = vo.getHousehold();
        BigDecimal cycleBillCostTotal = new BigDecimal(StringUtils.isEmpty(cycleBill.getCostTotal()) ? "0" : cycleBill.getCostTotal());
        BigDecimal householdBalances = BigDecimal.ZERO;
        if (StringUtils.isNotEmpty(household.getBalances())) {
            householdBalances = new BigDecimal(household.getBalances());
        }
        BigDecimal useBalances = BigDecimal.ZERO;
        BigDecimal needAmount = BigDecimal.ZERO;
        if (householdBalances.compareTo(BigDecimal.ZERO) > 0) {
            if (householdBalances.compareTo(cycleBillCostTotal) >= 0) {
                useBalances = cycleBillCostTotal;
            } else {
                useBalances = householdBalances;
                needAmount = cycleBillCostTotal.subtract(householdBalances);
            }
        } else {
            needAmount = cycleBillCostTotal;
        }

        // Marked in flight again so that the button handler refuses a parallel request during the
        // refresh.
        isFace2FaceCharging = true;
        cycleBillViewModel.payByFace2Face(1, 2, useBalances, needAmount, BigDecimal.ZERO, "面对面收款(刷新)");

        // 观察刷新结果
        Observer<HouseholdCycleBillViewModel.Face2FacePayResult> refreshObserver = new Observer<HouseholdCycleBillViewModel.Face2FacePayResult>() {
            @Override
            public void onChanged(HouseholdCycleBillViewModel.Face2FacePayResult result) {
                if (result == null) return;
                // Success without QR text counts as a failure and passes the status to the error
                // handler.
                if (result.getStatus().isSuccess() && !TextUtils.isEmpty(result.getQrCodeText())) {
                    // 保存新的二维码内容
                    currentQrCodeText = result.getQrCodeText();
                    Bitmap qrCodeBitmap = QrCodeUtil.createQRCodeBitmap(currentQrCodeText, 400, 400);
                    if (qrCodeBitmap != null) {
                        loadingView.setVisibility(View.GONE);
                        qrCodeImageView.setImageBitmap(qrCodeBitmap);
                        qrCodeImageView.setVisibility(View.VISIBLE);
                        TextView amountTextView = face2FaceDialog.findViewById(R.id.face2FaceQrCodeAmountTextView);
                        if (!TextUtils.isEmpty(result.getTotalAmount())) {
                            amountTextView.setText("支付金额：" + result.getTotalAmount() + " 元");
                            amountTextView.setVisibility(View.VISIBLE);
                        }
                        // 重新启动倒计时
                        startQrCodeRefreshTimer();
                    } else {
                        handleFace2FaceError("生成二维码失败");
                    }
                } else {
                    handleFace2FaceError(result.getStatus());
                }
                // One-shot: later results do not reach this observer.
                cycleBillViewModel.getFace2FacePayResult().removeObserver(this);
                isFace2FaceCharging = false;
            }
        };
        cycleBillViewModel.getFace2FacePayResult().observeForever(refreshObserver);
    }

    /**
     * 当前面对面收款二维码内容
     */
    private String currentQrCodeText;

    /**
     * 处理获取二维码失败（携带详细错误信息）
     */
    private void handleFace2FaceError(ResponseStatus status) {
        // A null code becomes -1 and the countdown stops first. The dialog's error area is filled
        // only while the dialog is showing; the toast shows either way.
        String msg = status.getMsg();
        int code = status.getCode() != null ? status.getCode() : -1;

        // 停止定时刷新
        cancelFace2FaceCountDownTimer();

        if (face2FaceDialog != null && face2FaceDialog.isShowing()) {
            View loadingView = face2FaceDialog.findViewById(R.id.face2FaceLoadingView);
            TextView errorTextView = face2FaceDialog.findViewById(R.id.face2FaceErrorTextView);
            TextView refreshHintTextView = face2FaceDialog.findViewById(R.id.face2FaceRefreshHintTextView);
            Button errorActionButton = face2FaceDialog.findViewById(R.id.face2FaceErrorActionButton);
            LinearLayout customerServiceLayout = face2FaceDialog.findViewById(R.id.face2FaceCustomerServiceLayout);

            loadingView.setVisibility(View.GONE);
            refreshHintTextView.setVisibility(View.GONE);
            errorTextView.setVisibility(View.VISIBLE);

            // Codes 10001 and 14014 and the disabled-WeChat-pay message key each show an action
            // button that, after permission G1, opens the merchant screen and closes the dialog.
            // Code 10002 shows a customer service number with a copy button, and any other failure
            // shows the raw message.
            if (code == 10001) {
                errorTextView.setText("未开通商户，请立即开通");
                errorActionButton.setVisibility(View.VISIBLE);
                errorActionButton.setText("去开通");
                errorActionButton.setOnClickListener(v -> {
                    // 【权限点】进入商户/公众号管理
                    if (!PermissionGuard.require(HouseholdCycleBillActivity.this,
                            EntryPoint.G1)) {
                        return;
                    }
                    Intent intent = new Intent(HouseholdCycleBillActivity.this, MerchantHomeActivity.class);
                    intent.putExtra("enterpriseId", enterpriseId);
                    startActivity(intent);
                    face2FaceDialog.dismiss();
                });
                customerServiceLayout.setVisibility(View.GONE);
            } else if (code == 10002) {
                errorTextView.setText("商户面对面收款未激活");
                errorActionButton.setVisibility(View.GONE);
                customerServiceLayout.setVisibility(View.VISIBLE);
                TextView customerServicePhoneTextView = face2FaceDialog.findViewById(R.id.face2FaceCustomerServicePhoneTextView);
                Button copyPhoneButton = face2FaceDialog.findViewById(R.id.face2FaceCopyPhoneButton);
                // Copies the number shown in the dialog to the clipboard.
                copyPhoneButton.setOnClickListener(v -> {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(
                            "客服电话", customerServicePhoneTextView.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showCenter(HouseholdCycleBillActivity.this, "已复制客服电话", Toast.LENGTH_SHORT);
                });
            } else if (code == 14014) {
                // 14014：未开通商户，引导用户完成开通
                errorTextView.setText(TextUtils.isEmpty(msg) ? "未开通商户，请立即开通" : msg);
                errorActionButton.setVisibility(View.VISIBLE);
                errorActionButton.setText("去开通");
                errorActionButton.setOnClickListener(v -> {
                    // 【权限点】进入商户/公众号管理
                    if (!PermissionGuard.require(HouseholdCycleBillActivity.this,
                            EntryPoint.G1)) {
                        return;
                    }
                    Intent intent = new Intent(HouseholdCycleBillActivity.this, MerchantHomeActivity.class);
                    intent.putExtra("enterpriseId", enterpriseId);
                    startActivity(intent);
                    face2FaceDialog.dismiss();
                });
                customerServiceLayout.setVisibility(View.GONE);
            } else if ("enterprise_pay_wx_disabled".equals(msg)) {
                errorTextView.setText("没有开通商户无法进行面对面收款");
                errorActionButton.setVisibility(View.VISIBLE);
                errorActionButton.setText("去开通");
                errorActionButton.setOnClickListener(v -> {
                    // 【权限点】进入商户/公众号管理
                    if (!PermissionGuard.require(HouseholdCycleBillActivity.this,
                            EntryPoint.G1)) {
                        return;
                    }
                    Intent intent = new Intent(HouseholdCycleBillActivity.this, MerchantHomeActivity.class);
                    intent.putExtra("enterpriseId", enterpriseId);
                    startActivity(intent);
                    face2FaceDialog.dismiss();
                });
                customerServiceLayout.setVisibility(View.GONE);
            } else {
                errorTextView.setText("获取二维码失败：" + msg);
                errorActionButton.setVisibility(View.GONE);
                customerServiceLayout.setVisibility(View.GONE);
            }
        }

        isFace2FaceCharging = false;

        // The toast has its own mapping: 14014 and the disabled key get their texts, while 10001
        // and 10002 fall through to the generic failure text with the message.
        if (code == 14014) {
            // 14014：未开通商户，引导用户完成开通
            String tip = TextUtils.isEmpty(msg) ? "未开通商户，请立即开通" : msg;
            ToastUtils.showCenter(HouseholdCycleBillActivity.this, tip, Toast.LENGTH_SHORT);
        } else if ("enterprise_pay_wx_disabled".equals(msg)) {
            ToastUtils.showCenter(HouseholdCycleBillActivity.this, "没有开通商户无法进行面对面收款", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showCenter(HouseholdCycleBillActivity.this,
                    "获取二维码失败：" + msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 处理获取二维码失败（仅错误文案）
     */
    private void handleFace2FaceError(String errorMsg) {
        // Same cleanup as the status version for locally detected failures. The given text goes to
        // both the dialog and the toast, and no action button is changed.
        cancelFace2FaceCountDownTimer();
        if (face2FaceDialog != null && face2FaceDialog.isShowing()) {
            View loadingView = face2FaceDialog.findViewById(R.id.face2FaceLoadingView);
            TextView errorTextView = face2FaceDialog.findViewById(R.id.face2FaceErrorTextView);
            TextView refreshHintTextView = face2FaceDialog.findViewById(R.id.face2FaceRefreshHintTextView);

            loadingView.setVisibility(View.GONE);
            refreshHintTextView.setVisibility(View.GONE);
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText(errorMsg);
        }
        isFace2FaceCharging = false;
        ToastUtils.showCenter(HouseholdCycleBillActivity.this, errorMsg, Toast.LENGTH_SHORT);
    }

    /**
     * 加载账单关联的附加费
     */
    private void loadAdditionalFeesForBill(Long householdCycleBillId, Integer payStatus) {
        // Reads this bill's fees from the local database. A null or empty list hides the whole
        // section; otherwise a new adapter is set each time. The add button is hidden in both
        // cases.
        HouseholdAdditionalFeeDaoManager feeDaoManager = HouseholdAdditionalFeeDaoManager.getInstance();
        List<HouseholdAdditionalFee> feeList = feeDaoManager.getByHouseholdCycleBillId(householdCycleBillId);

        if (feeList == null || feeList.isEmpty()) {
            additionalFeeSectionLayout.setVisibility(View.GONE);
        } else {
            additionalFeeSectionLayout.setVisibility(View.VISIBLE);
            noAdditionalFeeTextView.setVisibility(View.GONE);
            additionalFeeBillRecyclerView.setVisibility(View.VISIBLE);
            // 传递账单是否已支付状态给Adapter
            BillAdditionalFeeAdapter adapter = new BillAdditionalFeeAdapter(feeList, payStatus != null && payStatus == HouseholdCycleBillConstant.pay_status_yes);
            additionalFeeBillRecyclerView.setAdapter(adapter);
        }
        // 账单页隐藏添加按钮
        addAdditionalFeeButton.setVisibility(View.GONE);
    }

    // ===== 费用调整相关方法 =====

    /** 整合原始费用、调整列表、调整合计的显示组件可见性 */
    private void displayAdjustmentsFromVo(HouseholdCycleBillAdjustmentVo adjustmentVo, Integer payStatus) {
        // A paid bill with no adjustments hides the section. An unpaid bill keeps the section even
        // when it is empty, so the add button can appear. Cancel buttons show only on unpaid
        // bills, and a null payStatus counts as not unpaid.
        boolean isUnpaid = (payStatus != null && payStatus == HouseholdCycleBillConstant.pay_status_no);
        java.util.List<HouseholdCycleBillAdjustmentVo.AdjustmentItem> items =
                (adjustmentVo != null && adjustmentVo.getAdjustments() != null)
                        ? adjustmentVo.getAdjustments() : new ArrayList<>();

        if (!isUnpaid && items.isEmpty()) {
            adjustmentSectionLayout.setVisibility(View.GONE);
        } else {
            boolean hasAdjustments = !items.isEmpty();
            adjustmentSectionLayout.setVisibility(View.VISIBLE);

            // 原始总费用（仅展示用，来自 adjustmentVo.originalCostTotal）
            if (hasAdjustments && adjustmentVo.getOriginalCostTotal() != null && !adjustmentVo.getOriginalCostTotal().isEmpty()) {
                // The original total row needs at least one adjustment and a non-empty value from
                // the server.
                originalCostLayout.setVisibility(View.VISIBLE);

                BigDecimal originalCostTotalBigDecimal = new BigDecimal(adjustmentVo.getOriginalCostTotal());
                originalCostTotalTextView.setText(NumberUtils.formatValue(originalCostTotalBigDecimal) + "元");
            } else {
                originalCostLayout.setVisibility(View.GONE);
            }

            // 调整列表
            adjustmentAdapter.setShowCancelButton(isUnpaid);
            // The adapter is told about the cancel buttons before it receives the new items.
            adjustmentAdapter.setItems(items);

            // 调整合计（来自 adjustmentVo.adjustmentTotal）
            if (hasAdjustments && adjustmentVo.getAdjustmentTotal() != null && !adjustmentVo.getAdjustmentTotal().isEmpty()) {
                adjustmentTotalLayout.setVisibility(View.VISIBLE);

                BigDecimal adjustmentTotalBigDecimal = new BigDecimal(adjustmentVo.getAdjustmentTotal());
                // Zero or positive totals get a plus sign, and a negative total gets none added.
                // Example: 5 shows as +5元 in formatValue's form.
                String sign = adjustmentTotalBigDecimal.compareTo(BigDecimal.ZERO) >= 0 ? "+" : "";
                adjustmentTotalTextView.setText(sign + NumberUtils.formatValue(adjustmentTotalBigDecimal) + "元");
            } else {
                adjustmentTotalLayout.setVisibility(View.GONE);
            }

            // 添加按钮仅在未支付且少于2条时显示
            boolean canAdd = isUnpaid && items.size() < 2;
            // Adding is allowed only on unpaid bills with fewer than two adjustments, so a second
            // adjustment hides the button.
            addAdjustmentButton.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        }
    }
}
