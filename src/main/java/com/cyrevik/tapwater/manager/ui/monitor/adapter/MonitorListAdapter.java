/*
 * Feeds a RecyclerView with one card per Meter, showing name, address, unit, run and monitor state
 * and the latest amounts, and routes clicks on the card's links to other screens. onBindViewHolder
 * fills the fixed fields and click tags, then records the holder under the meter id in
 * meterViewHolderMap. It also shows any monitor data already held by MeterMonitorDataService and
 * calls MyAppData.getMonitorDataLast for the meter. updateMeterMonitorData uses the map so that
 * monitor data arriving later is drawn only into a row currently bound to that meter, on the UI
 * thread. setMeterMonitorData is the single place that renders monitor data or its placeholders.
 */
package com.cyrevik.tapwater.manager.ui.monitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.data.MeterMonitorDataService;
import com.cyrevik.tapwater.manager.data.model.MeterMonitorData;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorMainActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 监测页面，列表
 */
public class MonitorListAdapter extends RecyclerView.Adapter<MonitorListAdapter.MonitorViewHolder> {
    private static final String TAG = "tw_" + MonitorListAdapter.class.getSimpleName();

    // 列表数据
    private List<Meter> monitorDataList = new ArrayList<>();
    // 用于存储列表视图对象关系
    private Map<Long, MonitorViewHolder> meterViewHolderMap = new HashMap<>();

    // 列表行点击处理
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final MonitorMainActivity activity = MonitorMainActivity.instance;
            if (!ActivityUtils.isActivityAlive(activity, TAG + "[row click]")) {
                return;
            }


            int resId = view.getId();
            Meter item = (Meter) view.getTag();

