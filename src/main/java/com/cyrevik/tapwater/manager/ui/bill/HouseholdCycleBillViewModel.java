/*
 * Backs the screen for one household's billing-cycle bill. init loads the household, the bill, its
 * completed pay order with the balance records tied to it, and the meter bills from the local DAOs
 * into one LiveData. The action methods (pay, face-to-face pay, undo pay, delete, notify,
 * adjustment apply/cancel/query) hand requests to EnterpriseService. The @Subscribe handlers,
 * which EventBus calls only while the instance is registered, post each outcome to its own
 * LiveData and start enterprise bill syncs. While the bill stays in "new" status, init and the
 * sync-finish handler run a guarded sync with a 30-second timeout and up to three backoff retries;
 * an adjustment failing with code 11012 is resent once after the snapshot totals are refreshed by
 * a query.
 */
package com.cyrevik.tapwater.manager.ui.bill;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.PayOrderDaoManager;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.PayOrder;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.callback.HouseholdCycleBillAdjustmentCallback;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillAdjustmentEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillConfirmEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillDeleteEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillNotifyEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillPayByFace2FaceEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillPayEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillUndoPayEvent;
import com.cyrevik.tapwater.manager.service.msg.event.HouseholdWxUserNotifyEvent;
import com.cyrevik.tapwater.manager.service.vo.HouseholdCycleBillAdjustmentApplyVo;
import com.cyrevik.tapwater.manager.service.vo.HouseholdCycleBillAdjustmentCancelVo;
import com.cyrevik.tapwater.manager.service.vo.HouseholdCycleBillAdjustmentVo;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.BaseViewModel;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.bill.vo.HouseholdCycleBillVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.Subscribe;

public class HouseholdCycleBillViewModel extends BaseViewModel {

    private final static String TAG = "tw_HouseholdCycleBillViewModel";

    // 请求状态：0-无请求，2-通知请求中
    private final static int requestStatus_none = 0;
    /**
     * The only non-idle value in use: notify sets it and onNotifyEvent clears it, so at most one
     * notify is outstanding at a time.
     */
    private final static int requestStatus_notifing = 2;

    // 最大同步重试次数
    private static final int MAX_SYNC_RETRY_COUNT = 3;

    /**
     * Every action method and event handler reads the current bill from here with getValue.
     * Because init uses postValue, getValue returns the new aggregate only once the main thread
     * has applied it, and it returns null before the first init has landed.
     */
    private MutableLiveData<HouseholdCycleBillVo> householdCycleBillData = new MutableLiveData<>();

    public HouseholdCycleBillViewModel(Application application) {
        super(application);
    }

    /**
     * 当面付二维码结果LiveData
     */
    private MutableLiveData<Face2FacePayResult> face2FacePayResult = new MutableLiveData<>();

    /**
     * @return 当面付二维码结果LiveData
     */
    public MutableLiveData<Face2FacePayResult> getFace2FacePayResult() {
        return face2FacePayResult;
    }

    /**
     * 同步重试定时任务引用
     */
    private ScheduledFuture<?> syncRetryFuture;

    /**
     * 同步超时定时任务引用
     */
    private ScheduledFuture<?> syncTimeoutFuture;

    /**
     * 数据同步请求中标志，防止重复触发
     */
    private boolean syncRequesting = false;

    /**
     * 同步重试计数
     */
    private int syncRetryCount = 0;

    /**
     * 当前住户id
     */
    private Long currentHouseholdId;

    /**
     * 调账查询返回的账单总额快照
     */
    private BigDecimal currentCostTotal;

    /**
     * 调账查询返回的原始账单总额快照
     */
    private BigDecimal currentOriginalCostTotal;

    /**
     * Cancels both timers with cancel(false), which does not interrupt a task already running, and
     * clears the sync flags so this instance ends idle.
     */
    @Override
    protected void onCleared() {
        // 清理定时任务
        if (syncRetryFuture != null) {
            syncRetryFuture.cancel(false);
            syncRetryFuture = null;
        }
        if (syncTimeoutFuture != null) {
            syncTimeoutFuture.cancel(false);
            syncTimeoutFuture = null;
        }
        syncRequesting = false;
        syncRetryCount = 0;
        super.onCleared();
    }

