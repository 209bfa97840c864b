/*
 * Shows cycle bills PAGE_SIZE rows at a time and tracks at most one selected bill by its id.
 * setCycleBills resets the data, the selection and the page; loadMore widens visibleCount and
 * notifies only the inserted rows; setSelectedBillId repaints just the old and new rows. Tapping a
 * row selects it and passes the bill to the activity's setCycleBill, and tapping its download
 * button opens the activity's export entry for that bill's id. Both listeners take the bill from
 * the view tag set in onBindViewHolder and stop when the activity check fails.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 数据订阅月账期列表适配器，每条可选中（标记选中态）且支持单月账单下载入口，回调到EnterpriseDataSubscribeActivity。
 */
public class EnterpriseDataSubscribeCycleMonthBlockRecyclerAdapter extends RecyclerView.Adapter<EnterpriseDataSubscribeCycleMonthBlockRecyclerAdapter.ViewHolder> {
    /**
     * Rows revealed per page; with 75 bills the visible count goes 30, then 60, then 75.
     */
    private static final int PAGE_SIZE = 30;

    private String TAG = "tw_EnterpriseDataSubscribeCycleMonthBlockRecyclerAdapter";

    private final List<EnterpriseCycleBill> cycleBills = new ArrayList<>();
    /**
     * Can exceed the list size when the list is short, so getItemCount clamps it rather than using
     * it directly.
     */
    private int visibleCount = PAGE_SIZE;
    /**
     * Compared by id, not by object, so a selection survives rebinding; null means no row is
     * selected.
     */
    private Long selectedBillId;

    public void setCycleBills(List<EnterpriseCycleBill> list) {
        this.cycleBills.clear();

        if (CollectionUtils.isNotEmpty(list)) {
            this.cycleBills.addAll(list);
        }

        // Cleared with the page so an id from the previous list cannot stay highlighted.
        this.selectedBillId = null;
        this.visibleCount = PAGE_SIZE;
        this.notifyDataSetChanged();
    }

    public EnterpriseCycleBill get(int pos) {
        return this.cycleBills.get(pos);
    }

    public int getTotalCount() {
        return this.cycleBills.size();
    }

    public boolean hasMore() {
        return this.visibleCount < this.cycleBills.size();
    }

    public void loadMore() {
        if (!hasMore()) {
            return;
        }
        int oldCount = getItemCount();
        // Example: 75 bills with 60 visible gives min(90, 75) = 75, inserting 15 rows at position
        // 60; the clamp keeps the inserted count equal to the rows actually added.
        this.visibleCount = Math.min(this.visibleCount + PAGE_SIZE, this.cycleBills.size());
        this.notifyItemRangeInserted(oldCount, getItemCount() - oldCount);
    }

    public Long getSelectedBillId() {
        return this.selectedBillId;
    }

    /**
     * Positions are searched only among visible rows, so selecting a bill beyond the current page
     * stores its id but repaints no row for it until loadMore reveals it; setting null when
     * already null finds no position and notifies nothing.
     */
    public void setSelectedBillId(Long billId) {
        if (equalsId(this.selectedBillId, billId)) {
            return;
        }
        int oldPos = indexOf(this.selectedBillId);
        this.selectedBillId = billId;
        int newPos = indexOf(this.selectedBillId);
        if (oldPos >= 0) {
            this.notifyItemChanged(oldPos);
        }
        // Skipped when the new id has no visible row or matches the old position, so one row is
        // not notified twice.
        if (newPos >= 0 && newPos != oldPos) {
            this.notifyItemChanged(newPos);
        }
    }

    /**
     * Returns the first visible position whose bill id matches, or -1 for a null id or no match.
     */
    private int indexOf(Long billId) {
        if (billId == null) {
            return -1;
        }
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (equalsId(billId, this.cycleBills.get(i).getEnterpriseCycleBillId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null on either side gives false, so a null selection never matches a row, even one whose own
     * id is null.
     */
    private static boolean equalsId(Long left, Long right) {
        return left != null && left.equals(right);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object model = view.getTag();
            if (model == null) {
                return;
            }

            EnterpriseCycleBill cycleBill = (EnterpriseCycleBill) model;

            EnterpriseDataSubscribeActivity activity = EnterpriseDataSubscribeActivity.instance;
            if (!ActivityUtils.isActivityAlive(activity, TAG + "[select cycle]")) {
                return;
            }

            // The highlight moves here before the activity receives the bill.
            setSelectedBillId(cycleBill.getEnterpriseCycleBillId());
            activity.setCycleBill(cycleBill);
        }
    };

    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object model = view.getTag();
            if (model == null) {
                return;
            }

            EnterpriseCycleBill cycleBill = (EnterpriseCycleBill) model;

            EnterpriseDataSubscribeActivity activity = EnterpriseDataSubscribeActivity.instance;
            if (!ActivityUtils.isActivityAlive(activity, TAG + "[download click]")) {
                return;
            }

            // Only the bill id is passed to the export entry, not the bill itself.
            activity.getMeterDataExportEntry().show(cycleBill.getEnterpriseCycleBillId());
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cycleMonth4DataSubscribeLayout;
        TextView cycleMonth4DataSubscribeTextView;
        ImageView selectedCheck4DataSubscribe;
        ImageButton downloadCycleBill4DataSubscribeButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cycleMonth4DataSubscribeLayout = itemView.findViewById(R.id.cycleMonth4DataSubscribeLayout);
            cycleMonth4DataSubscribeTextView = itemView.findViewById(R.id.cycleMonth4DataSubscribeTextView);
            selectedCheck4DataSubscribe = itemView.findViewById(R.id.selectedCheck4DataSubscribe);
            downloadCycleBill4DataSubscribeButton = itemView.findViewById(R.id.downloadCycleBill4DataSubscribeButton);
        }
    }

    @NonNull
    @Override
    public EnterpriseDataSubscribeCycleMonthBlockRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.activity_enterprise_data_subscribe_cycle_month_block, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EnterpriseCycleBill item = this.cycleBills.get(position);

        holder.cycleMonth4DataSubscribeTextView.setText(item.getCycleDisplayName());
        boolean selected = equalsId(this.selectedBillId, item.getEnterpriseCycleBillId());
        holder.cycleMonth4DataSubscribeLayout.setSelected(selected);
        // INVISIBLE keeps the check icon's space, so row text does not shift when the selection
        // changes.
        holder.selectedCheck4DataSubscribe.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        holder.cycleMonth4DataSubscribeLayout.setTag(item);
        holder.cycleMonth4DataSubscribeLayout.setOnClickListener(this.clickListener);

        holder.downloadCycleBill4DataSubscribeButton.setTag(item);
        holder.downloadCycleBill4DataSubscribeButton.setOnClickListener(this.downloadClickListener);
    }

    @Override
    public int getItemCount() {
        // Never more than the list holds, even when visibleCount is larger.
        return Math.min(this.visibleCount, this.cycleBills.size());
    }
}
