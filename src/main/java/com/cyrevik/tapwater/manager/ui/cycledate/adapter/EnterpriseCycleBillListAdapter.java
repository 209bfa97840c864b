/*
 * Shows a paged list of enterprise cycle bills in a RecyclerView, one row per bill with its
 * counts, a status icon and text, the relative update time, the creator and reader stats. Callers
 * append pages with addDataList, merge each page's stats with setReaderStatsMap, and empty the
 * list with cleanList. Reader stats live in a separate map keyed by bill id, so rows are bound
 * from both stores. A single click listener serves every row: it reads the bill from the clicked
 * view's tag and acts by view id through the static EnterpriseCycleBillMainActivity instance, but
 * only after checking that the activity is alive.
 */
package com.cyrevik.tapwater.manager.ui.cycledate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.cycledate.EnterpriseCycleBillMainActivity;
import com.cyrevik.tapwater.manager.ui.utils.EnterpriseCycleBillShareDialogUtil;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class EnterpriseCycleBillListAdapter extends RecyclerView.Adapter<EnterpriseCycleBillListAdapter.EnterpriseCycleBillViewHolder> {
    private static final String TAG = "tw_EnterpriseCycleBillListAdapter";
    /**
     * Adapter positions are indexes into this list. It only grows through addDataList and is
     * emptied only by cleanList.
     */
    private List<EnterpriseCycleBill> dataList = new ArrayList<>();

    /**
     * Holds stats keyed by bill id. cleanList does not touch it, so entries from earlier loads
     * stay and are still matched by id.
     */
    private Map<Long, String> readerStatsMap = new HashMap<>();

    public EnterpriseCycleBillListAdapter() {

    }

    /**
     * 添加
     */
    public void addDataList(List<EnterpriseCycleBill> dataList) {
        // The old size is read before adding so the inserted range starts where the old list
        // ended. For example, with 20 rows and a page of 10, this notifies 10 inserts starting at
        // position 20.
        final int oldDataListSize = this.dataList.size();
        this.dataList.addAll(dataList);
        notifyItemRangeInserted(oldDataListSize, dataList.size());
    }

    public EnterpriseCycleBill getEnterpriseCycleBill(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return this.dataList.get(position);
    }

    /**
     * Each page brings the stats of its own bills, so they are added to those of the pages before.
     * No change is notified, so rows already on screen show new stats only after they are bound again.
     */
    public void setReaderStatsMap(Map<Long, String> readerStatsMap) {
        this.readerStatsMap.putAll(readerStatsMap);
    }

    /**
     * 清除
     */
    public void cleanList() {
        final int oldDataListSize = this.dataList.size();
        // Returns without notifying when the list is already empty.
        if (oldDataListSize == 0) {
            return;
        }
        this.dataList.clear();
        // The old size is captured before clear(), so the removed range covers every previous row.
        this.notifyItemRangeRemoved(0, oldDataListSize);
    }

    @NonNull
    @Override
    public EnterpriseCycleBillListAdapter.EnterpriseCycleBillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.activity_enterprise_cycle_bill_main_list_item, parent, false);
        return new EnterpriseCycleBillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EnterpriseCycleBillListAdapter.EnterpriseCycleBillViewHolder holder, int position) {
        EnterpriseCycleBill enterpriseCycleBill = dataList.get(position);
        holder.enterpriseCycleBillTextView.setText(enterpriseCycleBill.getCycleDisplayName());  //设置显示名称

        Integer totalAmount = enterpriseCycleBill.getTotalAmount();
        // A null count is shown as "0". The same rule applies to the read and not-read counts
        // below.
        holder.enterpriseCycleBillTotalTextView.setText(totalAmount == null ? "0" : totalAmount.toString());

        Integer finishAmount = enterpriseCycleBill.getFinishAmount();
        holder.enterpriseCycleBillReadTextView.setText(finishAmount == null ? "0" : finishAmount.toString());

        Integer remainderAmount = enterpriseCycleBill.getRemainderAmount();
        holder.enterpriseCycleBillNotReadTextView.setText(remainderAmount == null ? "0" : remainderAmount.toString());

        // Status is chosen in this order: a total that is null or 0 means no reading data;
        // otherwise a remainder that is null or 0 means finished; otherwise the bill is still in
        // progress. For example, total 50 and remainder 5 shows "正在抄表" at position 0 and "未完成" at
        // position 3.
        if (totalAmount == null || totalAmount == 0) {  //没有抄表数据
            holder.enterpriseCycleBillStatusImageView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.icon_cyclebill_processing));
            holder.enterpriseCycleBillStatusTextView.setText("没有抄表数据");
        } else {
            if (remainderAmount == null || remainderAmount == 0) {
                holder.enterpriseCycleBillStatusImageView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.icon_cyclebill_ok));
                holder.enterpriseCycleBillStatusTextView.setText("已完成");
            } else { //正在抄表
                holder.enterpriseCycleBillStatusImageView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.icon_cyclebill_processing));
                // Only the first row gets the in-progress label. Every other unfinished row is
                // labelled as not finished.
                if (position == 0) {
                    holder.enterpriseCycleBillStatusTextView.setText("正在抄表");
                } else {
                    holder.enterpriseCycleBillStatusTextView.setText("未完成");
                }
            }
        }

        Date monitorMeterUpdateDate = enterpriseCycleBill.getUpdateTime();
        // The bill's update time is shown as text relative to now.
        holder.monitorMeterUpdateTimeTextView.setText(DateUtils.formatDateByRelativeTime(monitorMeterUpdateDate));

        String createBy = enterpriseCycleBill.getCreateBy();
        // StringUtils.isEmpty is true for both null and "". Visibility is set in both branches
        // because row views are recycled, and a reused row would otherwise keep the previous
        // bill's state.
        if (!StringUtils.isEmpty(createBy)) {
            holder.createBy4Ecbtv.setText(createBy);
            holder.createByRow4Ecblyt.setVisibility(View.VISIBLE);
        } else {
            holder.createByRow4Ecblyt.setVisibility(View.GONE);
        }

        // A bill with no entry in the map gets null here, so its stats row is hidden.
        String readerStats = this.readerStatsMap.get(enterpriseCycleBill.getEnterpriseCycleBillId());
        if (!StringUtils.isEmpty(readerStats)) {
            holder.readerStatsContent4Ecbtv.setText(readerStats);
            holder.readerStats4Ecblyt.setVisibility(View.VISIBLE);
        } else {
            holder.readerStats4Ecblyt.setVisibility(View.GONE);
        }

        //主体行
        holder.enterpriseCycleDateMainListItemLayout.setTag(enterpriseCycleBill);
        // The bill is stored as the view's tag so the shared listener can find it without looking
        // up a position. The main row and both buttons use the same listener.
        holder.enterpriseCycleDateMainListItemLayout.setOnClickListener(this.clickListener);
        //分享
        holder.icShare4EnterpriseCycleBillButton.setTag(enterpriseCycleBill);
        holder.icShare4EnterpriseCycleBillButton.setOnClickListener(this.clickListener);
        //下载
        holder.icDownload4EnterpriseCycleBillButton.setTag(enterpriseCycleBill);
        holder.icDownload4EnterpriseCycleBillButton.setOnClickListener(this.clickListener);

    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list reference is null. Otherwise it returns the list size.
        return this.dataList == null ? 0 : this.dataList.size();
    }

    /**
     * One instance handles all rows. It tells the main row, the share button and the download
     * button apart by view id, and relies on each view's tag being set during onBindViewHolder.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            EnterpriseCycleBill enterpriseCycleBill = (EnterpriseCycleBill) view.getTag();

            if (viewId == R.id.enterpriseCycleDateMainListItemLayout) {  //表身
                // The static activity instance is used instead of the view's context. If
                // isActivityAlive reports false, the click does nothing.
                EnterpriseCycleBillMainActivity enterpriseCycleBillMainActivity = EnterpriseCycleBillMainActivity.instance;
                String tag = EnterpriseCycleBillListAdapter.TAG + "[row click]";
                boolean result = ActivityUtils.isActivityAlive(enterpriseCycleBillMainActivity, tag);
                if (result == false) {
                    return;
                }
                //传递企业抄表实体对象号，跳转到抄表单行明细主页
                ActivityUtils.toMeterCycleReadActivity4EnterpriseCycleBill(enterpriseCycleBillMainActivity, enterpriseCycleBill.getEnterpriseCycleBillId(), false);
            } else if (viewId == R.id.icShare4EnterpriseCycleBillButton) {  //分享
                EnterpriseCycleBillMainActivity enterpriseCycleBillMainActivity = EnterpriseCycleBillMainActivity.instance;
                String tag = EnterpriseCycleBillListAdapter.TAG + "[share click]";
                boolean result = ActivityUtils.isActivityAlive(enterpriseCycleBillMainActivity, tag);
                if (result == false) {
                    return;
                }
                //显示分享对话框
                EnterpriseCycleBillShareDialogUtil enterpriseCycleBillShareDialogUtil = new EnterpriseCycleBillShareDialogUtil(enterpriseCycleBillMainActivity, enterpriseCycleBill.getEnterpriseCycleBillId());
                // A new share dialog is created for each click, bound to the clicked bill's id.
                enterpriseCycleBillShareDialogUtil.show();
            } else if (viewId == R.id.icDownload4EnterpriseCycleBillButton) {  //下载
                EnterpriseCycleBillMainActivity enterpriseCycleBillMainActivity = EnterpriseCycleBillMainActivity.instance;
                String tag = EnterpriseCycleBillListAdapter.TAG + "[download click]";
                boolean result = ActivityUtils.isActivityAlive(enterpriseCycleBillMainActivity, tag);
                if (result == false) {
                    return;
                }
                // Opens the activity's data export entry for the clicked bill's id.
                enterpriseCycleBillMainActivity.getMeterDataExportEntry().show(enterpriseCycleBill.getEnterpriseCycleBillId());
            }
        }
    };

    /**
     * Looks up each child view once, when the row is created, so binding does not search the
     * layout again.
     */
    public static class EnterpriseCycleBillViewHolder extends RecyclerView.ViewHolder {
        LinearLayout enterpriseCycleDateMainListItemLayout;
        ImageView enterpriseCycleBillStatusImageView;
        TextView enterpriseCycleBillTextView;
        TextView enterpriseCycleBillTotalTextView;
        private TextView enterpriseCycleBillReadTextView;
        private TextView enterpriseCycleBillNotReadTextView;
        private TextView enterpriseCycleBillStatusTextView;
        private TextView monitorMeterUpdateTimeTextView;
        private Button icShare4EnterpriseCycleBillButton, icDownload4EnterpriseCycleBillButton;

        private LinearLayout createByRow4Ecblyt;
        private TextView createBy4Ecbtv;
        private LinearLayout readerStats4Ecblyt;
        private TextView readerStatsContent4Ecbtv;

        public EnterpriseCycleBillViewHolder(@NonNull View itemView) {
            super(itemView);

            enterpriseCycleDateMainListItemLayout = itemView.findViewById(R.id.enterpriseCycleDateMainListItemLayout);
            enterpriseCycleBillStatusImageView = itemView.findViewById(R.id.enterpriseCycleBillStatusImageView);
            enterpriseCycleBillTextView = itemView.findViewById(R.id.enterpriseCycleBillTextView);
            enterpriseCycleBillTotalTextView = itemView.findViewById(R.id.enterpriseCycleBillTotalTextView);
            enterpriseCycleBillReadTextView = itemView.findViewById(R.id.enterpriseCycleBillReadTextView);
            enterpriseCycleBillNotReadTextView = itemView.findViewById(R.id.enterpriseCycleBillNotReadTextView);
            enterpriseCycleBillStatusTextView = itemView.findViewById(R.id.enterpriseCycleBillStatusTextView);
            monitorMeterUpdateTimeTextView = itemView.findViewById(R.id.monitorMeterUpdateTimeTextView);
            icShare4EnterpriseCycleBillButton = itemView.findViewById(R.id.icShare4EnterpriseCycleBillButton);
            icDownload4EnterpriseCycleBillButton = itemView.findViewById(R.id.icDownload4EnterpriseCycleBillButton);

            this.createByRow4Ecblyt = (LinearLayout) itemView.findViewById(R.id.createByRow4Ecblyt);
            this.createBy4Ecbtv = (TextView) itemView.findViewById(R.id.createBy4Ecbtv);

            this.readerStats4Ecblyt = (LinearLayout) itemView.findViewById(R.id.readerStats4Ecblyt);
            this.readerStatsContent4Ecbtv = (TextView) itemView.findViewById(R.id.readerStatsContent4Ecbtv);
        }
    }


}