    /**
     * Besides the screen calling it, init also runs from the retry timer and from the sync-finish
     * handler, so it both rebuilds the view data and drives the sync/backoff state. Everything is
     * read from the local database; the sync started below only updates that database, and a later
     * sync-finish event causes the reload.
     */
    public void init(Long householdId, Date cycleDate) {
        currentHouseholdId = householdId;

        HouseholdCycleBillVo householdCycleBillVo = new HouseholdCycleBillVo();
        householdCycleBillVo.setHousehold(HouseholdDaoManager.getInstance().getHousehold(householdId));

        HouseholdCycleBill householdCycleBill = HouseholdCycleBillDaoManager.getInstance().getHouseholdCycleBill(householdId, cycleDate);
        householdCycleBillVo.setCycleBill(householdCycleBill);

        PayOrder payOrder = null;
        // With no bill for this household and cycle date, the aggregate keeps null bill and pay
        // order, and neither sync branch below runs.
        if (householdCycleBill != null) {
            payOrder = PayOrderDaoManager.getInstance().getCompleteOrderByCycleBill(householdCycleBill.getHouseholdCycleBillId());
            householdCycleBillVo.setPayOrder(payOrder);
            if (payOrder != null) {
                householdCycleBillVo.setUseBalancesRecord(HouseholdBalancesRecordDaoManager.getInstance().getUseRecordByPayOrder(payOrder.getPayOrderId()));
                householdCycleBillVo.setAddBalancesRecord(HouseholdBalancesRecordDaoManager.getInstance().getAddRecordByPayOrder(payOrder.getPayOrderId()));
            }
        }

        householdCycleBillVo.setMeterCycleBills(MeterCycleBillDaoManager.getInstance().queryMeterCycleBillListByHousehold(householdId, cycleDate));

        // postValue is used because init can run on scheduler threads; setValue may only be called
        // on the main thread.
        householdCycleBillData.postValue(householdCycleBillVo);

        // 账单状态为 new 且无请求中且未超过重试上限时，触发一次同步，并设置30秒超时
        if (householdCycleBill != null && householdCycleBill.getBillStatus() != null && householdCycleBill.getBillStatus().intValue() == HouseholdCycleBillConstant.bill_status_new) {
            if (!syncRequesting && syncRetryCount < MAX_SYNC_RETRY_COUNT && syncRetryFuture == null) {
                syncRequesting = true;
                scheduleSyncTimeout();
                MyAppData.getInstance().syncEnterpriseBill(householdCycleBill.getEnterpriseId(), householdId);
            }
        }
        // 账单状态不为 new 时，重置重试计数和pending future
        else if (householdCycleBill != null && householdCycleBill.getBillStatus() != null && householdCycleBill.getBillStatus().intValue() != HouseholdCycleBillConstant.bill_status_new) {
            if (syncRetryCount != 0 || syncRetryFuture != null) {
                syncRetryCount = 0;
                if (syncRetryFuture != null) {
                    syncRetryFuture.cancel(false);
                    syncRetryFuture = null;
                }
            }
        }
    }

    /**
     * 设置同步超时——30秒后若仍未收到响应则强制解除 syncRequesting 锁
     */
    private void scheduleSyncTimeout() {
        // Cancels any earlier timer so that only the newest one can clear the flag.
        if (syncTimeoutFuture != null) {
            syncTimeoutFuture.cancel(false);
        }
        // The timeout only frees syncRequesting. It does not change syncRetryCount, so the next
        // init call may send a sync again.
        syncTimeoutFuture = ExecutorUtils.scheduled(() -> {
            if (syncRequesting) {
                Log.w(TAG, "syncRequesting timeout after 30s, force reset");
                syncRequesting = false;
            }
        }, 30_000);
    }

    public MutableLiveData<HouseholdCycleBillVo> getHouseholdCycleBillData() {
        return householdCycleBillData;
    }

    /**
     * Requires a loaded bill and non-null amounts; otherwise the dereferences below throw
     * NullPointerException. Amounts travel as BigDecimal.toString text. No result is returned
     * here: payStatusState changes only in onPayEvent.
     */
    public void pay(Integer payWay, Integer paySettlementType, BigDecimal useBalanceAmount, BigDecimal payAmount, BigDecimal backAmount, String remark) {
        HouseholdCycleBillVo householdCycleBillVo = this.householdCycleBillData.getValue();
        HouseholdCycleBill householdCycleBill = householdCycleBillVo.getCycleBill();

        PayOrder payOrder = new PayOrder();
        payOrder.setHouseholdCycleBillId(householdCycleBill.getHouseholdCycleBillId());
        payOrder.setHouseholdId(householdCycleBill.getHouseholdId());
        payOrder.setPayWay(payWay);
        payOrder.setPaySettlementType(paySettlementType);
        payOrder.setCycleBillCostTotal(householdCycleBill.getCostTotal());
        payOrder.setUseBalanceAmount(useBalanceAmount.toString());
        payOrder.setPayAmount(payAmount.toString());
        payOrder.setBackAmount(backAmount.toString());
        payOrder.setBalanceAmount(backAmount.toString());
        payOrder.setRemark(remark);

        EnterpriseService.pay(payOrder);
    }

