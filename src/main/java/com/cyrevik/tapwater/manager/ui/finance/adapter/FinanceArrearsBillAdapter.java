/*
 * RecyclerView adapter for a list of arrears bills. `submit` replaces the whole list and redraws
 * it, and row ids come from `billId`. Each row shows a cycle label, a category pill, a
 * cost/covered sub line and an outstanding amount. The color, label and spoken description of that
 * amount depend on the category string. The cycle date format is built from a string resource on
 * the first `onCreateViewHolder` call, and `cycleText` reuses it during binding.
 */
package com.cyrevik.tapwater.manager.ui.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsBill;
import com.cyrevik.tapwater.manager.util.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FinanceArrearsBillAdapter extends RecyclerView.Adapter<FinanceArrearsBillAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(ArrearsBill bill);
    }

    /**
     * The adapter's own list. `submit` copies the caller's items into it rather than keeping the
     * caller's list.
     */
    private final List<ArrearsBill> items = new ArrayList<>();
    private OnItemClickListener listener;
    private SimpleDateFormat cycleFormat;

    public FinanceArrearsBillAdapter() {
        // Stable ids let RecyclerView match rows across redraws. This relies on `billId` being
        // distinct within one submitted list.
        setHasStableIds(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list clears the rows. `notifyDataSetChanged` rebinds everything, since no diff is
     * computed.
     */
    public void submit(List<ArrearsBill> next) {
        items.clear();
        if (next != null) items.addAll(next);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).billId;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built once from the first parent's context. A holder is always created before it is
        // bound, so `cycleFormat` is set by the time `cycleText` needs it.
        if (cycleFormat == null) {
            cycleFormat = new SimpleDateFormat(
                    parent.getContext().getString(R.string.finance_arrears_cycle_format), Locale.CHINA);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_finance_arrears_bill, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ArrearsBill bill = items.get(position);
        Context context = holder.itemView.getContext();

        holder.cycle.setText(cycleText(bill, context));
        bindCategory(holder.category, bill.category, context);
        holder.sub.setText(context.getString(R.string.finance_arrears_bill_sub,
                MoneyUtils.formatCents(bill.costCents),
                MoneyUtils.formatCents(bill.coveredCents)));
        holder.outstanding.setText(MoneyUtils.formatCents(bill.outstandingCents));
        // "paid" shows green with the settled label, and "zero" shows gray with the no-debt label.
        // Any other category, including "part", "unpaid", "confirm" or null, shows orange with the
        // unsettled label. Its description includes the outstanding amount.
        if ("paid".equals(bill.category)) {
            holder.outstanding.setTextColor(
                    ContextCompat.getColor(context, R.color.finance_green));
            holder.amountLabel.setText(R.string.finance_arrears_bill_settled);
            holder.outstanding.setContentDescription(context.getString(
                    R.string.finance_arrears_bill_paid_desc));
        } else if ("zero".equals(bill.category)) {
            holder.outstanding.setTextColor(
                    ContextCompat.getColor(context, R.color.text_secondary));
            holder.amountLabel.setText(R.string.finance_arrears_bill_no_debt);
            holder.outstanding.setContentDescription(context.getString(
                    R.string.finance_arrears_bill_zero_desc));
        } else {
            holder.outstanding.setTextColor(
                    ContextCompat.getColor(context, R.color.finance_orange));
            holder.amountLabel.setText(R.string.finance_arrears_bill_unsettled);
            String unpaidAmount = MoneyUtils.formatCents(bill.outstandingCents);
            holder.outstanding.setContentDescription(context.getString(
                    R.string.finance_arrears_bill_unsettled_desc, unpaidAmount));
        }
        // The listener is captured per bind. With no listener the handler is cleared, so a
        // recycled row does not keep one from an earlier bill.
        holder.itemView.setOnClickListener(listener == null ? null : v -> listener.onItemClick(bill));
    }

    /**
     * A non-empty display name wins. Otherwise a positive `cycleDate` is formatted with
     * `cycleFormat`. A date of zero or less shows the dash string.
     */
    private String cycleText(ArrearsBill bill, Context context) {
        if (bill.cycleDisplayName != null && !bill.cycleDisplayName.isEmpty()) {
            return bill.cycleDisplayName;
        }
        if (bill.cycleDate <= 0L) return context.getString(R.string.finance_arrears_dash);
        return cycleFormat.format(new Date(bill.cycleDate));
    }

    /**
     * Maps the category to pill background, text color and label. "paid" is green, "confirm" blue,
     * and "part" or "unpaid" orange. Anything else, including "zero" and null, is gray. The label
     * chain likewise falls back to the "zero" label for unknown categories.
     */
    private void bindCategory(TextView target, String category, Context context) {
        int bg;
        int color;
        if ("paid".equals(category)) {
            bg = R.drawable.bg_finance_pill_success;
            color = R.color.finance_green;
        } else if ("confirm".equals(category)) {
            bg = R.drawable.bg_finance_pill_blue;
            color = R.color.finance_blue;
        } else if ("part".equals(category)
                || "unpaid".equals(category)) {
            bg = R.drawable.bg_finance_pill_warning;
            color = R.color.finance_orange;
        } else {
            bg = R.drawable.bg_finance_pill_gray;
            color = R.color.text_secondary;
        }
        target.setText("paid".equals(category)
                ? R.string.finance_category_paid
                : "part".equals(category) ? R.string.finance_category_part
                : "unpaid".equals(category) ? R.string.finance_category_unpaid
                : "confirm".equals(category) ? R.string.finance_category_confirm
                : R.string.finance_category_zero);
        target.setBackgroundResource(bg);
        target.setTextColor(ContextCompat.getColor(context, color));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the five text views once per inflated row so binding needs no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView cycle;
        final TextView category;
        final TextView sub;
        final TextView outstanding;
        final TextView amountLabel;

        Holder(@NonNull View itemView) {
            super(itemView);
            cycle = itemView.findViewById(R.id.arrearsBillCycle);
            category = itemView.findViewById(R.id.arrearsBillCategory);
            sub = itemView.findViewById(R.id.arrearsBillSub);
            outstanding = itemView.findViewById(R.id.arrearsBillOutstanding);
            amountLabel = itemView.findViewById(R.id.arrearsBillAmountLabel);
        }
    }
}
