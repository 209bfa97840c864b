/*
 * Shows one household's arrears detail screen. It reads the enterprise id, household id and
 * starting scope from the launching intent and hands them to a view model, then redraws the screen
 * from each UI state the view model publishes. User actions (scope tabs, toolbar refresh,
 * pull-to-refresh, retry) only call back into the view model; the activity keeps no data of its
 * own except the last error it toasted. renderState chooses between the blocking loading or error
 * panels and the content, then fills the header card, the scope segment and the bill list.
 * onResume pushes the current network state to the view model as an offline flag.
 */
package com.cyrevik.tapwater.manager.ui.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsHousehold;
import com.cyrevik.tapwater.manager.domain.finance.DataFreshness;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.finance.adapter.FinanceArrearsBillAdapter;
import com.cyrevik.tapwater.manager.ui.finance.viewmodel.ArrearsHouseholdUiState;
import com.cyrevik.tapwater.manager.ui.finance.viewmodel.FinanceArrearsHouseholdViewModel;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.MoneyUtils;
import com.cyrevik.tapwater.manager.util.NetworkStateUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FinanceArrearsHouseholdActivity extends AppCompatActivity {

    private FinanceArrearsHouseholdViewModel viewModel;
    private FinanceArrearsBillAdapter adapter;

    private long enterpriseId;
    private long householdId;
    /**
     * True means the list is limited to bills still in arrears. onCreate overwrites it from an
     * intent extra that also defaults to true.
     */
    private boolean initialOnlyArrears = true;
    /**
     * Built in onCreate rather than here because its pattern comes from a string resource.
     */
    private SimpleDateFormat cycleFormat;
    /**
     * Fixed to Locale.CHINA so output does not follow the device locale; a sync time renders like
     * "03-05 14:30".
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    /**
     * Integer formatter with grouping, so 12000 becomes "12,000" in the scope and count labels.
     */
    private final NumberFormat countFormat = NumberFormat.getIntegerInstance(Locale.CHINA);
    /**
     * Holds the error message last shown as a toast, so later states carrying the same error do
     * not toast again. A state with no error clears it, so the same message can show again after a
     * success.
     */
    private String lastError;

    private TextView contentHead;
    private TextView offlineBanner;
    private TextView name;
    private TextView number;
    private TextView status;
    private TextView amount;
    private TextView sub;
    private TextView scopeDue;
    private TextView scopeAll;
    private TextView billCount;
    private TextView emptyTitle;
    private TextView emptySub;
    private TextView errorText;
    private RecyclerView billList;
    private ProgressBar syncProgress;
    private ProgressBar billLoading;
    private SwipeRefreshLayout swipeRefresh;
    private NestedScrollView scroll;
    private View loadingView;
    private View errorView;
    private View emptyView;

    /**
     * Runs on every published state. The pull-to-refresh spinner is stopped on any non-LOADING
     * state, so it stays up until a load finishes. The sync bar and offline banner are updated
     * even when no household has loaded yet, before renderState returns early.
     */
    private final Observer<ArrearsHouseholdUiState> stateObserver = state -> {
        if (state == null) return;
        if (state.status != ArrearsHouseholdUiState.Status.LOADING) {
            swipeRefresh.setRefreshing(false);
        }
        syncProgress.setVisibility(state.syncing ? View.VISIBLE : View.GONE);
        offlineBanner.setVisibility(state.offline ? View.VISIBLE : View.GONE);
        renderState(state);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cycleFormat = new SimpleDateFormat(getString(R.string.finance_arrears_cycle_format), Locale.CHINA);
        setContentView(R.layout.activity_finance_arrears_household);

        // Missing extras fall back to 0L and are passed to the view model unchanged.
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        householdId = getIntent().getLongExtra("householdId", 0L);
        initialOnlyArrears = getIntent().getBooleanExtra(
                "finance_only_arrears",
                true
        );

        bindViews();
        setupToolbar();
        setupList();
        setupActions();

        // ViewModelProviders keeps the same view model across configuration changes. Observing
        // with this activity as lifecycle owner delivers states only while it is started.
        viewModel = ViewModelProviders.of(this).get(FinanceArrearsHouseholdViewModel.class);
        viewModel.getState().observe(this, stateObserver);
        viewModel.start(enterpriseId, householdId, initialOnlyArrears);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewModel != null) {
            // Re-checked on each resume so coming back from another app updates the banner.
            // Negated because isValidated reports a usable network, while the flag means offline.
            viewModel.setOffline(!NetworkStateUtils.isValidated(this));
        }
    }

    private void bindViews() {
        contentHead = findViewById(R.id.arrearsHouseholdContentHead);
        offlineBanner = findViewById(R.id.arrearsHouseholdOfflineBanner);

        name = findViewById(R.id.arrearsHouseholdName);
        number = findViewById(R.id.arrearsHouseholdNumber);
        status = findViewById(R.id.arrearsHouseholdStatus);
        amount = findViewById(R.id.arrearsHouseholdAmount);
        sub = findViewById(R.id.arrearsHouseholdSub);

        scopeDue = findViewById(R.id.arrearsScopeDue);
        scopeAll = findViewById(R.id.arrearsScopeAll);
        billCount = findViewById(R.id.arrearsBillCount);

        emptyTitle = findViewById(R.id.arrearsBillEmptyTitle);
        emptySub = findViewById(R.id.arrearsBillEmptySub);
        errorText = findViewById(R.id.arrearsHouseholdErrorText);

        billList = findViewById(R.id.arrearsBillList);
        syncProgress = findViewById(R.id.arrearsHouseholdSyncProgress);
        billLoading = findViewById(R.id.arrearsBillLoading);
        swipeRefresh = findViewById(R.id.arrearsHouseholdSwipe);
        scroll = findViewById(R.id.arrearsHouseholdScroll);
        loadingView = findViewById(R.id.arrearsHouseholdLoadingView);
        errorView = findViewById(R.id.arrearsHouseholdErrorView);
        emptyView = findViewById(R.id.arrearsBillEmpty);
    }

    private void setupToolbar() {
        MaterialToolbar toolbar = findViewById(R.id.arrearsHouseholdToolbar);
        // The navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(view -> finish());
        toolbar.inflateMenu(R.menu.menu_finance_refresh);
        // Only the refresh item is consumed; returning false leaves other items unhandled.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_refresh) {
                viewModel.refresh();
                return true;
            }
            return false;
        });
    }

    private void setupList() {
        adapter = new FinanceArrearsBillAdapter();
        // Tapping a bill row opens that bill's cycle detail by its billId.
        adapter.setOnItemClickListener(bill ->
                ActivityUtils.toHouseholdCycleBillActivity(this, bill.billId)
        );
        billList.setLayoutManager(new LinearLayoutManager(this));
        billList.setAdapter(adapter);
    }

    private void setupActions() {
        // The tabs send true for arrears only and false for all bills. The highlight is not
        // changed here; it follows state.onlyArrears in renderScope.
        scopeDue.setOnClickListener(view -> viewModel.switchScope(true));
        scopeAll.setOnClickListener(view -> viewModel.switchScope(false));
        swipeRefresh.setOnRefreshListener(() -> viewModel.refresh());
        Button retry = findViewById(R.id.arrearsHouseholdRetryButton);
        retry.setOnClickListener(view -> viewModel.refresh());
    }

    private void renderState(ArrearsHouseholdUiState state) {
        // Blocking panels appear only while no household exists yet. Once one has loaded, a later
        // LOADING keeps the content and shows the bill spinner, and a later ERROR keeps the
        // content and raises a toast instead. For example, if a refresh fails after data is shown,
        // household is non-null, so errorBlocker is false.
        boolean loadingBlocker = state.status == ArrearsHouseholdUiState.Status.LOADING
                && state.household == null;
        boolean errorBlocker = state.status == ArrearsHouseholdUiState.Status.ERROR
                && state.household == null;
        loadingView.setVisibility(loadingBlocker ? View.VISIBLE : View.GONE);
        errorView.setVisibility(errorBlocker ? View.VISIBLE : View.GONE);
        if (errorBlocker) {
            errorText.setText(state.error == null ? getString(R.string.finance_arrears_detail_load_failed) : state.error);
            // INVISIBLE rather than GONE keeps the scroll view's layout space while the error
            // panel covers it.
            scroll.setVisibility(View.INVISIBLE);
        } else {
            scroll.setVisibility(View.VISIBLE);
        }
        // A toast is raised only when content is on screen, because without a household the error
        // is already in the error panel.
        if (state.error == null) {
            lastError = null;
        } else if (state.household != null && !state.error.equals(lastError)) {
            ToastUtils.showCenter(this, state.error, 0);
            lastError = state.error;
        }
        // Without a household the header and list fields are left as last drawn.
        if (state.household == null) return;
        renderHero(state.household, state.freshness, state.stale);
        renderScope(state);
        renderBills(state);
    }

    private void renderHero(ArrearsHousehold household, DataFreshness freshness, boolean stale) {
        // An empty or null name shows a placeholder; an empty or null number shows a dash.
        name.setText(household.householdName == null || household.householdName.isEmpty()
                ? getString(R.string.finance_arrears_unknown_name)
                : household.householdName);
        number.setText(household.householdNumber == null || household.householdNumber.isEmpty()
                ? getString(R.string.finance_arrears_dash)
                : household.householdNumber);

        // Stopped households get a grey pill; all others are labelled normal in green.
        if (household.isStopped()) {
            status.setText(R.string.finance_arrears_stopped);
            status.setBackgroundResource(R.drawable.bg_finance_pill_gray);
            status.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        } else {
            status.setText(R.string.finance_arrears_status_normal);
            status.setBackgroundResource(R.drawable.bg_finance_pill_success);
            status.setTextColor(ContextCompat.getColor(this, R.color.finance_green));
        }

        // The amount text is built from cents. Its accessibility description names the total when
        // in arrears, "settled" when settled, and "no bill" otherwise. Its colour is orange only
        // when arrears exist.
        String money = MoneyUtils.formatCents(household.arrearsCents);
        amount.setText(getString(R.string.finance_arrears_currency_amount, money));
        if (household.hasArrears()) {
            amount.setContentDescription(getString(R.string.finance_arrears_total_desc, money));
        } else if (household.isSettled()) {
            amount.setContentDescription(getString(R.string.finance_arrears_bill_settled));
        } else {
            amount.setContentDescription(getString(R.string.finance_arrears_tag_no_bill));
        }
        amount.setTextColor(ContextCompat.getColor(this,
                household.hasArrears() ? R.color.finance_orange : R.color.finance_green));
        sub.setText(buildHeroSub(household));

        // lastSyncTime is converted from UTC to a local date before formatting; a missing
        // freshness or time shows the "never synced" text. The stale suffix is appended after
        // either.
        String syncText = freshness == null || freshness.lastSyncTime == null
                ? getString(R.string.finance_arrears_last_sync_none)
                : getString(R.string.finance_arrears_last_sync, timeFormat.format(DateUtilsV2.convertUtcToLocalDate(freshness.lastSyncTime)));
        if (stale) syncText += getString(R.string.finance_arrears_stale_suffix);
        contentHead.setText(syncText);
    }

    private String buildHeroSub(ArrearsHousehold household) {
        // Three cases are checked in order. Arrears shows the bill count and the oldest unpaid
        // cycle, plus the amount awaiting confirmation when it is above zero. Settled shows the
        // issued count. Anything else reports no issued bills.
        if (household.hasArrears()) {
            String text = getString(R.string.finance_arrears_hero_bills,
                    String.valueOf(household.arrearsBills),
                    formatCycle(household.oldestCycleDate));
            if (household.confirmCents > 0L) {
                text += getString(R.string.finance_arrears_hero_confirm,
                        MoneyUtils.formatCents(household.confirmCents));
            }
            return text;
        }
        if (household.isSettled()) {
            return getString(R.string.finance_arrears_settled_bills,
                    String.valueOf(household.issuedBills));
        }
        return getString(R.string.finance_arrears_no_issued_bills);
    }

    private void renderScope(ArrearsHouseholdUiState state) {
        // Tab counts come from the household totals, not from the loaded list size, so they can
        // exceed the rows shown.
        scopeDue.setText(getString(R.string.finance_arrears_scope_due,
                formatCount(state.household.arrearsBills)));
        scopeAll.setText(getString(R.string.finance_arrears_scope_all,
                formatCount(state.household.issuedBills)));
        // The active tab gets the segment background, primary colour and bold. The other tab's
        // background is removed with resource 0 and its text is set to secondary colour and normal
        // weight.
        if (state.onlyArrears) {
            scopeDue.setBackgroundResource(R.drawable.bg_finance_segment_active);
            scopeDue.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            scopeDue.setTypeface(null, android.graphics.Typeface.BOLD);
            scopeAll.setBackgroundResource(0);
            scopeAll.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
            scopeAll.setTypeface(null, android.graphics.Typeface.NORMAL);
        } else {
            scopeAll.setBackgroundResource(R.drawable.bg_finance_segment_active);
            scopeAll.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            scopeAll.setTypeface(null, android.graphics.Typeface.BOLD);
            scopeDue.setBackgroundResource(0);
            scopeDue.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
            scopeDue.setTypeface(null, android.graphics.Typeface.NORMAL);
        }
    }

    private void renderBills(ArrearsHouseholdUiState state) {
        // Example: in arrears scope with 500 rows loaded and arrearsBills 730, the capped label
        // shows. With arrearsBills exactly 500, it shows "500" instead.
        adapter.submit(state.bills);
        // Show the capped label when the list holds 500 rows but the household has more bills
        boolean capped = state.household != null
                && state.bills.size() >= 500
                && (state.onlyArrears
                ? state.household.arrearsBills > 500L
                : state.household.issuedBills > 500L);
        billCount.setText(capped
                ? getString(R.string.finance_arrears_bill_count_capped)
                : getString(R.string.finance_arrears_bill_count, formatCount(state.bills.size())));
        // The bill spinner shows whenever the status is LOADING, which with a household present
        // means a reload or a scope switch.
        billLoading.setVisibility(state.status == ArrearsHouseholdUiState.Status.LOADING
                ? View.VISIBLE : View.GONE);
        // The empty panel shows only on READY with no rows, so an empty list during LOADING or
        // ERROR shows neither rows nor the empty panel. Its wording depends on the current scope.
        boolean showEmpty = state.status == ArrearsHouseholdUiState.Status.READY
                && state.bills.isEmpty();
        emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        if (showEmpty) {
            if (state.onlyArrears) {
                emptyTitle.setText(R.string.finance_arrears_empty_due_title);
                emptySub.setText(R.string.finance_arrears_empty_due_sub);
            } else {
                emptyTitle.setText(R.string.finance_arrears_empty_bill_title);
                emptySub.setText(R.string.finance_arrears_empty_bill_sub);
            }
        }
    }

    private String formatCycle(long timestamp) {
        // The timestamp is read as epoch milliseconds; zero or negative counts as missing and
        // shows a dash. Otherwise it is formatted in the device's time zone.
        if (timestamp <= 0L) return getString(R.string.finance_arrears_dash);
        return cycleFormat.format(new Date(timestamp));
    }

    private String formatCount(long value) {
        // Negative counts are clamped, so -3 shows "0".
        return countFormat.format(Math.max(0L, value));
    }
}