    /**
     * Posted only from onNotifyEvent, and only for a notify this instance started.
     */
    private MutableLiveData<ResponseStatus> notifyState = new MutableLiveData<>();

    public MutableLiveData<ResponseStatus> getNotifyState() {
        return notifyState;
    }

    private volatile int requestStatus = requestStatus_none;
    private volatile Long notifyEnterpriseId;
    private volatile Long notifyHouseholdCycleBillId;
    private volatile Long notifyHouseholdId;

    /**
     * Returns false without sending while an earlier notify is still pending. true means the
     * request was handed to EnterpriseService, not that it succeeded; the status comes later
     * through onNotifyEvent. If sending throws, the status returns to idle so a later call can try
     * again.
     */
    public boolean notify(Long enterpriseId, Long householdCycleBillId, Long householdId) {
        if (requestStatus != requestStatus_none) {
            return false;
        }

        requestStatus = requestStatus_notifing;
        try {
            notifyEnterpriseId = enterpriseId;
            notifyHouseholdCycleBillId = householdCycleBillId;
            notifyHouseholdId = householdId;
            EnterpriseService.sendNotify(householdCycleBillId, householdId);
            return true;
        } catch (Exception e) {
            MyLogger.getInstance().e("[][confirm][failed,case:" + e.getMessage() + "]");
            requestStatus = requestStatus_none;
            return false;
        }
    }

    /**
     * Each of these is posted only by its matching event handler below, after that handler has
     * started any follow-up sync.
     */
    private MutableLiveData<ResponseStatus> payStatusState = new MutableLiveData<>();
    private MutableLiveData<ResponseStatus> undoPayStatusState = new MutableLiveData<>();
    private MutableLiveData<ResponseStatus> deleteBillStatusState = new MutableLiveData<>();

    public MutableLiveData<ResponseStatus> getPayStatusState() {
        return payStatusState;
    }

    public MutableLiveData<ResponseStatus> getUndoPayStatusState() {
        return undoPayStatusState;
    }

    public MutableLiveData<ResponseStatus> getDeleteBillStatusState() {
        return deleteBillStatusState;
    }

    /**
     * Receives the confirm event's success flag, whether it is true or false.
     */
    private MutableLiveData<Boolean> confirmResult = new MutableLiveData<>();

    public MutableLiveData<Boolean> getConfirmResult() {
        return confirmResult;
    }

    /**
     * Needs the completed pay order that init loaded; without it nothing is sent and only an error
     * is logged. A new PayOrder carrying only the ids and the remark is sent instead of the loaded
     * one.
     */
    public void undoPay(String remark) {
        HouseholdCycleBillVo billVo = this.householdCycleBillData.getValue();
        if (billVo == null || billVo.getCycleBill() == null || billVo.getPayOrder() == null) {
            MyLogger.getInstance().e(TAG + " undoPay failed: billVo/cycleBill/payOrder is null");
            return;
        }
        HouseholdCycleBill cycleBill = billVo.getCycleBill();
        PayOrder payOrder = billVo.getPayOrder();
        PayOrder payOrderVo = new PayOrder();
        payOrderVo.setEnterpriseId(cycleBill.getEnterpriseId());
        payOrderVo.setHouseholdId(cycleBill.getHouseholdId());
        payOrderVo.setHouseholdCycleBillId(cycleBill.getHouseholdCycleBillId());
        payOrderVo.setPayOrderId(payOrder.getPayOrderId());
        payOrderVo.setRemark(remark);
        EnterpriseService.undoPay(payOrderVo);
    }

    @Subscribe
    public void onUndoPayEvent(HouseholdCycleBillUndoPayEvent event) {
        // On success the household's bill is synced now and the enterprise messages 10 s later.
        // The status is posted in every case, and only after the sync has started.
        if (event.getStatus().isSuccess()) {
            Log.i(TAG, "onUndoPayEvent: success,sync data");
            MyAppData appData = MyAppData.getInstance();
            HouseholdCycleBillVo billVo = householdCycleBillData.getValue();

            if (billVo != null && billVo.getCycleBill() != null) {
                Long enterpriseId = billVo.getCycleBill().getEnterpriseId();
                appData.syncEnterpriseBill(enterpriseId, billVo.getCycleBill().getHouseholdId());
                // as the pay path: the message sync (the to-do the payment closed back) runs 10000 ms later
                ExecutorUtils.scheduled(() -> appData.syncMsg(enterpriseId), 10_000);
            }
        }

        undoPayStatusState.postValue(event.getStatus());
    }

