/*
 * Handles the server's reply to uploading meter cycle read records. On success it sets each local
 * row's syncStatus to Constants.sync_commit_success, then posts a MeterCycleReadRecordCommitEvent
 * with the status. The public constructor builds the terminal callback and registers it with the
 * checker under a key made from the first record's id. newSliceCallback builds per-slice callbacks
 * that skip registration, pass their status to a SliceListener and return false. Optional baseline
 * save stamps let the marking step leave rows unmarked when they were saved again while the upload
 * was in flight.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterRecordSaveStampStore;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.MeterCycleReadRecordCommitEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 抄表记录提交回调
 * 成功后本地 meterCycleReadRecord.syncStatus → 2；
 * 同时发布 MeterCycleReadRecordCommitEvent。
 */
public class MeterCycleReadRecordCommitCallback extends ResponseCallback {
    private static final String TAG = "tw_MeterCycleReadRecordCommitCallback";
    private BusinessChecker checker;
    /**
     * Rows of this upload; also the source of the checker key (first row's id) and of the
     * single-record id in the event.
     */
    private List<MeterCycleReadRecord> readRecords;
    // 终态回调 terminal=true；滑片回调 terminal=false，只回传结果不收敛终态
    private final boolean terminal;
    /**
     * Null on the terminal callback; set on slices, which report their status through it.
     */
    private final SliceListener sliceListener;
    // 仅首个终结帧收敛终态
    private final AtomicBoolean terminalDone = new AtomicBoolean(false);
    // 保存时间戳基线；为空时不比较，全部标记
    private final Map<Long, String> baselineStamps;

    public interface SliceListener {
        void onSliceResult(ResponseStatus status);
    }

    /**
     * Registers at once, so checker must be non-null and readRecords must have a first element,
     * since getTableName reads it to build the key.
     */
    public MeterCycleReadRecordCommitCallback(List<MeterCycleReadRecord> readRecords, BusinessChecker checker) {
        this(readRecords, checker, true, true, null, null);
    }

    private MeterCycleReadRecordCommitCallback(List<MeterCycleReadRecord> readRecords, BusinessChecker checker,
                                               boolean register, boolean terminal, SliceListener sliceListener,
                                               Map<Long, String> baselineStamps) {
        this.checker = checker;
        this.readRecords = readRecords;
        this.terminal = terminal;
        this.sliceListener = sliceListener;
        this.baselineStamps = baselineStamps;
        // 滑片回调不注册 checker，只有终态回调注册
        if (register) { checker.addCheck(getTableName()); }
    }

    /** 为每个滑片建一个子回调（不带 checker，不注册） */
    public MeterCycleReadRecordCommitCallback newSliceCallback(List<MeterCycleReadRecord> sliceReadRecords, SliceListener listener) {
        return newSliceCallback(sliceReadRecords, listener, null);
    }

    /** 分片路径带本批保存时间戳基线 */
    public MeterCycleReadRecordCommitCallback newSliceCallback(List<MeterCycleReadRecord> sliceReadRecords,
                                                               SliceListener listener,
                                                               Map<Long, String> sliceBaselineStamps) {
        // With a null checker both getChecker and getTableName return null, so the base class sees
        // no checker for a slice.
        return new MeterCycleReadRecordCommitCallback(sliceReadRecords, null, false, false, listener, sliceBaselineStamps);
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject object) {
        if (status == null) {
            // Replaced so the later isSuccess call and the slice listener never see null; -1 marks
            // the reply as failed.
            status = new ResponseStatus(-1, "empty response status", null);
        }
        // 提交结果落地（本地 syncStatus 置 2 + 提交事件）隔离执行：异常只记日志，不阻断后续处理
        try {
            if (status.isSuccess()){
                // 服务端已接受提交；逐条把本地同步状态置为 2（已上报）
                int markFailed = markRecordsCommitted(readRecords, baselineStamps);
                if (markFailed > 0) {
                    logError(buildMarkSummaryMessage(readRecords == null ? 0 : readRecords.size(), markFailed), null);
                }
            }
            // Posted on success and failure alike; the record id is attached only when the upload
            // held exactly one record.
            EventBus.getDefault().post(new MeterCycleReadRecordCommitEvent(status, singleRecordId(readRecords)));
        } catch (Throwable t) {
            // Any Throwable from marking or posting is logged and dropped, so the slice listener
            // is still called and the return value stays the same.
            logDispatchFailure(t);
        }
        // 滑片回调把结果交给 sliceListener，并返回 false
        if (!terminal) {
            if (sliceListener != null) { sliceListener.onSliceResult(status); }
            return false;
        }
        return true;
    }

    /** 由终态调用方在拿到 ResponseStatus 后调用；status 为 null 时以 -1 状态收敛 */
    public void finishTerminal(ResponseStatus status) {
        // Completes with the caller's status, or with a -1 failure status when that is null.
        complete(status == null ? new ResponseStatus(-1, "empty response status", null) : status);
    }

    /** 防双收敛：只有首次调用生效 */
    @Override
    protected void complete(ResponseStatus status) {
        // compareAndSet lets just the first caller through; a second finishTerminal, perhaps with
        // another status, returns here without reaching super.complete.
        if (!terminalDone.compareAndSet(false, true)) {
            return;
        }
        super.complete(status);
    }

    /** 本回调对应 checker 的 key */
    public String commitCheckKey() {
        // Same value used for registration in the constructor, as long as the first record's id
        // has not changed since.
        return getTableName();
    }

