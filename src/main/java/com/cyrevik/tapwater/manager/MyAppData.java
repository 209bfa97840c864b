/*
 * Singleton facade that turns app actions into batches of server calls and local refreshes. Most
 * methods create a random transaction id, build a checker around a finish event, queue one runner
 * for the action itself followed by sync runners that pull the affected data back, and call
 * start(). The full and diff enterprise syncs share a per-enterprise lock held in static maps: a
 * generation number from an AtomicLong marks who holds it, and blocked requests leave a marker in
 * PENDING_DIFF_SYNC that onGlobalSyncFinished turns into one later diff run. Before queueing, both
 * syncs collect unsubmitted read records, stamp their times and merge photo data from the
 * per-enterprise uploaded-photo cache. A few methods call EnterpriseService directly with a
 * callback, or run a runner on the calling thread or on ExecutorUtils, and return the transaction
 * id at once.
 */
package com.cyrevik.tapwater.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterLocationDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterReadFirstCommitTimeStore;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.MeterLocation;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.MeterChangeRecalcManager;
import com.cyrevik.tapwater.manager.service.business.checker.BaseBussinessChecker;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.checker.EnterpriseDataSyncChecker;
import com.cyrevik.tapwater.manager.service.business.checker.HouseholdOperateChecker;
import com.cyrevik.tapwater.manager.service.business.checker.HouseholdWxUserUnbindChecker;
import com.cyrevik.tapwater.manager.service.business.checker.MeterListResyncChecker;
import com.cyrevik.tapwater.manager.service.business.checker.MeterOperateChecker;
import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;
import com.cyrevik.tapwater.manager.service.business.event.DeviceCmdOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSubscribeEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseManagerEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseMeterPriceUpdateFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseReaderEvent;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdCommitFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterAddFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterCycleReadRecordUpdateEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.MonitorMeterAddEvent;
import com.cyrevik.tapwater.manager.service.business.event.SpaceDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.business.runner.CommitMeterCycleReadRecordRunner;
import com.cyrevik.tapwater.manager.service.business.runner.DeviceCmdListSyncRunner;
import com.cyrevik.tapwater.manager.service.business.runner.DeviceTokenUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseAdminUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseConfigSyncRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseConfigUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseDataSubscribeRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseMeterPriceChangeRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseMeterPriceDelRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseMeterPriceUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseMeterTypeSyncRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseMeterTypeUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseNameUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseReaderAddRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseReaderDeleteRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseReaderListRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseReaderProfileUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.EnterpriseReaderRoleUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdAddCycleRecordRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdAddRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdBalancesDeductionSyncRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdBalancesRechargeSyncRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdBalancesRecordEnterpriseSyncRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdBalancesRecordSyncRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdCycleBillConfirmRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdDefaultInitRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdDelRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdGetMaxNumberRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdIndexUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdSettlementRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdStopRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdWxUserGetRunner;
import com.cyrevik.tapwater.manager.service.business.runner.HouseholdWxUserUnbindRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterAddRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterBindQrcodeBindRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterBindQrcodeGetRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterBindQrcodeUnbindRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterBindRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterChangeRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterChangeUndoRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterCmdOperateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterCycleReadRecordConfirmRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterCycleReadRecordUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterDelRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterReadIndexUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterRecordDailyCreateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterRecordDailyReportRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterStopRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterUnbindRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MeterValueUpdateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MonitorDataLastRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MonitorDataListRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MonitorDayAmountListRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MonitorMeterAddRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MsgMessageCloseTipRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MsgMessageReadTipRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MsgMessageSyncRunner;
import com.cyrevik.tapwater.manager.service.business.runner.MsgTodoSyncRunner;
import com.cyrevik.tapwater.manager.service.business.runner.PayOrderSyncRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SpaceLeaseOperateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SpaceLeaseSyncRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SpaceOperateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SpaceSyncRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncDeviceRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncEnterpriseCycleBillCleanRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncEnterpriseCycleBillRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncEnterpriseMeterPriceRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncHouseholdAdditionalFeeRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncHouseholdCycleBillRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncHouseholdHistoryBillRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncHouseholdRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncMeterCycleBillRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncMeterCycleDateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncMeterCycleReadRecordRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncMeterRunner;
import com.cyrevik.tapwater.manager.service.business.vo.MeterChangeOperationContext;
import com.cyrevik.tapwater.manager.service.callback.BillReportGetShareUrlCallback;
import com.cyrevik.tapwater.manager.service.callback.ByteResponseCallback;
import com.cyrevik.tapwater.manager.service.callback.DeviceSearchCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseCycleBillCleanSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseCycleBillGetShareUrlCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseCycleDateCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdBalancesRecordSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdHistoryBillPayCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterLocationCommitCallback;
import com.cyrevik.tapwater.manager.service.callback.NoticeContentCallback;
import com.cyrevik.tapwater.manager.service.event.EnterpriseConfigUpdateEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseMeterTypeUpdateEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillConfirmEvent;
import com.cyrevik.tapwater.manager.service.event.MeterCycleReadRecordConfirmEvent;
import com.cyrevik.tapwater.manager.service.event.MeterListResyncEvent;
import com.cyrevik.tapwater.manager.service.event.MsgMessageCloseTipEvent;
import com.cyrevik.tapwater.manager.service.event.MsgMessageReadTipEvent;
import com.cyrevik.tapwater.manager.service.event.MsgSyncEvent;
import com.cyrevik.tapwater.manager.service.event.SpaceLeaseOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.event.SpaceOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo;
import com.cyrevik.tapwater.manager.service.vo.MeterFormVo;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.service.vo.SpaceFormVo;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper;
import com.cyrevik.tapwater.manager.ui.vo.BindQrcodeVo;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**数据管理类
 */
public class MyAppData {

    /**
     * Filled in by getInstance on first use; all callers share this object, while the lock and
     * pending state live in the static maps below and are shared no matter how the instance is
     * reached.
     */
    public static MyAppData instance;
    /**
     * 全局企业级同步锁：enterpriseId -> 占用代次（generation）。
     *
     * - 全量同步和差量同步共享这一把锁：同一企业同一时刻最多只有一次全局同步在途，
     *   并发请求直接跳过，并登记一次差量再跑标记。
     * - 占用代次用 AtomicLong 单调递增生成（putIfAbsent 占位），endGlobalSync 用 remove(key, generation)
     *   做比较释放：锁被 reset 清除并由新的同步占用后，旧同步的回调找不到自己的代次，不会误释放新锁。
     */
    private static final Map<Long, Long> GLOBAL_SYNCING = new ConcurrentHashMap<>();

    /** 全局同步代次生成器：单调递增，保证同一企业下新旧锁的代次唯一。 */
    private static final AtomicLong SYNC_GENERATION = new AtomicLong();

    /**
     * 差量同步等待标记：enterpriseId -> reason。
     * 全局锁被占用时登记，全局同步结束后由 onGlobalSyncFinished 再跑一次差量。
     */
    private static final Map<Long, String> PENDING_DIFF_SYNC = new ConcurrentHashMap<>();

    /**
     * Prefixed to the MyLogger messages from this class, including those written by the static
     * lock helpers such as markPendingDiffSync.
     */
    private static final String TAG = "tw_MyAppData";

    private volatile int enterpriseDataSyncStauts = 0;
    private volatile long enterpriseDataSyncMillis = 0L;

    /**
     * Double-checked creation: the first null test skips the class lock on ordinary calls, and the
     * second test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static MyAppData getInstance(){
        if(instance==null){
            synchronized(MyAppData.class){
                if (instance==null) {
                    instance = new MyAppData();
                }
            }
        }
        return instance;
    }

    /**
     * 尝试占用全局同步锁。
     *
     * @return 成功时返回本次占用的代次（用于释放时的 remove(key, gen) 校验）；
     *         若该企业已有全局同步占用则返回 null，调用方应直接丢弃本次请求。
     */
    public static Long tryBeginGlobalSync(Long enterpriseId) {
        // A null enterprise cannot be locked; the caller gets the same null it would get for a
        // busy lock, and both doSync methods then skip the run.
        if (enterpriseId == null) {
            return null;
        }
        // The counter is advanced before knowing whether the slot is free, so a failed attempt
        // consumes a number that is never stored. Gaps are harmless: endGlobalSync only needs each
        // stored generation to differ from every earlier one.
        long generation = SYNC_GENERATION.incrementAndGet();
        // putIfAbsent is the atomic claim: it stores this generation only when no entry exists and
        // otherwise returns the current holder's value. Example: enterprise 7 is held by
        // generation 5; a second caller draws 6, putIfAbsent returns 5, the caller gets null and 5
        // stays in the map.
        Long prev = GLOBAL_SYNCING.putIfAbsent(enterpriseId, generation);
        if (prev != null) {
            return null;
        }
        // The caller must keep this value and hand it back to endGlobalSync; both doSync methods
        // also attach it to their finish event through setSyncGeneration.
        return generation;
    }

    /** 是否有全局级企业同步正在进行。 */
    public static boolean isGlobalSyncInFlight(Long enterpriseId) {
        // Only checks whether an entry is present, so a session that never called endGlobalSync
        // still shows as in flight until endGlobalSync or resetGlobalSync removes its entry.
        return enterpriseId != null && GLOBAL_SYNCING.containsKey(enterpriseId);
    }

    /**
     * 清除该企业的全局同步锁以及差量再跑标记。
     * 被清除的旧会话代次不再匹配，其后续的 endGlobalSync 不会误释放新占用者的锁。
     */
    public static void resetGlobalSync(Long enterpriseId) {
        // Null ids are ignored because ConcurrentHashMap.remove rejects a null key with an
        // exception.
        if (enterpriseId != null) {
            // Removes whatever generation holds the lock. The old session's later
            // endGlobalSync(id, oldGen) then fails its value check, so it cannot release a lock
            // claimed after this reset.
            GLOBAL_SYNCING.remove(enterpriseId);
            // Clearing the marker too means that after a reset, onGlobalSyncFinished finds nothing
            // pending for this enterprise and falls back to its saved-record check.
            PENDING_DIFF_SYNC.remove(enterpriseId);
        }
    }

    /**
     * 全局企业级同步结束时调用。
     *
     * @param generation 本次占用时返回的代次；为 null 时直接释放该企业的锁，
     *                   否则仅当当前代次与传入一致时才释放。
     */
    public static void endGlobalSync(Long enterpriseId, Long generation) {
        if (enterpriseId == null) {
            return;
        }
        // With no generation to compare, the entry is removed whatever generation now holds it,
        // including one claimed by a newer session.
        if (generation == null) {
            GLOBAL_SYNCING.remove(enterpriseId);
            return;
        }
        // The two-argument remove deletes only while the map still holds exactly this generation.
        // Example: session A holds 5, resetGlobalSync clears it, session B claims 8; A's late
        // endGlobalSync(7, 5) finds 8 and leaves B's lock in place.
        GLOBAL_SYNCING.remove(enterpriseId, generation);
    }

    /**
     * Private, so the only instance is the one getInstance builds.
     */
    private MyAppData(){
    }

    // ===================== 离线图：按提交时间合并服务端返回 =====================

    /**
     * 将已上传缓存中的单条记录合并回待提交记录；缓存提交时间早于记录时跳过，处理后从 map 中移除。
     */
    private void mergeUploadedPhoto(MeterCycleReadRecord record, Map<Long, JSONObject> uploadedMap) {
        // Without a record id to look up, or with no cached entries left, there is nothing to
        // merge and the map is left untouched.
        if (record == null || record.getMeterRecordId() == null
                || uploadedMap == null || uploadedMap.isEmpty()) {
            return;
        }
        // Cache entries are keyed by meterRecordId, the same key used to remove them below.
        JSONObject serverJson = uploadedMap.get(record.getMeterRecordId());
        if (serverJson == null) {
            return;
        }
        // The server file id is read before the time check but used only if the merge goes ahead.
        String fileId = MeterReadPhotoOfflineHelper.getServerFileId(serverJson);
        String serverCommitTime = serverJson.getString("commitTime");
        // Commit info already stored on the local record; when it is absent the time check is
        // skipped and the server photo is merged without comparison.
        JSONObject cacheCommitInfo = MeterReadPhotoHelper.readCommitInfo(record);
        if (cacheCommitInfo != null) {
            String cacheCommitTime = cacheCommitInfo.getString("commitTime");
            // A negative result means the cached server commit time is older than the one the
            // record already carries, so the record keeps its own photo. The entry is still
            // removed, so appendRemainingPhotoRecords cannot apply the older photo afterwards.
            if (MeterReadPhotoOfflineHelper.compareCommitTime(serverCommitTime, cacheCommitTime) < 0) {
                MyLogger.getInstance().i(TAG + " merge skip(cache older) recordId="
                        + record.getMeterRecordId() + ", cache=" + serverCommitTime
                        + ", record=" + cacheCommitTime);
                uploadedMap.remove(record.getMeterRecordId());
                return;
            }
        }
        // mergeOfflinePhoto gets the record, the full server entry and the file id extracted
        // above.
        MeterReadPhotoHelper.mergeOfflinePhoto(record, serverJson, fileId);
        // Every entry that matched a record is removed on both branches; the caller relies on
        // this, since whatever is left afterwards belongs only to records outside the wait-commit
        // list.
        uploadedMap.remove(record.getMeterRecordId());
    }

    /**
     * 组装后仍留在 map 中的条目，尝试独立追加到待提交列表。
     */
    private void appendRemainingPhotoRecords(Map<Long, JSONObject> uploadedMap,
                                             List<MeterCycleReadRecord> commitList,
                                             Map<String, String> storedFirstCommitTimeMap,
                                             String currentUtcString) {
        // A null or empty map means the main loop consumed every cached entry, so nothing is
        // appended.
        if (uploadedMap == null || uploadedMap.isEmpty()) {
            return;
        }
        // Loops over a copy of the keys. This method never removes entries, so the remainMap count
        // the caller logs afterwards still includes the records appended here.
        List<Long> meterRecordIdList = new ArrayList<>(uploadedMap.keySet());
        for (Long meterRecordId : meterRecordIdList) {
            JSONObject serverJson = uploadedMap.get(meterRecordId);
            String fileId = MeterReadPhotoOfflineHelper.getServerFileId(serverJson);
            // An entry with no server file id has no photo to attach, so its record is not
            // appended.
            if (fileId == null || fileId.isEmpty()) {
                continue;
            }
            // These records were not in the wait-commit list, so each is reloaded from the local
            // database by id; ids with no local row are dropped.
            MeterCycleReadRecord record = MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(meterRecordId);
            if (record == null) {
                continue;
            }
            // 已删除的本地记录不补图
            if (record.getDelStatus() != null && record.getDelStatus() == Constants.del_yes) {
                // The delete flag is compared only after a null check, so a record whose status is
                // null counts as not deleted and can still be appended.
                continue;
            }
            JSONObject cacheCommitInfo = MeterReadPhotoHelper.readCommitInfo(record);
            String firstPhotoFileId = MeterReadPhotoHelper.getFirstPhotoFileId(record);
            String serverCommitTime = serverJson.getString("commitTime");
            // Merge when the record has no commit info, no first photo id, an empty first photo id
            // or an offline placeholder id, or when the server commit time is strictly newer.
            // Example: equal times compare to 0, so a record with a real first photo and commit
            // info is left alone.
            boolean shouldMerge = cacheCommitInfo == null
                    || firstPhotoFileId == null
                    || firstPhotoFileId.isEmpty()
                    || MeterReadPhotoHelper.isOfflineFileId(firstPhotoFileId)
                    || MeterReadPhotoOfflineHelper.compareCommitTime(
                            serverCommitTime, cacheCommitInfo.getString("commitTime")) > 0;
            if (!shouldMerge) {
                continue;
            }
            MeterReadPhotoHelper.mergeOfflinePhoto(record, serverJson, fileId);
            // 与主循环一致：补录条目也写入首提时间
            record.setRecordTime(MeterReadFirstCommitTimeStore.resolveFirstCommitTime(
                    record, storedFirstCommitTimeMap == null ? null
                            : storedFirstCommitTimeMap.get(String.valueOf(record.getMeterRecordId())),
                    currentUtcString));
            // updateTime gets the single timestamp the caller took for this batch, the same value
            // as every wait-commit record.
            record.setUpdateTime(currentUtcString);
            // Appended records join the caller's commit list, which is only handed to
            // CommitMeterCycleReadRecordRunner after this method returns, so they are uploaded in
            // the same request batch.
            commitList.add(record);
            MyLogger.getInstance().i(TAG + " 追加待上报 recordId=" + meterRecordId + ", fileId=" + fileId);
        }
    }