    /**
     * Sends only the three ids of the loaded bill; without a loaded bill it logs an error and
     * returns.
     */
    public void deleteBill() {
        HouseholdCycleBillVo billVo = this.householdCycleBillData.getValue();
        if (billVo == null || billVo.getCycleBill() == null) {
            MyLogger.getInstance().e(TAG + " deleteBill failed: billVo/cycleBill is null");
            return;
        }
        HouseholdCycleBill cycleBill = billVo.getCycleBill();
        EnterpriseService.deleteHouseholdCycleBill(cycleBill.getEnterpriseId(), cycleBill.getHouseholdId(), cycleBill.getHouseholdCycleBillId());
    }

    @Subscribe
    public void onDeleteBillEvent(HouseholdCycleBillDeleteEvent event) {
        if (event.getStatus().isSuccess()) {
            Log.i(TAG, "onDeleteBillEvent: success,sync data");
            MyAppData appData = MyAppData.getInstance();
            HouseholdCycleBillVo billVo = householdCycleBillData.getValue();

            // enterpriseId is captured here from the bill, so the delayed message sync still uses
            // this bill's enterprise even if the screen has moved on; the null check inside the
            // task covers a bill with no enterprise id.
            if (billVo != null && billVo.getCycleBill() != null) {
                Long enterpriseId = billVo.getCycleBill().getEnterpriseId();
                appData.syncEnterpriseBill(enterpriseId, billVo.getCycleBill().getHouseholdId());
                ExecutorUtils.scheduled(new Runnable() {
                    @Override
                    public void run() {
                        if (enterpriseId != null) {
                            appData.syncMsg(enterpriseId);
                        }
                    }
                }, 10_000);
            }
        }

        deleteBillStatusState.postValue(event.getStatus());
    }

    @Subscribe
    public void onPayEvent(HouseholdCycleBillPayEvent event) {
        // Unlike the undo and delete handlers, this one reads the bill without null checks, so a
        // loaded bill is a precondition for a success event.
        if (event.getStatus().isSuccess()) {
            Log.i(TAG, "onPayEvent: success,sync data");
            MyAppData appData = MyAppData.getInstance();
            appData.syncEnterpriseBill(householdCycleBillData.getValue().getCycleBill().getEnterpriseId(), householdCycleBillData.getValue().getCycleBill().getHouseholdId());
            ExecutorUtils.scheduled(new Runnable() {
                @Override
                public void run() {
                    // The enterprise id is taken from the application at run time, 10 s after the
                    // event, not from the bill.
                    Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
                    if (enterpriseId != null) {
                        MyAppData appData = MyAppData.getInstance();
                        appData.syncMsg(enterpriseId);
                    }
                }
            }, 10_000);
        }

        payStatusState.postValue(event.getStatus());
    }

    // 超时重试间隔指数回退: 2s, 4s, 8s (最多3次)
    private void scheduleSyncRetry() {
        // Once three retries have been used, no more are scheduled. init's guard then also blocks
        // new syncs until the bill leaves "new" and the count is reset.
        if (syncRetryCount >= MAX_SYNC_RETRY_COUNT) {
            MyLogger.getInstance().i("[" + TAG + "][scheduleSyncRetry][bill still new, retry exhausted, stop, householdId=" + currentHouseholdId + ", retryCount=" + syncRetryCount + "]");
            return;
        }
        // The pre-increment gives 1000 << 1 = 2000 ms for the first retry, then 4000 ms and 8000
        // ms.
        long delayMs = 1000L << (++syncRetryCount);
        MyLogger.getInstance().i("[" + TAG + "][scheduleSyncRetry][bill still new, householdId=" + currentHouseholdId + ", retry in " + delayMs + "ms, retryCount=" + syncRetryCount + "]");
        if (syncRetryFuture != null) {
            syncRetryFuture.cancel(false);
        }
        // The reference is cleared first so that init's syncRetryFuture == null guard passes and
        // it can send the next sync. The retry reloads with the household and cycle date of the
        // bill currently shown.
        syncRetryFuture = ExecutorUtils.scheduled(() -> {
            syncRetryFuture = null;
            HouseholdCycleBillVo billVo = householdCycleBillData.getValue();
            if (billVo != null && billVo.getCycleBill() != null) {
                init(billVo.getCycleBill().getHouseholdId(), billVo.getCycleBill().getCycleDate());
            }
        }, delayMs);
    }

