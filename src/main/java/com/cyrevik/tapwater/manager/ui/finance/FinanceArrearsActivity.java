/*
 * Shows the arrears screen for one enterprise: KPI cards that also act as filters, a sync and
 * freshness line, and a paged list of households. FinanceArrearsViewModel owns all state, and this
 * activity only forwards user actions to it and redraws from each ArrearsUiState it emits. Taps on
 * the filter cards, load more, swipe, retry and toolbar refresh each call the view model, and the
 * result comes back through stateObserver to renderState. That method then splits into
 * renderSummary and renderList. Views must be bound before the observer is attached, because every
 * emission touches them.
 */
package com.cyrevik.tapwater.manager.ui.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsSummary;
import com.cyrevik.tapwater.manager.domain.finance.DataFreshness;
import com.cyrevik.tapwater.manager.ui.finance.adapter.FinanceArrearsHouseholdAdapter;
import com.cyrevik.tapwater.manager.ui.finance.helper.FinanceNavigator;
import com.cyrevik.tapwater.manager.ui.finance.viewmodel.ArrearsUiState;
import com.cyrevik.tapwater.manager.ui.finance.viewmodel.FinanceArrearsViewModel;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.MoneyUtils;
import com.cyrevik.tapwater.manager.util.NetworkStateUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 欠费户管理主画面：筛选、KPI 与按户列表。
 */
public class FinanceArrearsActivity extends AppCompatActivity {

    /**
     * Read from the intent extra in onCreate and defaults to 0 when the extra is missing. It is
     * passed to the view model's start and to the household navigator.
     */
    private long enterpriseId;
    private FinanceArrearsViewModel viewModel;
    /**
     * Formats the last sync time as month-day hour:minute. SimpleDateFormat is not thread-safe,
     * and here it is only used from main-thread rendering.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    /**
     * Integer formatter with grouping separators, so 12345 renders as "12,345".
     */
    private final NumberFormat countFormat = NumberFormat.getIntegerInstance(Locale.CHINA);

    private MaterialCardView filterTotal;
    private MaterialCardView filterClear;
    private MaterialCardView filterDue;
    private TextView totalValue;
    private TextView totalSub;
    private TextView clearValue;
    private TextView clearSub;
    private TextView dueValue;
    private TextView dueSub;
    private TextView contentHead;
    private TextView offlineBanner;
    private TextView contextLine;
    private TextView listTitle;
    private TextView loadMore;
    private TextView emptyTitle;
    private TextView emptySub;
    private TextView errorText;
    private RecyclerView list;
    private ProgressBar syncProgress;
    private ProgressBar listLoading;
    private SwipeRefreshLayout swipeRefresh;
    private NestedScrollView scroll;
    private View loadingView;
    private View errorView;
    private View emptyView;

    private FinanceArrearsHouseholdAdapter adapter;

    /**
     * Last error message already shown as a toast, kept so that repeated emissions carrying the
     * same message do not toast again.
     */
    private String lastError;

