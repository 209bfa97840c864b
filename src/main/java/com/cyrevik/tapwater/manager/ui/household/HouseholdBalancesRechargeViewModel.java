/*
 * Backs a household balance screen. init loads the household, requests its balance records, reads
 * the pending bill totals and the enterprise auto-pay setting, and then registers on the default
 * EventBus. Recharge, deduction and record requests go through MyAppData, and their results arrive
 * later as EventBus events that are posted into LiveData. After a recharge the screen may start
 * polling: each attempt requests a bill sync, and the matching sync-finished event then either
 * ends polling or schedules the next attempt. The handler callbacks and the event handlers share
 * the isPolling and syncPollCount state.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdBalancesRecord;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdBalancesRecordSyncEvent;
import com.cyrevik.tapwater.manager.ui.BaseViewModel;
import com.cyrevik.tapwater.manager.ui.OperateResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HouseholdBalancesRechargeViewModel extends BaseViewModel implements HouseholdConstant {
    private static final String TAG = "tw_HouseholdBalancesRechargeViewModel";
    private Long enterpriseId;
    private Long householdId;

    private MutableLiveData<Household> householdLiveData = new MutableLiveData<>();
    private MutableLiveData<Double> pendingAmountLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> autoPaySwitchLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> unconfirmedUnpaidCountLiveData = new MutableLiveData<>();

    private static final long POLL_DELAY_MS = 5000;
    private static final int MAX_SYNC_POLL = 3;
    /**
     * Bound to the main looper, so delayed doPollSync calls run on the main thread.
     */
    private Handler pollHandler = new Handler(Looper.getMainLooper());
    private int syncPollCount = 0;
    private boolean isPolling = false;
    /**
     * Computed only in loadPendingBillData, so it reflects the figures from the most recent load.
     */
    private boolean cachedShouldPoll = false;

    /**
     * Snapshot posted to the UI on each poll step. state holds one of the three constants below,
     * and currentAttempt counts from 1 up to maxAttempts.
     */
    public static class SyncPollState {
        public static final int POLLING  = 1;
        public static final int COMPLETED = 2;
        public static final int TIMEOUT  = 3;
        public int state;
        public int currentAttempt;
        public int maxAttempts;

        public SyncPollState(int state, int currentAttempt, int maxAttempts) {
            this.state = state;
            this.currentAttempt = currentAttempt;
            this.maxAttempts = maxAttempts;
        }
    }

    public MutableLiveData<Household> getHouseholdLiveData() { return householdLiveData; }
    public MutableLiveData<Double> getPendingAmountLiveData() { return pendingAmountLiveData; }
    public MutableLiveData<Boolean> getAutoPaySwitchLiveData() { return autoPaySwitchLiveData; }
    public MutableLiveData<Integer> getUnconfirmedUnpaidCountLiveData() { return unconfirmedUnpaidCountLiveData; }

    private MutableLiveData<SyncPollState> syncPollStateLiveData = new MutableLiveData<>();

    public MutableLiveData<SyncPollState> getSyncPollStateLiveData() { return syncPollStateLiveData; }

    public HouseholdBalancesRechargeViewModel(Application application) {
        super(application);
    }

    /**
     * Must run before the other methods, because they read enterpriseId and householdId, which
     * stay null until set here. The isRegistered check keeps repeated init calls from registering
     * twice.
     */
    public void init(Long enterpriseId, Long householdId) {
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        Household household = HouseholdDaoManager.getInstance().getHousehold(this.householdId);
        householdLiveData.postValue(household);
        getBalancesRecordList();
        loadPendingBillData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reads the DAOs synchronously on the caller's thread and publishes with postValue, so it can
     * be called off the main thread.
     */
    public void loadPendingBillData() {
        double sum = HouseholdCycleBillDaoManager.getInstance().sumPendingAmount(householdId);
        pendingAmountLiveData.postValue(sum);
        long unconfirmed = HouseholdCycleBillDaoManager.getInstance().countUnconfirmedUnpaidBills(householdId);
        unconfirmedUnpaidCountLiveData.postValue((int) unconfirmed);
        String value = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "autoBillingAutoPayAfterRecharge");
        boolean autoPay = "1".equals(value);
        autoPaySwitchLiveData.postValue(autoPay);
        // Example: a config value of "1", a sum of 120.5 and 0 unconfirmed bills gives true. The
        // same figures with 2 unconfirmed bills, or a sum of 0, give false.
        cachedShouldPoll = autoPay && sum > 0 && unconfirmed == 0;
    }

    public boolean shouldPollAfterRecharge() {
        return cachedShouldPoll;
    }

    /**
     * Parses the amount text with Double.valueOf, so non-numeric text throws
     * NumberFormatException. The household comes from the field set in init, and the remark is
     * empty.
     */
    public void blancesRecharge(Long enterpriseId, Long upLoadId, Integer payMode, String fillRechargeAmount) {
        MyAppData.getInstance().balanceRecharge4Household(enterpriseId, householdId, payMode,
                Double.valueOf(fillRechargeAmount), "");
    }

    public void balancesDeduction(Long enterpriseId, Long householdId, Double fillDeductionAmount, String remark) {
        MyAppData.getInstance().balanceDeduction4Household(enterpriseId, householdId, fillDeductionAmount, remark);
    }

    private MutableLiveData<List<HouseholdBalancesRecord>> balancesRecordList = new MutableLiveData<>();
    public MutableLiveData<List<HouseholdBalancesRecord>> getBalancesRecordListState(){
        return balancesRecordList;
    }
    /**
     * Returns nothing directly; the records arrive through onHouseholdBalancesRecordSyncEvent.
     */
    public void getBalancesRecordList() {
        MyAppData.getInstance().getBalancesRecordList(enterpriseId,householdId);
    }

    private MutableLiveData<OperateResult> operateState = new MutableLiveData<>();
    public MutableLiveData<OperateResult> getOperateState() {
        return operateState;
    }

    /**
     * The isPolling guard prevents a second polling chain from starting while one is running. Each
     * new run resets the attempt counter.
     */
    public void startBillSettlementPolling() {
        if (isPolling) return;
        isPolling = true;
        syncPollCount = 0;
        doPollSync();
    }

    /**
     * Passing null removes every pending delayed doPollSync. A late sync event is then ignored
     * because isPolling is false.
     */
    public void cancelPolling() {
        isPolling = false;
        pollHandler.removeCallbacksAndMessages(null);
        loadPendingBillData();
    }

    /**
     * The counter is incremented before POLLING is posted, so the first attempt shows 1 of 3. The
     * sync answer comes back as EnterpriseDataSyncFinishEvent, which leads to
     * checkSettlementResult.
     */
    private void doPollSync() {
        if (!isPolling) return;
        syncPollCount++;
        syncPollStateLiveData.postValue(new SyncPollState(SyncPollState.POLLING, syncPollCount, MAX_SYNC_POLL));
        MyAppData.getInstance().syncEnterpriseBill(enterpriseId, householdId);
    }

    /**
     * Example: a pending amount of 50 on attempt 1 schedules attempt 2 after 5000 ms. A pending
     * amount of 50 on attempt 3 posts TIMEOUT. A pending amount of 0 on any attempt posts
     * COMPLETED.
     */
    private void checkSettlementResult() {
        if (!isPolling) return;
        double pending = HouseholdCycleBillDaoManager.getInstance().sumPendingAmount(householdId);
        if (pending <= 0) {
            isPolling = false;
            loadPendingBillData();
            syncPollStateLiveData.postValue(new SyncPollState(SyncPollState.COMPLETED, syncPollCount, MAX_SYNC_POLL));
        } else if (syncPollCount >= MAX_SYNC_POLL) {
            isPolling = false;
            loadPendingBillData();
            syncPollStateLiveData.postValue(new SyncPollState(SyncPollState.TIMEOUT, syncPollCount, MAX_SYNC_POLL));
        } else {
            pollHandler.postDelayed(this::doPollSync, POLL_DELAY_MS);
        }
    }

    @Subscribe
    public void onEnterpriseDataSyncFinishEvent(EnterpriseDataSyncFinishEvent event) {
        // Only household-cycle-bill and household syncs for this enterprise pass these filters.
        // enterpriseId is null before init, so every event is dropped until then.
        if (event.getTriggerType() == null) return;
        if (event.getTriggerType() != EnterpriseDataSyncFinishEvent.TRIGGERTYPE_HOUSEHOLDCYCLEBILL
                && event.getTriggerType() != EnterpriseDataSyncFinishEvent.TRIGGERTYPE_HOUSEHOLD) return;
        if (enterpriseId == null || !enterpriseId.equals(event.getEnterpriseId())) return;
        refreshHousehold();
        // The household is refreshed on every matching sync, but the settlement check runs only
        // while polling is active.
        if (isPolling) checkSettlementResult();
    }

    public void refreshHousehold() {
        if (householdId == null) return;
        Household household = HouseholdDaoManager.getInstance().getHousehold(householdId);
        if (household != null) {
            householdLiveData.postValue(household);
        }
    }

    /**
     * Like refreshHousehold, but also returns the row synchronously. It returns null before init
     * or when no household is found.
     */
    public Household getLatestHousehold() {
        if (householdId == null) return null;
        Household household = HouseholdDaoManager.getInstance().getHousehold(householdId);
        if (household != null) householdLiveData.postValue(household);
        return household;
    }

    @Subscribe
    public void onHouseholdOperateFinishEvent(HouseholdOperateFinishEvent event) {
        // The command is carried through so the observer can tell which operation finished. Any
        // failed command other than "balanceDeduction" gets the recharge-failed prefix.
        if (event.isSuccess()) {
            operateState.postValue(new OperateResult(event.getCmd(), true, ""));
        } else {
            boolean isDeduction = "balanceDeduction".equals(event.getCmd());
            String prefix = isDeduction ? "扣减失败：" : "充值失败：";
            operateState.postValue(new OperateResult(event.getCmd(), false, prefix + event.getErrorMsg()));
        }
    }

    /**
     * 充值/扣减余额记录得到服务端响应
     */
    @Subscribe
    public void onHouseholdBalancesRecordSyncEvent(HouseholdBalancesRecordSyncEvent event){
        // On failure the list LiveData is left unchanged, and an operation result named
        // "getBalanceRecordList" is posted with an empty message.
        if (event.getStatus().isSuccess()) {
            balancesRecordList.postValue(event.getRecords());
        }else {
            operateState.postValue(new OperateResult("getBalanceRecordList", false, ""));
        }
    }
}
