/*
 * Runs two independent loaders on ExecutorUtils. load fetches the cycle calendar, resolves the
 * current cycle key from scope, and loads the collection snapshot and freshness into
 * ProgressUiState. loadBillPage fetches a CycleBillPage for a date range and collector into
 * billPageState. Each loader has its own token counter, so the two never cancel each other, but a
 * newer request of the same kind drops an older one's result. start always reloads and registers
 * with EventBus once, and any sync finish for the same enterprise reloads too.
 */
package com.cyrevik.tapwater.manager.ui.finance.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.data.finance.FinanceRepository;
import com.cyrevik.tapwater.manager.domain.finance.CycleBillPage;
import com.cyrevik.tapwater.manager.domain.finance.CycleCalendar;
import com.cyrevik.tapwater.manager.domain.finance.CycleCollectionSnapshot;
import com.cyrevik.tapwater.manager.domain.finance.CycleRange;
import com.cyrevik.tapwater.manager.domain.finance.DataFreshness;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;

import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收账进度：展示当前周期的收账统计。
 */
public class FinanceProgressViewModel extends AndroidViewModel {
    private static final String TAG = "tw_FinanceProgressViewModel";

    private final FinanceRepository repository = new FinanceRepository();
    private final MutableLiveData<ProgressUiState> state = new MutableLiveData<>();
    private final AtomicLong loadToken = new AtomicLong();
    /**
     * Kept separate from loadToken, so paging requests and progress loads supersede only their own
     * kind.
     */
    private final AtomicLong pageToken = new AtomicLong();
    private final MutableLiveData<CycleBillPage> billPageState = new MutableLiveData<>();

    public LiveData<CycleBillPage> getBillPageState() {
        return billPageState;
    }

    /**
     * 账单筛选/分页入口。UI 调用后在 billPageState 上观察结果。
     */
    public void loadBillPage(String start, String end, Long collectorId) {
        // enterpriseId is copied now, so a later start for another enterprise does not change
        // which enterprise this request queries.
        final long token = pageToken.incrementAndGet();
        final long entId = enterpriseId;
        ExecutorUtils.exec(() -> {
            try {
                CycleBillPage page = repository.loadCycleBillPage(entId, start, end, collectorId);
                // Only the latest loadBillPage call posts; slower earlier responses are dropped.
                if (pageToken.get() == token) {
                    billPageState.postValue(page);
                }
            } catch (Throwable t) {
                MyLogger.getInstance().e(TAG + " loadBillPage failed", t);
                if (pageToken.get() == token) {
                    // On failure, a page carrying only the requested start and end plus error text
                    // is posted, so the observer can still tell which range failed.
                    CycleBillPage fail = new CycleBillPage(start, end);
                    fail.error = "账单列表加载失败";
                    billPageState.postValue(fail);
                }
            }
        });
    }

    private long enterpriseId;
    /**
     * scope defaults to CycleRange.all() and is replaced only by a non-null initialScope in start.
     * calendar stays empty until a load succeeds.
     */
    private CycleRange scope = CycleRange.all();
    private CycleCalendar calendar = CycleCalendar.empty();
    private boolean syncing;
    private boolean offline;
    private boolean registered;

    public FinanceProgressViewModel(Application application) {
        super(application);
    }

    public LiveData<ProgressUiState> getState() {
        return state;
    }

    public CycleRange getScope() {
        return scope;
    }

    public CycleCalendar getCalendar() {
        return calendar;
    }

    /**
     * Unlike the bill and arrears ViewModels, there is no same-enterprise shortcut here, so every
     * call reloads.
     */
    public void start(long enterpriseId, CycleRange initialScope) {
        this.enterpriseId = enterpriseId;
        if (initialScope != null) {
            this.scope = initialScope;
        }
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
        // An unchanged flag returns early without republishing.
        if (this.offline == offline) {
            return;
        }
        this.offline = offline;
        ProgressUiState current = state.getValue();
        if (current != null) {
            state.setValue(current.withOffline(offline));
        }
    }

    private void load() {
        if (enterpriseId <= 0) {
            state.setValue(ProgressUiState.error(null, offline, "缺少企业参数"));
            return;
        }
        final long token = loadToken.incrementAndGet();
        ProgressUiState current = state.getValue();
        // The loading state appears only when no collection exists; on a refresh, the old
        // collection stays published.
        if (current == null || current.collection == null) {
            state.setValue(ProgressUiState.loading());
        }
        // Sampled once per load with no timeout, so only a later load, such as the one
        // onSyncFinish triggers, can clear it.
        syncing = repository.isSyncInFlight(enterpriseId);
        // scope is captured now, so a start call during the fetch does not change the cycle this
        // load resolves.
        final CycleRange currentScope = scope;
        ExecutorUtils.exec(() -> {
            try {
                // The cycle key depends on currentScope, and the collection is fetched for that
                // key, so the order of these three calls matters.
                CycleCalendar loadedCalendar = repository.loadCalendar(enterpriseId);
                String cycleKey = repository.currentCycleKey(enterpriseId, currentScope);
                CycleCollectionSnapshot collection = repository.loadCurrentCycleCollection(
                        enterpriseId, cycleKey);
                // Checked before calendar is assigned, so a superseded load never overwrites a
                // newer calendar.
                if (loadToken.get() != token) {
                    return;
                }
                // Assigned on the executor thread; getCalendar reads this plain field.
                calendar = loadedCalendar;
                DataFreshness freshness = repository.loadFreshness(enterpriseId);
                // A second check, because the freshness query adds another window in which a newer
                // load can start.
                if (loadToken.get() != token) {
                    return;
                }
                ProgressUiState ready = ProgressUiState.ready(collection, syncing, offline);
                // ready() takes no freshness, so it is set afterwards; error states leave it null.
                ready.freshness = freshness;
                state.postValue(ready);
            } catch (Throwable t) {
                MyLogger.getInstance().e(TAG + " load failed", t);
                if (loadToken.get() != token) {
                    return;
                }
                // The error state keeps the last collection, and its syncing flag is false.
                ProgressUiState old = state.getValue();
                state.postValue(ProgressUiState.error(
                        old == null ? null : old.collection,
                        offline,
                        "账单进展加载失败，请重试"));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFinish(EnterpriseDataSyncFinishEvent event) {
        if (event == null || event.getEnterpriseId() == null
                || event.getEnterpriseId() != enterpriseId) {
            return;
        }
        // Any end of a sync for this enterprise reloads (a failed one too: the sync spinner stops).
        syncing = false;
        load();
    }

    @Override
    protected void onCleared() {
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
        super.onCleared();
    }
}
