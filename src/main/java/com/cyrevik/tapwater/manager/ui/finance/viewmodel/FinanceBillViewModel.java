/*
 * Loads billing-cycle statistics and data freshness for one enterprise on ExecutorUtils and
 * publishes BillUiState through LiveData. Each load increments loadToken, and a background result
 * is posted only if no newer load has started. While the repository reports a sync in flight, a
 * 30-second main-thread timeout marks the data stale unless a successful finish event arrives
 * first; that event cancels the timeout, clears stale and reloads. start registers with EventBus
 * once, and onCleared unregisters it and drops pending callbacks.
 */
package com.cyrevik.tapwater.manager.ui.finance.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.data.finance.FinanceRepository;
import com.cyrevik.tapwater.manager.domain.finance.BillSnapshot;
import com.cyrevik.tapwater.manager.domain.finance.DataFreshness;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;

import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账单：实时统计。
 */
public class FinanceBillViewModel extends AndroidViewModel {
    private static final String TAG = "tw_FinanceBillViewModel";
    private static final long SYNC_TIMEOUT_MS = 30_000L;

    private final FinanceRepository repository = new FinanceRepository();
    private final MutableLiveData<BillUiState> state = new MutableLiveData<>();
    private final AtomicLong loadToken = new AtomicLong();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long enterpriseId;
    private boolean syncing;
    private boolean stale;
    private boolean offline;
    private boolean registered;

    /**
     * The state is always rebuilt with BillUiState.ready, so even an ERROR state becomes READY,
     * keeping its snapshot and freshness with syncing false and stale true.
     */
    private final Runnable syncTimeout = () -> {
        syncing = false;
        stale = true;
        BillUiState current = state.getValue();
        if (current != null) {
            state.setValue(BillUiState.ready(
                    current.snapshot,
                    current.freshness,
                    false,
                    true,
                    offline));
        }
    };

    public FinanceBillViewModel(Application application) {
        super(application);
    }

    public LiveData<BillUiState> getState() {
        return state;
    }

    public void start(long enterpriseId) {
        // A repeated start for the same enterprise keeps the current state and does not reload.
        if (this.enterpriseId == enterpriseId && state.getValue() != null) {
            return;
        }
        this.enterpriseId = enterpriseId;
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
        load();
    }

    public void refresh() {
        load();
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
        BillUiState current = state.getValue();
        if (current != null) {
            state.setValue(current.withOffline(offline));
        }
    }

    private void load() {
        if (enterpriseId <= 0) {
            state.setValue(BillUiState.error(null, null, offline, "缺少企业参数"));
            return;
        }
        final long token = loadToken.incrementAndGet();
        BillUiState current = state.getValue();
        // The loading state appears only when there is no snapshot yet. On a refresh, the old
        // state stays published until the result arrives.
        if (current == null || current.snapshot == null) {
            state.setValue(BillUiState.loading());
        }
        // This is sampled at request time. Only a pending timeout is restarted here, so at most
        // one is queued.
        syncing = repository.isSyncInFlight(enterpriseId);
        if (syncing) {
            handler.removeCallbacks(syncTimeout);
            handler.postDelayed(syncTimeout, SYNC_TIMEOUT_MS);
        }
        ExecutorUtils.exec(() -> {
            try {
                BillSnapshot snapshot = repository.loadBillCycleStats(enterpriseId, true);
                DataFreshness freshness = repository.loadFreshness(enterpriseId);
                if (loadToken.get() != token) {
                    return;
                }
                // stale is read when posting. Only a successful sync event resets it, so after a
                // timeout a manual refresh still posts stale true.
                state.postValue(BillUiState.ready(
                        snapshot, freshness, syncing, stale, offline));
            } catch (Throwable t) {
                MyLogger.getInstance().e(TAG + " load failed, enterpriseId=" + enterpriseId, t);
                if (loadToken.get() != token) {
                    return;
                }
                // The error state keeps any earlier snapshot and freshness.
                BillUiState old = state.getValue();
                state.postValue(BillUiState.error(
                        old == null ? null : old.snapshot,
                        old == null ? null : old.freshness,
                        offline,
                        "账单统计加载失败，请重试"));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFinish(EnterpriseDataSyncFinishEvent event) {
        // Failed syncs are ignored entirely, so a pending timeout still fires later and marks the
        // data stale.
        if (event == null || event.getEnterpriseId() == null
                || event.getEnterpriseId() != enterpriseId || !event.isSuccess()) {
            return;
        }
        handler.removeCallbacks(syncTimeout);
        syncing = false;
        stale = false;
        load();
    }

    @Override
    protected void onCleared() {
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
        // Removes a pending syncTimeout so it cannot run after the ViewModel is cleared.
        handler.removeCallbacksAndMessages(null);
        super.onCleared();
    }
}
