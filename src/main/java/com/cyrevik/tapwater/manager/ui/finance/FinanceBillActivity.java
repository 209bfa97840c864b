/*
 * Shows a water bill overview for one enterprise: a summary card with amounts, rates and bill
 * counts, plus a paged list of billing cycles. The enterprise id from the launching intent goes to
 * FinanceBillViewModel.start, and every emitted BillUiState flows through stateObserver into
 * renderState, which switches the loading and error views and then rebuilds the card and list from
 * the snapshot. The latest snapshot is kept so the load-more button can re-render the list without
 * a new emission. Views must be bound and the adapter created before the view model is observed,
 * because the observer touches them. Scroll position survives recreation through the saved state
 * bundle and is applied once, after the first snapshot renders.
 */
package com.cyrevik.tapwater.manager.ui.finance;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.domain.finance.BillSnapshot;
import com.cyrevik.tapwater.manager.domain.finance.CycleRange;
import com.cyrevik.tapwater.manager.domain.finance.DataFreshness;
import com.cyrevik.tapwater.manager.ui.finance.adapter.FinanceCycleAdapter;
import com.cyrevik.tapwater.manager.ui.finance.helper.FinanceNavigator;
import com.cyrevik.tapwater.manager.ui.finance.viewmodel.BillUiState;
import com.cyrevik.tapwater.manager.ui.finance.viewmodel.FinanceBillViewModel;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.MoneyUtils;
import com.cyrevik.tapwater.manager.util.NetworkStateUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 水费账单总览。
 */
public class FinanceBillActivity extends AppCompatActivity {

    /**
     * Bundle key shared by onSaveInstanceState, which writes the scroll offset, and onCreate,
     * which reads it back.
     */
    private static final String STATE_SCROLL = "finance_scroll";
    /**
     * Number of cycles added to the list on each load-more tap, and also the size of the first
     * page.
     */
    private static final int PAGE_SIZE = 20;

    private long enterpriseId;
    private FinanceBillViewModel viewModel;

    private TextView scopeSummary;
    private TextView offlineBanner;

    private View overviewCard;
    private TextView overviewBilled;
    private TextView overviewPaid;
    private TextView overviewUncleared;
    private TextView overviewAmounts;
    private TextView overviewSettleRate;
    private TextView overviewCollectRate;
    private TextView overviewFootnote;

    private RecyclerView cycleList;
    private FinanceCycleAdapter adapter;
    private TextView loadMore;
    private View emptyView;

    private ProgressBar syncProgress;
    private NestedScrollView scrollView;

    private SwipeRefreshLayout swipeRefresh;
    private View loadingView;
    private View errorView;
    private TextView errorText;
    private Button retryButton;