    /**
     * Stops the swipe spinner on any status other than LOADING. The sync bar and offline banner
     * follow their own flags, whatever the status is.
     */
    private final Observer<ArrearsUiState> stateObserver = state -> {
        if (state == null) return;
        if (state.status != ArrearsUiState.Status.LOADING) {
            swipeRefresh.setRefreshing(false);
        }
        syncProgress.setVisibility(state.syncing ? View.VISIBLE : View.GONE);
        offlineBanner.setVisibility(state.offline ? View.VISIBLE : View.GONE);
        renderState(state);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_arrears);
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0);

        // These must run before the view model is observed, because the observer and the listeners
        // use the bound fields.
        bindViews();
        setupToolbar();
        setupList();
        setupActions();

        // Scoped to this activity, so the state survives configuration changes. The observer is
        // lifecycle-bound and only receives updates while the activity is started.
        viewModel = ViewModelProviders.of(this).get(FinanceArrearsViewModel.class);
        viewModel.getState().observe(this, stateObserver);
        // Started after observing, so the first state the view model emits is rendered.
        viewModel.start(enterpriseId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 切回前台时刷新在线/离线提示。
        if (viewModel != null) {
            // onResume also runs right after onCreate, so the offline flag is set on first display
            // as well as on every return to the foreground.
            viewModel.setOffline(!NetworkStateUtils.isValidated(this));
        }
    }

    private void bindViews() {
        filterTotal = findViewById(R.id.arrearsFilterTotal);
        filterClear = findViewById(R.id.arrearsFilterClear);
        filterDue = findViewById(R.id.arrearsFilterDue);
        totalValue = findViewById(R.id.arrearsTotalValue);
        totalSub = findViewById(R.id.arrearsTotalSub);
        clearValue = findViewById(R.id.arrearsClearValue);
        clearSub = findViewById(R.id.arrearsClearSub);
        dueValue = findViewById(R.id.arrearsDueValue);
        dueSub = findViewById(R.id.arrearsDueSub);
        contentHead = findViewById(R.id.arrearsContentHead);
        offlineBanner = findViewById(R.id.arrearsOfflineBanner);
        contextLine = findViewById(R.id.arrearsContext);
        listTitle = findViewById(R.id.arrearsListTitle);
        loadMore = findViewById(R.id.arrearsLoadMore);
        emptyTitle = findViewById(R.id.arrearsEmptyTitle);
        emptySub = findViewById(R.id.arrearsEmptySub);
        errorText = findViewById(R.id.arrearsErrorText);
        list = findViewById(R.id.arrearsList);
        syncProgress = findViewById(R.id.arrearsSyncProgress);
        listLoading = findViewById(R.id.arrearsListLoading);
        swipeRefresh = findViewById(R.id.arrearsSwipeRefresh);
        scroll = findViewById(R.id.arrearsScroll);
        loadingView = findViewById(R.id.arrearsLoadingView);
        errorView = findViewById(R.id.arrearsErrorView);
        emptyView = findViewById(R.id.arrearsEmptyView);
    }

    private void setupToolbar() {
        MaterialToolbar toolbar = findViewById(R.id.arrearsToolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.inflateMenu(R.menu.menu_finance_refresh);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_refresh) {
                viewModel.refresh();
                return true;
            }
            // Menu items other than refresh are reported as unhandled.
            return false;
        });
    }

    private void setupList() {
        adapter = new FinanceArrearsHouseholdAdapter();
        adapter.setOnItemClickListener(row -> {
            // The state is read at click time, so the household page opens in arrears-only mode
            // exactly when the ARREARS filter is active. A null state gives false.
            ArrearsUiState state = viewModel.getState().getValue();
            boolean arrearsOnly = state != null && state.filter == ArrearsUiState.Filter.ARREARS;
            FinanceNavigator.toArrearsHousehold(this, enterpriseId, row.householdId, arrearsOnly);
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private void setupActions() {
        filterTotal.setOnClickListener(v -> viewModel.switchFilter(ArrearsUiState.Filter.ALL));
        filterClear.setOnClickListener(v -> viewModel.switchFilter(ArrearsUiState.Filter.CLEAR));
        filterDue.setOnClickListener(v -> viewModel.switchFilter(ArrearsUiState.Filter.ARREARS));
        loadMore.setOnClickListener(v -> viewModel.loadMore());
        // Swipe, retry and the toolbar item all go through refresh. The swipe spinner is cleared
        // by stateObserver once the status leaves LOADING.
        swipeRefresh.setOnRefreshListener(() -> viewModel.refresh());
        findViewById(R.id.arrearsRetryButton).setOnClickListener(v -> viewModel.refresh());
    }

    private void renderState(ArrearsUiState state) {
        // The full-screen loading and error views appear only before any summary exists. After
        // that, reloads keep the content visible and errors surface as toasts instead.
        boolean showingLoading = state.status == ArrearsUiState.Status.LOADING && state.summary == null;
        boolean showingError = state.status == ArrearsUiState.Status.ERROR && state.summary == null;

        loadingView.setVisibility(showingLoading ? View.VISIBLE : View.GONE);
        errorView.setVisibility(showingError ? View.VISIBLE : View.GONE);
        if (showingError) {
            errorText.setText(state.error == null
                    ? getString(R.string.finance_arrears_load_failed) : state.error);
            // INVISIBLE hides the content but keeps its layout space, unlike GONE.
            scroll.setVisibility(View.INVISIBLE);
        } else {
            scroll.setVisibility(View.VISIBLE);
        }

        // Example: error "E" with a summary present and lastError null shows a toast and sets
        // lastError to "E". Another "E" does nothing. A state with no error resets lastError, so a
        // later "E" toasts again. Errors without a summary go to the error view and leave
        // lastError unchanged.
        if (state.error == null) {
            lastError = null;
        } else if (state.summary != null && !state.error.equals(lastError)) {
            ToastUtils.showCenter(this, state.error, Toast.LENGTH_SHORT);
            lastError = state.error;
        }

        // Without a summary, the KPI cards and list keep whatever they last showed.
        if (state.summary == null) return;
        renderSummary(state.summary, state.freshness, state.filter, state.stale);
        renderList(state);
    }

    private void renderSummary(ArrearsSummary summary, DataFreshness freshness,
                               ArrearsUiState.Filter filter, boolean stale) {
        totalValue.setText(formatCount(summary.totalHouseholds));
        totalSub.setText(getString(R.string.finance_arrears_rate, summary.arrearsRate()));

        clearValue.setText(formatCount(summary.noArrearsHouseholds));
        clearSub.setText(getString(R.string.finance_arrears_clear_sub,
                formatCount(summary.settledHouseholds), formatCount(summary.noBillHouseholds)));

        dueValue.setText(formatCount(summary.arrearsHouseholds));
        dueSub.setText(getString(R.string.finance_arrears_due_sub,
                String.valueOf(summary.arrearsBills), MoneyUtils.formatCents(summary.arrearsCents)));

        // Falls back to the "never synced" text when freshness or its lastSyncTime is missing.
        // Otherwise the UTC time is converted to local time before formatting.
        String freshnessLine = freshness == null || freshness.lastSyncTime == null
                ? getString(R.string.finance_arrears_last_sync_none)
                : getString(R.string.finance_arrears_last_sync,
                        timeFormat.format(DateUtilsV2.convertUtcToLocalDate(freshness.lastSyncTime)));
        if (stale) {
            freshnessLine += getString(R.string.finance_arrears_stale_suffix);
        }
        contentHead.setText(getString(R.string.finance_arrears_all_cycles) + " · " + freshnessLine);

        contextLine.setText(getString(R.string.finance_arrears_context,
                formatCount(summary.issuedBills),
                formatCount(summary.arrearsBills),
                formatCount(summary.confirmBills)));

        // The filter cards are restyled on every render, so the highlight always matches the
        // state's filter.
        updateFilterSelected(filter);
    }

    private void renderList(ArrearsUiState state) {
        listTitle.setText(listTitleFor(state));
        // The filter is passed along with the rows, so the adapter knows which view the rows
        // belong to.
        adapter.submit(state.rows, state.filter);

        // While a refresh or page load runs with content on screen, the inline spinner replaces
        // the load-more link, so load more cannot be tapped again mid-load.
        listLoading.setVisibility(state.status == ArrearsUiState.Status.LOADING
                ? View.VISIBLE : View.GONE);
        loadMore.setVisibility(state.hasMore && state.status != ArrearsUiState.Status.LOADING
                ? View.VISIBLE : View.GONE);

        // The empty view appears only in READY. Loading or error with no rows does not show it.
        boolean empty = state.status == ArrearsUiState.Status.READY && state.rows.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            // Empty-state choice: no data at all gives the no-data text. The ARREARS filter with
            // zero arrears households gives a "no arrears" message listing total, settled and
            // no-bill counts. Any other empty result gives the generic filter-empty text.
            if (state.summary == null || state.summary.isEmpty()) {
                emptyTitle.setText(R.string.finance_arrears_empty_no_data_title);
                emptySub.setText(R.string.finance_arrears_empty_no_data_sub);
            } else if (state.filter == ArrearsUiState.Filter.ARREARS
                    && state.summary.arrearsHouseholds == 0) {
                emptyTitle.setText(R.string.finance_arrears_empty_no_arrears_title);
                emptySub.setText(getString(R.string.finance_arrears_empty_no_arrears_sub,
                        formatCount(state.summary.totalHouseholds),
                        formatCount(state.summary.settledHouseholds),
                        formatCount(state.summary.noBillHouseholds)));
            } else {
                emptyTitle.setText(R.string.finance_arrears_empty_filter_title);
                emptySub.setText(R.string.finance_arrears_empty_filter_sub);
            }
        }
    }

    private String listTitleFor(ArrearsUiState state) {
        if (state.summary == null) {
            return getString(R.string.finance_arrears_title);
        }
        // ARREARS and any unlisted filter value both fall through to the arrears title.
        switch (state.filter) {
            case ALL:
                return getString(R.string.finance_arrears_list_all,
                        formatCount(state.summary.totalHouseholds));
            case CLEAR:
                return getString(R.string.finance_arrears_list_clear,
                        formatCount(state.summary.noArrearsHouseholds));
            case ARREARS:
            default:
                return getString(R.string.finance_arrears_list_arrears,
                        formatCount(state.summary.arrearsHouseholds));
        }
    }

    private void updateFilterSelected(ArrearsUiState.Filter filter) {
        styleFilter(filterTotal, filter == ArrearsUiState.Filter.ALL,
                R.color.finance_metric_blue_bg, R.color.finance_blue);
        styleFilter(filterClear, filter == ArrearsUiState.Filter.CLEAR,
                R.color.finance_metric_green_bg, R.color.finance_green);
        styleFilter(filterDue, filter == ArrearsUiState.Filter.ARREARS,
                R.color.finance_metric_orange_bg, R.color.finance_orange);
    }

    private void styleFilter(MaterialCardView view, boolean selected, int selectedBg,
                             int selectedStroke) {
        // An unselected card uses the surface background and divider stroke. A selected one uses
        // the colors passed in for that filter.
        view.setCardBackgroundColor(ContextCompat.getColor(this,
                selected ? selectedBg : R.color.surface));
        view.setStrokeColor(ContextCompat.getColor(this,
                selected ? selectedStroke : R.color.colorDivider));
        // Both states use the same 1dp stroke, so the card size does not shift when the selection
        // changes.
        view.setStrokeWidth(dp(1));
    }

    private String formatCount(long count) {
        // Negative counts are clamped, so -3 renders as "0".
        return countFormat.format(Math.max(0, count));
    }

    private int dp(int value) {
        // Converts dp to pixels using the screen density. For example, with density 2.75, 1dp
        // gives round(2.75) = 3 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