            if (resId == R.id.monitorEditImageView) {
                // 编辑按钮
                ActivityUtils.toMonitorEditDetailActivity(activity, item.getMeterId());
            } else if (resId == R.id.monitorMeterMonitorDetailsLinkText) {
                // 监测详情
                ActivityUtils.toMonitorDetailActivity(activity, item.getMeterId());
            } else if (resId == R.id.monitorMeterAlarmDetailsLinkText) {
                // 报警详情
                // 暂不处理
            } else if (resId == R.id.monitorDailyReportLinkText) {
                // 日用量查看
                activity.showMonitorDayAmountHistory(item);
            } else if (resId == R.id.monitorMeterAmount4LastDayLinearLayout) {
                // 跳转到每日报表，计算默认日期
                Date date = new Date();
                // Yesterday is computed with Calendar.add on the day field, which rolls over month
                // and year boundaries; on the first of a month it gives the last day of the
                // previous month.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, -1);

                String reportDate = DateUtils.formatDateByYyyyMmDd(calendar.getTime());
                ActivityUtils.toMonitorDailyReportActivity(activity, item.getEnterpriseId(), item.getMeterId(), reportDate);
            }
        }
    };

    /**
     * 设置全部列表数据
     *
     * @param meterList
     */
    public void setMonitorDataList(List<Meter> meterList) {
        // Elements are copied into the adapter's own list; null or empty input leaves it empty,
        // and the list then shows no rows.
        this.monitorDataList.clear();
        if (CollectionUtils.isNotEmpty(meterList)) {
            this.monitorDataList.addAll(meterList);
        }

        this.notifyDataSetChanged();
    }

    /**
     * 更新单个表具数据
     *
     * @param meterId
     */
    public void updateMeterMonitorData(Long meterId, MeterMonitorData monitorData) {
        // Exits early when the meter has no bound row, so updates for meters that are not on
        // screen do no work on the UI thread.
        if (!meterViewHolderMap.containsKey(meterId)) {
            return;
        }


        final MonitorMainActivity activity = MonitorMainActivity.instance;
        // Nothing is posted when the main activity is gone, since its runOnUiThread is the only
        // route to the UI thread used here.
        if (!ActivityUtils.isActivityAliveQuiet(activity)) {
            return;
        }

        // View changes are posted to the activity's UI thread, so this method may be called from
        // any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The holder is looked up again when the task runs, because the row may have been
                // rebound to another meter in the meantime; rebinding removes the old key, so the
                // lookup then yields null and the outdated data is dropped.
                MonitorViewHolder holder = meterViewHolderMap.get(meterId);
                if (holder == null) {
                    return;
                }
                setMeterMonitorData(monitorData, holder);
            }
        });
    }

    @NonNull
    @Override
    public MonitorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.activity_monitor_main_list_item, parent, false);
        return new MonitorViewHolder(view);
    }

    /**
     * 设置行数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull MonitorViewHolder holder, int position) {
        Meter meter = this.monitorDataList.get(position);

        // 【基本信息】
        // 表名
        holder.monitorMeterNameTextView.setText(meter.getMeterName());
        // 地址
        String address = meter.getLocation();
        // An empty or null location shows "--" rather than a blank field.
        if (StringUtils.isEmpty(address)) {
            holder.monitorMeterAddressTextView.setText("--");
        } else {
            holder.monitorMeterAddressTextView.setText(address);
        }

        // 表计单位
        String unit = MeterConstant.getMeterUnitDisplay(Integer.valueOf(meter.getMeterType()));
        holder.monitorMeterAmountUnint4TodayTextView.setText(unit);
        holder.monitorMeterAmountUnit4NowTextView.setText(unit);


        // 【按钮点击事件】
        // 用量区点击事件
        holder.monitorMeterAmountLayout.setTag(meter);
        holder.monitorMeterAmountLayout.setOnClickListener(this.clickListener);
        // 日用量点击事件
        holder.monitorDailyReportLinkText.setTag(meter);
        holder.monitorDailyReportLinkText.setOnClickListener(this.clickListener);
        // 报警详情点击事件
        holder.monitorMeterAlarmDetailsLinkText.setTag(meter);
        holder.monitorMeterAlarmDetailsLinkText.setOnClickListener(this.clickListener);
        // 监测详情点击事件
        holder.monitorMeterMonitorDetailsLinkText.setTag(meter);
        holder.monitorMeterMonitorDetailsLinkText.setOnClickListener(this.clickListener);
        // 前日用水量（对应前日报表）点击事件
        holder.monitorMeterAmount4LastDayLinearLayout.setTag(meter);
        holder.monitorMeterAmount4LastDayLinearLayout.setOnClickListener(this.clickListener);
        // 编辑按钮点击事件
        holder.monitorEditImageView.setOnClickListener(this.clickListener);
        holder.monitorEditImageView.setTag(meter);

        // 复用的行视图先解除与之前表计的关系
        this.meterViewHolderMap.values().remove(holder);
        // 将行对象信息，添加到集合，用于判断监测更新数据推送时，表计是否在当前列表中
        this.meterViewHolderMap.put(meter.getMeterId(), holder);

        // 【最新监测数据】
        MeterMonitorData meterMonitorData = MeterMonitorDataService.getMonitorData(meter.getMeterId());
        // The row is drawn at once from whatever MeterMonitorDataService holds for the meter, or
        // from placeholders when that is null, before MyAppData.getMonitorDataLast is called with
        // the meter's enterprise and meter ids.
        setMeterMonitorData(meterMonitorData, holder);
        MyAppData.getInstance().getMonitorDataLast(meter.getEnterpriseId(), meter.getMeterId());
    }

    /**
     * Renders monitor data into a row, or placeholders when monitorData is null; both branches set
     * the state texts and colours, the update time, today's amount and its unit visibility, and
     * the cumulative amount, so a recycled holder shows nothing left over from its previous meter.
     */
    private void setMeterMonitorData(MeterMonitorData monitorData, MonitorViewHolder holder) {
        if (monitorData != null) {
            // 运行状态
            boolean isOnline = monitorData.getOnlineStatus() == null ? false : (1 == monitorData.getOnlineStatus());


            // 运行状态：离线、在线
            holder.monitorMeterRunStateTextView.setText(isOnline ? "在线" : "离线");

            // 监测状态：监测中
            holder.monitorMeterMonitorStateTextView.setText(isOnline ? "监测中" : "--");

            // 运行状态颜色
            if (isOnline) {
                holder.monitorMeterRunStateLinearLayout.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.blue_d2e1f8));
                holder.monitorMeterRunStateTextView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.green_7902));
                holder.monitorMeterMonitorStateTextView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.green_7902));
            } else {
                holder.monitorMeterRunStateLinearLayout.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.black_b5));
                holder.monitorMeterRunStateTextView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black_55));
                holder.monitorMeterMonitorStateTextView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black_55));
            }


            // 监测数据更新时间
            String updateTime = DateUtils.formatDateByRelativeTime(monitorData.getRecordLocalTime());
            holder.monitorMeterUpdateTimeTextView.setText(updateTime);

            // 今日用量
            holder.monitorMeterAmount4TodayTextView.setText(NumberUtils.formatValue(monitorData.getMeterAmountDay()));
            // The today unit is made visible again here because the null branch hides it and the
            // holder may be reused.
            holder.monitorMeterAmountUnint4TodayTextView.setVisibility(View.VISIBLE);

            // 当前累计
            holder.monitorMeterAmount4NowTextView.setText(NumberUtils.formatValue(monitorData.getMeterValue()));
        } else {
            // 运行状态
            holder.monitorMeterRunStateTextView.setText("--");
            // 监测状态
            holder.monitorMeterMonitorStateTextView.setText("--");

            holder.monitorMeterRunStateTextView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black_55));
            holder.monitorMeterMonitorStateTextView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black_55));
            holder.monitorMeterRunStateLinearLayout.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.black_b5));

            // 监测数据更新时间
            holder.monitorMeterUpdateTimeTextView.setText("----");

            // 今日用量
            holder.monitorMeterAmount4TodayTextView.setText("--");
            // Only the today unit is hidden; the cumulative unit stays visible next to "--".
            holder.monitorMeterAmountUnint4TodayTextView.setVisibility(View.GONE);

            // 当前累计
            holder.monitorMeterAmount4NowTextView.setText("--");
        }
    }


    @Override
    public int getItemCount() {
        return this.monitorDataList == null ? 0 : this.monitorDataList.size();
    }


    /**
     * Holds the views of one card, looked up once at creation so that binding and later monitor
     * updates can write to them directly.
     */
    public static class MonitorViewHolder extends RecyclerView.ViewHolder {
        // 【设置区】
        // 表名
        TextView monitorMeterNameTextView;
        // 地址
        TextView monitorMeterAddressTextView;

        // 【监测区】
        // 运行状态
        private LinearLayout monitorMeterRunStateLinearLayout;
        // 运行状态文字显示
        TextView monitorMeterRunStateTextView;
        // 监测状态，显示监测中或--
        TextView monitorMeterMonitorStateTextView;

        // 监测数据更新时间
        TextView monitorMeterUpdateTimeTextView;

        // 今日用量
        TextView monitorMeterAmount4TodayTextView;
        // 今日用量单位
        TextView monitorMeterAmountUnint4TodayTextView;

        // 当前累计
        TextView monitorMeterAmount4NowTextView;
        // 当前累计单位
        TextView monitorMeterAmountUnit4NowTextView;
        // 今比昨
        TextView monitorMeterAmountCompareYesterday4NowTextView;

        // 【末尾链接区】
        // 日用量
        TextView monitorDailyReportLinkText;
        // 监测详情
        TextView monitorMeterMonitorDetailsLinkText;
        // 报警详情
        TextView monitorMeterAlarmDetailsLinkText;

        // 用量区
        ConstraintLayout monitorMeterAmountLayout;

        private ImageView monitorEditImageView;
        private LinearLayout monitorMeterAmount4LastDayLinearLayout;

        ImageView monitorMainNoMonitorImageView;


        public MonitorViewHolder(View view) {
            super(view);

            this.monitorMeterNameTextView = view.findViewById(R.id.monitorMeterNameTextView);

            this.monitorMainNoMonitorImageView = view.findViewById(R.id.monitorMainNoMonitorImageView);


            this.monitorMeterNameTextView = view.findViewById(R.id.monitorMeterNameTextView);
            this.monitorMeterUpdateTimeTextView = view.findViewById(R.id.monitorMeterUpdateTimeTextView);
            this.monitorMeterRunStateTextView = view.findViewById(R.id.monitorMeterRunStateTextView);
            this.monitorMeterMonitorStateTextView = view.findViewById(R.id.monitorMeterMonitorStateTextView);
            this.monitorMeterAddressTextView = view.findViewById(R.id.monitorMeterAddressTextView);
            this.monitorMeterAmount4TodayTextView = view.findViewById(R.id.monitorMeterAmount4TodayTextView);
            this.monitorMeterAmountUnint4TodayTextView = view.findViewById(R.id.monitorMeterAmountUnint4TodayTextView);
            this.monitorMeterAmount4NowTextView = view.findViewById(R.id.monitorMeterAmount4NowTextView);
            this.monitorMeterAmountUnit4NowTextView = view.findViewById(R.id.monitorMeterAmountUnit4NowTextView);
            this.monitorMeterAmountCompareYesterday4NowTextView = view.findViewById(R.id.monitorMeterAmountCompareYesterday4NowTextView);
            this.monitorDailyReportLinkText = view.findViewById(R.id.monitorDailyReportLinkText);
            this.monitorMeterMonitorDetailsLinkText = view.findViewById(R.id.monitorMeterMonitorDetailsLinkText);
            this.monitorMeterAlarmDetailsLinkText = view.findViewById(R.id.monitorMeterAlarmDetailsLinkText);

            this.monitorMeterRunStateLinearLayout = view.findViewById(R.id.monitorMeterRunStateLinearLayout);

            this.monitorMeterAmountLayout = view.findViewById(R.id.monitorMeterAmountLayout);
            this.monitorEditImageView = view.findViewById(R.id.monitorEditImageView);
            this.monitorMeterAmount4LastDayLinearLayout = view.findViewById(R.id.monitorMeterAmount4LastDayLinearLayout);
        }
    }


}
