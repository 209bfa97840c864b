/*
 * Loads the arrears detail for one household of one enterprise and publishes it as
 * ArrearsHouseholdUiState through LiveData. start records the ids and scope, registers once on the
 * default EventBus and calls loadDetail. refresh, a scope switch, a successful sync finish, and a
 * bill update or payment for this household call it again. Each load takes a new token from
 * loadToken, runs the repository calls through ExecutorUtils, and publishes only while no newer
 * load has started, so overlapping loads settle on the latest. While a sync is in flight, a 30
 * second timer marks the data stale unless a sync-finish event cancels it first; onCleared
 * unregisters and drops pending handler callbacks.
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
import com.cyrevik.tapwater.manager.domain.finance.ArrearsBill;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsHousehold;
import com.cyrevik.tapwater.manager.domain.finance.DataFreshness;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillPayEvent;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Per-household arrears ViewModel.
 */
public class FinanceArrearsHouseholdViewModel extends AndroidViewModel {
    private static final String TAG = "tw_FinanceArrearsHouseholdViewModel";
    /**
     * After this long with no sync-finish event, syncTimeout clears syncing and marks the data
     * stale.
     */
    private static final long SYNC_TIMEOUT_MS = 30_000L;

    private final FinanceRepository repository = new FinanceRepository();
    private final MutableLiveData<ArrearsHouseholdUiState> state = new MutableLiveData<>();
    /**
     * Incremented once per load; a load whose captured token no longer equals the current value
     * drops its result.
     */
    private final AtomicLong loadToken = new AtomicLong();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long enterpriseId;
    private long householdId;
    private boolean onlyArrears = true;
    private boolean registered;
    /**
     * Copies of the sync and offline flags, kept here so that each newly built state carries the
     * latest values.
     */
    private boolean syncing;
    private boolean stale;
    private boolean offline;

    public FinanceArrearsHouseholdViewModel(Application application) {
        super(application);
    }

    public LiveData<ArrearsHouseholdUiState> getState() {
        return state;
    }

    /**
     * Initialize a household detail and start listening to sync, bill and payment events.
     */
    public void start(long enterpriseId, long householdId, boolean onlyArrears) {
        // A repeated call for the same enterprise and household after a state exists returns
        // early, so a reattached screen does not reload. The onlyArrears argument is then ignored
        // as well; switchScope is the way to change it.
        if (this.enterpriseId == enterpriseId && this.householdId == householdId && state.getValue() != null) {
            return;
        }
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.onlyArrears = onlyArrears;
        // Registers at most once per ViewModel; onCleared performs the matching unregister.
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
        loadDetail(true);
    }

    public void refresh() {
        loadDetail(true);
    }

    public void switchScope(boolean onlyArrears) {
        if (this.onlyArrears == onlyArrears) {
            return;
        }
        this.onlyArrears = onlyArrears;
        // A scope change reuses the already loaded household and reloads only the bills.
        loadDetail(false);
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
        ArrearsHouseholdUiState current = state.getValue();
        if (current != null) {
            state.setValue(current.withOffline(offline));
        }
    }

