/*
 * Drives the arrears screen. It loads an arrears summary, freshness data and a cursor-paged
 * household list from FinanceRepository on ExecutorUtils, then publishes ArrearsUiState snapshots
 * through LiveData. start registers with EventBus once and calls loadAll; switchFilter restarts
 * the list at the first page; loadMore appends the page after the last row's householdId. Every
 * load bumps the shared loadToken, and a background result is posted only if no newer load has
 * started since. The syncing and stale flags come from markSync, a 30-second main-thread timeout
 * and sync-finish events, while bill update and pay events for the same enterprise trigger a full
 * reload.
 */
package com.cyrevik.tapwater.manager.ui.finance.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.data.finance.FinanceRepository;
import com.cyrevik.tapwater.manager.db.event.HouseholdCycleBillUpdateEvent;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsHousehold;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsSummary;
import com.cyrevik.tapwater.manager.domain.finance.DataFreshness;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillPayEvent;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 欠费管理：欠费户口筛选和名册分页。
 */
public class FinanceArrearsViewModel extends AndroidViewModel {
    private static final String TAG = "tw_FinanceArrearsViewModel";
    /**
     * A fetched page with more than PAGE_SIZE rows sets hasMore and is cut back to PAGE_SIZE. For
     * example, 21 rows show 20 with hasMore true, while 20 rows show all 20 with hasMore false.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * If no finish event arrives within this time after markSync saw a sync in flight, syncTimeout
     * clears syncing and marks the data stale.
     */
    private static final long SYNC_TIMEOUT_MS = 30_000L;

    private final FinanceRepository repository = new FinanceRepository();
    private final MutableLiveData<ArrearsUiState> state = new MutableLiveData<>();
    /**
     * loadAll and loadList both increment this one counter, so whichever request started last wins
     * and any earlier result or error is dropped.
     */
    private final AtomicLong loadToken = new AtomicLong();
    /**
     * Bound to the main looper so that syncTimeout may call setValue directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long enterpriseId;
    private ArrearsUiState.Filter filter = ArrearsUiState.Filter.ARREARS;
    private boolean syncing;
    private boolean stale;
    private boolean offline;
    /**
     * Guards against registering with EventBus twice; start sets it and onCleared resets it.
     */
    private boolean registered;

    /**
     * Runs on the main thread and republishes the current state with syncing false and stale true.
     * If nothing has been published yet, only the fields change, and the next load carries them.
     */
    private final Runnable syncTimeout = () -> {
        syncing = false;
        stale = true;
        ArrearsUiState current = state.getValue();
        if (current != null) {
            state.setValue(current.withSync(false, true, offline));
        }
    };

    public FinanceArrearsViewModel(Application application) {
        super(application);
    }

    public LiveData<ArrearsUiState> getState() {
        return state;
    }

    public void start(long enterpriseId) {
        // A repeated start for the same enterprise keeps the existing state and does not reload; a
        // different enterprise reloads.
        if (this.enterpriseId == enterpriseId && state.getValue() != null) {
            return;
        }
        this.enterpriseId = enterpriseId;
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
        loadAll();
    }

    public void refresh() {
        loadAll();
    }

    /**
     * A null filter or the current filter is ignored. Otherwise only the list reloads from the
     * first page, and the summary is kept.
     */
    public void switchFilter(ArrearsUiState.Filter newFilter) {
        if (newFilter == null || newFilter == filter) {
            return;
        }
        filter = newFilter;
        loadList(true);
    }

    /**
     * Without rows the cursor would fall back to 0 and restart the list, so an empty list, a
     * running load, no published state or no further page all return early.
     */
    public void loadMore() {
        ArrearsUiState current = state.getValue();
        if (current == null || current.status == ArrearsUiState.Status.LOADING
                || !current.hasMore || current.rows.isEmpty()) {
            return;
        }
        loadList(false);
    }

    /**
     * Stored for every later state and pushed into the current one immediately.
     */
    public void setOffline(boolean offline) {
        this.offline = offline;
        ArrearsUiState current = state.getValue();
        if (current != null) {
            state.setValue(current.withOffline(offline));
        }
    }

