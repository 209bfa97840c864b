/*
 * Sends a round of cycle meter read records either in one commitMeterCycleReadRecord call or,
 * above the per-batch cap, as ordered slices posted one at a time. commit takes one baseline of
 * save timestamps and hands the slices to a Driver. For each slice the Driver drops records saved
 * again since the baseline, claims their IDs in the shared per-enterprise IN_FLIGHT map so
 * overlapping rounds do not post the same record, posts the rest and waits for that slice's
 * SliceOutcome. Each result releases the slice's claims and either starts the next slice after a
 * checker heartbeat or ends the round through callback.finishTerminal.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.MeterRecordSaveStampStore;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterCycleReadRecordCommitCallback;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 本轮待上报抄表记录的分批串行上报。
 *
 * <p>记录数超过 {@value #MAX_COMMIT_PER_BATCH} 条时按该上限切片，一次只发一批，收到该批回调后再发下一批；
 * 任一批失败即停止后续批次，整轮按失败结束。记录数不超过上限时直接调用一次 {@code commitMeterCycleReadRecord}。
 */
public final class CycleReadRecordCommitBatching {

    /** 单次 {@code commitMeterCycleReadRecord} 的记录数上限。 */
    public static final int MAX_COMMIT_PER_BATCH = 50;

    /**
     * Only static members are used; the private constructor keeps the class from being
     * instantiated.
     */
    private CycleReadRecordCommitBatching() {
    }

    /**
     * 按 enterpriseId 记录正在上报中的记录 ID，防止同进程内多轮上报重复 POST 同一记录。
     * {@link Driver#sendNext} 发送前占用，每批结束释放；已被占用的记录本批跳过发送。
     */
    private static final Map<Long, Set<Long>> IN_FLIGHT = new ConcurrentHashMap<>();

    /** 清空在飞集。 */
    static void resetInFlight() {
        // Clearing drops claims that running Drivers still hold; their later releases use
        // computeIfPresent, find no set and do nothing.
        IN_FLIGHT.clear();
    }

    /**
     * 分批接入点。记录数在单批上限内 → 一次调用；超过上限 → 按 {@link #MAX_COMMIT_PER_BATCH} 切片 + 串行驱动。
     */
    public static void commit(
            List<MeterCycleReadRecord> readRecords,
            MeterCycleReadRecordCommitCallback callback,
            BusinessChecker checker) {
        // A null or empty list also goes to the single call unchanged, and a list of exactly 50
        // records still takes this path.
        if (readRecords == null || readRecords.isEmpty() || readRecords.size() <= MAX_COMMIT_PER_BATCH) {
            EnterpriseService.commitMeterCycleReadRecord(readRecords, callback);
            return;
        }
        // For example, 120 records give slices of 50, 50 and 20, and the log line reports
        // total=120, batches=3, batchSize=50.
        List<List<MeterCycleReadRecord>> slices = partition(readRecords);
        logInfo(buildBatchingMessage(
                readRecords.size(), slices.size(), MAX_COMMIT_PER_BATCH, enterpriseIdOf(readRecords)));
        // T0 基线保存时间戳快照（发送前取一次，驱动期间不再取；null=取数失败，本轮不做变更判定）。
        Map<Long, String> baselineStamps = loadStampsSafely(
                enterpriseIdOf(readRecords), idsOf(readRecords), "T0 基线");
        // Sending starts at slice 0 here; every later slice is started from handleResult.
        new Driver(slices, callback, checker, enterpriseIdOf(readRecords), baselineStamps).sendNext(0);
    }

    /**
     * 按固定上限切片（保序）。
     */
    static List<List<MeterCycleReadRecord>> partition(List<MeterCycleReadRecord> readRecords) {
        // Each slice is a new ArrayList copied from subList, so slices stay valid if the caller's
        // list is later changed.
        List<List<MeterCycleReadRecord>> slices = new ArrayList<>();
        if (readRecords == null || readRecords.isEmpty()) {
            return slices;
        }
        for (int i = 0; i < readRecords.size(); i += MAX_COMMIT_PER_BATCH) {
            // to is capped at the list size so the last slice may be shorter; with 120 records i
            // takes 0, 50 and 100, and the last slice covers 100 to 120.
            int to = Math.min(i + MAX_COMMIT_PER_BATCH, readRecords.size());
            slices.add(new ArrayList<>(readRecords.subList(i, to)));
        }
        return slices;
    }

