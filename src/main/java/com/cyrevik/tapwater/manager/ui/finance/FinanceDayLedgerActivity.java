/*
 * Shows one day's ledger for an enterprise. `start` puts the enterprise id and the day into the
 * intent, and `onCreate` reads them back. `onCreate` then binds the views, builds the header, the
 * filter chips and the list, and calls `load`. `load` fetches the rows on a background executor
 * and posts `render` back to the UI thread. `render` totals the amounts by kind into three stat
 * views, updates the context line and hands the rows to the adapter. Chip taps switch the adapter
 * filter and refresh the empty message. Row taps open either a cycle bill page or a
 * balance/recharge page.
 */
package com.cyrevik.tapwater.manager.ui.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.data.finance.FinanceRepository;
import com.cyrevik.tapwater.manager.domain.finance.model.LedgerRow;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillActivity;
import com.cyrevik.tapwater.manager.ui.finance.adapter.FinanceLedgerAdapter;
import com.cyrevik.tapwater.manager.ui.household.HouseholdBalancesRechargeActivity;
import com.cyrevik.tapwater.manager.util.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 财务当日流水页：某一天的流水列表。
 */
public class FinanceDayLedgerActivity extends AppCompatActivity {
    /**
     * Key for the day string. The enterprise id travels under the literal key "enterpriseId",
     * which `onCreate` reads with a default of 0.
     */
    public static final String EXTRA_DAY = "finance_day";

    private static final String TAG = "tw_FinanceDayLedgerActivity";