    /**
     * Example trace: init syncs a "new" bill, count 0. A successful finish with the bill still new
     * gives count 1 and a retry in 2 s; init syncs again, then count 2 (4 s), then count 3 (8 s).
     * The init after that does not sync, so there are at most four syncs in total.
     */
    @Subscribe
    public void onHouseholdCycleBillSyncEvent(EnterpriseDataSyncFinishEvent event) {
        HouseholdCycleBillVo billData = householdCycleBillData.getValue();
        if (billData == null || billData.getCycleBill() == null) {
            return;
        }

        boolean validTriggerType = event.getTriggerType() == EnterpriseDataSyncFinishEvent.TRIGGERTYPE_HOUSEHOLDCYCLEBILL || event.getTriggerType() == EnterpriseDataSyncFinishEvent.TRIGGERTYPE_HOUSEHOLD || event.getTriggerType() == EnterpriseDataSyncFinishEvent.TRIGGERTYPE_METERCYCLERECORD;
        // equals is called on the event's enterprise id, so that id must be non-null for any event
        // that reaches this handler while a bill is loaded.
        boolean enterpriseMatch = event.getEnterpriseId().equals(billData.getCycleBill().getEnterpriseId());

        // 只有匹配的同步完成事件才需要重置 syncRequesting 及 scheduleSyncTimeout() 设置的超时任务
        if (validTriggerType && enterpriseMatch) {
            // 同步回调重置超时逻辑
            syncRequesting = false;
            // A matching event frees the lock and the timeout even when the sync failed. A failed
            // sync schedules no retry and does no reload.
            if (syncTimeoutFuture != null) {
                syncTimeoutFuture.cancel(false);
                syncTimeoutFuture = null;
            }
            if (event.isSuccess()) {
                // 若账单仍为 new 状态，通过事件回调指数退避重试（最多3次）
                HouseholdCycleBill latestBill = HouseholdCycleBillDaoManager.getInstance().getHouseholdCycleBill(billData.getCycleBill().getHouseholdId(), billData.getCycleBill().getCycleDate());
                boolean stillNew = latestBill != null && latestBill.getBillStatus() != null && latestBill.getBillStatus().intValue() == HouseholdCycleBillConstant.bill_status_new;
                if (stillNew) {
                    scheduleSyncRetry();
                } else {
                    // 同步完成但账单状态已退出 new，重置重试计数
                    syncRetryCount = 0;
                    // This reload also runs init's non-new branch, which cancels any pending retry
                    // timer.
                    init(billData.getCycleBill().getHouseholdId(), billData.getCycleBill().getCycleDate());
                }
            }
        }
    }

    @Subscribe
    public void onNotifyEvent(HouseholdCycleBillNotifyEvent event) {
        // Events that arrive while no notify is pending are dropped, so notifyState reflects only
        // requests started through notify.
        if (requestStatus == requestStatus_notifing) {
            requestStatus = requestStatus_none;
            notifyState.postValue(event.getStatus());
        }
    }

    private MutableLiveData<Integer> bindState = new MutableLiveData<>();

    public MutableLiveData<Integer> getBindState() {
        return bindState;
    }

    @Subscribe
    public void onHouseholdWxUserNotifyEvent(HouseholdWxUserNotifyEvent event) {
        // Requires init to have set currentHouseholdId, otherwise longValue() throws. Only bind
        // type 1 for this household is posted, so the value observers receive is always 1.
        if (event.getHouseholdId() == currentHouseholdId.longValue() && event.getBindType() == 1) {
            bindState.postValue(event.getBindType());
        }
    }

    /**
     * Builds the same PayOrder as pay but sends it through the face-to-face path. Because of
     * setValue, this must be called on the main thread. The QR result comes back through
     * onPayByFace2FaceEvent.
     */
    public void payByFace2Face(Integer payWay, Integer paySettlementType, BigDecimal useBalanceAmount, BigDecimal payAmount, BigDecimal backAmount, String remark) {
        // drop the previous request's result, or a new observer would take it for this one
        face2FacePayResult.setValue(null);
        HouseholdCycleBillVo householdCycleBillVo = this.householdCycleBillData.getValue();
        HouseholdCycleBill householdCycleBill = householdCycleBillVo.getCycleBill();

        PayOrder payOrder = new PayOrder();
        payOrder.setHouseholdCycleBillId(householdCycleBill.getHouseholdCycleBillId());
        payOrder.setHouseholdId(householdCycleBill.getHouseholdId());
        payOrder.setPayWay(payWay);
        payOrder.setPaySettlementType(paySettlementType);
        payOrder.setCycleBillCostTotal(householdCycleBill.getCostTotal());
        payOrder.setUseBalanceAmount(useBalanceAmount.toString());
        payOrder.setPayAmount(payAmount.toString());
        payOrder.setBackAmount(backAmount.toString());
        payOrder.setBalanceAmount(backAmount.toString());
        payOrder.setRemark(remark);

        EnterpriseService.payByFace2Face(payOrder);
    }