    private void loadAll() {
        // An enterpriseId of 0 or below means no usable enterprise, so an error state with no data
        // is published.
        if (enterpriseId <= 0) {
            state.setValue(ArrearsUiState.error(
                    null,
                    null,
                    filter,
                    false,
                    null,
                    offline,
                    getApplication().getString(R.string.finance_arrears_missing_enterprise)));
            return;
        }
        final long token = loadToken.incrementAndGet();
        ArrearsUiState current = state.getValue();
        // Without a summary, a bare loading state is shown. Otherwise the old summary and rows
        // stay visible under a list-loading status while the reload runs.
        if (current == null || current.summary == null) {
            state.setValue(ArrearsUiState.loading(filter));
        } else {
            state.setValue(ArrearsUiState.listLoading(
                    current.summary,
                    current.rows,
                    filter,
                    current.hasMore,
                    current.freshness,
                    syncing,
                    stale,
                    offline));
        }
        // Runs before the work starts, so the syncing value in the posted state reflects the
        // repository at request time.
        markSync();
        ExecutorUtils.exec(() -> {
            try {
                ArrearsSummary summary = repository.loadArrearsSummary(enterpriseId);
                DataFreshness freshness = repository.loadFreshness(enterpriseId);
                // The first page uses cursor 0. Any exception in these three fetches goes to the
                // catch block.
                List<ArrearsHousehold> page = loadPage(filter, 0L);
                boolean hasMore = page.size() > PAGE_SIZE;
                List<ArrearsHousehold> rows = hasMore ? new ArrayList<>(page.subList(0, PAGE_SIZE)) : page;
                // The check comes after all the fetches, so a newer loadAll or loadList that
                // started meanwhile discards this result.
                if (loadToken.get() != token) {
                    return;
                }
                // Only a successful full load clears stale.
                stale = false;
                state.postValue(ArrearsUiState.ready(
                        summary,
                        rows,
                        filter,
                        hasMore,
                        freshness,
                        syncing,
                        false,
                        offline));
            } catch (Throwable t) {
                MyLogger.getInstance().e(TAG + " loadAll failed, enterpriseId=" + enterpriseId, t);
                if (loadToken.get() != token) {
                    return;
                }
                // The error state keeps whatever summary, rows and freshness were published
                // before.
                ArrearsUiState old = state.getValue();
                state.postValue(ArrearsUiState.error(
                        old == null ? null : old.summary,
                        old == null ? null : old.rows,
                        filter,
                        old != null && old.hasMore,
                        old == null ? null : old.freshness,
                        offline,
                        getApplication().getString(R.string.finance_arrears_load_failed)));
            }
        });
    }

    /**
     * With reset, the list restarts from an empty base and cursor 0. Without it, rows are appended
     * after the last row's householdId; for example, a last row with id 1057 requests households
     * after 1057.
     */
    private void loadList(boolean reset) {
        if (enterpriseId <= 0) {
            return;
        }
        ArrearsUiState current = state.getValue();
        // There is nothing to append to without a summary, so the whole screen is loaded instead.
        if (current == null || current.summary == null) {
            loadAll();
            return;
        }
        List<ArrearsHousehold> base = reset ? new ArrayList<>() : new ArrayList<>(current.rows);
        long cursor = reset || base.isEmpty()
                ? 0L
                : base.get(base.size() - 1).householdId;
        final long token = loadToken.incrementAndGet();
        // On a reset this shows an empty list at once; on loadMore the existing rows stay visible.
        state.setValue(ArrearsUiState.listLoading(
                current.summary,
                base,
                filter,
                current.hasMore,
                current.freshness,
                syncing,
                stale,
                offline));
        markSync();
        ExecutorUtils.exec(() -> {
            try {
                List<ArrearsHousehold> page = loadPage(filter, cursor);
                boolean hasMore = page.size() > PAGE_SIZE;
                List<ArrearsHousehold> pageRows = hasMore
                        ? new ArrayList<>(page.subList(0, PAGE_SIZE))
                        : page;
                // base is a copy made at request time, so current.rows is never modified.
                List<ArrearsHousehold> rows = new ArrayList<>(base);
                rows.addAll(pageRows);
                if (loadToken.get() != token) {
                    return;
                }
                // The summary and freshness captured at request time are reused; only rows and
                // hasMore change.
                state.postValue(ArrearsUiState.ready(
                        current.summary,
                        rows,
                        filter,
                        hasMore,
                        current.freshness,
                        syncing,
                        stale,
                        offline));
            } catch (Throwable t) {
                MyLogger.getInstance().e(TAG + " loadList failed, enterpriseId=" + enterpriseId
                        + ", filter=" + filter, t);
                if (loadToken.get() != token) {
                    return;
                }
                // A failed reset leaves an empty list with hasMore false. A failed loadMore keeps
                // the previous rows and hasMore, so the user can retry.
                List<ArrearsHousehold> rows = reset ? Collections.emptyList() : current.rows;
                state.postValue(ArrearsUiState.error(
                        current.summary,
                        rows,
                        filter,
                        !reset && current.hasMore,
                        current.freshness,
                        offline,
                        getApplication().getString(R.string.finance_arrears_load_failed)));
            }
        });
    }