    /**
     * Public entry for a full enterprise sync; appointUpdateTime is optional and is set on the
     * checker only when non-null.
     */
    public void syncEnterpriseAllData(Long enterpriseId,Date appointUpdateTime){
        doSyncEnterpriseAllData(enterpriseId, appointUpdateTime);
    }

    private void doSyncEnterpriseAllData(Long enterpriseId,Date appointUpdateTime){
        // 占用全局同步锁；已有全局同步在途时跳过，并登记一次差量再跑标记
        Long syncGeneration = tryBeginGlobalSync(enterpriseId);
        // A null enterpriseId also lands here, because tryBeginGlobalSync returns null for it.
        // Only a real id gets a pending marker, so a full sync blocked by another sync later
        // becomes one diff run, not a full one.
        if (enterpriseId == null || syncGeneration == null) {
            MyLogger.getInstance().i(TAG + " [][syncEnterpriseAllData][skip: global sync in flight] enterpriseId=" + enterpriseId);
            if (enterpriseId != null) {
                markPendingDiffSync(enterpriseId, "all-data blocked by in-flight global sync");
            }
            // Returning here also skips the trailing getEnterpriseConfigs call, which otherwise
            // runs on both the normal and the failure path.
            return;
        }
        // Declared outside the try so the catch block can fail the checker when the exception came
        // after its construction.
        EnterpriseDataSyncChecker checker = null;
        try {
            // One id per sync run; it goes to most of the sync runners below, though the history
            // bill runner and the commit runner are built without it.
            String transactionId = UUID.randomUUID().toString();
            LogUtils.i("[][syncEnterpriseAllData][syncEnterprise:transactionId=" + transactionId + "]");
            // 同步企业全部数据的结束事件
            EnterpriseDataSyncFinishEvent givenFinishCallback = new EnterpriseDataSyncFinishEvent(10, true, enterpriseId);
            // 记录本次全局占用代次
            givenFinishCallback.setSyncGeneration(syncGeneration);
            // 创建全体同步检查器
            checker = new EnterpriseDataSyncChecker(enterpriseId, givenFinishCallback);
            // Only a non-null time overrides the checker's own default;
            // preCleanAndSyncEnterpriseData passes null.
            if(appointUpdateTime!=null){
                checker.setAppointUpdateTime(appointUpdateTime);
            }

            // 将所有未提交服务端的位置进行上传
            List<MeterLocation> all = MeterLocationDaoManager.getInstance().queryList4NotSync();
            // Unsent meter locations are uploaded straight through EnterpriseService rather than
            // queued as a runner; the callback is given both the uploaded list and the checker.
            if(CollectionUtils.isNotEmpty(all)){
                EnterpriseService.commitMeterLocation(all, new MeterLocationCommitCallback(all, checker));
            }

            // 所有未提交服务端的抄表数据
            List<MeterCycleReadRecord> commitList = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord4WaitCommit(enterpriseId);
            // A null query result becomes an empty list so the timestamp loop and the append step
            // can use it without checks.
            if(commitList == null){
                commitList = new ArrayList<>();
            }
            // 按企业读取已上传缓存
            Map<Long, JSONObject> uploadedMap = MeterReadPhotoOfflineHelper.buildUploadedMap(enterpriseId);
            // The uploaded-photo cache is built per enterprise, so entries from other enterprises
            // never enter this merge.
            MyLogger.getInstance().i(TAG + " 已上传缓存 map size=" + uploadedMap.size() + ", enterpriseId=" + enterpriseId);

            // One UTC timestamp serves the whole batch, so every record uploaded in this run
            // carries the same updateTime.
            String currentUtcString = DateUtils.getNowUtcTimeStr();
            // 首提时间快照（key=String.valueOf(meterRecordId)）
            Map<String, String> storedFirstCommitTimeMap = MeterReadFirstCommitTimeStore.loadMap(enterpriseId);
            // 业务提交时间（recordTime）=首提时间；updateTime=本次上传时间
            for (int i = 0; i < commitList.size(); i++) {
                MeterCycleReadRecord item = commitList.get(i);
                // The stored first-commit time is looked up under String.valueOf(meterRecordId),
                // the key format of the map loadMap returns; resolveFirstCommitTime gets that
                // value, the record and the current time.
                item.setRecordTime(MeterReadFirstCommitTimeStore.resolveFirstCommitTime(
                        item, storedFirstCommitTimeMap.get(String.valueOf(item.getMeterRecordId())), currentUtcString));
                item.setUpdateTime(currentUtcString);
                // Times are set first, then the photo merge consumes the matching cache entry,
                // leaving unmatched entries for the append step.
                mergeUploadedPhoto(item, uploadedMap);
            }
            // Must run after the loop: it relies on the loop having removed every entry that
            // matched a wait-commit record, otherwise those records would be reloaded and added to
            // the list a second time.
            appendRemainingPhotoRecords(uploadedMap, commitList, storedFirstCommitTimeMap, currentUtcString);

            // waitCommit here already includes the records added by the append step.
            MyLogger.getInstance().i(TAG + " 组装完成 waitCommit=" + commitList.size()
                    + ", remainMap=" + uploadedMap.size() + ", enterpriseId=" + enterpriseId);

            // 提交待提交的数据至服务端
            if (CollectionUtils.isNotEmpty(commitList)) {
                // Queued ahead of all sync runners and only when something is waiting; the list
                // passed includes the appended photo records.
                CommitMeterCycleReadRecordRunner runnerCommit = new CommitMeterCycleReadRecordRunner(commitList, checker);
                checker.add(runnerCommit);
            }

            // 同步整个企业每个住户的调单数据
            PayOrderSyncRunner runner01 = new PayOrderSyncRunner(enterpriseId,
                    transactionId, checker);
            // Among the sync runners, payment orders come first, followed by the enterprise
            // balance records.
            checker.add(runner01);
            // 同步该企业余额记录
            HouseholdBalancesRecordEnterpriseSyncRunner runner011 = new HouseholdBalancesRecordEnterpriseSyncRunner(enterpriseId, transactionId, checker);
            checker.add(runner011);
            // 同步企业账单
            SyncEnterpriseCycleBillRunner runner3 = new SyncEnterpriseCycleBillRunner(enterpriseId,
                    transactionId, checker);
            checker.add(runner3);
            // 同步该企业所有住户
            SyncHouseholdRunner runner1 = new SyncHouseholdRunner(enterpriseId,
                transactionId, checker);
            checker.add(runner1);
            // 同步所有住户账单
            SyncHouseholdCycleBillRunner runner32 = new SyncHouseholdCycleBillRunner(enterpriseId,
                    transactionId, checker);
            checker.add(runner32);
            // 同步所有住户附加费
            SyncHouseholdAdditionalFeeRunner runner33 = new SyncHouseholdAdditionalFeeRunner(enterpriseId,
                    transactionId, checker);
            checker.add(runner33);
            // 同步所有住户历史账单
            SyncHouseholdHistoryBillRunner runner5 = new SyncHouseholdHistoryBillRunner(enterpriseId,checker);
            // Unlike its neighbours, the history bill runner takes no transaction id.
            checker.add(runner5);
            // 同步所有抄表日期
            SyncMeterCycleDateRunner runner6 = new SyncMeterCycleDateRunner(enterpriseId,
                transactionId, checker);
            checker.add(runner6);
            // 同步所有账单
            SyncMeterCycleBillRunner runner3More = new SyncMeterCycleBillRunner(enterpriseId,
                    transactionId, checker);
            checker.add(runner3More);
            // 同步所有表具
            SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
            checker.add(runner2);
            // 同步所有设备
            SyncDeviceRunner runner4 = new SyncDeviceRunner(enterpriseId,
                transactionId, checker);
            checker.add(runner4);
            // 同步所有抄表记录
            SyncMeterCycleReadRecordRunner runner7 = new SyncMeterCycleReadRecordRunner(enterpriseId, transactionId, checker);
            // Read records are synced after meters and devices in this list; the diff sync queues
            // them after the device command list instead.
            checker.add(runner7);
            // 同步所有表具对应的企业水价
            SyncEnterpriseMeterPriceRunner runner8 = new SyncEnterpriseMeterPriceRunner(enterpriseId,
                    transactionId, checker);
            // Meter price sync is queued only in the full sync, not in the diff sync.
            checker.add(runner8);
            // 同步表具类型定义
            EnterpriseMeterTypeSyncRunner runnerMeterTypeSync = new EnterpriseMeterTypeSyncRunner(enterpriseId,
                    transactionId, checker);
            checker.add(runnerMeterTypeSync);
            // 同步该企业设备命令列表
            DeviceCmdListSyncRunner runnerCmdList = new DeviceCmdListSyncRunner(enterpriseId, transactionId, checker);
            // The command list is synced for the whole enterprise under the same transaction id.
            checker.add(runnerCmdList);
            // 同步数据清理信息
            SyncEnterpriseCycleBillCleanRunner runnerCleanSync = new SyncEnterpriseCycleBillCleanRunner(enterpriseId, transactionId, checker);
            checker.add(runnerCleanSync);
            // 同步消息提醒
            MsgMessageSyncRunner runnerMsgMessage = new MsgMessageSyncRunner(enterpriseId, transactionId, checker);
            checker.add(runnerMsgMessage);
            // 同步待办事项
            MsgTodoSyncRunner runnerMsgTodo = new MsgTodoSyncRunner(enterpriseId, transactionId, checker);
            checker.add(runnerMsgTodo);
            // 同步房态表格数据
            SpaceSyncRunner runnerSpaceSync = new SpaceSyncRunner(enterpriseId, transactionId, checker);
            checker.add(runnerSpaceSync);
            // 同步租期表格数据
            SpaceLeaseSyncRunner runnerSpaceLeaseSync = new SpaceLeaseSyncRunner(enterpriseId, transactionId, checker);
            // Space and lease syncs close the list; the full batch is then launched with
            // startMultiple(), whereas the diff and other partial syncs call start().
            checker.add(runnerSpaceLeaseSync);
            // 发起执行异步操作
            checker.startMultiple();
        } catch (Throwable t) {
            // 交给 checker 执行前的准备阶段抛出异常时，在此释放全局锁，避免该企业的同步被永久阻断
            try {
                // Any throwable from the preparation steps or from startMultiple lands here; on
                // the normal path this method never releases the lock and leaves that to whatever
                // handles the finish event carrying the generation.
                MyLogger.getInstance().e(TAG + " sync failed before handoff, enterpriseId=" + enterpriseId, t);
                // checker is still null when the failure came before its construction, in which
                // case there is nothing to fail.
                if (checker != null) {
                    checker.finishWithFailure("sync failed before handoff");
                }
            } finally {
                // Runs in finally so the lock is released even if logging or finishWithFailure
                // throws; passing the generation keeps a lock taken after a resetGlobalSync
                // untouched.
                endGlobalSync(enterpriseId, syncGeneration);
            }
        }
        // 再更新一次配置
        EnterpriseService.getEnterpriseConfigs(enterpriseId);
    }

    /**
     * Runs the clean-info request first and starts the full sync from the callback: both finish
     * and failed call syncEnterpriseAllData, so the full sync follows the clean step whether it
     * succeeds or not.
     */
    public void preCleanAndSyncEnterpriseData(Long enterpriseId){
        String transactionId = UUID.randomUUID().toString();
        LogUtils.i("[][preCleanAndSyncEnterpriseData][enterpriseId=" + enterpriseId + ",transactionId=" + transactionId + "]");
        EnterpriseCycleBillCleanSyncCallback cleanCallback =
            new EnterpriseCycleBillCleanSyncCallback(enterpriseId, transactionId) {
                @Override
                public void success(JSONArray result) {
                    // Exceptions from the superclass success handling are caught and logged
                    // instead of propagating out of this callback.
                    try {
                        super.success(result);
                    } catch (Exception e) {
                        LogUtils.e("[][preCleanAndSyncEnterpriseData][clearAll failed: " + e.getMessage() + "]");
                    }
                }

                @Override
                public void finish(ResponseStatus status, Long enterpriseId) {
                    // enterpriseId here is the callback parameter, which shadows the outer
                    // argument; null update time leaves the checker on its default.
                    MyAppData.this.syncEnterpriseAllData(enterpriseId, null);
                }

                @Override
                public void failed(ResponseStatus status, Long enterpriseId) {
                    LogUtils.e("[][preCleanAndSyncEnterpriseData][clean check failed, proceeding with sync: " + status + "]");
                    // A failed clean check is logged and still leads to a full sync, the same as
                    // finish.
                    MyAppData.this.syncEnterpriseAllData(enterpriseId, null);
                }
            };
        // init() runs before getEnterpriseList4Clean is given the callback.
        cleanCallback.init();
        EnterpriseService.getEnterpriseList4Clean(enterpriseId, cleanCallback);
    }

    /**
     * 只同步增量数据
     */
    public void syncEnterpriseDiffData(Long enterpriseId){
        // Public entry for the diff sync; locking and pending handling are in the private method.
        doSyncEnterpriseDiffData(enterpriseId);
    }