    @Subscribe
    public void onPayByFace2FaceEvent(HouseholdCycleBillPayByFace2FaceEvent event) {
        // The result is built whatever the status, so observers must check getStatus. The bill id
        // lets them match a result to the bill they asked about.
        Face2FacePayResult sqbQrcodeData = new Face2FacePayResult();
        sqbQrcodeData.setStatus(event.getStatus());
        sqbQrcodeData.setQrCodeText(event.getSqbQrcode4Face2Face());
        sqbQrcodeData.setTotalAmount(event.getTotal4SqbQrcode4Face2Face());
        sqbQrcodeData.setHouseholdCycleBillId(event.getHouseholdCycleBillId());
        face2FacePayResult.postValue(sqbQrcodeData);
    }

    /**
     * Holds the outcome of one face-to-face request: the response status, the QR code text and the
     * total, which is kept as text.
     */
    public static class Face2FacePayResult {

        private ResponseStatus status;
        private String qrCodeText;
        private String totalAmount;
        private Long householdCycleBillId;

        public ResponseStatus getStatus() {
            return status;
        }

        public void setStatus(ResponseStatus status) {
            this.status = status;
        }

        public String getQrCodeText() {
            return qrCodeText;
        }

        public void setQrCodeText(String qrCodeText) {
            this.qrCodeText = qrCodeText;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public Long getHouseholdCycleBillId() {
            return householdCycleBillId;
        }

        public void setHouseholdCycleBillId(Long householdCycleBillId) {
            this.householdCycleBillId = householdCycleBillId;
        }
    }

    /**
     * 调账数据LiveData
     */
    private MutableLiveData<HouseholdCycleBillAdjustmentVo> adjustmentData = new MutableLiveData<>();

    /**
     * 调账操作结果状态LiveData（申请/取消成功或失败）
     */
    private MutableLiveData<ResponseStatus> adjustmentState = new MutableLiveData<>();

    /**
     * 等待重试的调账动作："apply" 或 "cancel"，null 表示无待重试
     */
    private String pendingRetryAction;

    /**
     * 重试申请时暂存的参数
     */
    private Long retryHouseholdCycleBillId;
    private Integer retryAdjustmentType;
    private BigDecimal retryAdjustmentAmount;
    private String retryReason;
    /**
     * 重试取消时暂存的调账ID
     */
    private String retryAdjustmentId;
    /**
     * 是否正在等待快照查询结果以自动重试
     */
    private boolean retryQueryPending = false;

    /**
     * 自动重试是否已执行（成功或失败后不再重试）
     */
    private boolean retryExecuted = false;

    /**
     * 首次调账失败的状态，重试也失败时用于通知UI
     */
    private ResponseStatus pendingDataChangedStatus;

    public MutableLiveData<ResponseStatus> getAdjustmentState() {
        return adjustmentState;
    }

    public MutableLiveData<HouseholdCycleBillAdjustmentVo> getAdjustmentData() {
        return adjustmentData;
    }

    /**
     * 查询调账列表
     */
    public void queryAdjustments(Long householdCycleBillId) {
        // The action strings given to the callback ("query", "apply", "cancel") are the values
        // onAdjustmentEvent branches on through event.getAction().
        EnterpriseService.getAdjustments(householdCycleBillId, new HouseholdCycleBillAdjustmentCallback("query"));
    }

    /**
     * 发起调账申请，结果通过调账事件异步通知
     */
    public void applyAdjustment(Long householdCycleBillId, Integer adjustmentType, BigDecimal adjustmentAmount, String reason) {
        // 第一步：暂存重试参数
        pendingRetryAction = "apply";
        // The arguments are saved before sending so an 11012 failure can resend the same values.
        // Resetting retryExecuted allows one automatic retry for each user action.
        retryHouseholdCycleBillId = householdCycleBillId;
        retryAdjustmentType = adjustmentType;
        retryAdjustmentAmount = adjustmentAmount;
        retryReason = reason;
        retryExecuted = false;

        // 第二步：发起申请
        sendApplyAdjustment(householdCycleBillId, adjustmentType, adjustmentAmount, reason);
    }

    /**
     * Sends the cost totals from the last successful query as the snapshot. They are null until a
     * query has succeeded and is handled in handleQueryResult.
     */
    private void sendApplyAdjustment(Long householdCycleBillId, Integer adjustmentType, BigDecimal adjustmentAmount, String reason) {
        HouseholdCycleBillAdjustmentApplyVo applyVo = new HouseholdCycleBillAdjustmentApplyVo();
        applyVo.setHouseholdCycleBillId(householdCycleBillId);
        applyVo.setAdjustmentType(adjustmentType);
        applyVo.setAdjustmentAmount(adjustmentAmount);
        applyVo.setReason(reason);
        applyVo.setCurrentCostTotal(currentCostTotal);
        applyVo.setCurrentOriginalCostTotal(currentOriginalCostTotal);
        EnterpriseService.applyAdjustment(applyVo, new HouseholdCycleBillAdjustmentCallback("apply"));
    }