    /**
     * The enterprise of the whole round is taken from the first record only; a null first element
     * yields null, which turns off in-flight deduplication in claimNotInFlight.
     */
    private static Long enterpriseIdOf(List<MeterCycleReadRecord> readRecords) {
        if (readRecords == null || readRecords.isEmpty() || readRecords.get(0) == null) {
            return null;
        }
        return readRecords.get(0).getEnterpriseId();
    }

    /**
     * 批前重校验：比对 T0 基线（{@code original}）与当前保存时间戳，剔除组装快照之后又被再次保存（dirty）的记录。
     * 基线为 null 或为空、或当前时间戳取数失败时不做变更判定；缺记录或缺 id 的项不发送。
     * 返回空列表表示本批无可发记录。
     */
    static List<MeterCycleReadRecord> revalidateBeforeSend(
            List<MeterCycleReadRecord> slice, int sliceIndex, Long enterpriseId,
            Map<Long, String> original) {
        List<MeterCycleReadRecord> out = new ArrayList<>();
        if (slice == null || slice.isEmpty()) {
            return out;
        }
        // Current stamps are read again for this slice right before it is sent, so the comparison
        // uses values taken for this batch.
        Map<Long, String> current = loadStampsSafely(enterpriseId, idsOf(slice), "批前重校验");
        // verify is false when the baseline is null or empty or the current read failed, and then
        // every record with an id passes through.
        boolean verify = original != null && !original.isEmpty() && current != null;
        int dirty = 0;
        for (MeterCycleReadRecord r : slice) {
            // Records without an id are dropped whether or not verification is on; idsOf also
            // leaves them out, so no stamp is looked up for them.
            if (r == null || r.getId() == null) {
                continue;
            }
            // An id absent from either map is handed to isUnchanged as null.
            if (verify && !MeterRecordSaveStampStore.isUnchanged(
                    original.get(r.getId()), current.get(r.getId()))) {
                dirty++;
                continue;
            }
            out.add(r);
        }
        if (dirty > 0) {
            // The log index is one-based, so slice index 0 is reported as batch 1.
            logError(buildRevalidateDirtyMessage(sliceIndex + 1, slice.size(), dirty), null);
        }
        return out;
    }

    /**
     * Null records and null ids are skipped, so the result may be shorter than the input and the
     * stamp lookup never receives a null id.
     */
    private static List<Long> idsOf(List<MeterCycleReadRecord> records) {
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

    /** 读保存时间戳，异常 → null（调用方据此跳过变更判定）。 */
    private static Map<Long, String> loadStampsSafely(Long enterpriseId, List<Long> ids, String scene) {
        // Any Throwable, Errors included, becomes null here, so a failed stamp lookup does not
        // stop sending; it only disables the dirty check.
        try {
            return MeterRecordSaveStampStore.loadMap(enterpriseId, ids);
        } catch (Throwable ignore) {
            logError("[CycleReadRecordCommitBatching][" + scene + "] 读取保存时间戳失败，本轮不做变更判定", ignore);
            return null;
        }
    }

    // ----------------------------------------------------------------- 日志消息

    static String buildBatchingMessage(int size, int batches, int maxPerBatch, Long enterpriseId) {
        return "[CycleReadRecordCommitBatching][分批生效] total=" + size + ", batches=" + batches
                + ", batchSize=" + maxPerBatch + ", enterpriseId=" + enterpriseId + " —— 记录数超过单批上限，已按批串行上报";
    }

    static String buildSliceStartMessage(int idx, int total, int sliceSize) {
        return "[CycleReadRecordCommitBatching][分批] 第 " + idx + "/" + total
                + " 批开始, sliceSize=" + sliceSize;
    }

    static String buildSliceDoneMessage(int idx, int total, int sliceSize, int committed, long spanMs) {
        return "[CycleReadRecordCommitBatching][分批] 第 " + idx + "/" + total
                + " 批完成, sliceSize=" + sliceSize + ", committed=" + committed + ", elapsedMs=" + spanMs;
    }

    static String buildAllDoneMessage(int committed, int batches, long spanMs) {
        return "[CycleReadRecordCommitBatching][分批] 全部完成, committed=" + committed
                + ", batches=" + batches + ", elapsedMs=" + spanMs;
    }

    static String buildInFlightSkippedMessage(int idx, int total, int sliceSize, int posted) {
        return "[CycleReadRecordCommitBatching][在飞去重] 第 " + idx + "/" + total + " 批 size=" + sliceSize
                + ", postable=" + posted
                + " —— 其余记录正被同企业的另一轮上报，本次跳过（避免重复 POST；下一轮会补）";
    }

    static String buildRevalidateDirtyMessage(int idx, int size, int dirty) {
        return "[CycleReadRecordCommitBatching][批前重校验] 第 " + idx + " 批 size=" + size
                + ", dirty=" + dirty + " —— 这些记录在组装快照之后被再次保存，本次不再发送旧值（仍为 local_save，会在下一轮以新值重传）";
    }

    static String buildDroppedCallbackMessage(int idx, int total, int awaiting) {
        return "[CycleReadRecordCommitBatching][丢弃迟到回调] 第 " + idx + "/" + total
                + " 批的回调到达时已不在等待状态, awaitingIndex=" + awaiting + " —— 可能是重复/乱序回调，已丢弃（不影响终态）";
    }

    /**
     * okBefore is the number of slices that finished before the failing one, which equals the
     * failing slice's zero-based index.
     */
    static String buildPartialSuccessMessage(int okBefore, int committed, int total) {
        return "[CycleReadRecordCommitBatching][部分成功] 前 " + okBefore + " 批共 " + committed
                + " 条已提交并落『已上报』，但整轮失败 ⇒ 本轮列表回拉被丢弃，这些批次未能被服务端确认（总数 "
                + total + " 批）";
    }

    /**
     * status may be null, as on the thrown-exception path in sendNext, so code and msg then print
     * as the text null.
     */
    static String buildSliceFailedMessage(int idx, int total, int sliceSize, int committedSoFar,
                                          ResponseStatus status, int abortedRemaining) {
        return "[CycleReadRecordCommitBatching][批次失败] 第 " + idx + "/" + total + " 批失败, sliceSize="
                + sliceSize + ", committed=" + committedSoFar + ", code="
                + (status == null ? "null" : String.valueOf(status.getCode()))
                + ", msg=" + (status != null ? status.getMsg() : "null")
                + ", abortedRemaining=" + abortedRemaining + " —— 已停止后续批次，整轮按失败结束（该批下轮同步重试）";
    }

    /**
     * A missing logger and any logging exception are swallowed in all three helpers, so logging
     * cannot interrupt the commit chain.
     */
    private static void logInfo(String msg) {
        try {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.i(msg);
            }
        } catch (Throwable ignore) {
        }
    }

