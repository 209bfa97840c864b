/*
 * Renders one household's cycle bills as RecyclerView rows, one row per MeterCycleBill, showing
 * meter type and code, start and end readings, usage and a cost breakdown. On every bind,
 * onBindViewHolder looks up the bill's read record through MeterCycleReadRecordDaoManager, and
 * also the record before it. It then takes one display path: missing record, uncommitted reading,
 * month-pay pricing, or metered pricing. The metered path is split further by the minimum-amount
 * model in MeterReadConfigVo. Taps go to an optional OnItemClickListener, and the isBillPaid flag
 * hides each row's more button. Views are recycled, so each path resets the visibility of the
 * optional rows it controls instead of relying on earlier state.
 */
package com.cyrevik.tapwater.manager.ui.bill.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.bill.utils.MeterBillDisplayUtil;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSignInHelper;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.util.MeterLossUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HouseholdMeterBillRecyclerAdapter extends RecyclerView.Adapter {
    
    /**
     * Prefix for MyLogger messages, so entries written by this adapter can be told apart in the
     * log.
     */
    private String TAG = "tw_HouseholdMeterBillRecyclerAdapter";
    
    /**
     * Adapter-owned list: updateList replaces its contents and never the reference, so it is never
     * null, and positions index into it directly.
     */
    private List<MeterCycleBill> meterCycleBills = new ArrayList<>();
    private OnItemClickListener clickListener;
    /**
     * Read only while a row is being bound. setBillPaid does not notify the adapter, so call it
     * before updateList or before a rebind, or visible rows keep the old button state.
     */
    private boolean isBillPaid = false;  // 账单是否已缴费
    
    /**
     * 设置账单是否已缴费
     * 已缴费的账单不显示"更多"按钮
     */
    public void setBillPaid(boolean billPaid) {
        this.isBillPaid = billPaid;
    }
    
    /**
     * Callbacks for taps inside a row. The record passed in is the read record looked up during
     * that row's bind, and onMoreClick also receives the bill the row was bound to.
     */
    public interface OnItemClickListener {
        void onMeterClick(MeterCycleReadRecord record);
        void onSignInClick(MeterCycleReadRecord record);
        void onPhotoClick(MeterCycleReadRecord record);
        void onMoreClick(MeterCycleBill meterCycleBill, MeterCycleReadRecord record);
    }
    
    /**
     * Can be set or replaced at any time. Each row handler reads this field when tapped, not when
     * bound, and does nothing while it is null.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }
    
    /**
     * Copies the given bills into the adapter's own list, so later changes to the caller's list do
     * not reach the rows. A null or empty argument clears all rows. notifyDataSetChanged rebinds
     * every visible row, which reruns the record lookups in onBindViewHolder.
     */
    public void updateList(List<MeterCycleBill> list) {
        meterCycleBills.clear();
        if(CollectionUtils.isNotEmpty(list)) {
            meterCycleBills.addAll(list);
        }
        notifyDataSetChanged();
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the layout params of the row's root are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_household_cycle_bill_mbd, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binds one row. Readings, usage and commit state come from the read record found by the
        // bill's cycle record id; price type, cycle amount, cycle cost and unit price come from
        // the bill itself.
        final MeterCycleBill meterCycleBill = meterCycleBills.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // Hidden first because a recycled holder may still show change info for another bill. Only
        // the committed path that has a change record turns it back on.
        vh.meterChangeInfoTextView.setVisibility(View.GONE);
        
        // 根据账单的周期记录ID查询抄表记录
        Long cycleRecordId = meterCycleBill.getCycleRecordId();
        final MeterCycleReadRecord readRecord = MeterCycleReadRecordDaoManager.getInstance()
                .queryCycleReadRecord(cycleRecordId);
        
        // The placeholder path must clear every listener and optional row, because the holder may
        // still carry them from a fully bound bill. Without the null listeners, a tap here would
        // report another bill's record.
        if (readRecord == null) {
            // 抄表记录缺失时显示 "--"，不跳过整个条目
            MyLogger mylogger = MyLogger.getInstance();
            if(mylogger != null) {
                mylogger.e(TAG + " onBindViewHolder: readRecord is null, meterCycleBillId=" + meterCycleBill.getMeterCycleBillId() + ", cycleRecordId=" + cycleRecordId + ", meterId=" + meterCycleBill.getMeterId() + ", householdId=" + meterCycleBill.getHouseholdId() + ", meterType=" + meterCycleBill.getMeterType());
            }
            // Meter type still comes from the bill, so the row shows the meter kind even without a
            // record. The cost line reads 记录缺失, and the more button is hidden whatever isBillPaid
            // says.
            vh.meterTypeTextView.setText(MeterConstant.getMeterTypeDisplay(meterCycleBill.getMeterType()) + "|--");
            vh.meterStartValueTextView.setText("--");
            vh.meterEndValueTextView.setText("--");
            vh.meterUseAmountTitleTextView.setText("用量:");
            vh.meterUseAmountTextView.setText("--");
            vh.meterMinAmountTextView.setVisibility(View.GONE);
            vh.meterFixedManagementFeePriceLinearLayout.setVisibility(View.GONE);
            vh.meterFixedManagementFeePriceLineView.setVisibility(View.GONE);
            vh.meterCostTotalTextView.setText("记录缺失");
            vh.meterBillItemMoreButton.setVisibility(View.GONE);
            vh.extraInfoRow.setVisibility(View.GONE);
            vh.meterTypeTextView.setOnClickListener(null);
            vh.signInIndicator.setOnClickListener(null);
            vh.photoIndicator.setOnClickListener(null);
            vh.meterBillItemMoreButton.setOnClickListener(null);
            return;  // 显示为 "--" 的不完整条目，但不丢弃
        }
        
        // 第一行：水表类型|水表编号
        String meterCode = resolveMeterCode(readRecord);
        // resolveMeterCode falls back to "--" rather than null, so the first line always has both
        // parts around the bar.
        vh.meterTypeTextView.setText(MeterConstant.getMeterTypeDisplay(meterCycleBill.getMeterType()) + "|" + meterCode);
        
        // 第二行：本次表度数
        vh.meterEndValueTextView.setText(NumberUtils.formatValue(readRecord.getMeterValue()));
        
        // 第三行：上次表度数（处理换表）
        MeterCycleReadRecord changeRecord = null;
        Long prevRecordId = readRecord.getPrevRecordId();
        // When the previous record is a meter change, the start value comes from its
        // getNewMeterValue instead of its getMeterValue. That record is also kept as changeRecord
        // for the change-info text shown once the reading is committed. A missing or unresolvable
        // previous record shows "--".
        if (prevRecordId != null) {
            MeterCycleReadRecord prevRecord = MeterCycleReadRecordDaoManager.getInstance()
                    .queryCycleReadRecord(prevRecordId);
            if(prevRecord != null) {
                if (MeterBillDisplayUtil.isMeterChangeRecord(prevRecord)) {
                    changeRecord = prevRecord;
                    vh.meterStartValueTextView.setText(NumberUtils.formatValue(changeRecord.getNewMeterValue()));
                } else {
                    vh.meterStartValueTextView.setText(NumberUtils.formatValue(prevRecord.getMeterValue()));
                }
            } else {
                vh.meterStartValueTextView.setText("--");
            }
        } else {
            vh.meterStartValueTextView.setText("--");
        }
        
        // 检查签到和拍照记录并显示图标
        boolean isSignIn = MeterReadSignInHelper.hasSignInRecord(readRecord);
        boolean isPhoto = MeterReadPhotoHelper.hasPhotoRecord(readRecord);
        
        // The indicator row appears when either marker exists. Each indicator inside it is toggled
        // separately, so a recycled row never keeps an icon from another bill.
        if (isSignIn || isPhoto) {
            vh.extraInfoRow.setVisibility(View.VISIBLE);
            vh.signInIndicator.setVisibility(isSignIn ? View.VISIBLE : View.GONE);
            vh.photoIndicator.setVisibility(isPhoto ? View.VISIBLE : View.GONE);
        } else {
            vh.extraInfoRow.setVisibility(View.GONE);
        }
        
        // 添加点击事件
        vh.meterTypeTextView.setOnClickListener(v -> {
            // 点击水表类型文字
            if (clickListener != null) {
                clickListener.onMeterClick(readRecord);
            }
        });
        
        vh.signInIndicator.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSignInClick(readRecord);
            }
        });
        
        vh.photoIndicator.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onPhotoClick(readRecord);
            }
        });
        
        // 设置"更多"按钮点击事件
        vh.meterBillItemMoreButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMoreClick(meterCycleBill, readRecord);
            }
        });
        
        // 根据账单支付状态设置更多按钮的显示状态
        // 如果账单已缴费，则隐藏更多按钮，防止对已缴费账单进行操作
        vh.meterBillItemMoreButton.setVisibility(isBillPaid ? View.GONE : View.VISIBLE);
        
        // 检查抄表记录是否已提交
        if(readRecord.getCommitTime() == null) {
            // 未提交：隐藏计费相关的ui
            vh.meterMinAmountTextView.setVisibility(View.GONE);
            vh.meterFixedManagementFeePriceLinearLayout.setVisibility(View.GONE);
            vh.meterFixedManagementFeePriceLineView.setVisibility(View.GONE);
            vh.meterChangeInfoTextView.setVisibility(View.GONE);
            // The label is reset because a month-pay row recycled into this holder would still say
            // 月数:.
            vh.meterUseAmountTitleTextView.setText("用量:");  // 未抄表时显示"用量:"
            vh.meterEndValueTextView.setText("--");
            vh.meterUseAmountTextView.setText("--");  // 未抄表显示"--"
            vh.meterCostTotalTextView.setText("未抄表");  // 费用总计显示"未抄表"
            return;
        }
        
        // 已提交：继续显示完整信息
        String meterUnit = MeterConstant.getMeterUnitDisplay(readRecord.getMeterType());
        // Change info appears only for committed readings whose previous record was a meter
        // change. It combines the change record with the current reading.
        if (changeRecord != null) {
            vh.meterChangeInfoTextView.setVisibility(View.VISIBLE);
            vh.meterChangeInfoTextView.setText(buildMeterChangeInfoText(vh.itemView.getContext(), changeRecord, readRecord, meterUnit));
        } else {
            vh.meterChangeInfoTextView.setVisibility(View.GONE);
        }
        String extraConfig = readRecord.getExtraConfig();
        String costUnit = "元/" + meterUnit;
        // 按账单的计价类型区分包月模式和抄表模式
        Integer billPriceType = meterCycleBill.getPriceType();
        // The Integer is null-checked before it is unboxed for the comparison. A null price type
        // takes the metered path.
        if (billPriceType != null && billPriceType == MeterConstant.meter_price_type_monthpay) {
            // 包月模式：用量显示月数，计算逻辑直接用账单数据，不走抄表逻辑
            vh.meterUseAmountTextView.setText(String.valueOf(meterCycleBill.getDurationMonths()));
            vh.meterUseAmountTitleTextView.setText("月数:");
            vh.meterMinAmountTextView.setVisibility(View.GONE);
            vh.meterFixedManagementFeePriceLinearLayout.setVisibility(View.GONE);
            vh.meterFixedManagementFeePriceLineView.setVisibility(View.GONE);
            String priceCalc = NumberUtils.formatValue(meterCycleBill.getCycleCost()) + "元 ="
                    + meterCycleBill.getDurationMonths() + "月 x "
                    + NumberUtils.formatValue(meterCycleBill.getUnitPrice()) + "元/月";
            setCostTotalText(vh.meterCostTotalTextView, priceCalc);
        } else {
            // 抄表模式
            MeterReadConfigVo meterReadConfig = MeterCycleReadUtil.getMeterReadConfigVo(readRecord.getMonthMinAmount(), extraConfig);

            // The label is reset for the same recycling reason as on the uncommitted path.
            vh.meterUseAmountTitleTextView.setText("用量:");
            // Shows the record's amount. If the bill charged a different amount, a note is
            // appended after the pricing branches.
            vh.meterUseAmountTextView.setText(NumberUtils.formatValue(readRecord.getAmount())+ " " +meterUnit);

            // 实际用量（扣除损耗）
            Double realAmount = readRecord.getRealAmount();
            // The loss-adjusted realAmount is what models 2, 3, 6 and 7 display, and it is the
            // base of the model 6 shared fee.
            realAmount = MeterLossUtil.afterLoss(realAmount, readRecord.getMeterLoss());
            // 最小用量收费模式
            boolean isMinAmount = false;
            if(meterReadConfig != null) {
                Integer dbMinAmountModel = meterReadConfig.getMinAmountModel();
                if(dbMinAmountModel == null) {
                    // A missing model defaults to 1. No branch below handles 1, so it falls
                    // through to the plain formula.
                    dbMinAmountModel = 1;
                }
                if(dbMinAmountModel == 2
                        && readRecord.getAmountType() != null
                        && readRecord.getAmountType() == MeterCycleReadRecordConstant.amount_type_min){
                    // Model 2 applies only when the record's amount type is the minimum type. For
                    // other amount types the chain continues, and the plain formula ends up being
                    // used.
                    isMinAmount = true;
                    //按固定最低用量收费
                    //实际用量:5吨低于最低用量,按6吨计费
                    vh.meterMinAmountTextView.setVisibility(View.VISIBLE);
                    vh.meterFixedManagementFeePriceLinearLayout.setVisibility(View.GONE);
                    vh.meterFixedManagementFeePriceLineView.setVisibility(View.GONE);
                    StringBuilder sb = new StringBuilder();
                    sb.append("实际用量:")
                            .append(NumberUtils.formatValue(realAmount))
                            .append(meterUnit)
                            .append("低于最低用量,按")
                            .append(NumberUtils.formatValue(readRecord.getMinAmount()))
                            .append(meterUnit)
                            .append("计费");
                    SpannableString spannableString = new SpannableString(sb.toString());
                    String tipsChar = "按";
                    String tipsChar2 = "计费";
                    // The bold span runs from just after the first 按 up to 计费, covering the billed
                    // minimum and its unit. In 实际用量:5吨低于最低用量,按6吨计费 that is 6吨.
                    int indexStart = sb.indexOf(tipsChar) + 1;
                    int indexEnd = sb.indexOf(tipsChar2);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexEnd, 0);
                    vh.meterMinAmountTextView.setText(spannableString);
                    StringBuilder priceSb = new StringBuilder();
                    // The cost line uses the bill's own cycle cost, cycle amount and unit price,
                    // so it shows what was charged rather than a figure re-derived from the
                    // reading.
                    priceSb.append(NumberUtils.formatValue(meterCycleBill.getCycleCost()))
                            .append("元 = ")
                            .append(NumberUtils.formatValue(meterCycleBill.getCycleAmount()))
                            .append(meterUnit).append(" x ")
                            .append(NumberUtils.formatValue(meterCycleBill.getUnitPrice()))
                            .append(costUnit);
                    setCostTotalText(vh.meterCostTotalTextView, priceSb.toString());
                }else if (dbMinAmountModel == 3
                        && readRecord.getAmountType() != null
                        && readRecord.getAmountType() == MeterCycleReadRecordConstant.amount_type_min){
                    // Model 3 uses the same amount-type test as model 2.
                    isMinAmount = true;
                    //赠送用量
                    //实际用量低于赠送用量时不收费
                    vh.meterMinAmountTextView.setVisibility(View.VISIBLE);
                    vh.meterFixedManagementFeePriceLinearLayout.setVisibility(View.GONE);
                    vh.meterFixedManagementFeePriceLineView.setVisibility(View.GONE);
                    StringBuilder sb = new StringBuilder();
                    // The record's minAmount is shown negated, so a stored value of -3 appears as
                    // 3. A positive amount gives the subtraction form; an amount of zero or less
                    // gives the not-charged note.
                    if(readRecord.getAmount() > 0){
                        sb.append(" = ")
                                .append(NumberUtils.formatValue(realAmount))
                                .append(meterUnit)
                                .append("(实际用量) - ")
                                .append(NumberUtils.formatValue(0 - readRecord.getMinAmount()))
                                .append(meterUnit)
                                .append("(赠送用量)");
                    }else{
                        sb.append("[")
                                .append(NumberUtils.formatValue(realAmount))
                                .append(meterUnit)
                                .append("(实际用量) 低于 ")
                                .append(NumberUtils.formatValue(0 - readRecord.getMinAmount()))
                                .append(meterUnit)
                                .append("(赠送用量) 不收费]");
                    }
                    vh.meterMinAmountTextView.setText(sb.toString());
                    StringBuilder priceSb = new StringBuilder();
                    priceSb.append(NumberUtils.formatValue(meterCycleBill.getCycleCost()))
                            .append("元 = ")
                            .append(NumberUtils.formatValue(meterCycleBill.getCycleAmount()))
                            .append(meterUnit).append(" x ")
                            .append(NumberUtils.formatValue(meterCycleBill.getUnitPrice()))
                            .append(costUnit);
                    setCostTotalText(vh.meterCostTotalTextView, priceSb.toString());
                }else if (dbMinAmountModel == 4
                        && meterReadConfig.getMinAmount() != null
                        && readRecord.getDurationMonths() != null
                        && readRecord.getRealAmount() != null
                        && MeterLossUtil.roundedAfterLoss(readRecord.getRealAmount(),readRecord.getMeterLoss()) < NumberUtils.roundDouble(meterReadConfig.getMinAmount()*readRecord.getDurationMonths())) {
                    // Model 4 needs a config minimum, months and a real amount. It applies when
                    // the rounded loss-adjusted real amount is below the rounded product of
                    // minimum and months. For example, 2 per month over 3 months gives 6, so 5.4
                    // qualifies and 6 does not.
                    isMinAmount = true;
                    //按每月最小用量计费
                    // [实际用量</每月最小用量 x 周期月数]，按[单位/月]收费
                    double fixedPrice = readRecord.getDurationMonths()*meterReadConfig.getMinAmount();
                    vh.meterMinAmountTextView.setVisibility(View.VISIBLE);
                    vh.meterFixedManagementFeePriceLinearLayout.setVisibility(View.GONE);
                    vh.meterFixedManagementFeePriceLineView.setVisibility(View.GONE);
                    String sb = "低于最低用量:" +
                            NumberUtils.formatValue(fixedPrice) +
                            meterUnit +
                            ",按" +
                            NumberUtils.formatValue(meterReadConfig.getMinCost()) +
                            "元/月收费";
                    SpannableString spannableString = new SpannableString(sb);
                    String tipsChar = "按";
                    String tipsChar2 = "收费";
                    // The bold span covers the text between 按 and 收费, which is the monthly cost
                    // and its 元/月 unit.
                    int indexStart = sb.indexOf(tipsChar) + 1;
                    int indexEnd = sb.indexOf(tipsChar2);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexEnd, 0);
                    vh.meterMinAmountTextView.setText(spannableString);
                    StringBuilder priceSb = new StringBuilder();
                    priceSb.append(NumberUtils.formatValue(meterCycleBill.getCycleCost()))
                            .append("元 = ")
                            .append(NumberUtils.formatValue(meterReadConfig.getMinCost()))
                            .append("元/月 x ")
                            .append(readRecord.getDurationMonths())
                            .append("个月");
                    setCostTotalText(vh.meterCostTotalTextView, priceSb.toString());
                }else if (dbMinAmountModel == 5) {
                    isMinAmount = true;
                    //固定管理费
                    //管理费 = 每月管理费 x 周期月数
                    vh.meterMinAmountTextView.setVisibility(View.GONE);
                    vh.meterFixedManagementFeePriceLinearLayout.setVisibility(View.VISIBLE);
                    vh.meterFixedManagementFeePriceLineView.setVisibility(View.VISIBLE);
                    
                    // 计算固定管理费总额
                    Double minCostValue = meterReadConfig.getMinCost();
                    // A null config cost and null months both count as 0. For example, 10 per
                    // month over 3 months gives a fee of 30, shown in the fee row and added after
                    // the amount x price formula.
                    double monthFixedCost = minCostValue == null ? 0d : minCostValue;
                    double managementFee = (readRecord.getDurationMonths() == null ? 0 : readRecord.getDurationMonths()) * monthFixedCost;
                    String text = NumberUtils.formatValue(managementFee) + "元    ( " +
                            NumberUtils.formatValue(monthFixedCost) + "元/月  x   " +
                            readRecord.getDurationMonths() + "个月 )";
                    vh.meterFixedManagementFeePriceTextView.setText(text);
                    StringBuilder priceSb = new StringBuilder();
                    priceSb.append(NumberUtils.formatValue(meterCycleBill.getCycleCost()))
                            .append("元 = ")
                            .append(NumberUtils.formatValue(meterCycleBill.getCycleAmount()))
                            .append(meterUnit)
                            .append(" x ")
                            .append(NumberUtils.formatValue(meterCycleBill.getUnitPrice()))
                            .append(costUnit)
                            .append(" + ").append(NumberUtils.formatValue(managementFee)).append("元");
                    setCostTotalText(vh.meterCostTotalTextView, priceSb.toString());

                }else if (dbMinAmountModel == 6) {
                    isMinAmount = true;
                    //均摊收费
                    //均摊费 = 实际用量 x 均摊价
                    vh.meterMinAmountTextView.setVisibility(View.VISIBLE);
                    vh.meterFixedManagementFeePriceLinearLayout.setVisibility(View.GONE);
                    vh.meterFixedManagementFeePriceLineView.setVisibility(View.GONE);
                    
                    Double price = meterReadConfig.getAveragePrice();
                    // BigDecimal keeps the decimal product exact: 3 x 0.1 gives 0.3, where double
                    // arithmetic gives 0.30000000000000004. A null average price makes the fee 0.
                    double averageFee = BigDecimal.valueOf(realAmount).multiply(BigDecimal.valueOf(price != null ? price : 0d)).doubleValue();
                    String text = "均摊价:" +
                            NumberUtils.formatValue(price) +
                            "元/" +
                            meterUnit +
                            "，均摊费" +
                            NumberUtils.formatValue(averageFee) +
                            "元";
                    vh.meterMinAmountTextView.setText(text);
                    StringBuilder priceSb = new StringBuilder();
                    priceSb.append(NumberUtils.formatValue(meterCycleBill.getCycleCost()))
                            .append("元 = ")
                            .append(NumberUtils.formatValue(meterCycleBill.getCycleAmount()))
                            .append(meterUnit)
                            .append(" x ")
                            .append(NumberUtils.formatValue(meterCycleBill.getUnitPrice()))
                            .append(costUnit)
                            .append(" + ").append(NumberUtils.formatValue(averageFee)).append("元(均摊)");
                    setCostTotalText(vh.meterCostTotalTextView, priceSb.toString());

                }else if (dbMinAmountModel == 7) {
                    isMinAmount = true;
                    //赠送用量 + 固定管理费
                    //实际用量(realAmount)> 用量(amount)的时候，示例为[2.3吨 - 2吨（赠送3月x1吨/月）],正常收费。
                    //实际用量(realAmount)< 用量(amount)的时候，[1.98吨-2吨（赠送3月x1吨/月）]，只收固定管理费
                    vh.meterMinAmountTextView.setVisibility(View.VISIBLE);
                    vh.meterFixedManagementFeePriceLinearLayout.setVisibility(View.VISIBLE);
                    vh.meterFixedManagementFeePriceLineView.setVisibility(View.VISIBLE);
                    
                    // 赠送用量
                    Double giveAmountPerMonth = meterReadConfig.getMinAmount();
                    // The per-month free amount is the config minimum negated, with null read as
                    // 0. Both it and the monthly fee are scaled by months, with null months read
                    // as 0.
                    giveAmountPerMonth = -(giveAmountPerMonth == null ? 0d : giveAmountPerMonth);
                    
                    // 管理费
                    Double monthFixedCost = meterReadConfig.getMinCost();
                    monthFixedCost = monthFixedCost == null ? 0d :monthFixedCost;
                    
                    // 总赠送用量
                    double totalGiveAmount = giveAmountPerMonth * (readRecord.getDurationMonths() == null ? 0 : readRecord.getDurationMonths());
                    
                    // 管理费
                    double managementFee = monthFixedCost * (readRecord.getDurationMonths() == null ? 0 : readRecord.getDurationMonths());
                    
                    // 实际收费用量
                    double chargeableAmount = 0;
                    boolean fixedManagementFeePrice = false;
                    
                    // When the bill's extra config parses, it can override the management fee
                    // (marking it fixed), the total free amount and the chargeable amount.
                    // fastjson's getDoubleValue returns 0 for a missing chargeableAmount. If
                    // parsing throws, the values already set are kept. Without extra config,
                    // chargeableAmount stays 0 and the fee is not marked fixed.
                    if(meterCycleBill.getExtraConfig() != null && !meterCycleBill.getExtraConfig().isEmpty()){
                        try {
                            JSONObject configJson = JSONObject.parseObject(meterCycleBill.getExtraConfig());
                            
                            // 固定管理费
                            if(configJson.containsKey("managementFee")){
                                managementFee = configJson.getDoubleValue("managementFee");
                                fixedManagementFeePrice = true;
                            }
                            
                            // 赠送用量 （从extraConfig中获取总赠送量）
                            if (configJson.containsKey("totalGiveAmount")) {
                                totalGiveAmount = configJson.getDoubleValue("totalGiveAmount");
                            }
                            
                            // 实际收费用量
                            chargeableAmount = configJson.getDoubleValue("chargeableAmount");
                        } catch (Exception e) {
                            // 解析失败时保留已得到的值
                        }

                    }
                    StringBuilder sb = new StringBuilder();
                    // 格式：实际用量 - 赠送用量（赠送用量计算公式x月数），例如：2.3吨 - 2吨（赠送3月x1吨/月）
                    sb.append(NumberUtils.formatValue(realAmount))
                            .append(meterUnit)
                            .append("(实际用量) - ")
                            .append(NumberUtils.formatValue(totalGiveAmount))
                            .append(meterUnit)
                            .append("(赠送")
                            .append(NumberUtils.formatValue(giveAmountPerMonth))
                            .append(meterUnit)
                            .append("/月×")
                            .append(readRecord.getDurationMonths())
                            .append("月)");
                    vh.meterMinAmountTextView.setText(sb.toString());
                    String feeText = NumberUtils.formatValue(managementFee) + "元    ( " +
                            NumberUtils.formatValue(monthFixedCost) + "元/月  x  " +
                            readRecord.getDurationMonths() + "个月 )";
                    vh.meterFixedManagementFeePriceTextView.setText(feeText);
                    StringBuilder financeSb = new StringBuilder();
                    
                    // 有固定管理费，且有计费用量：XX = 0.02吨(计费用量) x 2元/吨 + 99元(管理费)
                    if( fixedManagementFeePrice && chargeableAmount > 0){
                        financeSb.append(NumberUtils.formatValue(meterCycleBill.getCycleCost()))
                                .append("元 = ").append(NumberUtils.formatValue(chargeableAmount)).append(meterUnit).append("(计费用量)")
                                .append(" x ")
                                .append(NumberUtils.formatValue(meterCycleBill.getUnitPrice()))
                                .append(costUnit).append(" + ").append(NumberUtils.formatValue(managementFee)).append("元(管理费)");
                    }
                    // 有固定管理费，但无计费用量（全部由赠送量抵消）：XX = 0元(用量费) + 99元(管理费)
                    else if(fixedManagementFeePrice){
                        financeSb.append(NumberUtils.formatValue(meterCycleBill.getCycleCost()))
                                .append("元 = ").append("0元(用量费)")
                                .append(" + ").append(NumberUtils.formatValue(managementFee)).append("元(管理费)");
                    }
                    // 无固定管理费（正常用量收费）：XX = 2.3吨 x 2元/吨 + 0元(管理费)
                    else{
                        financeSb.append(NumberUtils.formatValue(meterCycleBill.getCycleCost()))
                                .append("元 = ").append(NumberUtils.formatValue(meterCycleBill.getCycleAmount())).append(meterUnit)
                                .append(" x ")
                                .append(NumberUtils.formatValue(meterCycleBill.getUnitPrice()))
                                .append(costUnit).append(" + ").append(NumberUtils.formatValue(managementFee)).append("元(管理费)");
                    }

                    setCostTotalText(vh.meterCostTotalTextView, financeSb.toString());
                }

                // Reached for model 1 and unknown models, and for models 2 to 4 when their
                // conditions fail. The optional rows are hidden so a recycled row does not keep
                // another model's details.
                if(!isMinAmount){
                    vh.meterMinAmountTextView.setVisibility(View.GONE);
                    vh.meterFixedManagementFeePriceLinearLayout.setVisibility(View.GONE);
                    vh.meterFixedManagementFeePriceLineView.setVisibility(View.GONE);

                    StringBuilder priceSb = new StringBuilder();
                    priceSb.append(NumberUtils.formatValue(meterCycleBill.getCycleCost()))
                            .append("元 = ")
                            .append(NumberUtils.formatValue(meterCycleBill.getCycleAmount()))
                            .append(meterUnit).append(" x ")
                            .append(NumberUtils.formatValue(meterCycleBill.getUnitPrice()))
                            .append(costUnit);
                    setCostTotalText(vh.meterCostTotalTextView, priceSb.toString());
                }

            }else{
                // 普通计费模式：显示"费用总计=X吨x单价"
                vh.meterMinAmountTextView.setVisibility(View.GONE);
                vh.meterFixedManagementFeePriceLinearLayout.setVisibility(View.GONE);
                vh.meterFixedManagementFeePriceLineView.setVisibility(View.GONE);

                StringBuilder priceSb = new StringBuilder();
                priceSb.append(NumberUtils.formatValue(meterCycleBill.getCycleCost()))
                        .append("元 = ")
                        .append(NumberUtils.formatValue(meterCycleBill.getCycleAmount()))
                        .append(meterUnit).append(" x ")
                        .append(NumberUtils.formatValue(meterCycleBill.getUnitPrice()))
                        .append(costUnit);
                setCostTotalText(vh.meterCostTotalTextView, priceSb.toString());
            }

            // Checked after every metered path, including the minimum-amount models, so the usage
            // field shows both the read amount and the billed amount whenever MeterBillDisplayUtil
            // judges them different. Month-pay rows never get this note.
            if(MeterBillDisplayUtil.isChargeableAmountDifferent(meterCycleBill.getCycleAmount(), readRecord.getAmount())) {
                vh.meterUseAmountTextView.setText(vh.meterUseAmountTextView.getText() + vh.itemView.getContext().getString(R.string.bill_chargeable_amount_note, NumberUtils.formatValue(meterCycleBill.getCycleAmount()), meterUnit));
            }
        }
    }

    /**
     * Splits the cost text at the first '='. The total before it is enlarged, bold and in the
     * primary color; the formula from the '=' onward is smaller and in the secondary color. For
     * example, in 12元 = 4吨 x 3元/吨 the headline is 12元. Text with no '=', a leading '=', or '=' as
     * its last character is set without styling.
     */
    private void setCostTotalText(android.widget.TextView textView, String text) {
        if(textView == null || text == null) {
            return;
        }
        int equalIndex = text.indexOf('=');
        if(equalIndex <= 0 || equalIndex >= text.length() - 1) {
            textView.setText(text);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Both size factors are relative to the view's own text size, so the headline grows and
        // the formula shrinks from whatever size the layout sets. The exclusive flags keep spans
        // from spreading onto text inserted at their edges.
        builder.setSpan(new RelativeSizeSpan(1.2307693f), 0, equalIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, equalIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.text_primary)),
                0, equalIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(0.9230769f), equalIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.text_secondary)),
                equalIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
    
    @Override
    public int getItemCount() {
        // The row count follows the bill list, including bills whose read record is missing; those
        // still get a placeholder row.
        return meterCycleBills.size();
    }
    
    /**
     * Holds the row's views, found once when the row is inflated, so binding does not repeat
     * findViewById calls. The constructor assigns every field.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        // 水表信息
        TextView meterTypeTextView;  // 第一行：水表类型|水表编号
        TextView meterStartValueTextView;  // 上次表度数
        TextView meterEndValueTextView;  // 第二行：本次表度数
        TextView meterUseAmountTextView;  // 用量值
        TextView meterCostTotalTextView;  // 费用总计
        TextView meterUseAmountTitleTextView;  // 用量标签（根据价格类型显示"用量:"或"月数:"）
        TextView meterChangeInfoTextView;

        private TextView meterMinAmountTextView;  // 最低用量收费
        private LinearLayout meterFixedManagementFeePriceLinearLayout;  // 固定管理费容器LinearLayout
        private TextView meterFixedManagementFeePriceTextView;  // 固定管理费
        private View meterFixedManagementFeePriceLineView;
        // 签到和拍照指示器
        LinearLayout extraInfoRow;
        LinearLayout signInIndicator;
        LinearLayout photoIndicator;
        ImageView mbd_signInIcon;
        TextView mbd_signInText;
        ImageView mbd_photoIcon;
        TextView mbd_photoText;
        
        ImageButton meterBillItemMoreButton;
        
        /**
         * The ids come from the activity_household_cycle_bill_mbd layout inflated in
         * onCreateViewHolder.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // 水表信息
            meterTypeTextView = itemView.findViewById(R.id.meterTypeTextView4MeterCycleBill);
            meterStartValueTextView = itemView.findViewById(R.id.meterStartValueTextView);
            meterEndValueTextView = itemView.findViewById(R.id.meterEndValueTextView);
            meterUseAmountTextView = itemView.findViewById(R.id.meterUseAmountTextView);
            meterCostTotalTextView = itemView.findViewById(R.id.meterCostTotalTextView);
            meterUseAmountTitleTextView = itemView.findViewById(R.id.meterUseAmountTitleTextView);
            meterChangeInfoTextView = itemView.findViewById(R.id.meterChangeInfoTextView);

            meterMinAmountTextView = itemView.findViewById(R.id.meterMinAmountTextView);
            meterFixedManagementFeePriceLinearLayout = itemView.findViewById(R.id.meterFixedManagementFeePriceLinearLayout);
            meterFixedManagementFeePriceTextView = itemView.findViewById(R.id.meterFixedManagementFeePriceTextView);
            meterFixedManagementFeePriceLineView = itemView.findViewById(R.id.meterFixedManagementFeePriceLineView);

            // 签到和拍照指示器
            extraInfoRow = itemView.findViewById(R.id.mbd_extraInfoRow);
            signInIndicator = itemView.findViewById(R.id.mbd_signInIndicator);
            photoIndicator = itemView.findViewById(R.id.mbd_photoIndicator);
            mbd_signInIcon = itemView.findViewById(R.id.mbd_signInIcon);
            mbd_signInText = itemView.findViewById(R.id.mbd_signInText);
            mbd_photoIcon = itemView.findViewById(R.id.mbd_photoIcon);
            mbd_photoText = itemView.findViewById(R.id.mbd_photoText);
            
            // "更多"按钮
            meterBillItemMoreButton = itemView.findViewById(R.id.meterBillItemMoreButton);
        }
    }
    
    /**
     * 通过 MeterCycleReadRecord.getMeter() 获取水表编号，带异常防护
     */
    private String resolveMeterCode(MeterCycleReadRecord readRecord) {
        // Any exception thrown while reading the meter, a null meter, or a null or empty code all
        // give "--". Failures are logged with the record's meter id.
        try {
            Meter meter = readRecord.getMeter();
            if (meter == null) {
                return "--";
            }
            String code = meter.getMeterCode();
            return (code != null && !code.isEmpty()) ? code : "--";
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " resolveMeterCode: failed, meterId=" + readRecord.getMeterId(), e);
            return "--";
        }
    }

    /**
     * Passes the current reading along with the change record, so MeterBillDisplayUtil can
     * describe the change. A null readRecord passes a null reading.
     */
    private String buildMeterChangeInfoText(Context context,
                                            MeterCycleReadRecord changeRecord,
                                            MeterCycleReadRecord readRecord,
                                            String meterUnit) {
        Double currentMeterValue = readRecord == null ? null : readRecord.getMeterValue();
        return MeterBillDisplayUtil.buildChangeInfoText(context, changeRecord, currentMeterValue, meterUnit);
    }
}
