/*
 * Feeds a RecyclerView with one row per day of a meter's usage: the date, the amount with the unit
 * for the meter type given to the constructor, and the change from the following row's amount.
 * setMonitorDataList replaces the whole list and redraws it. onBindViewHolder fills a recycled row
 * and stores the row's data item as the tag of its container. The shared click listener reads that
 * tag back to open the daily report for that meter and date, and acts only while
 * MonitorMainActivity.instance is alive.
 */
package com.cyrevik.tapwater.manager.ui.monitor.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.data.model.MonitorDayAmountData;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorMainActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 监测页面，每日用量列表
 */
public class MonitorDayAmountItemAdapter extends RecyclerView.Adapter<MonitorDayAmountItemAdapter.MonitorDayAmountViewHolder> {
    private static final String TAG = "tw_" + MonitorDayAmountItemAdapter.class.getSimpleName();

    /**
     * 列表数据
     */
    private List<MonitorDayAmountData> monitorDayAmountDataList = new ArrayList<>();
    /**
     * 点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final MonitorMainActivity activity = MonitorMainActivity.instance;
            if (!ActivityUtils.isActivityAlive(activity, TAG + "[daily report click]")) {
                return;
            }
            MonitorDayAmountData item = (MonitorDayAmountData) view.getTag();
            String date = DateUtils.formatDateByYyyyMmDd(item.getRecordDate());

            // The report is opened for the item's own enterprise, meter and record date, not for
            // the displayed day text.
            ActivityUtils.toMonitorDailyReportActivity(activity, item.getEnterpriseId(), item.getMeterId(), date);
        }
    };
    /**
     * Meter type used to pick the unit label; it must not be null by the time rows bind, since
     * intValue is called on it.
     */
    private Integer meterType;


    public MonitorDayAmountItemAdapter(Integer meterType) {
        this.meterType = meterType;
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not affect the rows; null or empty input leaves the list empty. A full redraw is used
     * because each row's change value depends on its neighbour.
     */
    public void setMonitorDayAmountDataList(List<MonitorDayAmountData> monitorDayAmountDataList) {
        this.monitorDayAmountDataList.clear();
        if (CollectionUtils.isNotEmpty(monitorDayAmountDataList)) {
            this.monitorDayAmountDataList.addAll(monitorDayAmountDataList);
        }


        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MonitorDayAmountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.activity_monitor_main_day_amount_item, parent, false);
        return new MonitorDayAmountViewHolder(view);
    }

    /**
     * 表格行数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull MonitorDayAmountViewHolder holder, int position) {
        MonitorDayAmountData monitorDayAmountData = this.monitorDayAmountDataList.get(position);

        // 日期
        holder.dateTextView.setText(monitorDayAmountData.getDay());

        // 水量
        holder.amountTextView.setText(monitorDayAmountData.getAmount() + " " + MeterConstant.getMeterUnitDisplay(this.meterType.intValue()));

        // 环比
        holder.changeTextView.setText("--");
        // Every bind first resets to "--" and the colours captured from the layout, because a
        // recycled holder may still show another row's text and sign colour.
        holder.changeTextView.setTextColor(holder.defaultChangeTextColors);
        // The comparison is against position + 1, the next row, so the first and the last rows
        // both keep "--"; for example, with three rows only position 1 is compared, against
        // position 2.
        if (position != 0 //第一行环比不显示
                && this.getItemCount() >= position + 2 //下一行存在，才可以与当前记录比较环比
        ) {
            BigDecimal currAmount = new BigDecimal(monitorDayAmountData.getAmount());
            BigDecimal lastAmount = new BigDecimal(this.monitorDayAmountDataList.get(position + 1).getAmount());
            // Example: a current amount of 12.5 against a next amount of 10 gives 2.5, shown as
            // "+" with the formatted value in red; 8 against 10 gives -2.5, shown as "-" with the
            // absolute value in green; compareTo ignores scale, so 10.0 against 10 shows 持平.
            BigDecimal changeAmount = currAmount.subtract(lastAmount);

            // 环比减少
            if (changeAmount.compareTo(BigDecimal.ZERO) < 0) {
                holder.changeTextView.setText("-" + NumberUtils.formatValue(changeAmount.abs()));
                holder.changeTextView.setTextColor(holder.changeTextView.getContext().getResources().getColor(R.color.green_7902));
            } else if (changeAmount.compareTo(BigDecimal.ZERO) > 0) {
                // 环比增加
                holder.changeTextView.setText("+" + NumberUtils.formatValue(changeAmount));
                holder.changeTextView.setTextColor(holder.changeTextView.getContext().getResources().getColor(R.color.colorRed));
            } else {
                // 环比持平
                holder.changeTextView.setText("持平");
                holder.changeTextView.setTextColor(holder.changeTextView.getContext().getResources().getColor(R.color.black));
            }
        }

        // 表格行容器，设置点击事件
        holder.monitorMainDayAmountHistoryItemLayout.setTag(monitorDayAmountData);
        holder.monitorMainDayAmountHistoryItemLayout.setOnClickListener(this.onClickListener);
    }


    @Override
    public int getItemCount() {
        return this.monitorDayAmountDataList == null ? 0 : this.monitorDayAmountDataList.size();
    }


    public static class MonitorDayAmountViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout monitorMainDayAmountHistoryItemLayout;
        public TextView dateTextView;
        public TextView amountTextView;
        public TextView changeTextView;
        private ColorStateList defaultChangeTextColors;


        public MonitorDayAmountViewHolder(@NonNull View itemView) {
            super(itemView);

            this.monitorMainDayAmountHistoryItemLayout = itemView.findViewById(R.id.monitorMainDayAmountHistoryItemLayout);
            this.dateTextView = itemView.findViewById(R.id.monitorMainDayAmountHistoryItem4Date);
            this.amountTextView = itemView.findViewById(R.id.monitorMainDayAmountHistoryItem4Amount);
            this.changeTextView = itemView.findViewById(R.id.monitorMainDayAmountHistoryItem4Change);
            // The layout's own change colour is kept so that onBindViewHolder can restore it after
            // a row coloured green, red or black is reused.
            this.defaultChangeTextColors = this.changeTextView.getTextColors();
        }
    }

}