    /**
     * 将本次提交的行逐条标记为已上报（syncStatus=2）。
     * 仅对本地 id 非空的行执行。
     *
     * 有基线时先读取当前保存时间戳与基线比较：不一致的行（提交期间被再次保存）保留不标记；
     * 当前时间戳读取异常或为空时，本批全部不标记。无基线时全部标记。
     *
     * @return 置 2 失败的行数（含本地 id 为空而跳过的行）
     */
    private int markRecordsCommitted(List<MeterCycleReadRecord> records, Map<Long, String> baselineStamps) {
        if (CollectionUtils.isEmpty(records)) {
            return 0;
        }
        // An empty baseline map is treated like no baseline, so every row with a local id is
        // marked.
        boolean verifyStamps = baselineStamps != null && !baselineStamps.isEmpty();
        Map<Long, String> currentStamps = null;
        if (verifyStamps) {
            try {
                // The enterprise id comes from the first record, so the stamp lookup assumes the
                // whole batch belongs to one enterprise.
                Long enterpriseId = records.get(0) == null ? null : records.get(0).getEnterpriseId();
                currentStamps = MeterRecordSaveStampStore.loadMap(enterpriseId, idsOf(records));
            } catch (Throwable t) {
                logError(TAG + " ② 读取保存时间戳异常，本批不标记", t);
                currentStamps = null;
            }
            // If stamps cannot be read the method returns 0 with nothing marked, so the caller's
            // summary log stays quiet and only the verify-failed message is written; the rows keep
            // their old status.
            if (currentStamps == null || currentStamps.isEmpty()) {
                logError(buildMarkVerifyFailedMessage(records.size()), null);
                return 0;
            }
        }
        int failed = 0;
        int skipped = 0;
        for (MeterCycleReadRecord record : records) {
            // A null row or one without a local id counts as failed, since there is no key to
            // update.
            if (record == null || record.getId() == null) {
                failed++;
                // 本地 id 为空的行无法置 2，记录其 meterRecordId
                MyLogger logger = MyLogger.getInstance();
                if (logger != null) {
                    logger.e(TAG + " markRecordsCommitted skipped: local id is null, meterRecordId=" + (record == null ? null : record.getMeterRecordId()));
                }
                continue;
            }
            // Compares this row's baseline stamp with its current one; with baseline "A" and
            // current "B" the row is skipped and keeps its old status.
            if (verifyStamps && !MeterRecordSaveStampStore.isUnchanged(baselineStamps.get(record.getId()), currentStamps.get(record.getId()))) {
                skipped++;
                continue;
            }
            // A false return from updateSyncStatus counts as failed, which feeds the summary log
            // in dealWithResponseWithFinishStatus.
            if (!MeterCycleReadRecordDaoManager.getInstance().updateSyncStatus(
                    record.getId(), Constants.sync_commit_success)) {
                failed++;
            }
        }
        if (skipped > 0) {
            logError(buildMarkSkippedMessage(records.size(), skipped), null);
        }
        return failed;
    }

    /** 取本地 id 非空的行的 id */
    private static List<Long> idsOf(List<MeterCycleReadRecord> records) {
        // Rows with a null id are left out, so the stamp lookup receives only real local ids.
        List<Long> ids = new ArrayList<>();
        if (records == null) {
            return ids;
        }
        for (MeterCycleReadRecord r : records) {
            if (r != null && r.getId() != null) {
                ids.add(r.getId());
            }
        }
        return ids;
    }

    static String buildMarkVerifyFailedMessage(int total) {
        return TAG + " ② 标记前无法读取保存时间戳（" + total + " 行）—— 本批不置『已上报』（宁重复上传，不误标漏传）";
    }

    static String buildMarkSkippedMessage(int total, int skipped) {
        return TAG + " ② 提交往返期间被再次保存 " + skipped + "/" + total
                + " 条，保留 local_save 不置『已上报』 —— 下轮以新值重传";
    }

    static String buildMarkSummaryMessage(int total, int markFailed) {
        return TAG + " 本地『已上报』状态落库失败 " + markFailed + "/" + total
                + " 条 —— 服务端已接受本次提交，这些行仍为 local_save，会在下一轮被重发（依赖服务端按记录幂等）";
    }

    /**
     * Swallows every Throwable, including one from the logger, so logging cannot break reply
     * handling or completion.
     */
    private static void logError(String msg, Throwable t) {
        try {
            MyLogger logger = MyLogger.getInstance();
            if (logger == null) {
                return;
            }
            if (t != null) {
                logger.e(msg, t);
            } else {
                logger.e(msg);
            }
        } catch (Throwable ignored) {
        }
    }

    private void logDispatchFailure(Throwable t) {
        logError(TAG + " 提交结果落地失败（本地状态/事件），已隔离并继续收敛终态", t);
    }

    /** 仅在单条提交时附带 meterRecordId */
    private static Long singleRecordId(List<MeterCycleReadRecord> records) {
        // Returns null for empty or multi-record uploads and when the single entry is null.
        if (records == null || records.size() != 1 || records.get(0) == null) {
            return null;
        }
        return records.get(0).getMeterRecordId();
    }

    @Override
    protected BusinessChecker getChecker() {
        // 滑片子回调不返回 checker
        return terminal ? checker : null;
    }

    /**
     * Built from "METER_CYCLE_READ_RECORD" and the first record's id, and used both for
     * registration and by commitCheckKey, so callers can find the same check.
     */
    @Override
    protected String getTableName() {
        // checker 为 null 时返回 null
        return checker == null ? null : checker.generateCheckKey("METER_CYCLE_READ_RECORD", readRecords.get(0).getId());
    }
}