    /**
     * 发起调账取消
     */
    public void cancelAdjustment(Long householdCycleBillId, String adjustmentId) {
        // 第一步：暂存重试参数
        pendingRetryAction = "cancel";
        // Saves the bill and adjustment ids so an 11012 failure can resend the same cancel.
        retryHouseholdCycleBillId = householdCycleBillId;
        retryAdjustmentId = adjustmentId;
        retryExecuted = false;

        // 第二步：发起取消
        sendCancelAdjustment(householdCycleBillId, adjustmentId);
    }

    /**
     * Cancel sends only the current cost total, which is why hasFreshSnapshot checks the original
     * total for apply alone.
     */
    private void sendCancelAdjustment(Long householdCycleBillId, String adjustmentId) {
        HouseholdCycleBillAdjustmentCancelVo cancelVo = new HouseholdCycleBillAdjustmentCancelVo();
        cancelVo.setHouseholdCycleBillId(householdCycleBillId);
        cancelVo.setAdjustmentId(adjustmentId);
        cancelVo.setCurrentCostTotal(currentCostTotal);
        EnterpriseService.cancelAdjustment(cancelVo, new HouseholdCycleBillAdjustmentCallback("cancel"));
    }

    /**
     * 接收调账事件通知
     */
    @Subscribe
    public void onAdjustmentEvent(HouseholdCycleBillAdjustmentEvent event) {
        // Example trace: apply fails with 11012 and retryExecuted is false, so the status is
        // saved, retryQueryPending is set and a query is sent. A successful query refreshes the
        // totals and resends the apply with retryExecuted now true. A second 11012 then ends in
        // clearPendingRetry and that status is posted; success instead clears the state, syncs the
        // bill and queries again.
        String action = event.getAction();

        if ("query".equals(action)) {
            // ┌──────────────────────────────────────────────────────────────────┐
            // │ 【查询结果处理】                                                    │
            // │   - 更新 adjustmentData                                          │
            // │   - 快照刷新后：检查是否需要重试                                     │
            // └──────────────────────────────────────────────────────────────────┘
            handleQueryResult(event);

            // 快照刷新后的自动重试
            if (retryQueryPending) {
                // The flag is cleared before branching so a later query result cannot trigger a
                // second retry.
                retryQueryPending = false;
                if (event.getStatus().isSuccess() && hasFreshSnapshot()) {
                    retryPendingAdjustment();
                } else {
                    giveUpRetry();
                }
                // Returns early because the resend or giveUpRetry has already taken care of what
                // the UI sees.
                return;
            }
        } else {
            // ┌──────────────────────────────────────────────────────────────────┐
            // │ 【数据变更处理】                                                    │
            // │   - 成功：清空重试状态 + 同步账单数据 + 刷新调账列表                  │
            // │   - 11012 非重试：保存失败状态 + 查询快照 + 标记等待重试               │
            // │   - 11012 已经重试过：清空重试状态 + 最终失败通知                     │
            // └──────────────────────────────────────────────────────────────────┘
            if (event.getStatus().isSuccess()) {
                // 调账成功：清理重试状态，释放为空闲
                clearPendingRetry();

                // 同步账单数据并刷新调账列表
                HouseholdCycleBillVo billVo = householdCycleBillData.getValue();
                if (billVo != null && billVo.getCycleBill() != null) {
                    MyAppData.getInstance().syncEnterpriseBill(
                            billVo.getCycleBill().getEnterpriseId(),
                            billVo.getCycleBill().getHouseholdId());
                    queryAdjustments(billVo.getCycleBill().getHouseholdCycleBillId());
                }
            } else if (event.getStatus().getCode() != null && event.getStatus().getCode() == 11012) {
                if (!retryExecuted) {
                    // 第一次 11012：数据已变更，准备自动重试
                    MyLogger.getInstance().i("[" + TAG + "][onAdjustmentEvent][11012 data changed, action="
                            + action + ", prepare auto retry after snapshot refresh]");
                    pendingDataChangedStatus = event.getStatus();
                    retryQueryPending = true;

                    HouseholdCycleBillVo billVo = householdCycleBillData.getValue();
                    if (billVo != null && billVo.getCycleBill() != null) {
                        queryAdjustments(billVo.getCycleBill().getHouseholdCycleBillId());
                        // Returns without posting adjustmentState; the UI hears about this request
                        // only once the retry succeeds or fails, or once giveUpRetry runs.
                        return;
                    }
                    // With no loaded bill the snapshot cannot be refreshed, so the retry is
                    // dropped and the first 11012 status is posted below.
                    retryQueryPending = false;
                    clearPendingRetry();
                } else {
                    MyLogger.getInstance().i("[" + TAG + "][onAdjustmentEvent][11012 data changed after auto retry, action="
                            + action + ", give up]");
                    clearPendingRetry();
                }
            } else {
                // 其他错误：清理重试状态（释放为空闲）
                clearPendingRetry();
            }
            // 非查询操作结果通知UI（查询已拿到 adjustmentData，不需要额外状态通知）
            if (!"query".equals(action)) {
                adjustmentState.postValue(event.getStatus());
            }
        }
    }

