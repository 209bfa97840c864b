/*
 * Displays the collection figures of one billing cycle from a FinanceProgressViewModel. onCreate
 * wires the refresh controls, observes the view model's ProgressUiState and starts the model with
 * the enterprise id and scope from the intent. onResume reports the offline state. render redraws
 * the loading, error and sync indicators and rebuilds the label/value rows on every state change.
 */
package com.cyrevik.tapwater.manager.ui.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.databinding.ActivityFinanceBillProgressBinding;
import com.cyrevik.tapwater.manager.domain.finance.CycleCollectionSnapshot;
import com.cyrevik.tapwater.manager.ui.finance.helper.FinanceNavigator;
import com.cyrevik.tapwater.manager.ui.finance.viewmodel.FinanceProgressViewModel;
import com.cyrevik.tapwater.manager.ui.finance.viewmodel.ProgressUiState;
import com.cyrevik.tapwater.manager.util.MoneyUtils;
import com.cyrevik.tapwater.manager.util.NetworkStateUtils;

/**
 * 出账进度：一个周期的应收、已收、未结清与账单结构。
 */
public class FinanceBillProgressActivity extends AppCompatActivity {

    private ActivityFinanceBillProgressBinding binding;
    private FinanceProgressViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFinanceBillProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra gives 0, which is passed to start unchanged.
        long enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        String label = getIntent().getStringExtra(FinanceNavigator.EXTRA_SCOPE_LABEL);
        if (label != null) binding.progressToolbar.setTitle(label);
        binding.progressToolbar.setNavigationOnClickListener(v -> finish());
        // These listeners read viewModel only when they fire, and it is assigned a few lines
        // below, before any user input can trigger them.
        binding.progressSwipeRefresh.setOnRefreshListener(() -> viewModel.refresh());
        binding.progressRetryButton.setOnClickListener(v -> viewModel.refresh());

        viewModel = ViewModelProviders.of(this).get(FinanceProgressViewModel.class);
        viewModel.getState().observe(this, this::render);
        viewModel.start(enterpriseId, FinanceNavigator.readScope(getIntent()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Network validation is checked again on every resume, not only when the screen is
        // created.
        viewModel.setOffline(!NetworkStateUtils.isValidated(this));
    }

    private void render(ProgressUiState state) {
        if (state == null) return;
        boolean loading = state.status == ProgressUiState.Status.LOADING;
        binding.progressLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.progressErrorView.setVisibility(state.status == ProgressUiState.Status.ERROR ? View.VISIBLE : View.GONE);
        binding.progressErrorText.setText(state.error);
        binding.progressSyncProgress.setVisibility(state.syncing ? View.VISIBLE : View.GONE);
        // The pull-to-refresh spinner is stopped once the state is anything other than LOADING;
        // while loading, it is left as it is.
        if (!loading) binding.progressSwipeRefresh.setRefreshing(false);
        CycleCollectionSnapshot c = state.collection;
        // Rows are removed before the null check, so a state without a collection also clears old
        // figures and hides the scroll view.
        binding.progressContent.removeAllViews();
        binding.progressContentScroll.setVisibility(c == null ? View.GONE : View.VISIBLE);
        if (c == null) return;
        // A label from the intent keeps priority; the snapshot's display name fills the title only
        // when no label was passed.
        if (c.displayName != null && getIntent().getStringExtra(FinanceNavigator.EXTRA_SCOPE_LABEL) == null) {
            binding.progressToolbar.setTitle(c.displayName);
        }
        // Amounts are in cents and formatted by MoneyUtils, while rates are shown as the snapshot
        // gives them; read progress reads like "8/10（rate）" for 8 of 10 tables.
        addRow("应收", MoneyUtils.formatCents(c.receivableCents));
        addRow("已收", MoneyUtils.formatCents(c.receivedCents));
        addRow("未结清", MoneyUtils.formatCents(c.unclearedCents));
        addRow("结清率", c.settleRate);
        addRow("金额收缴率", c.collectRate);
        addRow("抄表进度", c.readDoneTables + "/" + c.readTotalTables + "（" + c.readRate + "）");
        addRow("已出账", String.valueOf(c.totalBills));
        addRow("已结清", String.valueOf(c.settledBills));
        addRow("少交", String.valueOf(c.partBills));
        addRow("未收", String.valueOf(c.unpaidBills));
        addRow("待确认", String.valueOf(c.confirmBills));
        addRow("零金额", String.valueOf(c.zeroBills));
        addRow("未出账", String.valueOf(c.unbilledBills));
    }

    private void addRow(String label, String value) {
        TextView row = new TextView(this);
        row.setText(label + "：" + value);
        // These padding values are raw pixels, not dp.
        row.setPadding(0, 12, 0, 12);
        binding.progressContent.addView(row);
    }
}