    private void doSyncEnterpriseDiffData(Long enterpriseId){
        // 全局锁被占用时记录 pending，等全局同步结束后再跑一次差量
        Long syncGeneration = tryBeginGlobalSync(enterpriseId);
        // Null ids also land here. A blocked diff only re-marks pending; repeated blocks overwrite
        // the reason in the map, so they collapse into one later run.
        if (enterpriseId == null || syncGeneration == null) {
            LogUtils.i("[][syncEnterpriseDiffData][skip: global sync in flight, enterpriseId=" + enterpriseId + "]");
            if (enterpriseId != null) {
                markPendingDiffSync(enterpriseId, "global sync in flight");
            }
            // Returning here skips the trailing getEnterpriseConfigs call as in the full sync.
            return;
        }
        EnterpriseDataSyncChecker checker = null;
        try {
            String transactionId = UUID.randomUUID().toString();
            LogUtils.i("[][syncEnterpriseDiffData][syncEnterprise: enterpriseId=" + enterpriseId + ",transactionId=" + transactionId + "]");
            // 差量同步的结束事件
            EnterpriseDataSyncFinishEvent givenFinishCallback = new EnterpriseDataSyncFinishEvent(11, true, enterpriseId);
            // 记录本次全局占用代次
            givenFinishCallback.setSyncGeneration(syncGeneration);
            // Same checker type as the full sync, but no appointUpdateTime is ever set, so the
            // checker's own default applies.
            checker = new EnterpriseDataSyncChecker(enterpriseId, givenFinishCallback);


            // 所有未提交服务端的抄表数据
            List<MeterCycleReadRecord> commitList = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord4WaitCommit(enterpriseId);
            // A null query result becomes an empty list, as in the full sync.
            if(commitList == null){
                commitList = new ArrayList<>();
            }
            // 按企业读取已上传缓存
            Map<Long, JSONObject> uploadedMap = MeterReadPhotoOfflineHelper.buildUploadedMap(enterpriseId);
            MyLogger.getInstance().i(TAG + " 已上传缓存 map size=" + uploadedMap.size() + ", enterpriseId=" + enterpriseId);

            // Same batch timestamp and first-commit lookup as the full sync, so both paths stamp
            // records the same way.
            String currentUtcString = DateUtils.getNowUtcTimeStr();
            Map<String, String> storedFirstCommitTimeMap = MeterReadFirstCommitTimeStore.loadMap(enterpriseId);
            // 业务提交时间（recordTime）=首提时间；updateTime=本次上传时间
            for (int i = 0; i < commitList.size(); i++) {
                MeterCycleReadRecord item = commitList.get(i);
                // recordTime comes from the stored first-commit time keyed by
                // String.valueOf(meterRecordId); updateTime is the batch timestamp.
                item.setRecordTime(MeterReadFirstCommitTimeStore.resolveFirstCommitTime(
                        item, storedFirstCommitTimeMap.get(String.valueOf(item.getMeterRecordId())), currentUtcString));
                item.setUpdateTime(currentUtcString);
                mergeUploadedPhoto(item, uploadedMap);
            }
            // Must follow the loop for the same reason as in the full sync: only entries not
            // consumed by the loop may be appended.
            appendRemainingPhotoRecords(uploadedMap, commitList, storedFirstCommitTimeMap, currentUtcString);

            MyLogger.getInstance().i(TAG + " 组装完成 waitCommit=" + commitList.size()
                    + ", remainMap=" + uploadedMap.size() + ", enterpriseId=" + enterpriseId);

            // 提交待提交的数据至服务端
            if (CollectionUtils.isNotEmpty(commitList)) {
                // Queued first and only when records are waiting, including the appended photo
                // records.
                CommitMeterCycleReadRecordRunner runnerCommit = new CommitMeterCycleReadRecordRunner(commitList, checker);
                checker.add(runnerCommit);
            }

            // 同步该企业所有住户
            SyncHouseholdRunner runner10 = new SyncHouseholdRunner(enterpriseId, transactionId, checker);
            // The diff set has no location upload, balance record, history bill, cycle date or
            // meter price runner, and households are queued before bills rather than after them.
            checker.add(runner10);
            // 同步该企业调单数据
            PayOrderSyncRunner runner01 = new PayOrderSyncRunner(enterpriseId,
                    transactionId, checker);
            checker.add(runner01);
            // 同步企业所有账单
            SyncEnterpriseCycleBillRunner runner2 = new SyncEnterpriseCycleBillRunner(enterpriseId,
                    transactionId, checker);
            checker.add(runner2);
            // 同步所有住户账单
            SyncHouseholdCycleBillRunner runner22 = new SyncHouseholdCycleBillRunner(enterpriseId,
                    transactionId, checker);
            checker.add(runner22);
            // 同步所有住户附加费
            SyncHouseholdAdditionalFeeRunner runner23 = new SyncHouseholdAdditionalFeeRunner(enterpriseId,
                    transactionId, checker);
            checker.add(runner23);
            // 同步所有账单
            SyncMeterCycleBillRunner runner3 = new SyncMeterCycleBillRunner(enterpriseId,
                    transactionId, checker);
            checker.add(runner3);
            // 同步所有表具
            SyncMeterRunner runner8 = new SyncMeterRunner(enterpriseId,
                    transactionId, checker);
            checker.add(runner8);
            // 同步所有设备
            SyncDeviceRunner runner9 = new SyncDeviceRunner(enterpriseId,
                    transactionId, checker);
            checker.add(runner9);
            // 同步设备远程命令列表
            DeviceCmdListSyncRunner runnerCmdDiff = new DeviceCmdListSyncRunner(enterpriseId, transactionId, checker);
            // The device command list is synced after devices in this path.
            checker.add(runnerCmdDiff);
            // 同步所有抄表数据
            SyncMeterCycleReadRecordRunner runner11 = new SyncMeterCycleReadRecordRunner(enterpriseId, transactionId, checker);
            checker.add(runner11);
            // 同步表具类型定义
            EnterpriseMeterTypeSyncRunner runnerMeterTypeSyncDiff = new EnterpriseMeterTypeSyncRunner(enterpriseId,
                    transactionId, checker);
            checker.add(runnerMeterTypeSyncDiff);
            // 同步数据清理信息
            SyncEnterpriseCycleBillCleanRunner runnerCleanSyncDiff = new SyncEnterpriseCycleBillCleanRunner(enterpriseId, transactionId, checker);
            checker.add(runnerCleanSyncDiff);
            // 同步消息提醒
            MsgMessageSyncRunner runnerMsgMessageDiff = new MsgMessageSyncRunner(enterpriseId, transactionId, checker);
            checker.add(runnerMsgMessageDiff);
            // 同步待办事项
            MsgTodoSyncRunner runnerMsgTodoDiff = new MsgTodoSyncRunner(enterpriseId, transactionId, checker);
            checker.add(runnerMsgTodoDiff);
            // 同步房态表格数据
            SpaceSyncRunner runnerSpaceSyncDiff = new SpaceSyncRunner(enterpriseId, transactionId, checker);
            checker.add(runnerSpaceSyncDiff);
            // 同步租期表格数据
            SpaceLeaseSyncRunner runnerSpaceLeaseSyncDiff = new SpaceLeaseSyncRunner(enterpriseId, transactionId, checker);
            // The diff batch is launched with start(), whereas the full sync uses startMultiple().
            checker.add(runnerSpaceLeaseSyncDiff);
            // 开始执行
            checker.start();
        } catch (Throwable t) {
            // 交给 checker 执行前的准备阶段抛出异常时，在此释放全局锁，避免该企业的同步被永久阻断
            try {
                // Same handoff failure handling as the full sync: log, fail the checker when it
                // exists, and release the lock with this generation.
                MyLogger.getInstance().e(TAG + " sync failed before handoff, enterpriseId=" + enterpriseId, t);
                if (checker != null) {
                    checker.finishWithFailure("sync failed before handoff");
                }
            } finally {
                // Passing the generation keeps a lock claimed after a resetGlobalSync in place.
                endGlobalSync(enterpriseId, syncGeneration);
            }
        }
        // 再更新一次配置
        EnterpriseService.getEnterpriseConfigs(enterpriseId);
    }

    // ===================== 差量同步再跑标记 =====================

    /**
     * 因全局锁占用，登记一次等待差量同步标记；全局同步结束后由 onGlobalSyncFinished 触发一次差量。
     */
    public static void markPendingDiffSync(Long enterpriseId, String reason) {
        // A null id cannot be stored in a ConcurrentHashMap, so no marker is recorded.
        if (enterpriseId == null) {
            return;
        }
        // put overwrites any earlier reason, so several blocked requests leave a single marker and
        // cause a single rerun. A null reason is stored as an empty string because
        // ConcurrentHashMap rejects null values.
        PENDING_DIFF_SYNC.put(enterpriseId, reason == null ? "" : reason);
        MyLogger.getInstance().i(TAG + " [][pendingDiffSync][mark] enterpriseId=" + enterpriseId + ", reason=" + reason);
    }

    /**
     * 全局同步结束后调用。
     * - 先执行 pending 差量（标记优先）；
     * - 无 pending 且本次同步成功时，若企业仍有本地保存的抄表记录，则补一次差量。
     */
    public void onGlobalSyncFinished(Long enterpriseId, boolean lastSyncSuccess) {
        if (enterpriseId == null) {
            return;
        }
        // remove both reads and clears the marker atomically, so two concurrent finish calls for
        // one enterprise cannot both run the pending diff.
        String pending = PENDING_DIFF_SYNC.remove(enterpriseId);
        if (pending != null) {
            MyLogger.getInstance().i(TAG + " [][pendingDiffSync][run] enterpriseId=" + enterpriseId
                    + ", reason=" + pending + ", lastSyncSuccess=" + lastSyncSuccess);
            // A pending marker wins whatever lastSyncSuccess says. The diff run claims the global
            // lock itself, so this must be called after the finished session released its lock;
            // otherwise the rerun is skipped and only re-marks pending.
            syncEnterpriseDiffData(enterpriseId);
            return;
        }
        // Without a marker, a rerun happens only after a successful sync that still leaves locally
        // saved read records, such as ones saved while the sync was running; a failed sync with no
        // marker triggers nothing.
        if (lastSyncSuccess
                && MeterCycleReadRecordDaoManager.getInstance().hasLocalSaveCycleReadRecord(enterpriseId)) {
            MyLogger.getInstance().i(TAG + " [][pendingDiffSync][run-after-success] enterpriseId="
                    + enterpriseId + ", reason=saved during sync");
            syncEnterpriseDiffData(enterpriseId);
        }
    }

    /**
     * 查询是否有本地保存的抄表记录
     */
    public boolean hasLocalSaveMeterCycleReadRecord(Long enterpriseId){
        // Delegates straight to the DAO for this enterprise.
        return MeterCycleReadRecordDaoManager.getInstance().hasLocalSaveCycleReadRecord(enterpriseId);
    }