    private static void logDebug(String msg) {
        try {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.d(msg);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * A null Throwable selects the one-argument e overload, so the logger never receives a null
     * exception.
     */
    private static void logError(String msg, Throwable e) {
        try {
            MyLogger logger = MyLogger.getInstance();
            if (logger == null) {
                return;
            }
            if (e != null) {
                logger.e(msg, e);
            } else {
                logger.e(msg);
            }
        } catch (Throwable ignore) {
        }
    }

    // ----------------------------------------------------------------------- 串行驱动

    /**
     * 一次只发一批的串行驱动。每批的结果经 {@link SliceOutcome} 回到本对象：成功且仍有后续批 → 心跳 + 发下一批；
     * 成功且已是最后一批 → 以成功结束；失败 → 停止后续批次，
     * 经 {@link MeterCycleReadRecordCommitCallback#finishTerminal} 以失败结束整轮。{@code terminated} 防止重复结束。
     */
    private static final class Driver {

        private final List<List<MeterCycleReadRecord>> slices;
        private final MeterCycleReadRecordCommitCallback callback;
        private final BusinessChecker checker;
        private final Long enterpriseId;
        private final Map<Long, String> baselineStamps;
        /**
         * Set once the round has ended by success, failure or a thrown send; any later result then
         * only releases its claims.
         */
        private final AtomicBoolean terminated = new AtomicBoolean(false);
        /**
         * Index of the slice whose result is awaited, or -1 when none is; handleResult compares
         * and clears it so each slice's result is handled at most once.
         */
        private final AtomicInteger awaiting = new AtomicInteger(-1);
        private final long startedAtMs = System.currentTimeMillis();
        /**
         * Records from slices whose result passed isSuccess; it is read only for failure and
         * partial-success log lines.
         */
        private volatile int committed = 0;
        /** 各批实际占用的在飞 ID；结束时释放。 */
        private final Map<Integer, Set<Long>> claimedByBatch = new HashMap<>();

        Driver(List<List<MeterCycleReadRecord>> slices, MeterCycleReadRecordCommitCallback callback,
               BusinessChecker checker, Long enterpriseId, Map<Long, String> baselineStamps) {
            this.slices = slices;
            this.callback = callback;
            this.checker = checker;
            this.enterpriseId = enterpriseId;
            this.baselineStamps = baselineStamps;
        }

        /** 发第 idx 批。 */
        void sendNext(final int idx) {
            // A round that has already ended starts no further slice.
            if (terminated.get()) {
                return;
            }
            final List<MeterCycleReadRecord> slice = slices.get(idx);
            // awaiting is set before the early returns below, so the skip paths that call
            // handleResult directly pass its compare-and-set for this index.
            awaiting.set(idx);
            // 批前重校验：剔除组装快照之后又被再次保存的记录；全部被剔除时按 200 跳过本批。
            final List<MeterCycleReadRecord> verified =
                    revalidateBeforeSend(slice, idx, enterpriseId, baselineStamps);
            if (verified.isEmpty()) {
                // An all-dirty slice is not posted but passed to handleResult with code 200; if
                // isSuccess accepts that status the round goes on to the next slice and committed
                // grows by zero.
                handleResult(idx, verified, new ResponseStatus(200, "batch skipped: all records changed since snapshot", null));
                return;
            }
            // 跨轮去重：只占用尚未在飞的记录，避免重叠的两轮重复 POST 同一记录。
            final List<MeterCycleReadRecord> postable = claimNotInFlight(verified, idx);
            // An empty postable list is likewise handed to handleResult with code 200 instead of
            // being posted, so the round's outcome depends on how isSuccess treats that status.
            if (postable.isEmpty()) {
                // 整批都在另一轮上报中：跳过发送。
                handleResult(idx, verified,
                        new ResponseStatus(200, "batch skipped: records in flight", null));
                return;
            }
            logInfo(buildSliceStartMessage(idx + 1, slices.size(), postable.size()));
            try {
                // Both the slice callback and the SliceOutcome receive postable, so handleResult
                // later counts the records actually posted rather than the whole slice.
                EnterpriseService.commitMeterCycleReadRecord(postable,
                        callback.newSliceCallback(postable, new SliceOutcome(idx, postable), baselineStamps));
            } catch (Throwable t) {
                // 发送抛异常时直接以失败结束，否则 awaiting 不会复位，后续批次也不会再发。
                if (!terminated.compareAndSet(false, true)) {
                    // Another path has already ended the round, so this exception is not reported
                    // again.
                    return;
                }
                // Clearing awaiting makes any later callback for this slice fail the
                // compare-and-set in handleResult.
                awaiting.set(-1);
                releaseClaims(idx);
                // Slices after this one are never sent; with 3 slices and a throw at index 0,
                // abortedRemaining is 2.
                int abortedRemaining = slices.size() - idx - 1;
                logError(buildSliceFailedMessage(idx + 1, slices.size(), slice.size(), committed,
                        null, abortedRemaining), t);
                // idx also equals the number of slices that succeeded earlier, for example 2 when
                // the third slice throws.
                if (committed > 0) {
                    logError(buildPartialSuccessMessage(idx, committed, slices.size()), null);
                }
                // The round ends through finish with a status of code -1 that names the
                // exception's class.
                finish(new ResponseStatus(-1, "commit slice threw: " + t.getClass().getSimpleName(), null));
            }
        }

        /**
         * 第 idx 批的结果（经 {@link SliceOutcome} 回灌）。{@code CAS(awaiting, idx, -1)} 丢弃重复或乱序到达的回调。
         */
        private void handleResult(int idx, List<MeterCycleReadRecord> slice,
                                  ResponseStatus status) {
            // A result for an ended round still releases its slice's claims, so those IDs do not
            // stay held in IN_FLIGHT.
            if (terminated.get()) {
                releaseClaims(idx);
                return;
            }
            // Only the currently awaited index passes; a repeated result for the same slice finds
            // -1 and is ignored.
            if (!awaiting.compareAndSet(idx, -1)) {
                return;
            }
            releaseClaims(idx);
            int total = slices.size();
            // A null status is treated as a failure.
            if (status != null && status.isSuccess()) {
                committed += slice.size();
                int next = idx + 1;
                if (next < total) {
                    // 还有下一批：心跳后发下一批。
                    checker.heartbeat(callback.commitCheckKey());
                    // The next slice is sent from inside this handler, on whatever thread
                    // delivered the current result.
                    sendNext(next);
                } else {
                    // terminated is set before finish, so a result arriving during or after
                    // finishing is ignored.
                    terminated.set(true);
                    finish(status);
                }
            } else {
                // 失败 → 停止后续批次，本轮按失败结束。
                terminated.set(true);
                // The exception carried in the status, if any, is logged with the failure; total -
                // idx - 1 counts the slices never sent.
                logError(buildSliceFailedMessage(idx + 1, total, slice.size(), committed,
                        status, total - idx - 1), status != null ? status.getException() : null);
                if (committed > 0) {
                    logError(buildPartialSuccessMessage(idx, committed, total), null);
                }
                // The failing status itself is passed on to finishTerminal, so the round ends with
                // the same code and message.
                finish(status);
            }
        }

        /**
         * 原子占用本批尚未在飞的记录并返回可发子集；已被另一轮占用的记录跳过发送。
         * {@code enterpriseId} 缺失时不做去重。占用登记到 {@link #claimedByBatch}，供本批结束时释放。
         */
        private List<MeterCycleReadRecord> claimNotInFlight(List<MeterCycleReadRecord> slice, int idx) {
            // Without an enterprise ID every record is posted and nothing is recorded in
            // claimedByBatch, so releaseClaims has nothing to undo.
            if (enterpriseId == null) {
                return slice;
            }
            // One concurrent set per enterprise, claimed and released under the map's per-key
            // compute. Set.add returns false when another round already holds the ID.
            List<MeterCycleReadRecord> out = new ArrayList<>(slice.size());
            Set<Long> claimed = new LinkedHashSet<>();
            // A one-element array holds the count because the lambda can capture only effectively
            // final locals.
            final int[] dropped = {0};
            IN_FLIGHT.compute(enterpriseId, (e, existing) -> {
                Set<Long> set = existing != null ? existing
                        : Collections.<Long>newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
                for (MeterCycleReadRecord r : slice) {
                    if (r == null || r.getId() == null) {
                        continue;
                    }
                    if (set.add(r.getId())) {
                        out.add(r);
                        claimed.add(r.getId());
                    } else {
                        dropped[0]++;
                    }
                }
                // Returning null from compute removes the mapping, so a slice with no usable IDs
                // leaves no empty set behind.
                return set.isEmpty() ? null : set;
            });
            if (!claimed.isEmpty()) {
                // Only the IDs this slice actually added are recorded, so releasing never removes
                // IDs held by another round.
                claimedByBatch.put(idx, claimed);
            }
            if (dropped[0] > 0) {
                logError(buildInFlightSkippedMessage(idx + 1, slices.size(), slice.size(), out.size()), null);
            }
            return out;
        }

        /** 释放第 idx 批占用的在飞 ID（幂等）。 */
        private void releaseClaims(int idx) {
            // The entry is removed before releasing, so a second call for the same index finds
            // null and returns.
            Set<Long> claimed = claimedByBatch.remove(idx);
            if (claimed == null || claimed.isEmpty() || enterpriseId == null) {
                return;
            }
            // computeIfPresent does nothing if the enterprise entry is already gone, for example
            // after resetInFlight.
            IN_FLIGHT.computeIfPresent(enterpriseId, (e, set) -> {
                set.removeAll(claimed);
                // 空则移除，避免 IN_FLIGHT 中滞留空集。
                return set.isEmpty() ? null : set;
            });
        }

        /** 结束前释放全部尚未释放的占用。 */
        private void releaseAllClaims() {
            // The key set is copied because releaseClaims removes entries from claimedByBatch
            // while the loop runs.
            for (Integer idx : new ArrayList<>(claimedByBatch.keySet())) {
                releaseClaims(idx);
            }
        }

        /** 释放在飞占用后交由回调结束整轮。 */
        private void finish(ResponseStatus status) {
            // By the time finishTerminal runs, none of this round's IDs remain in IN_FLIGHT.
            releaseAllClaims();
            callback.finishTerminal(status);
        }

        /** 把某一批的回调结果（连同该批的 slice）交回 Driver。 */
        private final class SliceOutcome implements MeterCycleReadRecordCommitCallback.SliceListener {
            private final int idx;
            private final List<MeterCycleReadRecord> slice;

            SliceOutcome(int idx, List<MeterCycleReadRecord> slice) {
                this.idx = idx;
                this.slice = slice;
            }

            @Override
            public void onSliceResult(ResponseStatus status) {
                // idx and slice are fixed per outcome object, so handleResult can tell a stale
                // result from the awaited one by comparing idx.
                Driver.this.handleResult(idx, slice, status);
            }
        }
    }
}
