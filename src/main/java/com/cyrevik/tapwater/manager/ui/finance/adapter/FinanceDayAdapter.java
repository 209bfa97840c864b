/*
 * Lists daily cash-flow totals in a RecyclerView, capped at a count the caller gives. Each day key
 * in yyyy-MM-dd form is parsed to show a short MM-dd date and a weekday label from WEEK, while the
 * special key "未知" shows only its record count. bindAmount renders the bill income, recharge and
 * expense amounts, and a tap passes the Day to the listener.
 */
package com.cyrevik.tapwater.manager.ui.finance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.domain.finance.CashflowSnapshot;
import com.cyrevik.tapwater.manager.util.MoneyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FinanceDayAdapter extends RecyclerView.Adapter<FinanceDayAdapter.Holder> {

    public interface Listener {
        void onDayClick(CashflowSnapshot.Day day);
    }

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final List<CashflowSnapshot.Day> items = new ArrayList<>();
    private Listener listener;
    private final SimpleDateFormat dayFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final SimpleDateFormat shortFmt = new SimpleDateFormat("MM-dd", Locale.CHINA);

    public void setListener(Listener l) {
        listener = l;
    }

    /**
     * Keeps only the first max days, in the given order. A negative max is treated as 0 and a null
     * list as empty; for example, 45 days with max 30 keeps the first 30.
     */
    public void submit(List<CashflowSnapshot.Day> all, int max) {
        items.clear();
        if (all != null) {
            int n = Math.min(all.size(), Math.max(0, max));
            for (int i = 0; i < n; i++) items.add(all.get(i));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finance_day_row, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int pos) {
        CashflowSnapshot.Day d = items.get(pos);
        // The "未知" key is not a date, so it skips both parsing and the weekday lookup.
        if ("未知".equals(d.key)) {
            h.date.setText("未知");
            h.week.setText(d.count + "笔");
        } else {
            h.date.setText(shortFmt.format(parse(d.key)));
            h.week.setText(WEEK[weekIndex(d.key)] + "·" + d.count + "笔");
        }
        bindAmount(h.bill, d.billIncomeCents, false);
        bindAmount(h.recharge, d.rechargeCents, false);
        bindAmount(h.expense, d.expenseCents, true);
        h.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onDayClick(d);
        });
    }

    /**
     * Zero and negative amounts both show as "0.00" in the secondary color. Positive bill income
     * and recharge amounts get a "+" prefix. Positive expenses get no sign and use the warning
     * color instead.
     */
    private void bindAmount(TextView tv, long cents, boolean expense) {
        if (cents <= 0) {
            tv.setText("0.00");
            tv.setTextColor(tv.getContext().getColor(R.color.text_secondary));
        } else {
            tv.setText((expense ? "" : "+") + MoneyUtils.formatCents(cents));
            tv.setTextColor(tv.getContext().getColor(
                    expense ? R.color.status_warning_text : R.color.text_primary));
        }
    }

    /**
     * Returns the current time when the key does not parse, so the date cell still gets text.
     */
    private Date parse(String key) {
        try {
            return dayFmt.parse(key);
        } catch (ParseException e) {
            return new Date();
        }
    }

    // Index into WEEK: Monday = 0 ... Sunday = 6
    private int weekIndex(String key) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(dayFmt.parse(key));
            int dow = c.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers Sunday as 1 and Saturday as 7, so dow - 2 gives Monday 0 through
            // Saturday 5. Sunday would give -1, so it is mapped to 6 separately. A key that fails
            // to parse falls back to index 0.
            return dow == Calendar.SUNDAY ? 6 : dow - 2;
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the five row views once per inflated layout, so binding only sets text and colors.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView week;
        final TextView bill;
        final TextView recharge;
        final TextView expense;

        Holder(@NonNull View v) {
            super(v);
            date = v.findViewById(R.id.dayDate);
            week = v.findViewById(R.id.dayWeek);
            bill = v.findViewById(R.id.dayBillIncome);
            recharge = v.findViewById(R.id.dayRecharge);
            expense = v.findViewById(R.id.dayExpense);
        }
    }
}
