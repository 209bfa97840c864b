/*
 * Lists the per-meter cycle bills of a household for confirmation, one row per meter. setList
 * replaces the whole list and refreshes. Each bind loads the bill's read record and that record's
 * previous record from the local DAO to show the meter value and the change in amount since the
 * previous reading, with "--" where a record is missing. Each row's history button opens the read
 * history for that household, meter and meter type.
 */
package com.cyrevik.tapwater.manager.ui.bill.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadHistoryActivity;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HouseholdMeterBillConfirmRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Used as the prefix of the log line written when a read record is missing.
     */
    private String TAG = "tw_HouseholdMeterBillConfirmRecyclerAdapter";
    /**
     * 单表计费单列表
     */
    private List<MeterCycleBill> meterCycleBills = new ArrayList<>();



    public HouseholdMeterBillConfirmRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MeterCycleBill> meterCycleBills) {
        // Clearing first means a null or empty argument leaves an empty list, since
        // CollectionUtils.isNotEmpty is false for both.
        this.meterCycleBills.clear();
        if (CollectionUtils.isNotEmpty(meterCycleBills)) {
            this.meterCycleBills.addAll(meterCycleBills);
        }

        notifyDataSetChanged();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.activity_household_cycle_bill_confirm_listblock, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MeterCycleBill meterCycleBill = meterCycleBills.get(position);
        //个人计量单viewholder
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.chb_meterTypeNameTextView.setText(MeterConstant.getMeterTypeDisplay(meterCycleBill.getMeterType()));
        //读数状态: 读数成功，变更为已读数的数据显示
        Long meterCycleBillId = meterCycleBill.getCycleRecordId();
        // This lookup, and the one for the previous record, runs on every bind, including when a
        // row scrolls back into view.
        MeterCycleReadRecord readRecord = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(meterCycleBillId);
        if (readRecord == null) {
            // 异常记录：读数记录为空，记录关键信息便于排查问题
            MyLogger logger = MyLogger.getInstance();
            // A missing record is only logged; binding goes on with "--" placeholders.
            if (logger != null) {
                StringBuilder errorMsg = new StringBuilder();
                errorMsg.append(TAG).append(" onBindViewHolder: readRecord is null");
                errorMsg.append(", meterCycleBillId=").append(meterCycleBill.getMeterCycleBillId());
                errorMsg.append(", cycleRecordId=").append(meterCycleBillId);
                errorMsg.append(", meterId=").append(meterCycleBill.getMeterId());
                errorMsg.append(", householdId=").append(meterCycleBill.getHouseholdId());
                errorMsg.append(", meterType=").append(meterCycleBill.getMeterType());
                logger.e(errorMsg.toString());
            }
        }
        viewHolder.chb_currentMeterValueTextView.setText(readRecord == null ? "--" : NumberUtils.formatValue(readRecord.getMeterValue()));
        // The usage amount comes from the bill itself, so it is shown even when the read record is
        // missing.
        viewHolder.chb_currentMeterUseAmountTextView.setText(NumberUtils.formatValue(meterCycleBill.getCycleAmount()));

        // A missing read record leaves no previous id, so the comparison falls through to "--".
        Long prevCycleReadRecordId = readRecord == null ? null : readRecord.getPrevRecordId();
        if (prevCycleReadRecordId != null) {
            MeterCycleReadRecord prevMeterCycleReadRecord = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(prevCycleReadRecordId);
            if (prevMeterCycleReadRecord != null) {
                // Null amounts count as 0, e.g. current 35.0 against previous 30.0 shows 5.0, and
                // a null current amount against 12.0 shows -12.0.
                double previousAmount = prevMeterCycleReadRecord.getAmount() == null ? 0d : prevMeterCycleReadRecord.getAmount();
                // readRecord is non-null here because the previous id was taken from it.
                double amount = readRecord.getAmount() == null ? 0d : readRecord.getAmount();
                double compare = amount - previousAmount;
                viewHolder.chb_currentMeterCompareTextView.setText(NumberUtils.formatValueWithOnePoint(compare));
            } else {
                viewHolder.chb_currentMeterCompareTextView.setText("--");
            }
        } else {
            viewHolder.chb_currentMeterCompareTextView.setText("--");
        }
        viewHolder.chb_currentMeterCostTextView.setText(NumberUtils.formatValueWithOnePoint(meterCycleBill.getCycleCost()));

        //监听事件
        viewHolder.chb_toMeterHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户抄表历史记录
                Intent intentToMeterReadHistoryActivity = new Intent(context, MeterCycleReadHistoryActivity.class);
                intentToMeterReadHistoryActivity.putExtra("householdId", meterCycleBill.getHouseholdId());
                intentToMeterReadHistoryActivity.putExtra("meterId", meterCycleBill.getMeterId());
                intentToMeterReadHistoryActivity.putExtra("meterType", meterCycleBill.getMeterType());
                context.startActivity(intentToMeterReadHistoryActivity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return meterCycleBills.size();
    }


    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView chb_meterTypeNameTextView;
        ImageButton chb_toMeterHistoryButton;
        TextView chb_currentMeterUseAmountTextView;
        /**
         * 表内码
         */
        TextView chb_currentMeterValueTextView;
        /**
         * 与上次读数记录的用量差
         */
        TextView chb_currentMeterCompareTextView;
        /**
         * 本月抄表费用
         */
        TextView chb_currentMeterCostTextView;





        public ViewHolder(View itemView) {
            super(itemView);
            chb_meterTypeNameTextView = itemView.findViewById(R.id.chb_meterTypeNameTextView);
            chb_toMeterHistoryButton = itemView.findViewById(R.id.chb_toMeterHistoryButton);
            chb_currentMeterUseAmountTextView = itemView.findViewById(R.id.chb_currentMeterUseAmountTextView);
            chb_currentMeterValueTextView = itemView.findViewById(R.id.chb_currentMeterValueTextView);
            chb_currentMeterCompareTextView = itemView.findViewById(R.id.chb_currentMeterCompareTextView);
            chb_currentMeterCostTextView = itemView.findViewById(R.id.chb_currentMeterCostTextView);


        }
    }

}
