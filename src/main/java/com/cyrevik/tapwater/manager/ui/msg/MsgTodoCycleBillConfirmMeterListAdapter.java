/*
 * Binds one card per cycle bill in a confirmation list. Each row pairs a bill with its current
 * read record, an optional previous record and the meter, and onBindViewHolder turns these into
 * usage, comparison, price and cost text. In non-monthly price modes, a config built from the read
 * record picks a minimum-amount model; the model decides which usage or cost explanation appears,
 * and two models rewrite the cost line as a formula. bindExtraInfo shows sign-in and photo
 * indicators, and the two links pass ids through their view tags to one shared click listener.
 * Every click handler first checks that the confirmation activity's static instance is still
 * alive.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSignInHelper;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.util.MeterLossUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.math.BigDecimal;
import java.util.List;

public class MsgTodoCycleBillConfirmMeterListAdapter extends RecyclerView.Adapter<MsgTodoCycleBillConfirmMeterListAdapter.ViewHolder> {
    
    /**
     * Used as the prefix of the labels passed to ActivityUtils.isActivityAlive, so each click path
     * can be told apart in its check.
     */
    private static final String TAG = "tw_MsgTodoCycleBillConfirmMeterListAdapter";

    /**
     * Each element is read by position: index 0 is the bill, 1 the current read record, 2 the
     * previous read record and 3 the meter. Every array therefore needs at least four entries, and
     * the casts in onBindViewHolder fail on any other order.
     */
    private List<Object[]> dataList;

    /**
     * The list is kept by reference, so a caller that changes it must use RecyclerView's notify
     * methods to refresh the rows.
     */
    public MsgTodoCycleBillConfirmMeterListAdapter(List<Object[]> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_msg_todo_cyclebillconfirm_meterlist_block, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Object[] data = dataList.get(position);

        MeterCycleBill meterCycleBill = (MeterCycleBill) data[0];
        MeterCycleReadRecord meterCycleReadRecord = (MeterCycleReadRecord) data[1];
        // Null when the meter has no previous record; a previous record without an amount counts
        // as a missing previous cycle too.
        MeterCycleReadRecord meterLastCycleReadRecord = (MeterCycleReadRecord) data[2];
        Meter meter = (Meter) data[3];

        // The meter type is unboxed through intValue further down, so every bill must carry a
        // non-null meter type.
        Integer meterType = meterCycleBill.getMeterType();
        // 表类型和计费规则
        holder.msgTodoCycleBillConfirmMeterTypeTitleTextView.setText(MeterConstant.getMeterTypeDisplay(meterType) + "：");
        holder.msgTodoCycleBillConfirmMeterTypeTextView.setText(meter.getMeterName() + "(" + meter.getMeterCode() + ")");
        
        
        // 当月使用量
        holder.msgTodoCycleBillConfirmMeterUseAmountTextView.setText(NumberUtils.formatValue(meterCycleReadRecord.getAmount()) + MeterConstant.getMeterUnitDisplay(meterType.intValue()));

        // 若存在上期使用量,则显示上期使用量
        if (null != meterLastCycleReadRecord && null != meterLastCycleReadRecord.getAmount()) {

            // 上期使用量
            holder.msgTodoCycleBillConfirmMeterLastUseAmountTextView.setText(NumberUtils.formatValue(meterLastCycleReadRecord.getAmount()) + MeterConstant.getMeterUnitDisplay(meterType.intValue()));

            // 与上期使用量偏差: 根据当月使用量减去上期使用量
            double diff = meterCycleReadRecord.getAmount() - meterLastCycleReadRecord.getAmount();
            // The sign is written separately and the magnitude goes through Math.abs. So -3 shows
            // as "-" plus 3, and a zero difference shows with "+".
            holder.msgTodoCycleBillConfirmMeterCompareLastTextView.setText((diff < 0 ? "-" : "+") + NumberUtils.formatValue(Math.abs(diff)) + MeterConstant.getMeterUnitDisplay(meterType.intValue()));

            // Both branches set the visibility of all four comparison views. A recycled holder may
            // still show or hide them from the row it was bound to before.
            holder.msgTodoCycleBillConfirmMeterLastUseAmountTitleTextView.setVisibility(View.VISIBLE);
            holder.msgTodoCycleBillConfirmMeterLastUseAmountTextView.setVisibility(View.VISIBLE);
            holder.msgTodoCycleBillConfirmMeterCompareLastTextView.setVisibility(View.VISIBLE);
            holder.msgTodoCycleBillConfirmMeterCompareLastTitleTextView.setVisibility(View.VISIBLE);
        } else {
            // 不存在上期使用量, 则不显示上期使用量, 以及与上期使用量偏差
            holder.msgTodoCycleBillConfirmMeterLastUseAmountTitleTextView.setVisibility(View.GONE);
            holder.msgTodoCycleBillConfirmMeterLastUseAmountTextView.setVisibility(View.GONE);
            holder.msgTodoCycleBillConfirmMeterCompareLastTextView.setVisibility(View.GONE);
            holder.msgTodoCycleBillConfirmMeterCompareLastTitleTextView.setVisibility(View.GONE);
        }

        // The cost line is reset on every bind. Models 6 and 7 below overwrite it with a formula,
        // and this line keeps that formula from surviving into a recycled row that uses another
        // model.
        holder.msgTodoCycleBillConfirmMeterCostTotalTextView.setText(NumberUtils.formatValue(meterCycleBill.getCycleCost()) + "元");
        Integer priceType = meterCycleBill.getPriceType();
        // A monthly price is quoted per month; every other price type is quoted per unit of the
        // meter type. A null price type falls to the per-unit form.
        String priceBasis = (priceType != null && priceType == MeterConstant.meter_price_type_monthpay) ? "月" : MeterConstant.getMeterUnitDisplay(meterType.intValue());
        holder.msgTodoCycleBillConfirmMeterUnitPriceTextView.setText(MeterConstant.getMeterPriceTypeDisplay(priceType) + "计费，" + NumberUtils.formatValue(meterCycleBill.getUnitPrice()) + "元/" + priceBasis);

        // 月费模式时，修改标题和内容显示
        if (priceType != null && priceType == MeterConstant.meter_price_type_monthpay) {
            // Monthly billing replaces the usage row with the bill's month count and skips every
            // minimum-amount explanation, so none of the model branches below run for it.
            holder.msgTodoCycleBillConfirmMeterUseAmountTitleTextView.setText("月数:");
            holder.msgTodoCycleBillConfirmMeterUseAmountTextView.setText(String.valueOf(meterCycleBill.getDurationMonths()));
            // 隐藏用量说明
            holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setVisibility(View.GONE);
            holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setVisibility(View.GONE);
        } else {
        // The title is set again on each non-monthly bind, because a recycled holder may still
        // carry the monthly-mode title.
        holder.msgTodoCycleBillConfirmMeterUseAmountTitleTextView.setText("用量:");
        // 表读取记录配置属性
        final String extraConfig = meterCycleReadRecord.getExtraConfig();
        // A null config skips every model branch. The explanation row then stays hidden through
        // the check after the branches.
        MeterReadConfigVo meterReadConfigVo = MeterCycleReadUtil.getMeterReadConfigVo(meterCycleReadRecord.getMonthMinAmount(), extraConfig);

        // 使用量说明
        boolean hasDescTitleShow = false;
        String meterUnitDisplay = MeterConstant.getMeterUnitDisplay(meterType);

        // 计算后的用量（含表损）
        Double amountBillDisplay = MeterLossUtil.afterLoss(meterCycleReadRecord.getRealAmount(), meterCycleReadRecord.getMeterLoss());

        if (null != meterReadConfigVo) {
            // A missing model counts as model 1. Model 1, like any value outside 2 to 7, sets no
            // explanation, so the explanation views are hidden below.
            int minAmountModel = (null != meterReadConfigVo.getMinAmountModel() ? meterReadConfigVo.getMinAmountModel() : 1);

            // 补足用量
            if (2 == minAmountModel && null != meterCycleReadRecord.getAmountType() && meterCycleReadRecord.getAmountType() == MeterCycleReadRecordConstant.amount_type_min) {
                hasDescTitleShow = true;
                final String useAmountDesc = "实际用量:" + NumberUtils.formatValue(amountBillDisplay) + meterUnitDisplay + "  最低用量:" + NumberUtils.formatValue(meterCycleReadRecord.getMinAmount()) + meterUnitDisplay + "\n按最低用量" + NumberUtils.formatValue(meterCycleReadRecord.getMinAmount()) + meterUnitDisplay + "计费";
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setVisibility(View.VISIBLE);
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setVisibility(View.VISIBLE);
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setText("用量说明：");
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setText(useAmountDesc);
            } else if (3 == minAmountModel && null != meterCycleReadRecord.getAmountType() && meterCycleReadRecord.getAmountType() == MeterCycleReadRecordConstant.amount_type_min) {
                hasDescTitleShow = true;
                // If the billed amount is above zero, the text shows the real amount minus the
                // gift and the billed amount. Otherwise it says the real amount is below the gift
                // and nothing is charged.
                String useAmountDesc = ((meterCycleReadRecord.getAmount().doubleValue() > 0) ? NumberUtils.formatValue(amountBillDisplay) + meterUnitDisplay + "(实际用量) - " + NumberUtils.formatValue(0.0 - meterCycleReadRecord.getMinAmount()) + meterUnitDisplay + "(赠送用量)" + "\n按" + NumberUtils.formatValue(meterCycleReadRecord.getAmount()) + meterUnitDisplay + "计费" : NumberUtils.formatValue(amountBillDisplay) + meterUnitDisplay + "(实际用量) 低于 " + NumberUtils.formatValue(0.0 - meterCycleReadRecord.getMinAmount()) + meterUnitDisplay + "(赠送用量) " + "\n不收费");
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setVisibility(View.VISIBLE);
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setVisibility(View.VISIBLE);
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setText("用量说明：");
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setText(useAmountDesc);
            } else if (4 == minAmountModel) {
                // 最低用量费用
                double minCost = NumberUtils.roundDouble(meterReadConfigVo.getMinAmount() * (null != meterCycleReadRecord.getDurationMonths() ? meterCycleReadRecord.getDurationMonths() : 0));
                // 含表损计算（但不四舍五入）
                final double realAmountForCost = MeterLossUtil.afterLoss(meterCycleReadRecord.getRealAmount(), meterCycleReadRecord.getMeterLoss());
                // 判断：使用四舍五入后的用量
                if (null != meterCycleReadRecord.getRealAmount() && MeterLossUtil.roundedAfterLoss(meterCycleReadRecord.getRealAmount(), meterCycleReadRecord.getMeterLoss()) < minCost) {
                    hasDescTitleShow = true;
                    // The charge quoted here is the config's monthly minimum cost, not the
                    // threshold computed above.
                    final String costDesc = "实际用量:" + NumberUtils.formatValue(realAmountForCost) + meterUnitDisplay + "  最低用量:" + NumberUtils.formatValue(minCost) + meterUnitDisplay + "\n实际用量低于最低用量" + "\n按最低费用" + NumberUtils.formatValue(meterReadConfigVo.getMinCost()) + "元/月收费";
                    holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setVisibility(View.VISIBLE);
                    holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setVisibility(View.VISIBLE);
                    holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setText("费用说明：");
                    holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setText(costDesc);
                }
            } else if (5 == minAmountModel) {
                // 管理费
                hasDescTitleShow = true;
                // The fee is the monthly cost times the month count, with each null treated as 0.
                // A cost of 20 per month over 3 months shows 60 as the product, followed by its
                // two factors.
                final String costDesc = NumberUtils.formatValue((null != meterReadConfigVo.getMinCost() ? meterReadConfigVo.getMinCost() : 0.0) * (null != meterCycleReadRecord.getDurationMonths() ? meterCycleReadRecord.getDurationMonths() : 0)) + "元 = " + NumberUtils.formatValue(meterReadConfigVo.getMinCost()) + "元/月  x  " + meterCycleReadRecord.getDurationMonths() + "个月";
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setVisibility(View.VISIBLE);
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setVisibility(View.VISIBLE);
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setText("管理费用：");
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setText(costDesc);
            } else if (6 == minAmountModel) {
                // 均摊
                final double realAmountForAverage = MeterLossUtil.afterLoss(meterCycleReadRecord.getRealAmount(), meterCycleReadRecord.getMeterLoss());
                // A missing average price counts as 0 in the product, which makes the shared fee
                // 0, but the text still formats the raw config value.
                double averagePrice = meterReadConfigVo.getAveragePrice() != null ? meterReadConfigVo.getAveragePrice() : 0.0;
                // BigDecimal.valueOf works from each double's decimal string form, and the product
                // is exact before it is turned back into a double. An adjusted amount of 12.5 at a
                // price of 0.8 gives 10.0.
                double averageAmount = BigDecimal.valueOf(realAmountForAverage).multiply(BigDecimal.valueOf(averagePrice)).doubleValue();
                hasDescTitleShow = true;
                final String useAmountDesc = "均摊价:" + NumberUtils.formatValue(meterReadConfigVo.getAveragePrice()) + "元/" + meterUnitDisplay + "，均摊费" + NumberUtils.formatValue(averageAmount) + "元";
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setVisibility(View.VISIBLE);
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setVisibility(View.VISIBLE);
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setText("用量说明：");
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setText(useAmountDesc);
                // The cost line becomes cycle amount times unit price plus the shared fee. The
                // bill's own cycle cost is shown as the total and is not recomputed from these
                // parts.
                final String costDesc = NumberUtils.formatValue(meterCycleBill.getCycleCost()) + "元 = " + NumberUtils.formatValue(meterCycleBill.getCycleAmount()) + meterUnitDisplay + " x " + NumberUtils.formatValue(meterCycleBill.getUnitPrice()) + "元/" + meterUnitDisplay + " + " + NumberUtils.formatValue(averageAmount) + "元(均摊)";
                holder.msgTodoCycleBillConfirmMeterCostTotalTextView.setText(costDesc);
            } else if (7 == minAmountModel) {
                // 量费模式
                // 每月赠送用量和每月管理费，按月数计算默认的赠送用量和管理费
                double monthGivingAmount = -(null != meterReadConfigVo.getMinAmount() ? meterReadConfigVo.getMinAmount() : 0.0);
                double monthManagementFee = null != meterReadConfigVo.getMinCost() ? meterReadConfigVo.getMinCost() : 0.0;
                double totalGivingAmount = (null != meterCycleReadRecord.getDurationMonths() ? meterCycleReadRecord.getDurationMonths() : 0) * monthGivingAmount;
                double managementFee = (null != meterCycleReadRecord.getDurationMonths() ? meterCycleReadRecord.getDurationMonths() : 0) * monthManagementFee;
                double chargeableAmount = 0.0;
                // This flag records whether the bill's JSON held a management fee. It picks which
                // cost formula is shown below.
                boolean hasSavedManagementFee = false;

                // 读取账单中保存的赠送用量、管理费和计费用量
                final String extraConfig2 = meterCycleBill.getExtraConfig();
                // The bill's own extra config overrides the defaults computed from the read
                // record's config, but only for keys that are present.
                if (extraConfig2 != null && !extraConfig2.isEmpty()) {
                    try {
                        JSONObject json = JSONObject.parseObject(extraConfig2);
                        if (json.containsKey("managementFee")) {
                            managementFee = json.getDoubleValue("managementFee");
                            hasSavedManagementFee = true;
                        }
                        if (json.containsKey("totalGiveAmount")) {
                            totalGivingAmount = json.getDoubleValue("totalGiveAmount");
                        }
                        // fastjson's getDoubleValue returns 0 for a missing key, so a bill without
                        // a chargeable amount reads as 0. Values parsed before an exception keep
                        // their parsed values.
                        chargeableAmount = json.getDoubleValue("chargeableAmount");
                    } catch (Exception e) {
                        // 解析失败时使用默认值
                    }
                }

                hasDescTitleShow = true;
                // The gift and fee totals may come from the bill while the monthly figures and the
                // month count come from the read record. The two sides of the text can therefore
                // differ when the bill's saved values differ from the defaults.
                final String useAmountDesc = NumberUtils.formatValue(amountBillDisplay) + meterUnitDisplay + "(实际用量) - " + NumberUtils.formatValue(totalGivingAmount) + meterUnitDisplay + "(赠送" + NumberUtils.formatValue(monthGivingAmount) + meterUnitDisplay + "/月×" + meterCycleReadRecord.getDurationMonths() + "月)" + "\n管理费:" + NumberUtils.formatValue(managementFee) + "元(" + NumberUtils.formatValue(monthManagementFee) + "元/月×" + meterCycleReadRecord.getDurationMonths() + "个月)";
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setVisibility(View.VISIBLE);
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setVisibility(View.VISIBLE);
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setText("用量说明：");
                holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setText(useAmountDesc);

                // 如果有保存的计费用量，则使用保存的值；否则计算
                String calculatedCost;
                // With a saved fee and a chargeable amount above 0, the formula uses the saved
                // chargeable amount. With a saved fee but no positive amount, it shows a zero
                // usage charge. With no saved fee, it falls back to the bill's cycle amount.
                if (hasSavedManagementFee && chargeableAmount > 0) {
                    // 有保存的计费用量，直接使用
                    calculatedCost = NumberUtils.formatValue(meterCycleBill.getCycleCost()) + "元 = " 
                        + NumberUtils.formatValue(chargeableAmount) + meterUnitDisplay + "(计费用量) x "
                        + NumberUtils.formatValue(meterCycleBill.getUnitPrice()) + "元/" + meterUnitDisplay + " + "
                        + NumberUtils.formatValue(managementFee) + "元(管理费)";
                } else if (hasSavedManagementFee) {
                    // 没有保存计费用量，仅显示管理费
                    calculatedCost = NumberUtils.formatValue(meterCycleBill.getCycleCost()) + "元 = " 
                        + "0元(用量费) + " 
                        + NumberUtils.formatValue(managementFee) + "元(管理费)";
                } else {
                    calculatedCost = NumberUtils.formatValue(meterCycleBill.getCycleCost()) + "元 = " 
                        + NumberUtils.formatValue(meterCycleBill.getCycleAmount()) + meterUnitDisplay + " x "
                        + NumberUtils.formatValue(meterCycleBill.getUnitPrice()) + "元/" + meterUnitDisplay + " + "
                        + NumberUtils.formatValue(managementFee) + "元(管理费)";
                }
                holder.msgTodoCycleBillConfirmMeterCostTotalTextView.setText(calculatedCost);
            }
        }

        if (hasDescTitleShow) {
            // 有填列说明
        } else {
            // This hides the explanation for model 1, for unknown models, for a null config and
            // for model 4 above its threshold. Without it, a recycled holder could keep another
            // row's explanation.
            holder.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView.setVisibility(View.GONE);
            holder.msgTodoCycleBillConfirmMeterUseAmountDescTextView.setVisibility(View.GONE);
        }
        } // 非月费模式结束

        // 表读取记录内容，附加信息（签名/照片）
        bindExtraInfo(holder, meterCycleReadRecord);

        // 去表历史记录的连接
        String toHistoryStr = "查看" + MeterConstant.getMeterTypeDisplay(meterType) + "历史记录";
        holder.msgTodoCycleBillConfirmMeterToHistoryLink.setText(toHistoryStr);
        // The meter id rides in the view tag and is cast back to Long in textOnClick, so
        // getMeterId must give a Long.
        holder.msgTodoCycleBillConfirmMeterToHistoryLink.setTag(meterCycleBill.getMeterId());
        holder.msgTodoCycleBillConfirmMeterToHistoryLink.setOnClickListener(textOnClick);

        // 修改表读取记录内容的连接
        holder.msgTodoCycleBillConfirmMeterUpdateValueLink.setTag(meterCycleReadRecord.getMeterRecordId());
        holder.msgTodoCycleBillConfirmMeterUpdateValueLink.setOnClickListener(textOnClick);

    }

    /**
     * 绑定附加信息（签名/照片）
     */
    private void bindExtraInfo(ViewHolder holder, MeterCycleReadRecord mcr) {
        boolean hasSignIn = MeterReadSignInHelper.hasSignInRecord(mcr);
        boolean hasPhoto = MeterReadPhotoHelper.hasPhotoRecord(mcr);

        // The row shows when either record exists, and each indicator shows only for its own kind.
        if (hasSignIn || hasPhoto) {
            holder.extraInfoRow.setVisibility(View.VISIBLE);
            holder.signInIndicator.setVisibility(hasSignIn ? View.VISIBLE : View.GONE);
            holder.photoIndicator.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        } else {
            holder.extraInfoRow.setVisibility(View.GONE);
        }

        // The listeners are set again on every bind so that they capture this position's record; a
        // recycled holder would otherwise open the previous row's record.
        holder.signInIndicator.setOnClickListener(v -> {
            // The activity is reached through its static instance, and the call is made only if
            // ActivityUtils reports that instance alive.
            MsgTodoCycleBillConfirmActivity activity = MsgTodoCycleBillConfirmActivity.instance;
            if (!ActivityUtils.isActivityAlive(activity, TAG + "[sign in detail]")) {
                return;
            }
            activity.showSignInDetail(mcr);
        });
        holder.photoIndicator.setOnClickListener(v -> {
            MsgTodoCycleBillConfirmActivity activity = MsgTodoCycleBillConfirmActivity.instance;
            if (!ActivityUtils.isActivityAlive(activity, TAG + "[photo detail]")) {
                return;
            }
            activity.showPhotoDetail(mcr);
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, which therefore must be non-null.
        return dataList.size();
    }

    /**
     * Looks up every view of the row once, in the constructor, so each bind only sets text,
     * visibility, tags and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout extraInfoRow;
        private LinearLayout signInIndicator;
        private LinearLayout photoIndicator;

        private TextView msgTodoCycleBillConfirmMeterTypeTitleTextView;
        private TextView msgTodoCycleBillConfirmMeterTypeTextView;
        private TextView msgTodoCycleBillConfirmMeterLastUseAmountTitleTextView;
        private TextView msgTodoCycleBillConfirmMeterLastUseAmountTextView;
        private TextView msgTodoCycleBillConfirmMeterUseAmountTitleTextView;
        private TextView msgTodoCycleBillConfirmMeterUseAmountTextView;
        private TextView msgTodoCycleBillConfirmMeterCompareLastTitleTextView;
        private TextView msgTodoCycleBillConfirmMeterCompareLastTextView;
        private TextView msgTodoCycleBillConfirmMeterCostTotalTextView;
        private TextView msgTodoCycleBillConfirmMeterUnitPriceTextView;
        private TextView msgTodoCycleBillConfirmMeterToHistoryLink;
        private TextView msgTodoCycleBillConfirmMeterUpdateValueLink;

        private TextView msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView;
        private TextView msgTodoCycleBillConfirmMeterUseAmountDescTextView;




        public ViewHolder(View itemView) {
            super(itemView);
            msgTodoCycleBillConfirmMeterTypeTitleTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterTypeTitleTextView);
            msgTodoCycleBillConfirmMeterTypeTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterTypeTextView);
            msgTodoCycleBillConfirmMeterLastUseAmountTitleTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterLastUseAmountTitleTextView);
            msgTodoCycleBillConfirmMeterLastUseAmountTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterLastUseAmountTextView);
            msgTodoCycleBillConfirmMeterUseAmountTitleTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterUseAmountTitleTextView);
            msgTodoCycleBillConfirmMeterUseAmountTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterUseAmountTextView);
            msgTodoCycleBillConfirmMeterCompareLastTitleTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterCompareLastTitleTextView);
            msgTodoCycleBillConfirmMeterCompareLastTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterCompareLastTextView);
            msgTodoCycleBillConfirmMeterCostTotalTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterCostTotalTextView);
            msgTodoCycleBillConfirmMeterUnitPriceTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterUnitPriceTextView);
            msgTodoCycleBillConfirmMeterToHistoryLink = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterToHistoryLink);
            msgTodoCycleBillConfirmMeterUpdateValueLink = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterUpdateValueLink);
            msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterUseAmountDescTitleTextView);
            msgTodoCycleBillConfirmMeterUseAmountDescTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterUseAmountDescTextView);

            extraInfoRow = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterExtraInfoRow);
            signInIndicator = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterSignInIndicator);
            photoIndicator = itemView.findViewById(R.id.msgTodoCycleBillConfirmMeterPhotoIndicator);
        }
    }

    /**
     * One listener serves both links and picks the action by view id. Each action reads its id
     * from the tag set in onBindViewHolder.
     */
    private View.OnClickListener textOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.msgTodoCycleBillConfirmMeterToHistoryLink) {
                // 跳转去表历史记录
                Long meterId = (Long) view.getTag();
                MsgTodoCycleBillConfirmActivity activity = MsgTodoCycleBillConfirmActivity.instance;
                // Each navigation goes ahead only when the activity instance passes the alive
                // check. Otherwise the click does nothing.
                if (!ActivityUtils.isActivityAlive(activity, TAG + "[to history]")) {
                    return;
                }
                activity.toMeterReadRecordHistoryActivity(meterId);
            } else if (viewId == R.id.msgTodoCycleBillConfirmMeterUpdateValueLink) {
                // 跳转去修改表读取记录
                Long meterRecordId = (Long) view.getTag();
                MsgTodoCycleBillConfirmActivity activity = MsgTodoCycleBillConfirmActivity.instance;
                if (!ActivityUtils.isActivityAlive(activity, TAG + "[to update value]")) {
                    return;
                }
                activity.toMeterReadRecordUpdateActivity(meterRecordId);
            }
        }
    };
}