    private final FinanceRepository repository = new FinanceRepository();
    /**
     * `SimpleDateFormat` is not thread-safe. Both formats are used only through `bindViews` and
     * `parse`, which run on the UI thread.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final SimpleDateFormat shortFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);

    private long enterpriseId;
    private String day;

    private TextView statBill;
    private TextView statRecharge;
    private TextView statExpense;
    private TextView emptyView;
    private ProgressBar loading;
    private LinearLayout chips;

    private FinanceLedgerAdapter adapter;

    public static void start(Context context, long enterpriseId, String day) {
        Intent intent = new Intent(context, FinanceDayLedgerActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra(EXTRA_DAY, day);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_day_ledger);

        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        day = getIntent().getStringExtra(EXTRA_DAY);

        // `bindViews` must run before `load`, because `load` and `render` use the loading, empty
        // and stat views that it looks up.
        bindViews();
        setupHeader();
        setupChips();
        setupList();
        load();
    }

    private void bindViews() {
        statBill = findViewById(R.id.statBill);
        statRecharge = findViewById(R.id.statRecharge);
        statExpense = findViewById(R.id.statExpense);
        emptyView = findViewById(R.id.ledgerEmpty);
        loading = findViewById(R.id.ledgerLoading);
        chips = findViewById(R.id.filterChips);

        TextView title = findViewById(R.id.ledgerTitle);
        TextView context = findViewById(R.id.ledgerContext);
        // With no day, the header shows generic text. `load` then closes the activity anyway.
        if (day == null) {
            title.setText("当日流水");
            context.setText("当日");
        } else {
            Date parsed = parse(day);
            // A day in yyyy-MM-dd form is shown as month-day followed by the ledger label. A
            // string that cannot be parsed is shown as it is.
            String shown = parsed == null ? day : shortFormat.format(parsed) + " 流水";
            title.setText(shown);
            context.setText(day);
        }
    }

    private void setupHeader() {
        findViewById(R.id.ledgerBack).setOnClickListener(v -> finish());
    }

    private void setupChips() {
        // The mode ints 0 to 3 go straight to the adapter's `setFilter`. Only mode 0 starts
        // selected.
        addChip("全部", 0);
        addChip("账单收款", 1);
        addChip("充值", 2);
        addChip("余额支出", 3);
    }

    /**
     * Each chip is built in code rather than inflated. The click handler keeps exactly one chip
     * selected.
     */
    private void addChip(String label, final int mode) {
        final TextView chip = new TextView(this);
        chip.setText(label);
        chip.setTextSize(12);
        chip.setGravity(android.view.Gravity.CENTER);
        chip.setPadding(dp(14), dp(7), dp(14), dp(7));
        chip.setBackgroundResource(R.drawable.bg_finance_chip);
        chip.setTextColor(getColorStateList(R.color.finance_chip_text));
        chip.setSelected(mode == 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dp(8);
        chip.setOnClickListener(v -> {
            // Clear every chip first, then select the tapped one, so selection stays single.
            for (int i = 0; i < chips.getChildCount(); i++) chips.getChildAt(i).setSelected(false);
            chip.setSelected(true);
            // A tap that arrives before the adapter exists only moves the selection.
            if (adapter != null) {
                adapter.setFilter(mode);
                updateEmptyState();
            }
        });
        chips.addView(chip, lp);
    }

    private void setupList() {
        adapter = new FinanceLedgerAdapter();
        adapter.setListener(this::openDetail);
        RecyclerView list = findViewById(R.id.ledgerList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private void load() {
        // A null or empty day ends the screen before any loading state is shown or work is queued.
        if (day == null || day.isEmpty()) {
            finish();
            return;
        }
        loading.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The repository call runs off the UI thread, and every view update is posted back with
        // `runOnUiThread`. On failure the error is logged and a retry message replaces the
        // spinner. The adapter is left untouched, so it keeps whatever it showed before.
        ExecutorUtils.exec(() -> {
            try {
                List<LedgerRow> rows = repository.loadDayLedger(enterpriseId, day);
                runOnUiThread(() -> render(rows));
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " loadDayLedger failed", e);
                runOnUiThread(() -> {
                    loading.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText("加载失败，请重试");
                });
            }
        });
    }

    private void render(List<LedgerRow> rows) {
        loading.setVisibility(View.GONE);
        // A null result empties the list but leaves the stat views and the context line as they
        // were.
        if (rows == null) {
            adapter.submit(null);
            updateEmptyState();
            return;
        }
        long billSum = 0L;
        int billCount = 0;
        long rechargeSum = 0L;
        int rechargeCount = 0;
        long expenseSum = 0L;
        int expenseCount = 0;
        // Kind 1 adds to bill income, 2 to recharge, 4 to balance spending, and 3 to both bill and
        // spending. Other kinds are still listed but add to no total. Example: kind 1 at 500
        // cents, kind 3 at 200 and kind 4 at 100 give bill 700 over 2 rows, spending 300 over 2
        // rows, and recharge count 0, which shows the no-data text.
        for (LedgerRow row : rows) {
            if (row.kind == 1) {
                billSum += row.amountCents; billCount++;
            } else if (row.kind == 3) {
                // 类型 3 同时计入账单收款与余额支出
                billSum += row.amountCents; billCount++;
                expenseSum += row.amountCents; expenseCount++;
            } else if (row.kind == 2) {
                rechargeSum += row.amountCents; rechargeCount++;
            } else if (row.kind == 4) {
                expenseSum += row.amountCents; expenseCount++;
            }
        }
        setStat(statBill, billSum, billCount, false);
        setStat(statRecharge, rechargeSum, rechargeCount, false);
        // Only the spending stat uses the warning color.
        setStat(statExpense, expenseSum, expenseCount, true);

        TextView context = findViewById(R.id.ledgerContext);
        if (context != null) {
            String base = day == null ? "当天" : day;
            // Three rows, for example, give "day · 3 笔流水". An empty list gives the no-ledger
            // suffix.
            String tail = rows.isEmpty() ? " · 当天没有流水" : " · " + rows.size() + " 笔流水";
            context.setText(base + tail);
        }

        adapter.submit(rows);
        updateEmptyState();
    }

    /**
     * Reads the adapter's counts after each submit or filter change. Zero visible items with a
     * zero total means the day has no entries. Zero visible items with a nonzero total means the
     * filter hides them, and a different message is shown.
     */
    private void updateEmptyState() {
        if (adapter == null || emptyView == null) return;
        boolean empty = adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            emptyView.setText(adapter.getTotalCount() == 0 ? "当天没有流水" : "当前筛选下没有数据");
        }
    }

    private void setStat(TextView target, long cents, int count, boolean warning) {
        // The placeholder depends on the count, not the sum. A day whose rows total zero cents
        // still shows a formatted zero.
        if (count <= 0) {
            target.setText("没有数据");
            target.setTextColor(getColor(R.color.text_secondary));
            return;
        }
        target.setText(MoneyUtils.formatCents(cents));
        target.setTextColor(getColor(warning
                ? R.color.status_warning_text : R.color.text_primary));
    }

    private void openDetail(LedgerRow row) {
        if (row == null) return;
        // The bill page opens only for kind 1 or 3 rows that carry both `billId` and `cycleKey`.
        // Every other row goes to the household balance/recharge page, including bill rows that
        // lack those ids. Both targets receive the enterprise and household ids.
        boolean hasBill = (row.kind == 1 || row.kind == 3)
                && row.billId != null && row.cycleKey != null;
        Intent intent;
        if (hasBill) {
            intent = new Intent(this, HouseholdCycleBillActivity.class);
            intent.putExtra("cycleDate", row.cycleKey);
        } else {
            intent = new Intent(this, HouseholdBalancesRechargeActivity.class);
        }
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("householdId", row.householdId);
        startActivity(intent);
    }

    /**
     * Parse errors yield null instead of throwing, so the header falls back to the raw string.
     */
    private Date parse(String day) {
        if (day == null) return null;
        try { return dayFormat.parse(day); }
        catch (Exception e) { return null; }
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel. At density 2.75, `dp(14)` is
     * `round(38.5)`, which is 39 pixels.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