    /**
     * CLEAR passes true and ALL passes false to loadHouseholdPage. ARREARS, and any other value,
     * use the arrears query. afterHouseholdId is 0 for the first page.
     */
    private List<ArrearsHousehold> loadPage(ArrearsUiState.Filter targetFilter, long afterHouseholdId) {
        switch (targetFilter) {
            case CLEAR:
                return repository.loadHouseholdPage(enterpriseId, true, afterHouseholdId);
            case ALL:
                return repository.loadHouseholdPage(enterpriseId, false, afterHouseholdId);
            case ARREARS:
            default:
                return repository.loadArrearsHouseholdPage(enterpriseId, afterHouseholdId);
        }
    }

    /**
     * removeCallbacks comes first, so at most one timeout is pending and each load with a sync in
     * flight restarts the 30-second window. When no sync is in flight, a timeout that is already
     * pending stays scheduled.
     */
    private void markSync() {
        syncing = repository.isSyncInFlight(enterpriseId);
        if (syncing) {
            handler.removeCallbacks(syncTimeout);
            handler.postDelayed(syncTimeout, SYNC_TIMEOUT_MS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFinish(EnterpriseDataSyncFinishEvent event) {
        // Events without an enterprise id, or for another enterprise, are ignored.
        if (event == null || event.getEnterpriseId() == null
                || event.getEnterpriseId() != enterpriseId) {
            return;
        }
        handler.removeCallbacks(syncTimeout);
        syncing = false;
        // A failed sync marks the data stale and republishes the current state without reloading.
        if (!event.isSuccess()) {
            stale = true;
            ArrearsUiState current = state.getValue();
            if (current != null) {
                state.setValue(current.withSync(false, true, offline));
            }
            return;
        }
        stale = false;
        loadAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillUpdate(HouseholdCycleBillUpdateEvent event) {
        if (event == null || event.getCycleBill() == null
                || event.getCycleBill().getEnterpriseId() == null) {
            return;
        }
        // Reloads only once start has set a positive enterpriseId that matches the bill's
        // enterprise.
        if (event.getCycleBill().getEnterpriseId() == enterpriseId && enterpriseId > 0) {
            loadAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillPay(HouseholdCycleBillPayEvent event) {
        if (event == null || event.getHouseholdCycleBillId() == null) {
            return;
        }
        // The pay event carries only the bill id, so the bill is looked up to find its enterprise.
        // A missing bill or one without an enterprise is ignored.
        HouseholdCycleBillDaoManager billDao = HouseholdCycleBillDaoManager.getInstance();
        HouseholdCycleBill bill = billDao.getById(event.getHouseholdCycleBillId());
        if (bill == null || bill.getEnterpriseId() == null) {
            return;
        }
        if (bill.getEnterpriseId() == enterpriseId && enterpriseId > 0) {
            loadAll();
        }
    }

    @Override
    protected void onCleared() {
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
        // Drops a pending syncTimeout so it cannot touch state after the ViewModel is cleared.
        handler.removeCallbacksAndMessages(null);
        super.onCleared();
    }
}
