/*
 * RecyclerView adapter for arrears households. `submit` replaces the list together with the active
 * Filter, which changes the status tag text. Binding checks the effective font scale to decide
 * whether the household number and stop tag get their own views or are folded into the sub line.
 * The status tag, amount and sub line each pick one of three states in the same order: has
 * arrears, settled, or neither. Row ids come from `householdId`, and the cycle date format is
 * built lazily from a string resource.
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
import com.cyrevik.tapwater.manager.domain.finance.ArrearsHousehold;
import com.cyrevik.tapwater.manager.ui.finance.viewmodel.ArrearsUiState;
import com.cyrevik.tapwater.manager.util.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FinanceArrearsHouseholdAdapter extends RecyclerView.Adapter<FinanceArrearsHouseholdAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(ArrearsHousehold household);
    }

    private final List<ArrearsHousehold> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Defaults to ARREARS. `submit` also falls back to it when given a null filter.
     */
    private ArrearsUiState.Filter filter = ArrearsUiState.Filter.ARREARS;
    private SimpleDateFormat cycleFormat;

    public FinanceArrearsHouseholdAdapter() {
        setHasStableIds(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list and the filter change together and every row is rebound. The filter only affects
     * the status tag, so it cannot go stale against the rows.
     */
    public void submit(List<ArrearsHousehold> next, ArrearsUiState.Filter nextFilter) {
        items.clear();
        if (next != null) items.addAll(next);
        filter = nextFilter == null ? ArrearsUiState.Filter.ARREARS : nextFilter;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids rely on `householdId` being distinct within one list.
        return items.get(position).householdId;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created once on the first holder creation. Binding always follows creation, so
        // `formatCycle` never sees a null format.
        if (cycleFormat == null) {
            cycleFormat = new SimpleDateFormat(
                    parent.getContext().getString(R.string.finance_arrears_cycle_format), Locale.CHINA);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_finance_arrears_household, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ArrearsHousehold household = items.get(position);
        Context context = holder.itemView.getContext();

        holder.name.setText(household.householdName == null || household.householdName.isEmpty()
                ? context.getString(R.string.finance_arrears_unknown_name)
                : household.householdName);
        holder.number.setText(household.householdNumber == null || household.householdNumber.isEmpty()
                ? context.getString(R.string.finance_arrears_dash)
                : household.householdNumber);

        // The effective scale is the larger of the configuration `fontScale` and the ratio
        // `scaledDensity / density`. Zero density counts as 1. For example, density 3.0 with
        // `scaledDensity` 3.9 gives 1.3, which is at least 1.25. In large-font mode the number and
        // stop tag views are hidden and their content moves into the sub line.
        float density = context.getResources().getDisplayMetrics().density;
        float fontScale = Math.max(context.getResources().getConfiguration().fontScale,
                density > 0f ? context.getResources().getDisplayMetrics().scaledDensity / density : 1f);
        boolean largeFont = fontScale >= 1.25f;
        holder.number.setVisibility(largeFont ? View.GONE : View.VISIBLE);
        // The stop tag shows only in normal font and only for stopped households. In large font,
        // `buildSub` appends the stopped note instead.
        holder.stopTag.setVisibility(!largeFont && household.isStopped() ? View.VISIBLE : View.GONE);

        bindStatusTag(holder, household, context);
        bindAmount(holder, household, context);
        holder.sub.setText(buildSub(household, largeFont, context));

        holder.itemView.setOnClickListener(listener == null ? null : v -> listener.onItemClick(household));
    }

    private void bindStatusTag(Holder holder, ArrearsHousehold household, Context context) {
        // Arrears take priority over settled. Under the ARREARS filter the tag appears only when
        // the household has bills awaiting confirmation, and then uses the confirm text. Other
        // filters label any arrears with the has-arrears text.
        if (household.hasArrears()) {
            if (filter == ArrearsUiState.Filter.ARREARS && household.confirmBills <= 0L) {
                // Hidden explicitly because a recycled holder may still show a tag from an earlier
                // household.
                holder.statusTag.setVisibility(View.GONE);
                return;
            }
            holder.statusTag.setText(filter == ArrearsUiState.Filter.ARREARS
                    ? R.string.finance_arrears_tag_confirm
                    : R.string.finance_arrears_tag_has);
            holder.statusTag.setBackgroundResource(R.drawable.bg_finance_pill_warning);
            holder.statusTag.setTextColor(ContextCompat.getColor(context, R.color.finance_orange));
            holder.statusTag.setVisibility(View.VISIBLE);
        } else if (household.isSettled()) {
            holder.statusTag.setText(R.string.finance_arrears_tag_settled);
            holder.statusTag.setBackgroundResource(R.drawable.bg_finance_pill_success);
            holder.statusTag.setTextColor(ContextCompat.getColor(context, R.color.finance_green));
            holder.statusTag.setVisibility(View.VISIBLE);
        } else {
            holder.statusTag.setText(R.string.finance_arrears_tag_no_bill);
            holder.statusTag.setBackgroundResource(R.drawable.bg_finance_pill_gray);
            holder.statusTag.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
            holder.statusTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With arrears the amount shows the currency-formatted total in orange. Settled households
     * show the settled text in green. Households with neither show a gray dash and the no-bill
     * label.
     */
    private void bindAmount(Holder holder, ArrearsHousehold household, Context context) {
        if (household.hasArrears()) {
            String amount = MoneyUtils.formatCents(household.arrearsCents);
            holder.amount.setText(context.getString(R.string.finance_arrears_currency_amount, amount));
            holder.amount.setTextColor(ContextCompat.getColor(context, R.color.finance_orange));
            holder.amountLabel.setText(R.string.finance_arrears_total);
            holder.amount.setContentDescription(context.getString(R.string.finance_arrears_total_desc, amount));
        } else if (household.isSettled()) {
            holder.amount.setText(R.string.finance_arrears_bill_settled);
            holder.amount.setTextColor(ContextCompat.getColor(context, R.color.finance_green));
            holder.amountLabel.setText(R.string.finance_arrears_bill_no_debt);
            holder.amount.setContentDescription(context.getString(R.string.finance_arrears_bill_settled));
        } else {
            holder.amount.setText(R.string.finance_arrears_dash);
            holder.amount.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
            holder.amountLabel.setText(R.string.finance_arrears_tag_no_bill);
            holder.amount.setContentDescription(context.getString(R.string.finance_arrears_tag_no_bill));
        }
    }

    /**
     * Normal font gives the owed count, then the earliest cycle, then the confirmation amount when
     * positive. Large font starts with the number and " · ", then the owed count and either the
     * confirmation amount (when positive) or the earliest cycle, never both. A stopped note
     * follows in that mode. Settled and no-bill households get their own one-part texts.
     */
    private String buildSub(ArrearsHousehold household, boolean largeFont, Context context) {
        String number = household.householdNumber == null || household.householdNumber.isEmpty()
                ? context.getString(R.string.finance_arrears_dash) : household.householdNumber;
        if (largeFont) {
            StringBuilder sub = new StringBuilder(number).append(" · ");
            if (household.hasArrears()) {
                sub.append(context.getString(R.string.finance_arrears_owed,
                        String.valueOf(household.arrearsBills)));
                if (household.confirmCents > 0L) {
                    sub.append(context.getString(R.string.finance_arrears_confirm_inline,
                            MoneyUtils.formatCents(household.confirmCents)));
                } else {
                    sub.append(context.getString(R.string.finance_arrears_earliest,
                            formatCycle(household.oldestCycleDate, context)));
                }
            } else if (household.isSettled()) {
                sub.append(context.getString(R.string.finance_arrears_settled_bills,
                        String.valueOf(household.issuedBills)));
            } else {
                sub.append(context.getString(R.string.finance_arrears_no_issued_short));
            }
            if (household.isStopped()) {
                sub.append(context.getString(R.string.finance_arrears_stop_inline));
            }
            return sub.toString();
        }
        if (household.hasArrears()) {
            StringBuilder sub = new StringBuilder();
            sub.append(context.getString(R.string.finance_arrears_owed,
                    String.valueOf(household.arrearsBills)));
            sub.append(context.getString(R.string.finance_arrears_earliest,
                    formatCycle(household.oldestCycleDate, context)));
            if (household.confirmCents > 0L) {
                sub.append(context.getString(R.string.finance_arrears_confirm_inline,
                        MoneyUtils.formatCents(household.confirmCents)));
            }
            return sub.toString();
        }
        if (household.isSettled()) {
            return context.getString(R.string.finance_arrears_settled_bills,
                    String.valueOf(household.issuedBills));
        }
        return context.getString(R.string.finance_arrears_no_bill_sub);
    }

    /**
     * A cycle date of zero or less shows the dash. Any other value is formatted as epoch
     * milliseconds.
     */
    private String formatCycle(long cycleDate, Context context) {
        if (cycleDate <= 0L) return context.getString(R.string.finance_arrears_dash);
        return cycleFormat.format(new Date(cycleDate));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the seven row views once per inflated item.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView number;
        final TextView statusTag;
        final TextView stopTag;
        final TextView sub;
        final TextView amount;
        final TextView amountLabel;

        Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.arrearsHouseholdName);
            number = itemView.findViewById(R.id.arrearsHouseholdNumber);
            statusTag = itemView.findViewById(R.id.arrearsStatusTag);
            stopTag = itemView.findViewById(R.id.arrearsStopTag);
            sub = itemView.findViewById(R.id.arrearsHouseholdSub);
            amount = itemView.findViewById(R.id.arrearsHouseholdAmount);
            amountLabel = itemView.findViewById(R.id.arrearsHouseholdAmountLabel);
        }
    }
}
