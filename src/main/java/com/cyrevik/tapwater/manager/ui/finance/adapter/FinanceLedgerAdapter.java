/*
 * Shows ledger rows in a RecyclerView with a kind filter. submit stores the full list in all, and
 * both submit and setFilter rebuild the visible items list from it through matches. As a result,
 * the filter survives new data and a new filter needs no resubmit. Each bound row shows a time, a
 * one-character kind tag, a title, a subtitle and a signed amount, and a tap passes the row to the
 * listener.
 */
package com.cyrevik.tapwater.manager.ui.finance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.domain.finance.model.LedgerRow;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.MoneyUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FinanceLedgerAdapter extends RecyclerView.Adapter<FinanceLedgerAdapter.Holder> {

    /**
     * These are the filter codes accepted by setFilter. Any other value matches every row, the
     * same as FILTER_ALL.
     */
    public static final int FILTER_ALL = 0;
    public static final int FILTER_BILL = 1;
    public static final int FILTER_RECHARGE = 2;
    public static final int FILTER_EXPENSE = 3;

    public interface Listener {
        void onRowClick(LedgerRow row);
    }

    /**
     * all holds every submitted row, and items holds the subset the current filter lets through.
     * Positions given by the RecyclerView index items.
     */
    private final List<LedgerRow> all = new ArrayList<>();
    private final List<LedgerRow> items = new ArrayList<>();
    private int filter = FILTER_ALL;
    private Listener listener;

    public void setListener(Listener l) {
        listener = l;
    }

    public void submit(List<LedgerRow> rows) {
        all.clear();
        if (rows != null) all.addAll(rows);
        applyFilter();
    }

    public void setFilter(int f) {
        filter = f;
        applyFilter();
    }

    /**
     * Counts rows before filtering, so it can differ from getItemCount.
     */
    public int getTotalCount() {
        return all.size();
    }

    private void applyFilter() {
        items.clear();
        for (LedgerRow row : all) {
            if (matches(row)) items.add(row);
        }
        notifyDataSetChanged();
    }

    /**
     * Kinds 3 and 4 both count as expense. A kind outside 1 to 4 shows only under FILTER_ALL.
     */
    private boolean matches(LedgerRow r) {
        switch (filter) {
            case FILTER_BILL:
                return r.kind == 1;
            case FILTER_RECHARGE:
                return r.kind == 2;
            case FILTER_EXPENSE:
                return r.kind == 3 || r.kind == 4;
            default:
                return true;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finance_ledger_row, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int pos) {
        LedgerRow r = items.get(pos);
        // A zero or negative timestamp shows an em dash. Otherwise only the hour and minute are
        // shown, in the phone's zone (pay and balance times are stored in UTC).
        h.time.setText(r.timeMillis <= 0 ? "\u2014" : DateUtilsV2.formatUtcToLocal(new Date(r.timeMillis), "HH:mm"));
        h.name.setText(r.title);
        h.sub.setText(r.subtitle);
        bindTag(h, r.kind);
        // The sign comes from the negative flag, not from amountCents, and uses the Unicode minus
        // sign rather than a hyphen. Negative rows also get the warning color.
        String amt = (r.negative ? "\u2212" : "+") + MoneyUtils.formatCents(r.amountCents);
        h.amount.setText(amt);
        h.amount.setTextColor(h.amount.getContext().getColor(
                r.negative ? R.color.status_warning_text : R.color.text_primary));
        // Captures the row bound to this position. Clicks are ignored while no listener is set.
        h.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onRowClick(r);
        });
    }

    /**
     * Uses the same kind grouping as matches, so each filter shows one tag style. Unknown kinds
     * get "其" in the secondary color.
     */
    private void bindTag(Holder h, int kind) {
        int color;
        String text;
        switch (kind) {
            case 1:
                color = R.color.primary_color;
                text = "账";
                break;
            case 2:
                color = R.color.status_success_text;
                text = "充";
                break;
            case 3:
            case 4:
                color = R.color.status_warning_text;
                text = "支";
                break;
            default:
                color = R.color.text_secondary;
                text = "其";
                break;
        }
        h.tag.setText(text);
        h.tag.setTextColor(h.tag.getContext().getColor(color));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the five row views once per inflated layout, so binding only sets text and colors.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView tag;
        final TextView name;
        final TextView sub;
        final TextView amount;

        Holder(@NonNull View v) {
            super(v);
            time = v.findViewById(R.id.ledgerTime);
            tag = v.findViewById(R.id.ledgerTag);
            name = v.findViewById(R.id.ledgerName);
            sub = v.findViewById(R.id.ledgerSub);
            amount = v.findViewById(R.id.ledgerAmount);
        }
    }
}