    /**
     * Upper bound on how many cycles renderCycles passes to the adapter; it only grows, by
     * PAGE_SIZE per load-more tap.
     */
    private int visibleCount = PAGE_SIZE;
    /**
     * Scroll offset waiting to be applied after a snapshot renders; -1 means nothing is pending.
     */
    private int pendingScrollY = -1;
    /**
     * Kept so the load-more handler can re-render the list from the last snapshot received.
     */
    private BillSnapshot lastSnapshot;
    private DataFreshness lastFreshness;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_bill);
        // Falls back to 0 when the launching intent carries no enterpriseId extra.
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        // Must run before setupList, setupActions and the observer, since all of them dereference
        // the bound views.
        bindViews();
        // Only a recreated activity has a saved offset; a missing key yields -1, which
        // restoreScrollIfNeeded treats as no pending scroll.
        if (savedInstanceState != null) {
            pendingScrollY = savedInstanceState.getInt(STATE_SCROLL, -1);
        }
        setupToolbar();
        setupList();
        setupActions();

        // Created after the toolbar and button listeners are set; those lambdas read viewModel
        // only when clicked, by which point this assignment has already run.
        viewModel = ViewModelProviders.of(this).get(FinanceBillViewModel.class);
        viewModel.getState().observe(this, stateObserver);
        viewModel.start(enterpriseId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, so the offline flag passed to the view model
        // tracks the current result of NetworkStateUtils.isValidated.
        if (viewModel != null) viewModel.setOffline(!NetworkStateUtils.isValidated(this));
    }

    private void bindViews() {
        overviewCard = findViewById(R.id.overviewCard);
        scopeSummary = findViewById(R.id.scopeSummary);
        offlineBanner = findViewById(R.id.billOfflineBanner);
        overviewBilled = findViewById(R.id.overviewBilled);
        overviewPaid = findViewById(R.id.overviewPaid);
        overviewUncleared = findViewById(R.id.overviewUncleared);
        overviewAmounts = findViewById(R.id.overviewAmounts);
        overviewSettleRate = findViewById(R.id.overviewSettleRate);
        overviewCollectRate = findViewById(R.id.overviewCollectRate);
        overviewFootnote = findViewById(R.id.overviewFootnote);
        cycleList = findViewById(R.id.cycleList);
        loadMore = findViewById(R.id.loadMoreCycles);
        emptyView = findViewById(R.id.billEmptyView);
        syncProgress = findViewById(R.id.billSyncProgress);
        scrollView = findViewById(R.id.billContentScroll);
        swipeRefresh = findViewById(R.id.billSwipeRefresh);
        loadingView = findViewById(R.id.billLoadingView);
        errorView = findViewById(R.id.billErrorView);
        errorText = findViewById(R.id.billErrorText);
        retryButton = findViewById(R.id.billRetryButton);

        // Runs after every findViewById above, because it moves views that those calls have
        // already bound.
        reorderContent();
    }

    private void reorderContent() {
        // If the layout places these views in any other kind of parent, the XML order is left as
        // it is.
        if (!(scopeSummary.getParent() instanceof LinearLayout)) return;
        LinearLayout parent = (LinearLayout) scopeSummary.getParent();
        // All three views are removed before any is re-added, so the indices 0, 1 and 2 below
        // count against the remaining children and the three end up first in this order.
        parent.removeView(scopeSummary);
        parent.removeView(offlineBanner);
        parent.removeView(overviewCard);
        parent.addView(scopeSummary, 0);
        parent.addView(offlineBanner, 1);
        parent.addView(overviewCard, 2);
    }

    private void setupToolbar() {
        MaterialToolbar toolbar = findViewById(R.id.billToolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.inflateMenu(R.menu.menu_finance_refresh);
        // Returning true consumes the refresh item; any other menu id returns false and is left to
        // other handlers.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_refresh) {
                viewModel.refresh();
                return true;
            }
            return false;
        });
    }

    private void setupList() {
        adapter = new FinanceCycleAdapter();
        // Tapping a cycle opens its bill progress screen with a range holding only that cycle's
        // key, plus its display name for the title.
        adapter.setOnItemClickListener(item -> FinanceNavigator.toBillProgress(
                this, enterpriseId, CycleRange.single(item.cycleKey), item.displayName));
        cycleList.setLayoutManager(new LinearLayoutManager(this));
        cycleList.setAdapter(adapter);
    }

    private void setupActions() {
        loadMore.setOnClickListener(v -> {
            // Widens the page, then re-renders from lastSnapshot; if no snapshot has arrived yet,
            // renderCycles returns at once and only the count grows.
            visibleCount += PAGE_SIZE;
            renderCycles(lastSnapshot);
        });
        // Pull-to-refresh and the retry button both ask the view model to refresh; the spinner is
        // cleared when the next state reaches stateObserver.
        swipeRefresh.setOnRefreshListener(() -> viewModel.refresh());
        retryButton.setOnClickListener(v -> viewModel.refresh());
    }

    /**
     * Built when the activity is constructed, but it touches views only when a state arrives,
     * which is after onCreate has bound them.
     */
    private final Observer<BillUiState> stateObserver = state -> {
        if (state == null) return;
        // Clears the pull-to-refresh spinner on every non-null state, whichever way the refresh
        // was started.
        swipeRefresh.setRefreshing(false);
        syncProgress.setVisibility(state.syncing ? View.VISIBLE : View.GONE);
        offlineBanner.setVisibility(state.offline ? View.VISIBLE : View.GONE);
        renderState(state);
    };

    private void renderState(BillUiState state) {
        // While loading, only the loading and error views change, so any content already rendered
        // stays as it was beneath them.
        if (state.status == BillUiState.Status.LOADING) {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            return;
        }
        // A full-screen error appears only when there is no snapshot to show; a null message falls
        // back to the built-in retry text.
        if (state.status == BillUiState.Status.ERROR && state.snapshot == null) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorText.setText(state.error == null ? "加载失败，请重试" : state.error);
            return;
        }

        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // An error that still carries a snapshot shows a short toast, then continues below to
        // render the snapshot it holds.
        if (state.status == BillUiState.Status.ERROR) {
            ToastUtils.showCenter(this, state.error, Toast.LENGTH_SHORT);
        }
        // A non-loading state without a snapshot hides both overlays and leaves the last rendered
        // content and lastSnapshot untouched.
        if (state.snapshot == null) return;
        lastSnapshot = state.snapshot;
        lastFreshness = state.freshness;
        renderOverview(state.snapshot, state.freshness);
        renderCycles(state.snapshot);
        // Restoring comes after both renders so the scroll view has its full content height to
        // scroll within.
        restoreScrollIfNeeded();
    }

    /**
     * Builds fresh card content on each call and swaps it in, so repeated emissions replace the
     * card instead of adding to it.
     */
    private void renderOverview(BillSnapshot snapshot, DataFreshness freshness) {
        BillSnapshot.CycleStat t = snapshot.totals;

        // 指标卡
        LinearLayout cardContent = new LinearLayout(this);
        cardContent.setOrientation(LinearLayout.VERTICAL);
        cardContent.setPadding(dp(16), dp(14), dp(16), dp(14));

        // 标题行：账单概览 ... 全部账期
        LinearLayout head = new LinearLayout(this);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        TextView headTitle = new TextView(this);
        headTitle.setText("账单概览");
        headTitle.setTextSize(13f);
        headTitle.setTypeface(Typeface.DEFAULT_BOLD);
        headTitle.setTextColor(getColor(R.color.text_primary));
        LinearLayout.LayoutParams headTitleLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        head.addView(headTitle, headTitleLp);
        TextView headScope = new TextView(this);
        headScope.setText("全部账期");
        headScope.setTextSize(10.5f);
        headScope.setTextColor(getColor(R.color.text_secondary));
        head.addView(headScope);
        cardContent.addView(head);

        // 三指标：应收 / 已收 / 未结清
        LinearLayout metrics = new LinearLayout(this);
        metrics.setOrientation(LinearLayout.HORIZONTAL);
        metrics.setPadding(0, dp(9), 0, 0);
        // Three cells side by side; the 未结清 amount comes from unclearedCents() on the totals
        // rather than from a stored field.
        addMetric(metrics, "应收", MoneyUtils.formatCents(t.b1),
                R.color.text_primary, R.color.finance_metric_gray_bg);
        addMetric(metrics, "已收", MoneyUtils.formatCents(t.b2),
                R.color.finance_blue, R.color.finance_metric_blue_bg);
        addMetric(metrics, "未结清", MoneyUtils.formatCents(t.unclearedCents()),
                R.color.finance_orange, R.color.finance_metric_orange_bg);
        cardContent.addView(metrics);

        // 两个比率：结清率 + 金额收缴率
        LinearLayout ratios = new LinearLayout(this);
        ratios.setOrientation(LinearLayout.HORIZONTAL);
        ratios.setPadding(0, dp(10), 0, 0);
        // The rate values are strings taken from the snapshot and shown without further
        // formatting.
        addRate(ratios, "结清率", snapshot.settleRate, "按可结清张数",
                R.color.finance_metric_blue_bg);
        addRate(ratios, "金额收缴率", snapshot.collectRate, "已收 / 应收",
                R.color.finance_metric_orange_bg);
        cardContent.addView(ratios);

        // 账单结构：按张数两行
        LinearLayout structHead = new LinearLayout(this);
        structHead.setOrientation(LinearLayout.HORIZONTAL);
        structHead.setGravity(Gravity.CENTER_VERTICAL);
        structHead.setPadding(0, dp(14), 0, 0);
        TextView structTitle = new TextView(this);
        structTitle.setText("账单结构");
        structTitle.setTextSize(13f);
        structTitle.setTypeface(Typeface.DEFAULT_BOLD);
        structTitle.setTextColor(getColor(R.color.text_primary));
        LinearLayout.LayoutParams structTitleLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        structHead.addView(structTitle, structTitleLp);
        TextView structHint = new TextView(this);
        structHint.setText("按张数");
        structHint.setTextSize(10.5f);
        structHint.setTextColor(getColor(R.color.text_secondary));
        structHead.addView(structHint);
        cardContent.addView(structHead);

        LinearLayout structGrid = new LinearLayout(this);
        structGrid.setOrientation(LinearLayout.VERTICAL);
        structGrid.setPadding(0, dp(7), 0, 0);
        // Six counts from the totals are laid out as two rows of three cells, each formatted by
        // fmt.
        addStructRow(structGrid,
                "已出账", t.n1,
                "已结清", t.n2,
                "少交", t.n3);
        addStructRow(structGrid,
                "未收", t.n4,
                "待确认", t.n5,
                "零金额", t.n6);
        cardContent.addView(structGrid);

        // 替换卡片内容
        View cardView = findViewById(R.id.overviewCard);
        overviewCard = cardView;
        if (cardView instanceof ViewGroup) {
            ((ViewGroup) cardView).removeAllViews();
            ((ViewGroup) cardView).addView(cardContent);
        }

        // 注：scopeSummary / offlineBanner 由 reorderContent 排为 overviewCard 的兄弟节点
        // 此处只刷新 scopeSummary TextView 的值，offlineBanner 在 stateObserver 里 visibility 切换
        String syncText;
        // A missing freshness object or a missing sync time both show 未同步; otherwise the converted
        // sync time is formatted as hours and minutes.
        if (freshness == null || freshness.lastSyncTime == null) {
            syncText = "未同步";
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.CHINA);
            syncText = "上次同步 " + fmt.format(DateUtilsV2.convertUtcToLocalDate(freshness.lastSyncTime));
        }
        if (snapshot.cycles.isEmpty()) {
            scopeSummary.setText("全部账期 · 0 个账期 · " + syncText);
        } else {
            // The last cycle's key is printed before the first one's, so cycles keyed A, B, C
            // appear as (C ~ A).
            String firstKey = snapshot.cycles.get(0).cycleKey;
            String lastKey = snapshot.cycles.get(snapshot.cycles.size() - 1).cycleKey;
            scopeSummary.setText("全部账期 · " + snapshot.cycles.size() + " 个账期（" + lastKey + " ~ " + firstKey + "）· " + syncText);
        }

        // With no cycles the card is hidden, while the scope line still reports 0 个账期.
        overviewCard.setVisibility(snapshot.cycles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds a rounded, tinted cell that takes an equal share of the row: a zero width with weight 1
     * splits the space evenly, and every cell, the last one included, gets an 8dp right margin.
     */
    private void addMetric(LinearLayout parent, String label, String value, int colorRes, int bgRes) {
        LinearLayout guide = new LinearLayout(this);
        guide.setOrientation(LinearLayout.VERTICAL);
        guide.setGravity(Gravity.CENTER);
        guide.setPadding(dp(10), dp(8), dp(10), dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(getColor(bgRes));
        bg.setCornerRadius(dp(11));
        guide.setBackground(bg);

        TextView lbl = new TextView(this);
        lbl.setText(label);
        lbl.setTextSize(10f);
        lbl.setTextColor(getColor(R.color.text_secondary));
        lbl.setGravity(Gravity.CENTER);
        guide.addView(lbl);

        // AppCompatTextView exposes the uniform auto-size call on platform versions where plain
        // TextView lacks it.
        AppCompatTextView val = new AppCompatTextView(this);
        val.setText(value);
        val.setTextSize(14f);
        val.setGravity(Gravity.CENTER);
        val.setTypeface(Typeface.DEFAULT_BOLD);
        val.setTextColor(getColor(colorRes));
        // 大额数字单行显示：在 [8sp, 14sp] 区间按 1sp 步长自动缩放
        val.setMaxLines(1);
        val.setAutoSizeTextTypeUniformWithConfiguration(8, 14, 1, TypedValue.COMPLEX_UNIT_SP);
        guide.addView(val);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.rightMargin = dp(8);
        parent.addView(guide, lp);
    }

    /**
     * Same cell style as addMetric, but with a larger fixed-size value and a third line of small
     * explanatory text under it.
     */
    private void addRate(LinearLayout parent, String label, String value, String sub, int bgRes) {
        LinearLayout guide = new LinearLayout(this);
        guide.setOrientation(LinearLayout.VERTICAL);
        guide.setGravity(Gravity.CENTER);
        guide.setPadding(dp(10), dp(8), dp(10), dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(getColor(bgRes));
        bg.setCornerRadius(dp(11));
        guide.setBackground(bg);

        TextView lbl = new TextView(this);
        lbl.setText(label);
        lbl.setTextSize(10f);
        lbl.setTextColor(getColor(R.color.text_secondary));
        lbl.setGravity(Gravity.CENTER);
        guide.addView(lbl);

        TextView val = new TextView(this);
        val.setText(value);
        val.setTextSize(19f);
        val.setGravity(Gravity.CENTER);
        val.setTypeface(Typeface.DEFAULT_BOLD);
        val.setTextColor(getColor(R.color.text_primary));
        guide.addView(val);

        TextView sub2 = new TextView(this);
        sub2.setText(sub);
        sub2.setTextSize(9.5f);
        sub2.setTextColor(getColor(R.color.text_secondary));
        sub2.setGravity(Gravity.CENTER);
        guide.addView(sub2);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.rightMargin = dp(8);
        parent.addView(guide, lp);
    }

    /**
     * Wraps three labelled counts in one full-width row, with 6dp of space above it.
     */
    private void addStructRow(LinearLayout parent, String l1, long c1, String l2, long c2, String l3, long c3) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addStructCell(row, l1, c1);
        addStructCell(row, l2, c2);
        addStructCell(row, l3, c3);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(6);
        parent.addView(row, lp);
    }

    /**
     * Shows the count above its label on a gray rounded background, with weight 1 so the three
     * cells of a row share its width equally.
     */
    private void addStructCell(LinearLayout parent, String label, long count) {
        LinearLayout cell = new LinearLayout(this);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(dp(9), dp(7), dp(9), dp(7));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(getColor(R.color.finance_metric_gray_bg));
        bg.setCornerRadius(dp(9));
        cell.setBackground(bg);

        TextView val = new TextView(this);
        val.setText(fmt(count));
        val.setTextSize(14f);
        val.setTypeface(Typeface.DEFAULT_BOLD);
        val.setTextColor(getColor(R.color.text_primary));
        val.setGravity(Gravity.CENTER);
        cell.addView(val);

        TextView lbl = new TextView(this);
        lbl.setText(label);
        lbl.setTextSize(9.5f);
        lbl.setTextColor(getColor(R.color.text_secondary));
        lbl.setGravity(Gravity.CENTER);
        cell.addView(lbl);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.rightMargin = dp(6);
        parent.addView(cell, lp);
    }

    /**
     * Groups thousands with commas, so 1234567 becomes "1,234,567".
     */
    private String fmt(long v) {
        return String.format(Locale.CHINA, "%,d", v);
    }

    /**
     * Shows at most visibleCount cycles and reports how many are still hidden; an empty list shows
     * the empty view in place of the list.
     */
    private void renderCycles(BillSnapshot snapshot) {
        if (snapshot == null) return;
        List<BillSnapshot.CycleStat> all = snapshot.cycles;
        emptyView.setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
        cycleList.setVisibility(all.isEmpty() ? View.GONE : View.VISIBLE);
        // With 45 cycles and visibleCount 20 the limit is 20 and the button reads 剩余 25; after two
        // taps visibleCount is 60, the limit is 45 and the button is hidden.
        int limit = Math.min(all.size(), visibleCount);
        // The subList view is copied into a new list before being handed to the adapter.
        adapter.submit(new ArrayList<>(all.subList(0, limit)));
        if (all.size() > limit) {
            loadMore.setVisibility(View.VISIBLE);
            loadMore.setText("加载更多（剩余 " + (all.size() - limit) + " 个账期）");
        } else {
            loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the scroll offset only when the scroll view was bound, and it is read back in
        // onCreate on recreation.
        super.onSaveInstanceState(outState);
        if (scrollView != null) outState.putInt(STATE_SCROLL, scrollView.getScrollY());
    }

    /**
     * Converts dp to pixels with rounding; at a density of 2.75, dp(11) is round(30.25) = 30.
     */
    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private void restoreScrollIfNeeded() {
        // Runs the restore only once per recreation and only when a saved offset exists.
        if (pendingScrollY < 0 || scrollView == null) return;
        int y = pendingScrollY;
        // Cleared before scrolling, so later snapshot renders leave the user's own scrolling
        // alone.
        pendingScrollY = -1;
        // Posted so the scroll runs after the new card and list content has been laid out.
        scrollView.post(() -> scrollView.scrollTo(0, y));
    }

}