    /**
     * 处理调账查询结果：快照更新
     */
    private void handleQueryResult(HouseholdCycleBillAdjustmentEvent event) {
        // The snapshot changes only on a successful query that carries data. A null or empty total
        // keeps the previous value, and non-numeric text makes the BigDecimal constructor throw
        // NumberFormatException.
        HouseholdCycleBillAdjustmentVo adjustmentVo = event.getAdjustmentVo();
        if (adjustmentVo != null && event.getStatus().isSuccess()) {
            adjustmentData.postValue(adjustmentVo);
            if (adjustmentVo.getCostTotal() != null && !adjustmentVo.getCostTotal().isEmpty()) {
                currentCostTotal = new BigDecimal(adjustmentVo.getCostTotal());
            }
            if (adjustmentVo.getOriginalCostTotal() != null && !adjustmentVo.getOriginalCostTotal().isEmpty()) {
                currentOriginalCostTotal = new BigDecimal(adjustmentVo.getOriginalCostTotal());
            }
        }
    }

    /**
     * 重试之前暂存的调账动作（由查询结果触发）
     */
    private void retryPendingAdjustment() {
        // The saved request may have been cleared between the 11012 and the query result, for
        // example by another outcome; in that case the saved failure is posted instead.
        if (pendingRetryAction == null || retryHouseholdCycleBillId == null) {
            giveUpRetry();
            return;
        }
        // Set before sending, so a second 11012 goes to the give-up branch and does not loop.
        retryExecuted = true;
        MyLogger.getInstance().i("[" + TAG + "][retryPendingAdjustment][snapshot refreshed, auto retry action="
                + pendingRetryAction + ", householdCycleBillId=" + retryHouseholdCycleBillId + "]");
        // Any action other than "apply" is resent as a cancel with the saved adjustment id.
        if ("apply".equals(pendingRetryAction)) {
            sendApplyAdjustment(retryHouseholdCycleBillId, retryAdjustmentType, retryAdjustmentAmount, retryReason);
        } else {
            sendCancelAdjustment(retryHouseholdCycleBillId, retryAdjustmentId);
        }
    }

    /**
     * 放弃重试，通知UI最终失败状态
     */
    private void giveUpRetry() {
        // Posts the status of the first 11012 when one was saved; otherwise it builds an
        // equivalent 11012 status.
        ResponseStatus finalStatus = pendingDataChangedStatus;
        if (finalStatus == null) {
            finalStatus = new ResponseStatus(11012, "household_cycle_bill_data_changed", null);
        }
        clearPendingRetry();
        adjustmentState.postValue(finalStatus);
    }

    /**
     * 清空所有重试相关状态，释放为空闲
     */
    private void clearPendingRetry() {
        // Leaves retryExecuted and the snapshot totals untouched; the next apply or cancel resets
        // retryExecuted.
        pendingRetryAction = null;
        retryHouseholdCycleBillId = null;
        retryAdjustmentType = null;
        retryAdjustmentAmount = null;
        retryReason = null;
        retryAdjustmentId = null;
        retryQueryPending = false;
        pendingDataChangedStatus = null;
    }

    /**
     * 检查是否有新鲜快照可用
     */
    private boolean hasFreshSnapshot() {
        // Only checks that the totals are non-null. A total kept from an earlier successful query
        // also passes, since handleQueryResult never clears the totals.
        if (currentCostTotal == null) {
            return false;
        }
        // 申请调账额外需要原始账单总额
        if ("apply".equals(pendingRetryAction) && currentOriginalCostTotal == null) {
            return false;
        }
        return true;
    }

    @Subscribe
    public void onHouseholdCycleBillConfirmEvent(HouseholdCycleBillConfirmEvent event) {
        // The result is posted before the bill sync starts; on success the household's bill is
        // synced so the view can reload.
        confirmResult.postValue(event.isSuccess());

        if (event.isSuccess()) {
            HouseholdCycleBillVo billVo = householdCycleBillData.getValue();

            if (billVo != null && billVo.getCycleBill() != null) {
                HouseholdCycleBill cycleBill = billVo.getCycleBill();
                MyAppData.getInstance().syncEnterpriseBill(cycleBill.getEnterpriseId(), cycleBill.getHouseholdId());
            }
        }
    }
}
