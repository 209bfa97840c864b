/*
 * Shows an enterprise's cash-flow summary and a day-by-day list that grows in pages. onCreate
 * wires the buttons and the list, then calls load. load fetches a CashflowSnapshot from
 * FinanceRepository on a background executor and hands it to render on the UI thread, or shows the
 * error view. render keeps the snapshot, rebuilds the summary rows and calls renderDays, which
 * passes the kept days and visibleDays to the adapter. Tapping a day opens
 * FinanceDayLedgerActivity with the enterprise id and that day's key.
 */
package com.cyrevik.tapwater.manager.ui.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyrevik.tapwater.manager.databinding.ActivityFinanceCashflowBinding;
import com.cyrevik.tapwater.manager.data.finance.FinanceRepository;
import com.cyrevik.tapwater.manager.domain.finance.CashflowSnapshot;
import com.cyrevik.tapwater.manager.ui.finance.adapter.FinanceDayAdapter;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.util.MoneyUtils;

/**
 * 收入统计：账单收入、充值、余额支出，以及按日流水（点开一天看当日明细）。
 */
public class FinanceIncomeActivity extends AppCompatActivity {

    /**
     * Days shown at first, and days added by each tap on load more.
     */
    private static final int PAGE_SIZE = 30;

    private ActivityFinanceCashflowBinding binding;
    private final FinanceRepository repository = new FinanceRepository();
    private final FinanceDayAdapter dayAdapter = new FinanceDayAdapter();
    private long enterpriseId;
    /**
     * Last snapshot that rendered. It stays null until the first load succeeds, which keeps
     * renderDays a no-op and makes load show the full loading view.
     */
    private CashflowSnapshot snapshot;
    /**
     * Not reset by load, so a refresh keeps the expanded length: 30 at first, then 60, then 90 as
     * load more is tapped.
     */
    private int visibleDays = PAGE_SIZE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFinanceCashflowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        binding.headerBack.setOnClickListener(v -> finish());
        binding.headerRefresh.setOnClickListener(v -> load());
        binding.retryButton.setOnClickListener(v -> load());
        binding.swipeRefresh.setOnRefreshListener(this::load);
        // Paging only re-renders the kept snapshot; nothing is fetched again.
        binding.loadMoreDays.setOnClickListener(v -> {
            visibleDays += PAGE_SIZE;
            renderDays();
        });
        dayAdapter.setListener(day -> startActivity(new Intent(this, FinanceDayLedgerActivity.class)
                .putExtra("enterpriseId", enterpriseId)
                .putExtra(FinanceDayLedgerActivity.EXTRA_DAY, day.key)));
        binding.dayList.setLayoutManager(new LinearLayoutManager(this));
        binding.dayList.setAdapter(dayAdapter);
        load();
    }

    private void load() {
        // The full loading view covers only the first load; later refreshes leave the shown
        // figures in place until the new snapshot arrives.
        binding.loadingView.setVisibility(snapshot == null ? View.VISIBLE : View.GONE);
        binding.errorView.setVisibility(View.GONE);
        ExecutorUtils.exec(() -> {
            try {
                CashflowSnapshot s = repository.loadCashflow(enterpriseId);
                runOnUiThread(() -> render(s));
            } catch (Throwable t) {
                // Any failure from the repository, even an Error, ends here; views already filled
                // from an earlier snapshot stay as they were under the error view.
                runOnUiThread(() -> {
                    binding.loadingView.setVisibility(View.GONE);
                    binding.swipeRefresh.setRefreshing(false);
                    binding.errorText.setText("收入统计加载失败");
                    binding.errorView.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    private void render(CashflowSnapshot s) {
        // The result can arrive after the screen was closed; then nothing is drawn.
        if (isFinishing()) return;
        snapshot = s;
        binding.loadingView.setVisibility(View.GONE);
        binding.swipeRefresh.setRefreshing(false);
        // Rows are rebuilt from scratch so that repeated loads don't stack duplicates.
        binding.cardsContainer.removeAllViews();
        addRow("账单收入", MoneyUtils.formatCents(s.billIncomeCents()));
        addRow("直接收款", MoneyUtils.formatCents(s.directCents) + "（" + s.directCount + "笔）");
        addRow("余额抵扣", MoneyUtils.formatCents(s.useBalanceCents));
        addRow("充值", MoneyUtils.formatCents(s.rechargeCents) + "（" + s.rechargeCount + "笔）");
        addRow("余额支出", MoneyUtils.formatCents(s.balanceExpenseCents) + "（" + s.expenseCount + "笔）");
        addRow("当前余额", MoneyUtils.formatCents(s.currentBalanceCents()));
        binding.quality.setVisibility(s.anomalyCount > 0 ? View.VISIBLE : View.GONE);
        binding.quality.setText("异常记录 " + s.anomalyCount + " 笔，" + MoneyUtils.formatCents(s.anomalyCents));
        renderDays();
    }

    private void renderDays() {
        if (snapshot == null) return;
        dayAdapter.submit(snapshot.days, visibleDays);
        binding.dayCount.setText(snapshot.days.size() + "天");
        binding.dayEmpty.setVisibility(snapshot.days.isEmpty() ? View.VISIBLE : View.GONE);
        // Shown while some days remain beyond visibleDays. For example, 45 days with visibleDays
        // 30 shows it; after one tap (60) it hides.
        binding.loadMoreDays.setVisibility(snapshot.days.size() > visibleDays ? View.VISIBLE : View.GONE);
    }

    private void addRow(String label, String value) {
        TextView row = new TextView(this);
        row.setText(label + "：" + value);
        row.setPadding(0, 12, 0, 12);
        binding.cardsContainer.addView(row);
    }
}
