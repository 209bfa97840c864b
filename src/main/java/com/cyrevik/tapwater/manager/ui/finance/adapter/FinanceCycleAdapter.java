/*
 * Shows one row per billing-cycle stat in a RecyclerView. submit replaces the whole list, and
 * onBindViewHolder turns each CycleStat into a name, a count line, a colored status pill and two
 * money lines. A tap on a row passes its stat to the listener set through setOnItemClickListener.
 */
package com.cyrevik.tapwater.manager.ui.finance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.domain.finance.BillSnapshot;
import com.cyrevik.tapwater.manager.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class FinanceCycleAdapter extends RecyclerView.Adapter<FinanceCycleAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(BillSnapshot.CycleStat stat);
    }

    /**
     * Holds the adapter's own list of the submitted stats, so adding to or removing from the
     * caller's list has no effect until submit runs again.
     */
    private final List<BillSnapshot.CycleStat> items = new ArrayList<>();
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    /**
     * A null list leaves no rows. Each call redraws every row, because notifyDataSetChanged
     * carries no per-item change information.
     */
    public void submit(List<BillSnapshot.CycleStat> stats) {
        items.clear();
        if (stats != null) items.addAll(stats);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finance_cycle_row, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        BillSnapshot.CycleStat s = items.get(position);
        h.name.setText(s.displayName);

        // Counts are clamped at zero, so a negative value shows as 0 and can't make outstanding
        // negative.
        long collectible = Math.max(0L, s.collectible);
        long settled = Math.max(0L, s.settled);
        long outstanding = Math.max(0L, s.n3 + s.n4 + s.n5);
        h.sub.setText("应收 " + collectible + " 张 · 已收 " + settled + " 张");

        // The pill is chosen in this order: no collectible items gives the gray pill, nothing
        // outstanding gives the green one, and anything else gives the orange one with the count.
        // For example, collectible 10 and n3 + n4 + n5 = 3 shows "还差 3 张". settled plays no part
        // in this choice.
        if (collectible <= 0) {
            h.status.setText("无应收");
            h.status.setBackgroundResource(R.drawable.bg_finance_pill_gray);
            h.status.setTextColor(h.itemView.getContext().getColor(R.color.text_secondary));
        } else if (outstanding == 0) {
            h.status.setText("已收完");
            h.status.setBackgroundResource(R.drawable.bg_finance_pill_success);
            h.status.setTextColor(h.itemView.getContext().getColor(R.color.finance_green));
        } else {
            h.status.setText("还差 " + outstanding + " 张");
            h.status.setBackgroundResource(R.drawable.bg_finance_pill_warning);
            h.status.setTextColor(h.itemView.getContext().getColor(R.color.finance_orange));
        }

        h.due.setText("应收 " + MoneyUtils.formatCents(s.b1));
        h.paid.setText("已收 " + MoneyUtils.formatCents(s.b2)
                + " · 未结清 " + MoneyUtils.formatCents(s.unclearedCents()));

        // The lambda captures the stat bound to this position, so a click reports that stat. A
        // click does nothing while no listener is set.
        h.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(s);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the five row views once per inflated layout, so binding only sets text and colors.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;
        final TextView sub;
        final TextView due;
        final TextView paid;

        Holder(@NonNull View v) {
            super(v);
            name = v.findViewById(R.id.cycleName);
            status = v.findViewById(R.id.cycleProgressStatus);
            sub = v.findViewById(R.id.cycleSub);
            due = v.findViewById(R.id.cycleDue);
            paid = v.findViewById(R.id.cyclePaid);
        }
    }
}
