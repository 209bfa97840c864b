/*
 * Shows a meter's cycle reading records as cards in a RecyclerView. update replaces the list and
 * rebinds every row. onBindViewHolder builds each card's text from its record and looks up the
 * record's Meter to get the unit text. One shared click listener reads the record back from the
 * card's tag and works through the current MeterDetailsActivity instance. It opens the record's
 * details when the record is committed or is an initial record, and otherwise opens the reading
 * screen for it.
 */
package com.cyrevik.tapwater.manager.ui.meter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.meter.MeterDetailsActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 抄表列表
 */
public class MeterDetailCycleRecordAdapter extends RecyclerView.Adapter {
    /**
     * Forms part of the label passed to ActivityUtils.isActivityAlive in the click listener.
     */
    private final static String TAG = "tw_MeterDetailCycleRecordAdapter";

    /**
     * Owned by the adapter; update copies elements in, so later changes to the caller's list do
     * not show until update is called again.
     */
    private List<MeterCycleReadRecord> readRecords = new ArrayList<MeterCycleReadRecord>();

    /**
     * A null or empty argument leaves the list empty, and notifyDataSetChanged then redraws every
     * row.
     */
    public void update(List<MeterCycleReadRecord> meterPeriodReadRecordList) {
        readRecords.clear();

        if (CollectionUtils.isNotEmpty(meterPeriodReadRecordList)) {
            readRecords.addAll(meterPeriodReadRecordList);
        }

        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_meter_details_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MeterCycleReadRecord meterCycleReadRecord = readRecords.get(position);

        // 获取抄表记录关联的meter的字段值
        Meter meter = MeterDaoManager.getInstance().queryMeterById(meterCycleReadRecord.getMeterId());

        ViewHolder vh = (ViewHolder) holder;
        // 第一项左边距为0，其余项左边距为16
        if (position > 0) {
            // The margin is in pixels and is set in both branches because holders are recycled. A
            // view last bound at position 0 would otherwise keep margin 0 when reused lower in the
            // list.
            ViewGroup.MarginLayoutParams cardViewLp = (ViewGroup.MarginLayoutParams) vh.meterDetailsRecordItemCardView.getLayoutParams();
            cardViewLp.leftMargin = 16;
            vh.meterDetailsRecordItemCardView.setLayoutParams(cardViewLp);
        } else {
            ViewGroup.MarginLayoutParams cardViewLp = (ViewGroup.MarginLayoutParams) vh.meterDetailsRecordItemCardView.getLayoutParams();
            cardViewLp.leftMargin = 0;
            vh.meterDetailsRecordItemCardView.setLayoutParams(cardViewLp);
        }

        vh.cycleRecordMonthTextView.setText(meterCycleReadRecord.getCommitTime() == null ? "--" : DateUtils.formatUtcDateByYyyyMmDdhhmmss(meterCycleReadRecord.getCommitTime()));

        String valueStrShow;
        // A record shows "未抄表" only when it has no commit time and is not an initial record. The
        // click listener uses the opposite test to choose between details and reading.
        if (meterCycleReadRecord.getCommitTime() == null && (meterCycleReadRecord.getIsInitRecord() == null || meterCycleReadRecord.getIsInitRecord() == 0)) {
            valueStrShow = "未抄表";
        } else {
            // 判断计费类型是否为空或为0
            if (meterCycleReadRecord.getChargeType() == null || meterCycleReadRecord.getChargeType() == MeterConstant.chargeType_postpay) {
                // For a null or postpaid charge type, the reading is followed by the old end and
                // new start values whenever both are set. Those values appear as
                // NumberUtils.formatValue renders them, after a full-width semicolon.
                String readValue;
                if (meterCycleReadRecord.getMeterValue() == null) {
                    readValue = "--";
                } else {
                    readValue = NumberUtils.formatValue(meterCycleReadRecord.getMeterValue());
                    if (null != meterCycleReadRecord.getMeterEndValue() && null != meterCycleReadRecord.getNewMeterValue()) {
                        readValue += "；旧表截至:" + NumberUtils.formatValue(meterCycleReadRecord.getMeterEndValue()) + " 新表开始:" + NumberUtils.formatValue(meterCycleReadRecord.getNewMeterValue());
                    }
                }

                valueStrShow = "读数:" + readValue;

                // The usage number gets the meter's unit appended. A null amount shows "--" with
                // no unit.
                valueStrShow += "  用量：" + (meterCycleReadRecord.getAmount() == null ? "--" : NumberUtils.formatValue(meterCycleReadRecord.getAmount()) + meter.getMeterUnit());
            } else {
                // For other charge types, the reading and usage line appears only when a meter
                // value exists and ends with a newline; otherwise the text starts empty.
                if (null != meterCycleReadRecord.getMeterValue()) {
                    String readValue;
                    if (meterCycleReadRecord.getMeterValue() == null) {
                        readValue = "--";
                    } else {
                        readValue = NumberUtils.formatValue(meterCycleReadRecord.getMeterValue());
                        if (null != meterCycleReadRecord.getMeterEndValue() && null != meterCycleReadRecord.getNewMeterValue()) {
                            readValue += " 旧表截至:" + NumberUtils.formatValue(meterCycleReadRecord.getMeterEndValue()) + " 新表开始:" + NumberUtils.formatValue(meterCycleReadRecord.getNewMeterValue());
                        }
                    }
                    valueStrShow = "读数:" + readValue;
                    valueStrShow += "  用量：" + (meterCycleReadRecord.getAmount() == null ? "--"
                            : NumberUtils.formatValue(meterCycleReadRecord.getAmount()) + meter.getMeterUnit()) + "\n";

                } else {
                    valueStrShow = "";
                }


                // Remaining amount and balance lines are appended only when present, the balance
                // with the 元 suffix. A committed record with none of these values shows an empty
                // text.
                if (null != meterCycleReadRecord.getPrepareAmount()) {
                    valueStrShow += "余量:" + (meterCycleReadRecord.getPrepareAmount() == null ? "--"
                            : NumberUtils.formatValue(meterCycleReadRecord.getPrepareAmount()) + meter.getMeterUnit()) + "\n";

                }

                if (null != meterCycleReadRecord.getPrepareMoney()) {
                    valueStrShow += "余额:" + (meterCycleReadRecord.getPrepareMoney() == null ? "--"
                            : NumberUtils.formatValue(meterCycleReadRecord.getPrepareMoney()) + "元") + "\n";
                }
            }
        }

        // The change badge depends only on both end value and new meter value being set, whatever
        // the charge type. It is set both ways so recycled views do not keep a stale state.
        if (null != meterCycleReadRecord.getMeterEndValue() && null != meterCycleReadRecord.getNewMeterValue()) {
            vh.meterDetailsRecordChangeStatusText.setVisibility(View.VISIBLE);
        } else {
            vh.meterDetailsRecordChangeStatusText.setVisibility(View.GONE);
        }

        vh.meterDetailsRecordTypeText.setText(meterCycleReadRecord.getCycleDisplayMonth());
        vh.cycleRecordValueTextView.setText(valueStrShow);
        vh.cycleRecordUserNameTextView.setText(StringUtils.isEmpty(meterCycleReadRecord.getCommitBy()) ? "--" : meterCycleReadRecord.getCommitBy());


        // The shared listener recovers the bound record from this tag; rebinding a recycled card
        // replaces it.
        vh.meterDetailsRecordItemCardView.setTag(meterCycleReadRecord);
        vh.meterDetailsRecordItemCardView.setOnClickListener(onClickListener);
    }