    /**
     * Refreshes bills, cycle dates, read records, clean info and messages; like the other partial
     * syncs below it does not take the global sync lock.
     */
    public void syncEnterpriseCycleDateData(Long enterpriseId){
        String transactionId = UUID.randomUUID().toString();
        LogUtils.i("[][syncEnterpriseCycleDateData][syncEnterprise:transactionId="+transactionId+"]");
        // A new id and a fresh checker per call, so repeated calls run independent batches.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new EnterpriseDataSyncFinishEvent(12, true, enterpriseId));

        // 同步企业账单
        SyncEnterpriseCycleBillRunner runner2More = new SyncEnterpriseCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2More);
        // 同步所有住户账单
        SyncHouseholdCycleBillRunner runner22More = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner22More);
        // 同步所有住户附加费
        SyncHouseholdAdditionalFeeRunner runner23More = new SyncHouseholdAdditionalFeeRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner23More);
        // 同步所有住户历史账单
        SyncHouseholdHistoryBillRunner runner3More = new SyncHouseholdHistoryBillRunner(enterpriseId,checker);
        checker.add(runner3More);
        // 同步所有抄表日期
        SyncMeterCycleDateRunner runner6More = new SyncMeterCycleDateRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner6More);
        // 同步所有账单
        SyncMeterCycleBillRunner runner3Even = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3Even);
        // 同步所有抄表数据
        SyncMeterCycleReadRecordRunner runner11 = new SyncMeterCycleReadRecordRunner(enterpriseId, transactionId, checker);
        checker.add(runner11);
        // 同步数据清理信息
        SyncEnterpriseCycleBillCleanRunner runnerCleanSyncCycle = new SyncEnterpriseCycleBillCleanRunner(enterpriseId, transactionId, checker);
        checker.add(runnerCleanSyncCycle);
        // 同步消息提醒
        MsgMessageSyncRunner runnerMsgMessageCycle = new MsgMessageSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerMsgMessageCycle);
        // 同步待办事项
        MsgTodoSyncRunner runnerMsgTodoCycle = new MsgTodoSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerMsgTodoCycle);
        // 发起同步动作
        checker.start();
    }

    /**
     * 同步表具数据
     */
    public void syncEnterpriseMeterData(Long enterpriseId){
        // Meter-side refresh: households, bills, meters, devices, commands, read records and
        // spaces, with no commit step and no global lock.
        String transactionId = UUID.randomUUID().toString();
        LogUtils.i("[][syncEnterpriseMeterData][syncEnterprise:transactionId="+transactionId+"]");
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new EnterpriseDataSyncFinishEvent(30, true, enterpriseId));
        // 同步所有住户
        SyncHouseholdRunner runner1 = new SyncHouseholdRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner1);
        // 同步所有住户账单
        SyncHouseholdCycleBillRunner runner22More = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner22More);
        // 同步所有住户附加费
        SyncHouseholdAdditionalFeeRunner runner23More = new SyncHouseholdAdditionalFeeRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner23More);
        // 同步表具账单
        SyncMeterCycleBillRunner runner31 = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner31);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        // 同步所有设备
        SyncDeviceRunner runner3 = new SyncDeviceRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        // 同步设备远程命令列表
        DeviceCmdListSyncRunner runnerCmdMeter = new DeviceCmdListSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerCmdMeter);
        // 同步所有抄表数据
        SyncMeterCycleReadRecordRunner runner11 = new SyncMeterCycleReadRecordRunner(enterpriseId, transactionId, checker);
        checker.add(runner11);
        // 同步房态表格数据
        SpaceSyncRunner runnerSpaceSyncMeter = new SpaceSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerSpaceSyncMeter);
        // 同步租期表格数据
        SpaceLeaseSyncRunner runnerSpaceLeaseSyncMeter = new SpaceLeaseSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerSpaceLeaseSyncMeter);
        // 发起同步
        checker.start();
    }

    /**
     * 重新同步表具列表。
     * <p>异步执行 SyncMeterRunner；启动失败时通过 EventBus 投 {@link MeterListResyncEvent}（失败）。</p>
     *
     * @param requestId 请求标识，随结果事件回传
     * @param fullSync  true=全量（updateTime=new Date(0)）；false=增量
     */
    public void resyncMeterList(Long enterpriseId, String requestId, boolean fullSync) {
        // With either id missing, no checker is built and no MeterListResyncEvent is posted, so a
        // caller waiting on requestId gets no reply.
        if (enterpriseId == null || requestId == null) {
            return;
        }
        String transactionId = UUID.randomUUID().toString();
        // This checker carries requestId so the outcome can be tied back to the request; only
        // SyncMeterRunner is queued.
        MeterListResyncChecker checker = new MeterListResyncChecker(enterpriseId, requestId);
        if (fullSync) {
            // Epoch time as the update time makes the sync ask for all meters; incremental mode
            // leaves the checker's default.
            checker.setAppointUpdateTime(new Date(0));
        }
        SyncMeterRunner runner = new SyncMeterRunner(enterpriseId, transactionId, checker);
        checker.add(runner);
        try {
            // Only a failure thrown synchronously by start() is handled here.
            checker.start();
        } catch (Exception ex) {
            MyLogger myLogger = MyLogger.getInstance();
            if (myLogger != null) {
                // MyLogger.getInstance() is checked for null before logging in this method, both
                // on failure and on success.
                myLogger.e("[][meter-resync][start failed]"
                        + " enterpriseId=" + enterpriseId
                        + ", requestId=" + requestId
                        + ", fullSync=" + fullSync,
                        ex);
            }
            // Posts the failure event with success false; a run that starts normally posts nothing
            // from this method.
            EventBus.getDefault().post(new MeterListResyncEvent(requestId, enterpriseId, false));
            return;
        }
        MyLogger myLogger = MyLogger.getInstance();
        if (myLogger != null) {
            myLogger.i("[][meter-resync][start]"
                    + " enterpriseId=" + enterpriseId
                    + ", requestId=" + requestId
                    + ", fullSync=" + fullSync
                    + ", transactionId=" + transactionId);
        }
    }

    /**
     * Refreshes bill-related data after a payment-type action; householdBalancesRecordId
     * optionally adds a sync for that single balance record.
     */
    public void syncEnterpriseBill(Long enterpriseId,Long householdBalancesRecordId){
        String transactionId = UUID.randomUUID().toString();
        LogUtils.i("[][syncEnterpriseBill][syncEnterprise: transactionId=" + transactionId + "]");
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,
                new EnterpriseDataSyncFinishEvent(21, true, enterpriseId));
        // 同步企业账单
        SyncEnterpriseCycleBillRunner runner2More = new SyncEnterpriseCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2More);
        // 同步所有住户账单
        SyncHouseholdCycleBillRunner runner22More = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner22More);
        // 同步所有住户附加费
        SyncHouseholdAdditionalFeeRunner runner23More = new SyncHouseholdAdditionalFeeRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner23More);
        // 同步表具账单
        SyncMeterCycleBillRunner runner31 = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner31);
        // 同步所有抄表数据
        SyncMeterCycleReadRecordRunner runner7 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner7);
        // 同步该企业所有调单数据
        PayOrderSyncRunner runner01 = new PayOrderSyncRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner01);
        // 同步所有住户
        SyncHouseholdRunner runnerHousehold = new SyncHouseholdRunner(enterpriseId,
                "", checker);
        // The household runner is given an empty string as its transaction id rather than the
        // shared one.
        checker.add(runnerHousehold);
        // A null record id skips the single-record balance sync; the other runners are queued
        // either way.
        if (householdBalancesRecordId != null) {
            // 同步该余额记录
            HouseholdBalancesRecordSyncRunner runner011 = new HouseholdBalancesRecordSyncRunner(enterpriseId, householdBalancesRecordId, checker);
            checker.add(runner011);
        }
        // 结束并执行
        checker.start();
    }

    /**
     * 同步住户
     */
    public void syncEnterpriseHouseholdData(Long enterpriseId){
        // Delegates with a null time, which the two-argument form then sets on the checker.
        syncEnterpriseHouseholdData(enterpriseId, null);
    }

    /**
     * 同步住户
     * @param appointUpdateTime 指定更新时间
     */
    public void syncEnterpriseHouseholdData(Long enterpriseId,Date appointUpdateTime){
        String transactionId = UUID.randomUUID().toString();
        LogUtils.i("[][syncEnterpriseHouseholdData][syncEnterprise: transactionId=" + transactionId + "]");
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,
                new EnterpriseDataSyncFinishEvent(20, true, enterpriseId));
        // Unlike the full sync, the time is set even when it is null.
        checker.setAppointUpdateTime(appointUpdateTime);
        //同步所有住户
        SyncHouseholdRunner householdRunner = new SyncHouseholdRunner(enterpriseId,
                transactionId, checker);
        checker.add(householdRunner);
        //同步所有表具
        SyncMeterRunner meterRunner = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(meterRunner);
        // 同步所有设备
        SyncDeviceRunner deviceRunner = new SyncDeviceRunner(enterpriseId,
                transactionId, checker);
        checker.add(deviceRunner);
        // 同步设备远程命令列表
        DeviceCmdListSyncRunner runnerCmdHh = new DeviceCmdListSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerCmdHh);
        // 同步所有抄表数据
        SyncMeterCycleReadRecordRunner meterCycleReadRecordRunner = new SyncMeterCycleReadRecordRunner(enterpriseId, transactionId, checker);
        checker.add(meterCycleReadRecordRunner);
        //2.同步所有账单
        SyncMeterCycleBillRunner runnerBillA = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerBillA);
        // 同步表具账单周期日期
        SyncMeterCycleDateRunner runnerDate = new SyncMeterCycleDateRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerDate);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner runnerBillB = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerBillB);
        //1.同步企业账单
        SyncEnterpriseCycleBillRunner runnerBillC = new SyncEnterpriseCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerBillC);
        // 同步房态表格数据
        SpaceSyncRunner runnerSpaceSyncHh = new SpaceSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerSpaceSyncHh);
        // 同步租期表格数据
        SpaceLeaseSyncRunner runnerSpaceLeaseSyncHh = new SpaceLeaseSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerSpaceLeaseSyncHh);
        // 结束并执行
        checker.start();
    }

    /**
     * 抄表-提交抄表数据，cycleReadRecord为一条抄表数据
     */
    public void commitMeterCycleData(MeterCycleReadRecord cycleReadRecord){
        // The record must be non-null; its enterpriseId drives the checker and every sync runner
        // in this batch.
        Long enterpriseId = cycleReadRecord.getEnterpriseId();
        String transactionId = UUID.randomUUID().toString();
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new EnterpriseDataSyncFinishEvent(31,true, enterpriseId));
        // 提交抄表数据
        List<MeterCycleReadRecord> cycleReadRecords = new ArrayList<MeterCycleReadRecord>();
        // Wrapped in a one-element list because the commit runner takes a list. Unlike the bulk
        // sync paths, recordTime and updateTime are not rewritten and no photo merge is done here.
        cycleReadRecords.add(cycleReadRecord);
        CommitMeterCycleReadRecordRunner runnerCommit = new CommitMeterCycleReadRecordRunner(cycleReadRecords,checker);
        // The commit runner is queued before the syncs that read back meters, records and bills.
        checker.add(runnerCommit);
        // 同步所有表具
        SyncMeterRunner runner0 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner0);
        // 同步所有抄表数据
        SyncMeterCycleReadRecordRunner runner11 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner11);
        //2.同步所有账单
        SyncMeterCycleBillRunner runnerBillA = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerBillA);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner runnerBillB = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerBillB);
        // 同步生成抄表周期
        SyncMeterCycleDateRunner runnerDate = new SyncMeterCycleDateRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerDate);
        //1.同步企业账单
        SyncEnterpriseCycleBillRunner runnerBillC = new SyncEnterpriseCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerBillC);
        // 同步所有住户附加费
        SyncHouseholdAdditionalFeeRunner runner23More = new SyncHouseholdAdditionalFeeRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner23More);
        //开始执行
        checker.start();
    }

    /**
     * 住户 停用/启用
     * @param operateType stop，restart
     */
    public void stopOrRestartHousehold(Long enterpriseId,Long householdId,String operateType){
        String transactionId = UUID.randomUUID().toString();
        // operateType is passed unchanged to both the checker and the runner; the method comment
        // names stop and restart as its values.
        HouseholdOperateChecker checker = new HouseholdOperateChecker(enterpriseId,householdId,operateType);
        HouseholdStopRunner runner01 = new HouseholdStopRunner(householdId,enterpriseId,operateType,checker);
        checker.add(runner01);
        //同步所有住户
        SyncHouseholdRunner runner1 = new SyncHouseholdRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner1);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        // 同步所有设备
        SyncDeviceRunner runner3 = new SyncDeviceRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        //开始执行
        checker.start();
    }

    /**
     * 住户 删除
     */
    public void delHousehold(Long enterpriseId,Long householdId){
        // The most recent enterprise bill supplies the cycle date given to the delete runner; with
        // no bill the runner receives null.
        EnterpriseCycleBill cycleBill = EnterpriseCycleBillDaoManager.getInstance().getLast(enterpriseId);
        String cycleDate = null;
        if(cycleBill != null){
            // Formatted with DateUtils.formatDateByYyyyMmDd before being passed as a string.
            cycleDate = DateUtils.formatDateByYyyyMmDd(cycleBill.getCycleDate());
        }
        String transactionId = UUID.randomUUID().toString();
        HouseholdOperateChecker checker = new HouseholdOperateChecker(enterpriseId,householdId,"del");
        // The operation name del is given to both the checker and the delete runner, and the syncs
        // below cover bills, spaces and messages as well as households and meters.
        HouseholdDelRunner runner01 = new HouseholdDelRunner(enterpriseId,householdId,cycleDate,"del",checker);
        checker.add(runner01);
        //同步所有住户
        SyncHouseholdRunner runner1 = new SyncHouseholdRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner1);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        //同步抄表记录
        SyncMeterCycleReadRecordRunner runner3 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        //同步周期日期
        SyncMeterCycleDateRunner runner5 = new SyncMeterCycleDateRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner5);
        //2.同步所有账单
        SyncMeterCycleBillRunner runner4 = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner4);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner runnerBillHh = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerBillHh);
        //1.同步企业账单
        SyncEnterpriseCycleBillRunner runnerBillE = new SyncEnterpriseCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerBillE);
        // 同步所有设备
        SyncDeviceRunner runner6 = new SyncDeviceRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner6);
        // 同步消息提醒
        MsgMessageSyncRunner runnerMsgMessageDel = new MsgMessageSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerMsgMessageDel);
        // 同步待办事项
        MsgTodoSyncRunner runnerMsgTodoDel = new MsgTodoSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerMsgTodoDel);
        // 同步房态表格数据
        SpaceSyncRunner runnerSpaceSyncDel = new SpaceSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerSpaceSyncDel);
        // 同步租期表格数据
        SpaceLeaseSyncRunner runnerSpaceLeaseSyncDel = new SpaceLeaseSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerSpaceLeaseSyncDel);
        //开始执行删除住户
        checker.start();
    }

    /**住户 修改
     */
    public void updateHousehold(Household household,Long enterpriseId){
        String transactionId = UUID.randomUUID().toString();
        // The checker takes enterprise and household ids from the household object, while the sync
        // runners use the enterpriseId parameter, so both should name the same enterprise.
        HouseholdOperateChecker checker = new HouseholdOperateChecker(household.getEnterpriseId(),household.getHouseholdId(),"update");
        HouseholdUpdateRunner runner01 = new HouseholdUpdateRunner(household,"update",checker);
        checker.add(runner01);
        //同步所有住户
        SyncHouseholdRunner runner1 = new SyncHouseholdRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner1);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        // 同步所有设备
        SyncDeviceRunner runner3 = new SyncDeviceRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        //同步抄表记录
        SyncMeterCycleReadRecordRunner runner4 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner4);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner runner5 = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner5);
        //2.同步所有账单
        SyncMeterCycleBillRunner runnerBillA = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerBillA);
        //开始执行
        checker.start();
    }

    /**新增表
     */
    public String addMeter(MeterFormVo vo,Long enterpriseId){
        String transactionId = UUID.randomUUID().toString();
        // A plain business checker wrapped around MeterAddFinishEvent; the form vo goes only to
        // MeterAddRunner.
        BaseBussinessChecker checker = new BaseBussinessChecker(new MeterAddFinishEvent(true, enterpriseId));
        MeterAddRunner runner01 = new MeterAddRunner(vo,checker);
        checker.add(runner01);
        //2.同步所有账单
        SyncMeterCycleBillRunner runnerBillMa = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerBillMa);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner runnerHouseholdB = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerHouseholdB);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        // 同步所有设备（随表绑定的设备）
        SyncDeviceRunner runner4 = new SyncDeviceRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner4);
        //同步抄表记录
        SyncMeterCycleReadRecordRunner runner3 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        //同步周期日期
        SyncMeterCycleDateRunner runner5 = new SyncMeterCycleDateRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner5);
        //开始执行
        checker.start();
        // Returned right after start(), so it identifies the queued sync runners, not a completed
        // result.
        return transactionId;
    }

    /**修改表
     */
    public String updateMeter(MeterFormVo vo,Long enterpriseId){
        String transactionId = UUID.randomUUID().toString();
        // The meter id for the checker comes from the form vo.
        MeterOperateChecker checker = new MeterOperateChecker(enterpriseId,vo.getMeterId(),"update");
        MeterUpdateRunner runner01 = new MeterUpdateRunner(vo,"update",checker);
        checker.add(runner01);
        //2.同步所有账单
        SyncMeterCycleBillRunner runnerBillMa = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerBillMa);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner runnerHouseholdB = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerHouseholdB);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        //同步抄表记录
        SyncMeterCycleReadRecordRunner runner3 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        //开始执行更新表
        checker.start();
        // Same id as the sync runners above, returned before they finish.
        return transactionId;
    }

    /**表绑定卡片
     */
    public String bindMeterQrcode(Long enterpriseId,Long meterId,BindQrcodeVo qrcodeVo){
        String transactionId = UUID.randomUUID().toString();
        MeterOperateChecker checker = new MeterOperateChecker(enterpriseId,meterId,"bindqrcode");
        // Binding flag, content and its MD5 all come from qrcodeVo, which must be non-null.
        MeterBindQrcodeBindRunner runner01 = new MeterBindQrcodeBindRunner(meterId,qrcodeVo.getIsBindQrcode(),qrcodeVo.getContent(),qrcodeVo.getContentMd5(),"bindqrcode",checker);
        checker.add(runner01);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        //开始执行
        checker.start();
        return transactionId;
    }

    /**表解绑卡片
     */
    public String unbindMeterQrcode(Long enterpriseId,Long meterId,String qrcode){
        String transactionId = UUID.randomUUID().toString();
        MeterOperateChecker checker = new MeterOperateChecker(enterpriseId,meterId,"unbindqrcode");
        MeterBindQrcodeUnbindRunner runner01 = new MeterBindQrcodeUnbindRunner(meterId,qrcode,"unbindqrcode",checker);
        checker.add(runner01);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        //开始执行
        checker.start();
        return transactionId;
    }

    /**获取表绑定的卡片
     */
    public String getMeterBindQrcode(Long enterpriseId,String qrcode){
        String transactionId = UUID.randomUUID().toString();
        // 0 is passed as the meter id to both the checker and the runner; the lookup is driven by
        // qrcode alone.
        MeterOperateChecker checker = new MeterOperateChecker(enterpriseId,0l,"getbindqrcode");
        MeterBindQrcodeGetRunner runner01 = new MeterBindQrcodeGetRunner(0L,qrcode,"getbindqrcode",checker);
        checker.add(runner01);
        //开始执行
        checker.start();
        // No sync runner follows, so the returned id is not passed to anything in this method.
        return transactionId;
    }

    /**修改 表用量
     */
    public String updateMeterValue(Long enterpriseId,Long meterId,BigDecimal value){
        String transactionId = UUID.randomUUID().toString();
        MeterOperateChecker checker = new MeterOperateChecker(enterpriseId,meterId,"updateValue");
        // The new value goes to MeterValueUpdateRunner, then bills, meters and read records are
        // synced.
        MeterValueUpdateRunner runner01 = new MeterValueUpdateRunner(meterId,value,checker);
        checker.add(runner01);
        //2.同步所有账单
        SyncMeterCycleBillRunner runnerBillMa = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerBillMa);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner runnerHouseholdB = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerHouseholdB);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        //同步抄表记录
        SyncMeterCycleReadRecordRunner runner3 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        //开始执行
        checker.start();
        return transactionId;
    }

    /**表更换
     */
    public void meterChange(Long enterpriseId,Long householdId,Long originalMeterId,String newSerialNum,String readDate){
        // Short form: changeReason and originMeterValue are null, so the registered context
        // carries nulls for them too.
        meterChange(enterpriseId, householdId, originalMeterId, newSerialNum, readDate, null, null);
    }

    public void meterChange(Long enterpriseId,Long householdId,Long originalMeterId,String newSerialNum,String readDate,String changeReason,Long originMeterValue){
        // Each sync runner below gets its own random id instead of one shared transaction id.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,new MeterOperateFinishEvent(true,enterpriseId,householdId,originalMeterId,"change"));
        // The same ids and reason reach MeterChangeRunner and the MeterChangeOperationContext
        // registered further down; that registration happens before start().
        MeterChangeRunner runner01 = new MeterChangeRunner(enterpriseId,householdId,originalMeterId,newSerialNum,readDate,changeReason,originMeterValue,checker);
        checker.add(runner01);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                UUID.randomUUID().toString(), checker);
        checker.add(runner2);
        // 同步所有设备
        SyncDeviceRunner runner3 = new SyncDeviceRunner(enterpriseId,
                UUID.randomUUID().toString(), checker);
        checker.add(runner3);
        // 同步所有抄表记录
        SyncMeterCycleReadRecordRunner runner4 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                UUID.randomUUID().toString(), checker);
        checker.add(runner4);
        //同步表具账单（换表后后续记录的账单已重算）
        SyncMeterCycleBillRunner runner5 = new SyncMeterCycleBillRunner(enterpriseId,
                UUID.randomUUID().toString(), checker);
        checker.add(runner5);
        //同步住户账单
        SyncHouseholdCycleBillRunner runner6 = new SyncHouseholdCycleBillRunner(enterpriseId,
                UUID.randomUUID().toString(), checker);
        checker.add(runner6);
        // 登记换表 context
        MeterChangeRecalcManager.getInstance().register(
                new MeterChangeOperationContext(
                        enterpriseId, householdId, originalMeterId, originMeterValue, changeReason, "change"));
        //开始执行
        checker.start();
    }

    /** 撤销换表
     */
    public void undoMeterChange(Long enterpriseId,Long meterRecordId){
        // The finish event carries no household or meter id, since the undo is addressed by
        // meterRecordId.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,
                new MeterOperateFinishEvent(true,enterpriseId,null,null,"changeUndo"));
        // Undo runner first, then read records, meters and bills are synced, each with its own
        // random id.
        MeterChangeUndoRunner runner01 = new MeterChangeUndoRunner(enterpriseId,meterRecordId,checker);
        checker.add(runner01);
        //同步抄表记录
        SyncMeterCycleReadRecordRunner runner3 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                UUID.randomUUID().toString(), checker);
        checker.add(runner3);
        //同步所有表
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                UUID.randomUUID().toString(), checker);
        checker.add(runner2);
        //同步表具账单（撤销后后续记录的账单已重算）
        SyncMeterCycleBillRunner runner4 = new SyncMeterCycleBillRunner(enterpriseId,
                UUID.randomUUID().toString(), checker);
        checker.add(runner4);
        //同步住户账单
        SyncHouseholdCycleBillRunner runner5 = new SyncHouseholdCycleBillRunner(enterpriseId,
                UUID.randomUUID().toString(), checker);
        checker.add(runner5);

        // 登记撤销换表 context：householdId/meterId 取自该抄表记录
        MeterCycleReadRecord markedData = MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(meterRecordId);
        // The context is registered only when the record exists locally; household and meter ids
        // come from it, the literal previous is the change reason, and meterRecordId sits where
        // meterChange passes originMeterValue. Registration happens before start().
        if (markedData != null) {
            MeterChangeRecalcManager.getInstance()
                    .register(new MeterChangeOperationContext(
                            enterpriseId, markedData.getHouseholdId(), markedData.getMeterId(),
                            meterRecordId, "previous", "changeUndo"));
        }

        //开始执行
        checker.start();
    }

    /**表停用
     */
    public void meterStop(Long enterpriseId,Long meterId){
        // The finish event names the meter but no household.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,
                new MeterOperateFinishEvent(true,enterpriseId,null,meterId,"stop"));
        // Stop runner, then meters and devices are synced.
        MeterStopRunner runner01 = new MeterStopRunner(meterId,checker);
        checker.add(runner01);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                UUID.randomUUID().toString(), checker);
        checker.add(runner2);
        // 同步所有设备
        SyncDeviceRunner runner3 = new SyncDeviceRunner(enterpriseId,
                UUID.randomUUID().toString(), checker);
        checker.add(runner3);
        //开始执行
        checker.start();
    }

    /**
     * 批量修改表具的抄表顺序，提交后同步表具。
     *
     * @param meterIdxMap  key=meterId, value=修改后的 readIndex
     */
    public void batchUpdateMeterReadIndex(Long enterpriseId, Map<Long, Integer> meterIdxMap) {
        // A null or empty map does nothing: no checker is built and no finish event is posted.
        if (meterIdxMap != null && !meterIdxMap.isEmpty()) {
            Map<String, Integer> strKeyed = new HashMap<>();
            for (Map.Entry<Long, Integer> e : meterIdxMap.entrySet()) {
                // Keys become strings for the runner; for example {101L=3} becomes {"101"=3},
                // values unchanged.
                strKeyed.put(String.valueOf(e.getKey()), e.getValue());
            }
            EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,
                    new MeterOperateFinishEvent(true, enterpriseId, null, null, "readIndexUpdate"));
            // Index update first, then one meter sync under a fresh id.
            checker.add(new MeterReadIndexUpdateRunner(strKeyed, checker));
            checker.add(new SyncMeterRunner(enterpriseId, UUID.randomUUID().toString(), checker));
            checker.start();
        }
    }

    /**
     * 批量修改住户顺序，提交后同步住户。
     *
     * @param householdIdxMap key=householdId, value=修改后的 householdIndex
     */
    public void batchUpdateHouseholdIndex(Long enterpriseId, Long householdId, Map<Long, Integer> householdIdxMap) {
        // Same empty-map rule as the meter version; householdId is used only for the checker.
        if (householdIdxMap != null && !householdIdxMap.isEmpty()) {
            Map<String, Integer> strKeyed = new HashMap<>();
            for (Map.Entry<Long, Integer> e : householdIdxMap.entrySet()) {
                // Household ids are turned into string keys in the same way as meter ids above.
                strKeyed.put(String.valueOf(e.getKey()), e.getValue());
            }
            HouseholdOperateChecker checker = new HouseholdOperateChecker(enterpriseId, householdId, "updateIndex");
            checker.add(new HouseholdIndexUpdateRunner(strKeyed, checker));
            // Only households are synced afterwards, under a fresh id.
            checker.add(new SyncHouseholdRunner(enterpriseId, UUID.randomUUID().toString(), checker));
            checker.start();
        }
    }

    /**表删除
     */
    public void meterDel(Long enterpriseId,Long householdId,Long meterId,Long deviceId){
        String transactionId = UUID.randomUUID().toString();
        // The finish event carries the meter id but no household.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,
                new MeterOperateFinishEvent(true,enterpriseId,null,meterId,"del"));
        // With a device id, the unbind runner is queued before the delete runner; without one,
        // the meter is deleted directly.
        if(deviceId != null){
            MeterUnbindRunner runnerUnbind = new MeterUnbindRunner(householdId,meterId,deviceId,checker);
            checker.add(runnerUnbind);
        }
        MeterDelRunner runner01 = new MeterDelRunner(enterpriseId,meterId,checker);
        checker.add(runner01);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        // 同步所有设备
        SyncDeviceRunner runner3 = new SyncDeviceRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        // 同步待办事项
        MsgTodoSyncRunner runnerMsgTodoMeterDel = new MsgTodoSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerMsgTodoMeterDel);
        // 同步所有抄表记录
        SyncMeterCycleReadRecordRunner runner4 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner4);
        // 同步周期日期
        SyncMeterCycleDateRunner runner5 = new SyncMeterCycleDateRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner5);
        //2.同步所有账单
        SyncMeterCycleBillRunner runner6 = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner6);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner runner7 = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner7);
        // 开始执行
        checker.start();
    }

    /**
     * 修改企业水价
     */
    public void updateEnterpriseMeterPrice(Long enterpriseId,Long meterTypeId,Integer updateType,Integer priceType,String priceName,Integer stepType ,String proceDesc,Long meterPriceId){
        String transactionId = UUID.randomUUID().toString();
        // All three price methods use EnterpriseMeterPriceUpdateFinishEvent, so listeners get the
        // same event type for update, delete and change.
        EnterpriseMeterPriceUpdateFinishEvent finishEvent = new EnterpriseMeterPriceUpdateFinishEvent(true);
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,finishEvent);
        // Every price field is passed through unchanged to the update runner.
        EnterpriseMeterPriceUpdateRunner runner01 = new EnterpriseMeterPriceUpdateRunner(meterTypeId,enterpriseId,updateType,priceType,priceName,stepType,proceDesc,meterPriceId,checker);
        checker.add(runner01);

        // 同步企业水价
        SyncEnterpriseMeterPriceRunner runner_end = new SyncEnterpriseMeterPriceRunner(enterpriseId
                , transactionId, checker);
        checker.add(runner_end);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        //同步抄表记录（从表详情新增的价格，未抄的记录随表换了价格）
        SyncMeterCycleReadRecordRunner runnerRecord = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runnerRecord);
        //2.同步所有账单
        SyncMeterCycleBillRunner runner3 = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner runner4 = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner4);
        // 开始执行
        checker.start();
    }

    /**
     * 删除企业水价
     */
    public void delEnterpriseMeterPrice(Long enterpriseId,Long meterPriceId){
        String transactionId = UUID.randomUUID().toString();
        EnterpriseMeterPriceUpdateFinishEvent finishEvent = new EnterpriseMeterPriceUpdateFinishEvent(true);
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,finishEvent);
        // After a delete only prices are resynced; meters, read records and bills are left as they
        // are.
        EnterpriseMeterPriceDelRunner runner01 = new EnterpriseMeterPriceDelRunner(enterpriseId,meterPriceId,transactionId,checker);
        checker.add(runner01);

        // 同步企业水价
        SyncEnterpriseMeterPriceRunner runner_end = new SyncEnterpriseMeterPriceRunner(enterpriseId
                , transactionId, checker);
        checker.add(runner_end);

        // 开始执行
        checker.start();
    }

    /**
     * 切换企业水价
     */
    public void changeEnterpriseMeterPrice(Long enterpriseId,Long meterTypeId,Long meterPriceId){
        String transactionId = UUID.randomUUID().toString();
        EnterpriseMeterPriceUpdateFinishEvent finishEvent = new EnterpriseMeterPriceUpdateFinishEvent(true);
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,finishEvent);
        // The change runner gets the shared transaction id as well, then prices, meters, read
        // records and bills are synced.
        EnterpriseMeterPriceChangeRunner runner01 = new EnterpriseMeterPriceChangeRunner(enterpriseId,meterTypeId,meterPriceId,transactionId,checker);
        checker.add(runner01);

        // 同步企业水价
        SyncEnterpriseMeterPriceRunner syncMeterPriceRunner = new SyncEnterpriseMeterPriceRunner(enterpriseId
                , transactionId, checker);
        checker.add(syncMeterPriceRunner);
        // 同步所有表具
        SyncMeterRunner syncMeterRunner = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(syncMeterRunner);
        //同步抄表记录（未抄的记录随表换了价格）
        SyncMeterCycleReadRecordRunner syncMeterCycleReadRecordRunner = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(syncMeterCycleReadRecordRunner);
        //2.同步所有账单
        SyncMeterCycleBillRunner syncMeterCycleBillRunner = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(syncMeterCycleBillRunner);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner syncHouseholdCycleBillRunner = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(syncHouseholdCycleBillRunner);

        // 开始执行
        checker.start();
    }


    /**
     * 新增住户
     */
    public void addHousehold(HouseholdAddVo householdAddVo){
        // householdAddVo supplies the enterprise id for every sync runner and is also carried by
        // the finish event.
        String transactionId = UUID.randomUUID().toString();
        HouseholdCommitFinishEvent finishEvent = new HouseholdCommitFinishEvent(1,householdAddVo);
        BaseBussinessChecker checker = new BaseBussinessChecker(finishEvent);
        // 新增住户
        HouseholdAddRunner runner01 = new HouseholdAddRunner(householdAddVo,checker);
        checker.add(runner01);
        // 同步所有住户
        SyncHouseholdRunner runner1 = new SyncHouseholdRunner(householdAddVo.getEnterpriseId(),
                transactionId, checker);
        checker.add(runner1);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(householdAddVo.getEnterpriseId(),
                transactionId, checker);
        checker.add(runner2);
        // 同步所有设备
        SyncDeviceRunner runner3 = new SyncDeviceRunner(householdAddVo.getEnterpriseId(),
                transactionId, checker);
        checker.add(runner3);
        // 同步所有抄表记录
        SyncMeterCycleReadRecordRunner runner4 = new SyncMeterCycleReadRecordRunner(householdAddVo.getEnterpriseId(),
                transactionId, checker);
        checker.add(runner4);
        // 同步周期日期
        SyncMeterCycleDateRunner runner5 = new SyncMeterCycleDateRunner(householdAddVo.getEnterpriseId(),
                transactionId, checker);
        checker.add(runner5);
        //2.同步所有账单
        SyncMeterCycleBillRunner runner6 = new SyncMeterCycleBillRunner(householdAddVo.getEnterpriseId(),
                transactionId, checker);
        checker.add(runner6);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner runner7 = new SyncHouseholdCycleBillRunner(householdAddVo.getEnterpriseId(),
                transactionId, checker);
        checker.add(runner7);
        // 同步房态表格
        SpaceSyncRunner runnerSpaceSyncAdd = new SpaceSyncRunner(householdAddVo.getEnterpriseId(), transactionId, checker);
        checker.add(runnerSpaceSyncAdd);
        // 同步租期表格数据
        SpaceLeaseSyncRunner runnerSpaceLeaseSyncAdd = new SpaceLeaseSyncRunner(householdAddVo.getEnterpriseId(), transactionId, checker);
        checker.add(runnerSpaceLeaseSyncAdd);
        // 开始执行
        checker.start();
    }

    /**
     * 为住户新增一条周期抄表记录
     */
    public String addHouseholdCycleRecord(Long enterpriseId,Long householdId,Date cycleDate){
        String transactionId = UUID.randomUUID().toString();
        // The finish event is built with cycleDate and the plain checker wraps it.
        HouseholdCommitFinishEvent finishEvent = new HouseholdCommitFinishEvent(3,cycleDate);
        BaseBussinessChecker checker = new BaseBussinessChecker(finishEvent);
        // 新增周期抄表记录
        HouseholdAddCycleRecordRunner runner01 = new HouseholdAddCycleRecordRunner(householdId,cycleDate,checker);
        checker.add(runner01);
        // 同步所有抄表记录
        SyncMeterCycleReadRecordRunner runner1 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner1);
        // 同步周期日期
        SyncMeterCycleDateRunner runner2 = new SyncMeterCycleDateRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        //2.同步所有账单
        SyncMeterCycleBillRunner runner3 = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner runner4 = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner4);
        // 开始执行
        checker.start();
        // Returned before the add and syncs complete.
        return transactionId;
    }

    /**
     * 生成周期抄表记录
     */
    public void generateCycleReadRecord(Long enterpriseId,Date cycleDate,String startDate,String endDate,Integer cycleType,
                                        Map<Integer, MeterReadConfigVo> meterReadConfigMap){
        // No checker: the request goes straight to EnterpriseService with null as its first
        // argument, and the callback receives the same parameters as the request.
        EnterpriseService.startEnterpriseCycleDate(null, enterpriseId, cycleDate, startDate, endDate, cycleType, meterReadConfigMap,
                new EnterpriseCycleDateCallback(enterpriseId, cycleDate, startDate, endDate, cycleType, meterReadConfigMap));
    }

    /**
     * 缴纳历史账单
     */
    public void payHistoryBill(Long householdId,BigDecimal amount,String paymentType,Date payDate){
        // Fire-and-forget payment call; the result is handled in HouseholdHistoryBillPayCallback.
        EnterpriseService.payHouseholdHistoryBill(householdId, amount, paymentType, payDate, new HouseholdHistoryBillPayCallback());
    }

    /**
     * 同步历史账单
     */
    public void syncHistoryBill(Long enterpriseId){
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,
                new EnterpriseDataSyncFinishEvent(22, true, enterpriseId));
        // The history bill runner takes no transaction id.
        SyncHouseholdHistoryBillRunner runner01 = new SyncHouseholdHistoryBillRunner(enterpriseId,checker);
        checker.add(runner01);
        // 开始执行
        checker.start();
    }

    /**
     * 获取住户绑定的微信用户列表
     */
    public void getHouseholdWxUserList(Long householdId){
        // Runs on the calling thread with no checker.
        new HouseholdWxUserGetRunner(householdId).run();
    }

    /**
     * 解绑住户的微信用户，完成后刷新微信用户列表
     */
    public void unbindHouseholdWxUser(Long householdId,Long wxUserId){
        // Unbind and list refresh share one checker; here the get runner is given the checker,
        // unlike the standalone call above.
        HouseholdWxUserUnbindChecker checker = new HouseholdWxUserUnbindChecker(householdId,wxUserId);
        HouseholdWxUserUnbindRunner runner01 = new HouseholdWxUserUnbindRunner(householdId,wxUserId,checker);
        checker.add(runner01);
        HouseholdWxUserGetRunner runner1 = new HouseholdWxUserGetRunner(householdId,checker);
        checker.add(runner1);
        // 开始执行
        checker.start();
    }

    /**
     * 获取住户绑定二维码
     */
    public String getHouseholdBindQrCode(Long householdId){
        String transactionId = UUID.randomUUID().toString();
        // The id is returned before the response arrives; ByteResponseCallback carries the same
        // id.
        EnterpriseService.getHouseholdWxUserBindQrCode(householdId, new ByteResponseCallback(transactionId));
        return transactionId;
    }

    /**
     * 获取企业二维码
     */
    public String getEnterpriseQrCode(Long enterpriseId){
        String transactionId = UUID.randomUUID().toString();
        // Same pattern as the household QR code: id returned at once and carried by the callback.
        EnterpriseService.getEnterpriseQrCode(enterpriseId, new ByteResponseCallback(transactionId));
        return transactionId;
    }

    /**
     * 获取用户最大编号
     */
    public void getEnterpriseHouseholdMaxNumber(Long enterpriseId){
        // The checker only wraps HouseholdGetMaxNumberRunner with a generic BaseBusinessEvent.
        BaseBussinessChecker checker = new BaseBussinessChecker(new BaseBusinessEvent(false));
        HouseholdGetMaxNumberRunner runner01 = new HouseholdGetMaxNumberRunner(enterpriseId,checker);
        checker.add(runner01);
        //开始执行
        checker.start();
    }

    /**
     * 更新设备推送标识
     */
    public void updateDeviceToken(Long enterpriseId,String type,String deviceToken,String brand){
        // Same generic event pattern as the max-number request.
        BaseBussinessChecker checker = new BaseBussinessChecker(new BaseBusinessEvent(false));
        DeviceTokenUpdateRunner runner01 = new DeviceTokenUpdateRunner(enterpriseId,type,deviceToken,brand,checker);
        checker.add(runner01);
        //开始执行
        checker.start();
    }

    /**
     * 查询住户的余额记录
     */
    public void getBalancesRecordList(Long enterpriseId,Long householdId){
        // Direct service call; the callback is given null as its third argument.
        EnterpriseService.getBalancesRecordList(enterpriseId, householdId, new HouseholdBalancesRecordSyncCallback(enterpriseId, householdId, null));
    }

    /**
     * 住户余额扣费
     */
    public void balanceDeduction4Household(Long enterpriseId,Long householdId,Double money,String description){
        String transactionId = UUID.randomUUID().toString();
        // The finish event names the household and the operation balanceDeduction.
        HouseholdOperateFinishEvent householdOperateFinishEvent = new HouseholdOperateFinishEvent(false, enterpriseId, householdId, "balanceDeduction");
        BaseBussinessChecker checker = new BaseBussinessChecker(householdOperateFinishEvent);
        // 住户余额扣费
        HouseholdBalancesDeductionSyncRunner runner01 = new HouseholdBalancesDeductionSyncRunner(householdId,money,description,checker);
        checker.add(runner01);
        // 同步住户
        SyncHouseholdRunner runner1 = new SyncHouseholdRunner(enterpriseId, "", checker);
        checker.add(runner1);
        // 同步住户余额记录
        HouseholdBalancesRecordSyncRunner runnerPost = new HouseholdBalancesRecordSyncRunner(enterpriseId, householdId, checker);
        checker.add(runnerPost);
        // 同步企业余额记录
        HouseholdBalancesRecordEnterpriseSyncRunner runner011 = new HouseholdBalancesRecordEnterpriseSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runner011);
        //开始执行
        checker.start();
    }

    /**
     * 住户余额充值
     */
    public void balanceRecharge4Household(Long enterpriseId, Long householdId, Integer balanceType, Double money, String description){
        String transactionId = UUID.randomUUID().toString();
        // Same runner layout as the deduction, with balanceType passed to the recharge runner.
        HouseholdOperateFinishEvent householdOperateFinishEvent = new HouseholdOperateFinishEvent(false, enterpriseId, householdId, "balanceRecharge");
        BaseBussinessChecker checker = new BaseBussinessChecker(householdOperateFinishEvent);
        // 住户余额充值
        HouseholdBalancesRechargeSyncRunner runner01 = new HouseholdBalancesRechargeSyncRunner(householdId, balanceType, money, description, checker);
        checker.add(runner01);
        // 同步住户
        SyncHouseholdRunner runner1 = new SyncHouseholdRunner(enterpriseId, "", checker);
        checker.add(runner1);
        // 同步住户余额记录
        HouseholdBalancesRecordSyncRunner runnerPost = new HouseholdBalancesRecordSyncRunner(enterpriseId, householdId, checker);
        checker.add(runnerPost);
        // 同步企业余额记录
        HouseholdBalancesRecordEnterpriseSyncRunner runner011 = new HouseholdBalancesRecordEnterpriseSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runner011);
        //开始执行
        checker.start();
    }

    /**
     * 住户结算
     */
    public void settlement4Household(Long enterpriseId,Long householdId,String paymentType,List<MeterCycleReadRecord> records){
        String transactionId = UUID.randomUUID().toString();
        // The finish event names the household and settlement.
        HouseholdOperateFinishEvent householdOperateFinishEvent = new HouseholdOperateFinishEvent(false, enterpriseId, householdId, "settlement");
        BaseBussinessChecker checker = new BaseBussinessChecker(householdOperateFinishEvent);
        // 住户结算
        HouseholdSettlementRunner runner01 = new HouseholdSettlementRunner(householdId,paymentType,records,checker);
        checker.add(runner01);
        // 同步住户账单
        SyncHouseholdCycleBillRunner runDetail4HouseholdCycle = new SyncHouseholdCycleBillRunner(enterpriseId, transactionId, checker);
        checker.add(runDetail4HouseholdCycle);
        // 同步住户附加费
        SyncHouseholdAdditionalFeeRunner runAdditionalFee4Household = new SyncHouseholdAdditionalFeeRunner(enterpriseId, transactionId, checker);
        checker.add(runAdditionalFee4Household);
        // 同步表具计费
        SyncMeterCycleBillRunner syncMeterCycleBillRunner = new SyncMeterCycleBillRunner(enterpriseId, transactionId, checker);
        checker.add(syncMeterCycleBillRunner);
        // 同步表具
        SyncMeterRunner syncMeter4NotSettlementRunner = new SyncMeterRunner(enterpriseId, transactionId, checker);
        checker.add(syncMeter4NotSettlementRunner);
        // 同步设备
        SyncDeviceRunner syncDevice4NotSettlementRunner = new SyncDeviceRunner(enterpriseId, transactionId, checker);
        checker.add(syncDevice4NotSettlementRunner);
        // 同步表的抄表记录
        SyncMeterCycleReadRecordRunner syncMeterCycleReadRecord4NotSettlementRunner = new SyncMeterCycleReadRecordRunner(enterpriseId, transactionId, checker);
        checker.add(syncMeterCycleReadRecord4NotSettlementRunner);
        // 同步消息提醒
        MsgMessageSyncRunner syncMsg = new MsgMessageSyncRunner(enterpriseId, transactionId, checker);
        checker.add(syncMsg);
        // 同步待办事项
        MsgTodoSyncRunner syncTodo = new MsgTodoSyncRunner(enterpriseId, transactionId, checker);
        checker.add(syncTodo);
        // 同步企业余额记录
        HouseholdBalancesRecordEnterpriseSyncRunner runner011 = new HouseholdBalancesRecordEnterpriseSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runner011);
        //开始执行
        checker.start();
    }

    /**
     * 扫设备
     */
    public void searchDevice(Long enterpriseId,Integer isBindQrcode,String qrcode){
        String transactionId = UUID.randomUUID().toString();
        // The id is created here and handed only to DeviceSearchCallback.
        EnterpriseService.searchDevices(enterpriseId,isBindQrcode,qrcode,new DeviceSearchCallback(enterpriseId,transactionId));
    }

    public void bindMeter(Long enterpriseId, Long householdId, Long meterId, BigDecimal initialIndex ,Long deviceId, BigDecimal deviceValue){
        // Short form: changeReason and recordId are null.
        bindMeter(enterpriseId, householdId, meterId, initialIndex, deviceId, deviceValue, null, null);
    }

    public void bindMeter(Long enterpriseId, Long householdId, Long meterId, BigDecimal initialIndex ,Long deviceId, BigDecimal deviceValue,
                          String changeReason, Long recordId){
        String transactionId = UUID.randomUUID().toString();
        MeterOperateFinishEvent finishEvent = new MeterOperateFinishEvent(true,enterpriseId,householdId,meterId,"binddevice");
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,finishEvent);
        // changeReason and recordId go both to the bind runner and to the context registered
        // below.
        MeterBindRunner runner01 = new MeterBindRunner(householdId, meterId, initialIndex, deviceId, deviceValue,
                changeReason, recordId, checker);
        checker.add(runner01);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        // 同步所有设备
        SyncDeviceRunner runner3 = new SyncDeviceRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        // 同步所有抄表记录
        SyncMeterCycleReadRecordRunner runner4 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner4);
        // 登记绑定 context
        MeterChangeRecalcManager.getInstance().register(
                new MeterChangeOperationContext(
                        enterpriseId, householdId, meterId, recordId, changeReason, "binddevice"));
        // The context is registered before start().
        checker.start();
    }

    public void unbindMeter(Long enterpriseId,Long householdId, Long meterId, Long originalReadValue){
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,
                new MeterOperateFinishEvent(true,enterpriseId,null,meterId,"unbinddevice"));
        // originalReadValue is a Long passed to the unbind runner; meters and devices are synced
        // under separate random ids.
        MeterUnbindRunner runner01 = new MeterUnbindRunner(householdId, meterId, originalReadValue, checker);
        checker.add(runner01);
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                UUID.randomUUID().toString(), checker);
        checker.add(runner2);
        SyncDeviceRunner runner3 = new SyncDeviceRunner(enterpriseId,
                UUID.randomUUID().toString(), checker);
        checker.add(runner3);
        checker.start();
    }

    /**
     * 同步设备远程命令列表
     * @param enterpriseId 当前企业上下文
     */
    public void syncDeviceCmdList(Long enterpriseId){
        String transactionId = UUID.randomUUID().toString();
        // The finish event carries the operation name syncCmdList and no household or meter.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,
                new DeviceCmdOperateFinishEvent(true, enterpriseId, null, null, "syncCmdList"));
        DeviceCmdListSyncRunner runnerCmdList = new DeviceCmdListSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerCmdList);
        checker.start();
    }

    /**
     * 关阀：向绑定设备下发 valve 指令，随后同步设备命令列表
     */
    public void meterValveClose(Long enterpriseId, Long meterId){
        String transactionId = UUID.randomUUID().toString();
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,
                new DeviceCmdOperateFinishEvent(true, enterpriseId, null, null, "valve"));
        Map<String, Object> params = new HashMap<>();
        // Close sends type 1 and meterValveOpen sends type 0; the command name valve is the same
        // for both.
        params.put("type", 1);
        // After the command runner a device sync is queued, then the command list sync.
        MeterCmdOperateRunner runner = new MeterCmdOperateRunner(meterId, "valve", params, checker);
        checker.add(runner);
        // 同步设备的阀门状态
        checker.add(new SyncDeviceRunner(enterpriseId, transactionId, checker));
        DeviceCmdListSyncRunner runnerCmdListSync = new DeviceCmdListSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerCmdListSync);
        checker.start();
    }

    /**
     * 开阀：向绑定设备下发 valve 指令，随后同步设备命令列表
     */
    public void meterValveOpen(Long enterpriseId, Long meterId){
        String transactionId = UUID.randomUUID().toString();
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,
                new DeviceCmdOperateFinishEvent(true, enterpriseId, null, null, "valve"));
        Map<String, Object> params = new HashMap<>();
        // Open sends type 0; otherwise identical to meterValveClose.
        params.put("type", 0);
        MeterCmdOperateRunner runner = new MeterCmdOperateRunner(meterId, "valve", params, checker);
        checker.add(runner);
        // 同步设备的阀门状态
        checker.add(new SyncDeviceRunner(enterpriseId, transactionId, checker));
        DeviceCmdListSyncRunner runnerCmdListSync = new DeviceCmdListSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerCmdListSync);
        checker.start();
    }

    /**
     * 编辑表底：向绑定设备下发 editMeterValue 指令（参数 value 为表底数值），随后同步设备命令列表
     * @param enterpriseId 当前企业上下文
     */
    public void meterEditMeterValue(Long enterpriseId, Long meterId, Double value){
        String transactionId = UUID.randomUUID().toString();
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,
                new DeviceCmdOperateFinishEvent(true, enterpriseId, null, null, "editMeterValue"));
        Map<String, Object> params = new HashMap<>();
        // The value is placed in the params map as a Double; no device sync follows, unlike the
        // valve commands.
        params.put("value", value);
        MeterCmdOperateRunner runner = new MeterCmdOperateRunner(meterId, "editMeterValue", params, checker);
        checker.add(runner);
        DeviceCmdListSyncRunner runnerCmdListSync = new DeviceCmdListSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerCmdListSync);
        checker.start();
    }

    /**
     * 编辑上传周期：向绑定设备下发 editUploadPeriod 指令，随后同步设备命令列表
     * @param enterpriseId 当前企业上下文
     */
    public void meterEditUploadPeriod(Long enterpriseId, Long meterId, int model, int day, int hour){
        String transactionId = UUID.randomUUID().toString();
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,
                new DeviceCmdOperateFinishEvent(true, enterpriseId, null, null, "editUploadPeriod"));
        Map<String, Object> params = new HashMap<>();
        // model, day and hour are boxed into the params map under those exact keys.
        params.put("model", model);
        params.put("day", day);
        params.put("hour", hour);
        MeterCmdOperateRunner runner = new MeterCmdOperateRunner(meterId, "editUploadPeriod", params, checker);
        checker.add(runner);
        DeviceCmdListSyncRunner runnerCmdListSync = new DeviceCmdListSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerCmdListSync);
        checker.start();
    }

    /**
     * 判断配置是否属于"商户归属配置"（merchantId / merchantType），这类配置禁止通过通用更新入口写入。
     */
    private boolean isMerchantOwnershipConfig(EnterpriseConfig config) {
        // A null config or a config without a name is not treated as an ownership config, so the
        // filter passes it through.
        if (config == null || config.getEnterpriseConfigName() == null) {
            return false;
        }
        String key = config.getEnterpriseConfigName();
        // Exact, case-sensitive name match against the two keys.
        return "merchantId".equals(key)
                || "merchantType".equals(key);
    }

    /** 更新企业基本配置
     */
    public void updateEnterpriseConfig(Long enterpriseId, List<EnterpriseConfig> list){
        // 剔除商户归属字段
        List<EnterpriseConfig> allowedList = new ArrayList<>(list.size());
        // list must be non-null; each rejected config is logged with its name, value and
        // enterprise, then dropped.
        for (EnterpriseConfig config : list) {
            if (isMerchantOwnershipConfig(config)) {
                MyLogger.getInstance().e("updateEnterpriseConfig: 拒绝写入商户归属配置 name="
                        + config.getEnterpriseConfigName() + " value=" + config.getEnterpriseConfigValue()
                        + " enterpriseId=" + enterpriseId + "（商户切换只允许走 POST /mobile/merchant/switch）");
                continue;
            }
            allowedList.add(config);
        }
        // Returns before building a checker, so no EnterpriseConfigUpdateEvent is posted; an empty
        // input list ends here as well.
        if (allowedList.isEmpty()) {
            // 本次全部为商户归属字段，直接短路，不发起任何请求
            return;
        }
        // 带 enterpriseConfigId 的配置复制一份并清空 id，按新增方式提交
        List<EnterpriseConfig> newList = new ArrayList<>(allowedList.size());
        for (EnterpriseConfig config : allowedList) {
            // A config with an id is copied field by field with a null id, so it is submitted as a
            // new entry and the caller's object is not changed. Example: [merchantId, a with id 5,
            // b without id] gives [copy of a with null id, b].
            if (config.getEnterpriseConfigId() != null) {
                EnterpriseConfig newConfig = new EnterpriseConfig();
                newConfig.setEnterpriseConfigId(null);
                newConfig.setEnterpriseId(config.getEnterpriseId());
                newConfig.setEnterpriseConfigDisplayName(config.getEnterpriseConfigDisplayName());
                newConfig.setEnterpriseConfigName(config.getEnterpriseConfigName());
                newConfig.setEnterpriseConfigDesc(config.getEnterpriseConfigDesc());
                newConfig.setEnterpriseConfigValue(config.getEnterpriseConfigValue());
                newConfig.setCreateTime(config.getCreateTime());
                newConfig.setUpdateTime(config.getUpdateTime());
                newConfig.setUpdateBy(config.getUpdateBy());
                newConfig.setUpdateKey(config.getUpdateKey());
                newList.add(newConfig);
            } else {
                newList.add(config);
            }
        }
        String transactionId = UUID.randomUUID().toString();
        EnterpriseConfigUpdateEvent finishEvent = new EnterpriseConfigUpdateEvent(true);
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,finishEvent);

        // 配置更新
        EnterpriseConfigUpdateRunner runner0 = new EnterpriseConfigUpdateRunner(newList, checker);
        // Update first, then the configuration sync for the enterprise.
        checker.add(runner0);

        // 同步企业配置
        EnterpriseConfigSyncRunner runner9 = new EnterpriseConfigSyncRunner(enterpriseId, checker);
        checker.add(runner9);

        // 开始执行
        checker.start();
    }

    /** 更新企业单项配置
     */
    public void updateEnterpriseConfig(Long enterpriseId, String enterpriseConfigName,String enterpriseConfigValue){
        // Built without an id, so it passes through unchanged unless its name is merchantId or
        // merchantType.
        EnterpriseConfig enterpriseConfig = new EnterpriseConfig();
        enterpriseConfig.setEnterpriseId(enterpriseId);
        enterpriseConfig.setEnterpriseConfigName(enterpriseConfigName);
        enterpriseConfig.setEnterpriseConfigValue(enterpriseConfigValue);
        updateEnterpriseConfig(enterpriseId,Collections.singletonList(enterpriseConfig));
    }

    /**删除抄表记录
     */
    public void delMeterCycleData(Long enterpriseId,Long id){
        MeterCycleReadRecord record = new MeterCycleReadRecord();
        // Only the id is filled; the operation is del.
        record.setMeterRecordId(id);
        updateMeterCycleData("del", enterpriseId, record);
    }

    /**取消删除抄表记录
     */
    public void cancelDelMeterCycleData(Long enterpriseId,Long id){
        MeterCycleReadRecord record = new MeterCycleReadRecord();
        record.setMeterRecordId(id);
        // Same single-id record with the operation canceldel.
        updateMeterCycleData("canceldel", enterpriseId, record);
    }

    /**重置抄表记录
     */
    public void resetMeterCycleData(Long enterpriseId,Long id){
        MeterCycleReadRecord record = new MeterCycleReadRecord();
        record.setMeterRecordId(id);
        // Same single-id record with the operation string rest.
        updateMeterCycleData("rest", enterpriseId, record);
    }

    private void updateMeterCycleData(String operateType, Long enterpriseId, MeterCycleReadRecord record) {
        String transactionId = UUID.randomUUID().toString();
        // The finish event carries the operation string and the record id.
        MeterCycleReadRecordUpdateEvent finishEvent = new MeterCycleReadRecordUpdateEvent(operateType, record.getMeterRecordId());
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, finishEvent);

        // 更新抄表记录数据
        MeterCycleReadRecordUpdateRunner runner0 = new MeterCycleReadRecordUpdateRunner(operateType, enterpriseId, record, checker);
        checker.add(runner0);

        // 同步抄表记录数据
        SyncMeterCycleReadRecordRunner runner1 = new SyncMeterCycleReadRecordRunner(enterpriseId, transactionId, checker);
        checker.add(runner1);

        // 同步表具（删除、撤销或恢复记录后表具的当前读数随之变化）
        SyncMeterRunner runner11 = new SyncMeterRunner(enterpriseId, transactionId, checker);
        checker.add(runner11);

        // 同步表具计费账单
        SyncMeterCycleBillRunner runner2 = new SyncMeterCycleBillRunner(enterpriseId, transactionId, checker);
        checker.add(runner2);

        // 同步住户计费账单
        SyncHouseholdCycleBillRunner runner22 = new SyncHouseholdCycleBillRunner(enterpriseId, transactionId, checker);
        checker.add(runner22);

        // 同步表具抄表周期
        SyncMeterCycleDateRunner runner3 = new SyncMeterCycleDateRunner(enterpriseId, transactionId, checker);
        checker.add(runner3);

        // 同步企业计费账单
        SyncEnterpriseCycleBillRunner runner4 = new SyncEnterpriseCycleBillRunner(enterpriseId, transactionId, checker);
        checker.add(runner4);

        // 同步待办事项与消息提醒
        MsgTodoSyncRunner msg5 = new MsgTodoSyncRunner(enterpriseId, transactionId, checker);
        checker.add(msg5);
        MsgMessageSyncRunner msg6 = new MsgMessageSyncRunner(enterpriseId, transactionId, checker);
        checker.add(msg6);
        // 执行所有
        checker.start();
    }

    /**修改企业水价类型 修改价格
     */
    public void updateEnterpriseMeterType(Long enterpriseId,Integer meterTypeId, Double newPrice,String newPriceName){
        String transactionId = UUID.randomUUID().toString();
        // Price update on the meter type, then meter types, read records and all three bill levels
        // are synced.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new EnterpriseMeterTypeUpdateEvent(true));
        // 更新表具价格
        EnterpriseMeterTypeUpdateRunner runner0 = new EnterpriseMeterTypeUpdateRunner(enterpriseId, meterTypeId, newPrice, newPriceName, checker);
        checker.add(runner0);

        // 同步表具类型数据
        EnterpriseMeterTypeSyncRunner runner1 = new EnterpriseMeterTypeSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runner1);

        // 同步抄表记录数据
        SyncMeterCycleReadRecordRunner runner2 = new SyncMeterCycleReadRecordRunner(enterpriseId, transactionId, checker);
        checker.add(runner2);

        // 同步表具计费账单
        SyncMeterCycleBillRunner runner3 = new SyncMeterCycleBillRunner(enterpriseId, transactionId, checker);
        checker.add(runner3);

        // 同步住户计费账单
        SyncHouseholdCycleBillRunner runner4 = new SyncHouseholdCycleBillRunner(enterpriseId, transactionId, checker);
        checker.add(runner4);

        // 同步企业计费账单
        SyncEnterpriseCycleBillRunner runner6 = new SyncEnterpriseCycleBillRunner(enterpriseId, transactionId, checker);
        checker.add(runner6);

        // 执行所有
        checker.start();
    }

    /**
     * 同步消息，包含消息提醒和待办事项
     */
    public String syncMsg(Long enterpriseId){
        String transactionId = UUID.randomUUID().toString();
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new MsgSyncEvent(true));
        // 同步消息提醒
        MsgMessageSyncRunner msg6 = new MsgMessageSyncRunner(enterpriseId, transactionId, checker);
        checker.add(msg6);
        // 同步待办数据
        MsgTodoSyncRunner msg5 = new MsgTodoSyncRunner(enterpriseId, transactionId, checker);
        checker.add(msg5);
        // 执行所有
        checker.start();
        return transactionId;
    }

    /**
     * 住户确认账单
     */
    public String confirmHouseholdCycleBill(Long enterpriseId,Long billId,Long householdId){
        String transactionId = UUID.randomUUID().toString();
        // The finish event carries household and bill ids.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new HouseholdCycleBillConfirmEvent(householdId,billId,true));
        // 住户账单确认
        HouseholdCycleBillConfirmRunner runner0 = new HouseholdCycleBillConfirmRunner(enterpriseId,householdId, billId,transactionId, checker);
        checker.add(runner0);
        // 同步住户账单
        SyncHouseholdCycleBillRunner runner1 = new SyncHouseholdCycleBillRunner(enterpriseId, transactionId, checker);
        checker.add(runner1);
        // 同步表具账单
        SyncMeterCycleBillRunner runner2 = new SyncMeterCycleBillRunner(enterpriseId, transactionId, checker);
        checker.add(runner2);
        // 同步抄表记录
        SyncMeterCycleReadRecordRunner syncMeterCycleReadRecordRunner = new SyncMeterCycleReadRecordRunner(enterpriseId, transactionId, checker);
        checker.add(syncMeterCycleReadRecordRunner);
        // 同步消息提醒
        MsgMessageSyncRunner runnerMsgMessage = new MsgMessageSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerMsgMessage);
        // 同步待办事项
        MsgTodoSyncRunner runnerMsgTodo = new MsgTodoSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerMsgTodo);
        // 执行所有
        checker.start();
        return transactionId;
    }

    /**
     * 抄表记录确认
     */
    public String confirmMeterCycleReadRecord(Long enterpriseId,Long meterCycleReadRecordId){
        String transactionId = UUID.randomUUID().toString();
        // The finish event carries the read record id.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new MeterCycleReadRecordConfirmEvent(meterCycleReadRecordId,true));
        // 抄表记录确认
        MeterCycleReadRecordConfirmRunner runner0 = new MeterCycleReadRecordConfirmRunner(enterpriseId,meterCycleReadRecordId, transactionId, checker);
        checker.add(runner0);
        // 同步抄表记录
        SyncMeterCycleReadRecordRunner syncMeterCycleReadRecordRunner = new SyncMeterCycleReadRecordRunner(enterpriseId, transactionId, checker);
        checker.add(syncMeterCycleReadRecordRunner);
        // 同步消息提醒
        MsgMessageSyncRunner runnerMsgMessage = new MsgMessageSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerMsgMessage);
        // 同步待办事项
        MsgTodoSyncRunner runnerMsgTodo = new MsgTodoSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerMsgTodo);
        // 执行所有
        checker.start();
        return transactionId;
    }

    /**
     * 关闭消息提醒
     */
    public String messageCloseTip(Long enterpriseId,Long messageId){
        String transactionId = UUID.randomUUID().toString();
        // Close runner, then a message sync.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new MsgMessageCloseTipEvent(messageId,true));
        // 关闭消息提醒
        MsgMessageCloseTipRunner runner0 = new MsgMessageCloseTipRunner(enterpriseId,messageId, transactionId, checker);
        checker.add(runner0);
        // 同步消息提醒
        MsgMessageSyncRunner runner1 = new MsgMessageSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runner1);
        // 执行所有
        checker.start();
        return transactionId;
    }

    /**
     * 标记消息提醒为已读
     */
    public String messageReadTip(Long enterpriseId,Long messageId){
        String transactionId = UUID.randomUUID().toString();
        // Read-mark runner, then a message sync.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new MsgMessageReadTipEvent(messageId,true));
        // 修改消息已读
        MsgMessageReadTipRunner runner0 = new MsgMessageReadTipRunner(enterpriseId,messageId, transactionId, checker);
        checker.add(runner0);
        // 同步消息提醒
        MsgMessageSyncRunner runner1 = new MsgMessageSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runner1);
        // 执行所有
        checker.start();
        return transactionId;
    }


    /**
     * 修改企业名称
     */
    public String updateEnterpriseName(Long enterpriseId,String newName){
        String transactionId = UUID.randomUUID().toString();
        // The name update runs alone, with no follow-up sync.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new EnterpriseManagerEvent(true,enterpriseId,"updateName"));
        // 修改企业名称
        EnterpriseNameUpdateRunner runner0 = new EnterpriseNameUpdateRunner(enterpriseId,newName, transactionId, checker);
        checker.add(runner0);
        // 执行所有
        checker.start();
        return transactionId;
    }

    /**
     * 修改企业管理员
     */
    public String updateEnterpriseAdmin(Long enterpriseId,String adminName,String adminPhone,String adminPassword){
        String transactionId = UUID.randomUUID().toString();
        // Admin name, phone and password go to the runner as given; no follow-up sync.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new EnterpriseManagerEvent(true,enterpriseId,"updateAdmin"));
        // 修改企业管理员
        EnterpriseAdminUpdateRunner runner0 = new EnterpriseAdminUpdateRunner(enterpriseId,adminName,adminPhone,adminPassword,transactionId, checker);
        checker.add(runner0);
        // 执行所有
        checker.start();
        return transactionId;
    }

    /**
     * 获取企业用户列表
     */
    public String getEnterpriseReaderList(Long enterpriseId){
        String transactionId = UUID.randomUUID().toString();
        // A list fetch queued on a checker without any update step.
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new EnterpriseReaderEvent(true,enterpriseId,"getlist"));
        // 企业用户信息列表
       EnterpriseReaderListRunner runner0 = new EnterpriseReaderListRunner(enterpriseId,transactionId, checker);
        checker.add(runner0);
        // 执行所有
        checker.start();
        return transactionId;
    }

    /**
     * 删除企业用户
     */
    public String deleteEnterpriseReader(Long enterpriseId,Long readerId){
        String transactionId = UUID.randomUUID().toString();
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new EnterpriseReaderEvent(true,enterpriseId,"delete"));
        // Delete first, then the list runner refreshes the reader list in the same batch.
        EnterpriseReaderDeleteRunner runner0 = new EnterpriseReaderDeleteRunner(enterpriseId,readerId,transactionId, checker);
        checker.add(runner0);
        // 刷新企业用户列表
        EnterpriseReaderListRunner runner1 = new EnterpriseReaderListRunner(enterpriseId,transactionId, checker);
        checker.add(runner1);
        // 执行所有
        checker.start();
        return transactionId;
    }

    /**
     * 新增企业用户
     */
    public String addEnterpriseReader(Long enterpriseId,String nickName,String phoneNum,List<String> roleKeys,String remark){
        String transactionId = UUID.randomUUID().toString();
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new EnterpriseReaderEvent(true,enterpriseId,"add"));
        // Add first, then the reader list is refreshed.
        EnterpriseReaderAddRunner runner0 = new EnterpriseReaderAddRunner(enterpriseId,nickName,phoneNum,roleKeys,remark,transactionId, checker);
        checker.add(runner0);
        // 刷新企业用户列表
        EnterpriseReaderListRunner runner1 = new EnterpriseReaderListRunner(enterpriseId,transactionId, checker);
        checker.add(runner1);
        // 执行所有
        checker.start();
        return transactionId;
    }

    /**
     * 用户角色修改
     */
    public String updateEnterpriseReaderRole(Long enterpriseId,Long readerId,List<String> roleIds){
        String transactionId = UUID.randomUUID().toString();
        // Runs on the calling thread with no checker; the returned id is not passed to the runner.
        EnterpriseReaderRoleUpdateRunner runner0 = new EnterpriseReaderRoleUpdateRunner(enterpriseId,readerId,roleIds);
        // 直接执行
        runner0.run();
        return transactionId;
    }

    /**
     * 用户信息修改
     */
    public String updateEnterpriseReaderProfile(Long enterpriseId,Long readerId,String userName,String phoneNum,boolean isRefreshUser,boolean isLogout){

        String transactionId = UUID.randomUUID().toString();
        // Also runs synchronously; the flags go to the runner and the id is only returned.
        EnterpriseReaderProfileUpdateRunner runner0 = new EnterpriseReaderProfileUpdateRunner(enterpriseId,readerId,userName,phoneNum,isRefreshUser,isLogout);
        // 直接执行
        runner0.run();
        return transactionId;
    }

    /**
     * 数据订阅
     */
    public String dataSubscribe(Long enterpriseId,String dataSubscribeName){
        String transactionId = UUID.randomUUID().toString();
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new EnterpriseDataSubscribeEvent(true, enterpriseId));
        // The subscribe runner runs alone under the returned id.
        EnterpriseDataSubscribeRunner runner0 = new EnterpriseDataSubscribeRunner(enterpriseId,dataSubscribeName,transactionId, checker);
        checker.add(runner0);
        // 执行所有
        checker.start();
        return transactionId;
    }

    /**
     * 添加监控水表
     */
    public String addMonitorMeter(Long enterpriseId,Long houseHoldId,String readName,String readSn){
        String transactionId = UUID.randomUUID().toString();
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId, new MonitorMeterAddEvent(true,enterpriseId));
        // Monitor add, then a meter sync.
        MonitorMeterAddRunner runner0 = new MonitorMeterAddRunner(enterpriseId,houseHoldId,readName,readSn,transactionId, checker);
        checker.add(runner0);
        SyncMeterRunner runner1 = new SyncMeterRunner(enterpriseId,transactionId, checker);
        checker.add(runner1);
        // 执行所有
        checker.start();
        return transactionId;
    }

    /**
     * 获取监控水表的流量列表
     */
    public String getMonitorDataList(Long enterpriseId,Long meterId,String searchTime){
       String transactionId = UUID.randomUUID().toString();
       // Built on the calling thread with a null checker, then run on ExecutorUtils; the id is
       // returned without waiting.
       MonitorDataListRunner runner = new MonitorDataListRunner(enterpriseId,meterId,searchTime,transactionId,null);
        ExecutorUtils.exec(new Runnable(){
            @Override
            public void run() {
                runner.run();
            }
        });
        return transactionId;
    }

    /**
     * 获取监控水表的上次流量数据
     */
    public String getMonitorDataLast(Long enterpriseId,Long meterId){
        String transactionId = UUID.randomUUID().toString();
        // Same executor pattern as the monitor data list.
        MonitorDataLastRunner runner = new MonitorDataLastRunner(enterpriseId,meterId,transactionId,null);
        ExecutorUtils.exec(new Runnable(){
            @Override
            public void run() {
                runner.run();
            }
        });
        return transactionId;
    }

    /**
     * 更换监控水表设备，其住户和表不变
     */
    public void monitorChangeDevice(Long enterpriseId,Long householdId,Long originalMeterId,Long oldDeviceId,Long newDeviceId){
        // Both the bind index and the device value are fixed at zero for the new device.
        BigDecimal oldReadValue = BigDecimal.ZERO;
        BigDecimal deviceValue = BigDecimal.ZERO;
        String transactionId = UUID.randomUUID().toString();
        EnterpriseDataSyncChecker checker = new EnterpriseDataSyncChecker(enterpriseId,new MeterOperateFinishEvent(true,enterpriseId,householdId,originalMeterId,"changeDevice"));
        if(oldDeviceId != null){
            // Unbind is queued only when an old device is known.
            MeterUnbindRunner runner01 = new MeterUnbindRunner(householdId,originalMeterId,oldDeviceId,checker);
            checker.add(runner01);
        }
        // Uses the six-argument bind constructor and registers no MeterChangeOperationContext,
        // unlike bindMeter.
        MeterBindRunner runner02 = new MeterBindRunner(householdId,originalMeterId,oldReadValue,newDeviceId,deviceValue,checker);
        checker.add(runner02);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        // 同步所有设备
        SyncDeviceRunner runner3 = new SyncDeviceRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        // 同步所有抄表记录
        SyncMeterCycleReadRecordRunner runner4 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner4);
        //开始执行
        checker.start();
    }

    /**
     * 获取水表的日用量列表
     */
    public String getMonitorDayAmountList(Long enterpriseId,Long meterId){
        String transactionId = UUID.randomUUID().toString();
        // Same executor pattern with a null checker.
        MonitorDayAmountListRunner runner = new MonitorDayAmountListRunner(enterpriseId,meterId,transactionId,null);
        ExecutorUtils.exec(new Runnable(){
            @Override
            public void run() {
                runner.run();
            }
        });
        return transactionId;
    }

    /**
     * 查询水表的抄表日报信息
     */
    public String getMeterRecordDailyReport(Long enterpriseId,Long meterId,Integer orderType,Integer page,Integer size){
        String transactionId = UUID.randomUUID().toString();
        // Paging and order arguments go to the runner unchanged.
        MeterRecordDailyReportRunner runner = new MeterRecordDailyReportRunner(enterpriseId, meterId, orderType, page, size, transactionId, null);
        ExecutorUtils.exec(new Runnable(){
            @Override
            public void run() {
                runner.run();
            }
        });
        return transactionId;
    }

    /**
     * 生成水表的抄表日报表
     */
    public String createMeterRecordDailyReport(Long enterpriseId,Long meterId,Integer type,Integer orderType,Integer num){
        String transactionId = UUID.randomUUID().toString();
        // Executor pattern again; the id returns at once.
        MeterRecordDailyCreateRunner runner = new MeterRecordDailyCreateRunner(enterpriseId, meterId, type, orderType, num, transactionId, null);
        ExecutorUtils.exec(new Runnable(){
            @Override
            public void run() {
                runner.run();
            }
        });
        return transactionId;
    }

    /**
     * 初始化默认的住户数据
     */
    public String initDefaultHousehold(Long enterpriseId) {
        String transactionId = UUID.randomUUID().toString();
        // The finish event is built with a null payload.
        HouseholdCommitFinishEvent finishEvent = new HouseholdCommitFinishEvent(1,null);
        BaseBussinessChecker checker = new BaseBussinessChecker(finishEvent);
        // 初始化默认住户
        HouseholdDefaultInitRunner runner01 = new HouseholdDefaultInitRunner(enterpriseId,checker);
        checker.add(runner01);
        // 同步所有住户
        SyncHouseholdRunner runner1 = new SyncHouseholdRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner1);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        // 同步所有设备
        SyncDeviceRunner runner3 = new SyncDeviceRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        // 同步所有抄表记录
        SyncMeterCycleReadRecordRunner runner4 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner4);
        // 同步周期日期
        SyncMeterCycleDateRunner runner5 = new SyncMeterCycleDateRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner5);
        //2.同步所有账单
        SyncMeterCycleBillRunner runner6 = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner6);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner runner7 = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner7);
        // 开始执行
        checker.start();
        return transactionId;
    }

    /**
     * Builds a text report of device, user and app details plus the stack trace and uploads it
     * through recordAppRuntimeLog; any exception is caught and logged so the reporting itself does
     * not throw.
     */
    public void commitUncaughtException(Throwable t){
        try{
            // 获取日志
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);

            // Each header line is framed with dashes and written into the in-memory writer.
            printWriter.println("---------UncaughtException,time:"+ DateUtils.getNowTime()+"-----------");
            printWriter.println("--------- androidId:"+MyApplication.getInstance().getAid()+"-----------");
            printWriter.println("--------- brandName:"+MyApplication.getInstance().getBrandName()+"-----------");
            printWriter.println("--------- model:"+MyApplication.getInstance().getModel()+"-----------");
            printWriter.println("--------- os version:"+MyApplication.getInstance().getAndroidVersion()+","+MyApplication.getInstance().getSystemVersion()+"-----------");
            // When no user is logged in, the literal text null is written for user and enterprise
            // ids.
            printWriter.println("--------- userId:"+(MyApplication.getInstance().getLoginUser()!=null? MyApplication.getInstance().getLoginUser().getUserId():"null")+"-----------");
            printWriter.println("--------- enterpriseId:"+(MyApplication.getInstance().getLoginUser()!=null? MyApplication.getInstance().getLoginUser().getEnterpriseId():"null")+"-----------");
            printWriter.println("--------- appVersion:"+MyApplication.getInstance().getAppVersion()+","+MyApplication.getInstance().getAppVersionCode()+"-----------");

            // The stack trace goes into the same writer after the header lines.
            t.printStackTrace(printWriter);

            Throwable cause = t.getCause();
            while (cause != null) {
                cause.printStackTrace();
                cause = cause.getCause();
            }
            // Closing the PrintWriter flushes it into the StringWriter before toString reads the
            // text.
            printWriter.close();

            // The upload file name is uncaught_ plus getNowDate with dashes removed plus .txt; the
            // enterprise id uploaded comes from MyApplication.getEnterprise(), while the header
            // uses the login user's.
            String data = stringWriter.toString();

            // 提交日志
            EnterpriseService.recordAppRuntimeLog(MyApplication.getInstance().getAid(),
                    (MyApplication.getEnterprise()!=null? MyApplication.getEnterprise().getEnterpriseId():null),
                    (MyApplication.getInstance().getLoginUser()!=null? MyApplication.getInstance().getLoginUser().getUserId():null),
                    "uncaught_"+DateUtils.getNowDate().replaceAll("-","")+".txt",data);

            // 使当前线程睡眠指定的毫秒数
            // Blocks the calling thread for 3000 ms after the upload call returns.
            Thread.sleep(3000);
        }catch (Exception e){
            // Also covers an interrupt during the sleep, which is logged like any other failure.
            MyLogger.getInstance().e(TAG + " commitUncaughtException: ", e);
        }
    }

    /**
     * 获取系统通知内容
     */
    public String getNoticeContent(String noticeId){
        String transactionId = UUID.randomUUID().toString();
        // The id is returned at once and carried by NoticeContentCallback.
        EnterpriseService.getNotice(noticeId,new NoticeContentCallback(transactionId));
        return transactionId;
    }

    /**
     * 企业账单分享，获取分享路径
     */
    public String getEnterpriseCycleBillShareUrl(Long enterpriseId){
        String transactionId = UUID.randomUUID().toString();
        // Same id-in-callback pattern for the enterprise bill share link.
        EnterpriseService.getEnterpriseCycleBillShareUrl(enterpriseId,new EnterpriseCycleBillGetShareUrlCallback(transactionId));
        return transactionId;
    }

    /**
     * 报表分享，获取分享路径
     * @param reportType 报表类型
     */
    public String getBillReportShareUrl(final Long enterpriseId, final int reportType) {
        String transactionId = UUID.randomUUID().toString();
        // reportType goes to the service unchanged; the callback carries the id.
        EnterpriseService.getBillReportShareUrl(enterpriseId, reportType, new BillReportGetShareUrlCallback(transactionId));
        return transactionId;
    }

    // ====== 房态表格 ======

    /**
     * 同步企业空间（房屋）与租期数据至本地。
     */
    public String syncSpaceData(Long enterpriseId){
        String transactionId = UUID.randomUUID().toString();
        // Typed as the BusinessChecker interface; only space and lease syncs are queued.
        BusinessChecker checker = new BaseBussinessChecker(
                new SpaceDataSyncFinishEvent(false, enterpriseId));
        // 同步房屋空间
        SpaceSyncRunner runner1 = new SpaceSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runner1);
        // 同步租期集合
        SpaceLeaseSyncRunner runner2 = new SpaceLeaseSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runner2);
        // 开始执行
        checker.start();
        return transactionId;
    }

    /**
     * 租约操作（LEASE），完成后同步表具、抄表记录、账单及房态与租期数据。
     */
    public void spaceLeaseForce(Long enterpriseId, Long fromSpaceId, Long meterId){
        String transactionId = UUID.randomUUID().toString();
        SpaceLeaseOperateFinishEvent finishEvent =
                new SpaceLeaseOperateFinishEvent(enterpriseId, fromSpaceId, meterId, "LEASE");
        BaseBussinessChecker checker = new BaseBussinessChecker(finishEvent);
        // LEASE is passed to both the finish event and the runner, then meters, records, bills,
        // spaces and leases are synced.
        SpaceLeaseOperateRunner runner01 = new SpaceLeaseOperateRunner("LEASE", enterpriseId, fromSpaceId, meterId, checker);
        checker.add(runner01);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        // 同步所有抄表记录
        SyncMeterCycleReadRecordRunner runner3 = new SyncMeterCycleReadRecordRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner3);
        // 同步周期日期
        SyncMeterCycleDateRunner runner4 = new SyncMeterCycleDateRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner4);
        //2.同步所有账单
        SyncMeterCycleBillRunner runner5 = new SyncMeterCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner5);
        //2.同步所有账单
        SyncHouseholdCycleBillRunner runner6 = new SyncHouseholdCycleBillRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner6);
        // 同步房态表格数据
        SpaceSyncRunner runnerSpaceSyncTerm = new SpaceSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerSpaceSyncTerm);
        // 同步租期表格数据
        SpaceLeaseSyncRunner runnerSpaceLeaseSyncTerm = new SpaceLeaseSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerSpaceLeaseSyncTerm);
        //开始执行
        checker.start();
    }

    /**
     * 终止租期（TERMINATE），完成后同步表具及房态与租期数据。
     */
    public void spaceLeaseTerminate(Long enterpriseId, Long fromSpaceId, Long meterId){
        String transactionId = UUID.randomUUID().toString();
        SpaceLeaseOperateFinishEvent finishEvent =
                new SpaceLeaseOperateFinishEvent(enterpriseId, fromSpaceId, meterId, "TERMINATE");
        BaseBussinessChecker checker = new BaseBussinessChecker(finishEvent);
        // TERMINATE runs a shorter sync set: meters, spaces and leases only.
        SpaceLeaseOperateRunner runner01 = new SpaceLeaseOperateRunner("TERMINATE", enterpriseId, fromSpaceId, meterId, checker);
        checker.add(runner01);
        // 同步所有表具
        SyncMeterRunner runner2 = new SyncMeterRunner(enterpriseId,
                transactionId, checker);
        checker.add(runner2);
        // 同步房态表格数据
        SpaceSyncRunner runnerSpaceSyncTerm = new SpaceSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerSpaceSyncTerm);
        // 同步租期表格数据
        SpaceLeaseSyncRunner runnerSpaceLeaseSyncTerm = new SpaceLeaseSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerSpaceLeaseSyncTerm);
        //开始执行
        checker.start();
    }

    /**
     * 新增房屋空间，完成后同步房态数据。
     */
    public void spaceAdd(Long enterpriseId, SpaceFormVo vo){
        String transactionId = UUID.randomUUID().toString();
        SpaceOperateFinishEvent finishEvent =
                new SpaceOperateFinishEvent(enterpriseId, "ADD", vo);
        BaseBussinessChecker checker = new BaseBussinessChecker(finishEvent);
        // ADD is passed to both event and runner; only the space sync follows.
        SpaceOperateRunner runner01 = new SpaceOperateRunner("ADD", enterpriseId, vo, checker);
        checker.add(runner01);
        // 同步房态表格数据
        SpaceSyncRunner runnerSpaceSyncAdd = new SpaceSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerSpaceSyncAdd);
        //开始执行
        checker.start();
    }

    /**
     * 编辑房屋空间，完成后同步房态数据。
     */
    public void spaceUpdate(Long enterpriseId, SpaceFormVo vo){
        String transactionId = UUID.randomUUID().toString();
        SpaceOperateFinishEvent finishEvent =
                new SpaceOperateFinishEvent(enterpriseId, "UPDATE", vo);
        BaseBussinessChecker checker = new BaseBussinessChecker(finishEvent);
        // UPDATE mirrors spaceAdd with the same single space sync.
        SpaceOperateRunner runner01 = new SpaceOperateRunner("UPDATE", enterpriseId, vo, checker);
        checker.add(runner01);
        // 同步房态表格数据
        SpaceSyncRunner runnerSpaceSyncUpdate = new SpaceSyncRunner(enterpriseId, transactionId, checker);
        checker.add(runnerSpaceSyncUpdate);
        //开始执行
        checker.start();
    }

}