    /**
     * Loads the household and its bills; results of superseded loads are dropped via the load token.
     */
    private void loadDetail(boolean includeHousehold) {
        // Ids of zero or below mean no household was given, so an error state is set at once
        // without starting a load.
        if (enterpriseId <= 0 || householdId <= 0) {
            state.setValue(ArrearsHouseholdUiState.error(null, null, onlyArrears, null, offline,
                    getApplication().getString(R.string.finance_arrears_missing_household)));
            return;
        }
        long token = loadToken.incrementAndGet();
        ArrearsHouseholdUiState current = state.getValue();
        // When a household is already shown, it stays visible. A full reload also keeps the old
        // bills, while a scope switch clears them because they were loaded for the other scope.
        if (current != null && current.household != null) {
            state.setValue(ArrearsHouseholdUiState.listLoading(current.household,
                    includeHousehold ? current.bills : Collections.emptyList(), onlyArrears, current.freshness,
                    syncing, stale, offline));
        } else {
            state.setValue(ArrearsHouseholdUiState.loading(onlyArrears));
        }
        // Reads the repository's sync status and arms the timeout before the background load
        // starts.
        markSync();
        ExecutorUtils.exec(() -> {
            try {
                // The household is fetched only on a full reload or when none is cached. Otherwise
                // the household captured in current, before the loading state replaced it, is
                // reused.
                ArrearsHousehold household = includeHousehold || current == null || current.household == null
                        ? repository.loadHouseholdArrears(enterpriseId, householdId)
                        : current.household;
                // A missing household ends this load with a not-found error, posted only if this
                // load is still the latest.
                if (household == null) {
                    if (loadToken.get() != token) {
                        return;
                    }
                    state.postValue(ArrearsHouseholdUiState.error(null, null, onlyArrears,
                            current == null ? null : current.freshness, offline,
                            getApplication().getString(R.string.finance_arrears_household_missing)));
                    return;
                }
                DataFreshness freshness = repository.loadFreshness(enterpriseId);
                List<ArrearsBill> bills = repository.loadHouseholdBills(enterpriseId, householdId, onlyArrears);
                // The token is checked here and again on the main thread, because a newer load can
                // start between the post and its execution.
                if (loadToken.get() != token) {
                    return;
                }
                handler.post(() -> {
                    if (loadToken.get() != token) {
                        return;
                    }
                    // Only a full reload clears stale; a scope switch leaves stale as it was.
                    if (includeHousehold) {
                        stale = false;
                    }
                    // The sync, stale and offline fields are read at the time this runs on the
                    // main thread, so a sync event handled meanwhile is reflected.
                    state.setValue(ArrearsHouseholdUiState.ready(household, bills, onlyArrears, freshness,
                            syncing, stale, offline));
                });
            } catch (Throwable throwable) {
                MyLogger.getInstance().e(TAG + " loadDetail failed, enterpriseId="
                        + enterpriseId + ", householdId=" + householdId, throwable);
                if (loadToken.get() != token) {
                    return;
                }
                // The error keeps the household and bills that are current now, so a failed
                // refresh leaves the previous data visible with the message.
                ArrearsHouseholdUiState latest = state.getValue();
                state.postValue(ArrearsHouseholdUiState.error(latest == null ? null : latest.household,
                        latest == null ? null : latest.bills, onlyArrears,
                        latest == null ? null : latest.freshness, offline,
                        getApplication().getString(R.string.finance_arrears_detail_load_failed)));
            }
        });
    }

    private void markSync() {
        // syncing reflects the repository at the start of each load. Each load that sees a sync
        // rearms the timeout, so the 30 seconds count from the latest such load.
        syncing = repository.isSyncInFlight(enterpriseId);
        if (syncing) {
            handler.removeCallbacks(syncTimeout);
            handler.postDelayed(syncTimeout, SYNC_TIMEOUT_MS);
        }
    }

    /**
     * Runs on the main looper once SYNC_TIMEOUT_MS passes without a sync-finish event for this
     * enterprise.
     */
    private final Runnable syncTimeout = () -> {
        syncing = false;
        stale = true;
        ArrearsHouseholdUiState current = state.getValue();
        if (current != null) {
            state.setValue(current.withSync(false, true, offline));
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFinish(EnterpriseDataSyncFinishEvent event) {
        // Ignores events that have no enterprise id or belong to another enterprise.
        if (event == null || event.getEnterpriseId() == null || event.getEnterpriseId() != enterpriseId) {
            return;
        }
        handler.removeCallbacks(syncTimeout);
        syncing = false;
        // A failed sync keeps the current data and only flags it stale; a successful sync reloads
        // the household and its bills.
        if (!event.isSuccess()) {
            stale = true;
            ArrearsHouseholdUiState current = state.getValue();
            if (current != null) {
                state.setValue(current.withSync(false, true, offline));
            }
            return;
        }
        stale = false;
        loadDetail(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillUpdate(HouseholdCycleBillUpdateEvent event) {
        // Only updates to this household's bills trigger a reload, and only once valid ids have
        // been set.
        if (event == null || event.getCycleBill() == null
                || event.getCycleBill().getEnterpriseId() == null
                || event.getCycleBill().getEnterpriseId() != enterpriseId
                || event.getCycleBill().getHouseholdId() == null
                || event.getCycleBill().getHouseholdId() != householdId
                || enterpriseId <= 0 || householdId <= 0) {
            return;
        }
        loadDetail(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillPay(HouseholdCycleBillPayEvent event) {
        if (event == null || event.getHouseholdCycleBillId() == null) {
            return;
        }
        // The pay event carries only a bill id, so the bill is read from the database to find its
        // enterprise and household. This read runs on the main thread, like the subscriber itself.
        HouseholdCycleBill bill = HouseholdCycleBillDaoManager.getInstance().getById(event.getHouseholdCycleBillId());
        if (bill == null || bill.getEnterpriseId() == null || bill.getEnterpriseId() != enterpriseId
                || bill.getHouseholdId() == null || bill.getHouseholdId() != householdId
                || enterpriseId <= 0 || householdId <= 0) {
            return;
        }
        loadDetail(true);
    }

    @Override
    protected void onCleared() {
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
        // Cancels the pending syncTimeout and any loadDetail results queued on the handler, so
        // none of them touch the state after clearing.
        handler.removeCallbacksAndMessages(null);
        super.onCleared();
    }
}