    /**
     * A single instance serves every card, so the record must come from the clicked view's tag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MeterCycleReadRecord meterCycleReadRecord = (MeterCycleReadRecord) v.getTag();
            if (null == meterCycleReadRecord) {
                return;
            }

            // Reached through the activity's static instance; nothing happens unless ActivityUtils
            // reports that instance alive.
            MeterDetailsActivity meterDetailsActivity = MeterDetailsActivity.getInstance();
            if (ActivityUtils.isActivityAlive(meterDetailsActivity, TAG + "[record click]")) {
                // 已提交或为初始化记录时显示详情，否则进入抄表
                if (meterCycleReadRecord.getCommitTime() != null
                        || (meterCycleReadRecord.getIsInitRecord() != null && meterCycleReadRecord.getIsInitRecord() == 1)) {
                    // The same commit-time-or-initial-record test that shows a reading value
                    // instead of "未抄表" when binding.
                    meterDetailsActivity.showMeterCycleRecordDetails(meterCycleReadRecord.getMeterRecordId());
                } else {
                    // 跳转到抄表页
                    ActivityUtils.toMeterCycleReadActivity4MeterCycleRecordRecord(meterDetailsActivity, meterCycleReadRecord.getMeterRecordId());

                    // 同时更新当前周期记录详情页的状态
                    meterDetailsActivity.updateToMeterCycleRecordStatus();
                }
            }

        }
    };


    @Override
    public int getItemCount() {
        return readRecords.size();
    }

    /**
     * Looks up the card's views once per created holder so binds reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView cycleRecordMonthTextView;
        TextView cycleRecordValueTextView;
        TextView cycleRecordUserNameTextView;
        TextView meterDetailsRecordTypeText;
        MaterialCardView meterDetailsRecordItemCardView;
        MaterialTextView meterDetailsRecordChangeStatusText;

        public ViewHolder(View itemView) {
            super(itemView);

            cycleRecordMonthTextView = itemView.findViewById(R.id.meter_details_record_item_read_time_text);
            cycleRecordValueTextView = itemView.findViewById(R.id.meter_details_record_item_value);
            cycleRecordUserNameTextView = itemView.findViewById(R.id.meter_details_record_item_read_user_text);
            meterDetailsRecordTypeText = itemView.findViewById(R.id.meter_details_record_type_text);
            meterDetailsRecordItemCardView = itemView.findViewById(R.id.meter_details_record_item_card_view);

            meterDetailsRecordChangeStatusText = itemView.findViewById(R.id.meter_details_record_change_status_text);
        }
    }
}
