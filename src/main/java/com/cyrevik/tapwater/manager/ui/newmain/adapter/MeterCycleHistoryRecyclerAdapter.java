/*
 * Shows an enterprise's past billing cycles as rows, each with the cycle's display name and, when
 * present, who created it. setEnterpriseCycleBills replaces the rows and triggers a full rebind.
 * onCreateViewHolder inflates a row and MyViewHolder caches its views. onBindViewHolder fills
 * those views and wires a click that opens the meter reading screen for that cycle bill by its id.
 */
package com.cyrevik.tapwater.manager.ui.newmain.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class MeterCycleHistoryRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "tw_" + MeterCycleHistoryRecyclerAdapter.class.getSimpleName();
    private List<EnterpriseCycleBill> enterpriseCycleBills = new ArrayList<>();

    private int meterReadType = 0;

    /**
     * Reads the enterprise's "meterReadType" config rows and takes the value of the first one.
     * With no rows the type stays 0. A value that is not an integer string makes Integer.valueOf
     * throw NumberFormatException out of the constructor.
     */
    public MeterCycleHistoryRecyclerAdapter(Long enterpriseId) {
        // 获取企业的抄表方式配置
        List<EnterpriseConfig> enterpriseConfigs = EnterpriseConfigDaoManager.getInstance().queryEnterpriseConfig(enterpriseId, "meterReadType");
        if(CollectionUtils.isNotEmpty(enterpriseConfigs)) {
            this.meterReadType = Integer.valueOf(enterpriseConfigs.get(0).getEnterpriseConfigValue());
        }
    }

    /**
     * Copies the given bills into the adapter's own list. A null or empty argument leaves no rows,
     * and later edits to the caller's list change nothing shown until this is called again.
     */
    public void setEnterpriseCycleBills(List<EnterpriseCycleBill> enterpriseCycleBills) {
        this.enterpriseCycleBills.clear();
        if(CollectionUtils.isNotEmpty(enterpriseCycleBills)) {
            this.enterpriseCycleBills.addAll(enterpriseCycleBills);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.new_main_meter_reading_f_history_block, parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EnterpriseCycleBill meterCycleDate = enterpriseCycleBills.get(position);

        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.meterCycleDateTextView.setText(meterCycleDate.getCycleDisplayName());

        // 创建人 createBy
        String createByStr = meterCycleDate.getCreateBy();
        // StringUtils.isEmpty treats null and "" alike, so either one hides the creator line. Both
        // branches set visibility because a recycled holder may still carry the state of its
        // previous row.
        if(StringUtils.isEmpty(createByStr)) {
            myViewHolder.meterHistoryCreateBy4Mrhtv.setVisibility(View.GONE);
        } else {
            myViewHolder.meterHistoryCreateBy4Mrhtv.setText(createByStr);
            myViewHolder.meterHistoryCreateBy4Mrhtv.setVisibility(View.VISIBLE);
        }

        // 点击按企业账期ID打开抄表页面
        myViewHolder.meterReadingHistoryBlock4NewMainLinearLayout.setTag(meterCycleDate);
        // The bill travels in the view's tag and is read back at click time, so the listener opens
        // whatever bill was bound to this row last.
        myViewHolder.meterReadingHistoryBlock4NewMainLinearLayout.setOnClickListener(
            new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    try {
                        EnterpriseCycleBill meterCycleDate = (EnterpriseCycleBill) view.getTag();
                        ActivityUtils.toMeterCycleReadActivity4EnterpriseCycleBill(myViewHolder.context, meterCycleDate.getEnterpriseCycleBillId(), false);
                    } catch (Exception e) {
                        Log.e(TAG, "onClick: start meterCycleReading failed", e);
                        Toast.makeText(myViewHolder.context, "数据错误：" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        );
    }

    @Override
    public int getItemCount() {
        return enterpriseCycleBills.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binds don't search the view tree again.
     * The context is the row's own context, used to start the activity and to show the toast.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        View meterCycleHistoryView;
        TextView meterCycleDateTextView;
        TextView meterHistoryCreateBy4Mrhtv;
        LinearLayout meterReadingHistoryBlock4NewMainLinearLayout;
        Context context;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            meterCycleHistoryView = itemView.findViewById(R.id.meterCycleHistoryView);
            meterCycleDateTextView = itemView.findViewById(R.id.meterCycleDateTextView);
            meterHistoryCreateBy4Mrhtv = itemView.findViewById(R.id.meterHistoryCreateBy4Mrhtv);

            meterReadingHistoryBlock4NewMainLinearLayout = itemView.findViewById(R.id.meterReadingHistoryBlock4NewMainLinearLayout);

            context = itemView.getContext();
        }
    }
}
