/*
 * Uploads cached offline meter-reading photos in the background, one round at a time for each
 * enterpriseId. runInternal checks for a null id and for the network, then takes a per-enterprise
 * slot in RUNNING through UploadRound.start and queues the round on the single COORDINATOR thread.
 * The round reads up to MAX_PER_ROUND caches, hands each one to the WORKERS pool, waits on a
 * CountDownLatch, and reports the counts through ProgressListener, MeterUploadProgressTracker and
 * onFinish. Releasing the slot is shared between the coordinator and the last worker through
 * atomic flags, and end fires at most once.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper.OfflineCache;
import com.cyrevik.tapwater.manager.util.NetworkStateUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 照片上传重试任务。
 * <ul>
 *   <li>单次运行最多 {@link #MAX_PER_ROUND} 条上传，并发 {@link #CONCURRENCY} 线程</li>
 *   <li>记录不存在、已删除或 DB 已是真实 fileId 时跳过上传</li>
 * </ul>
 * 主入口 {@link #run(Long)} 提交到单线程池后立即返回。
 */

public class MeterReadPhotoRetryTask {

    /**
     * Prefix added to every log line this class writes.
     */
    private static final String TAG = "tw_MeterReadPhotoRetryTask";

    /** 并发上传线程数 */
    private static final int CONCURRENCY = 3;

    /** 等待本轮 worker 完成的超时（单位：秒） */
    private static final long WAIT_TIMEOUT_SECONDS = 120L;

    /** 首次等待超时后的额外等待上限（单位：秒） */
    private static final long EXTRA_WAIT_TIMEOUT_SECONDS = 120L;



    /** 单轮最多上传条数 */
    private static final int MAX_PER_ROUND = 200;




    /** 协调线程池：单线程，串行执行各轮。 */
    private static final ExecutorService COORDINATOR = Executors.newSingleThreadExecutor();
    /** 工作池：单轮内的并发上传线程，固定 {@link #CONCURRENCY} 个线程。*/
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(CONCURRENCY);

    /** 按 enterpriseId 记录正在运行的轮次 token */
    private static final Map<Long, Object> RUNNING = new ConcurrentHashMap<>();



    /**
     * True while any round holds the slot for this id, whichever round that is; a null id gives
     * false.
     */
    public static boolean isRunning(Long enterpriseId) {
        return enterpriseId != null && RUNNING.containsKey(enterpriseId);
    }

    /** 立即返回，由后台线程执行。 */
    public static void run(Long enterpriseId) {
        runInternal(enterpriseId, null, null);
    }

    /**
     * Removes whatever token is stored for the id, not only one round's own token, so a new round
     * can start while an earlier one is still running. The earlier round's releaseToken uses
     * remove(key, token) and so leaves the newer token in place.
     */
    public static void reset(Long enterpriseId) {
        if (enterpriseId != null) {
            RUNNING.remove(enterpriseId);
        }
    }

    /**
     * 与 {@link #run(Long)} 共用线程池和单飞锁，完成后回调 {@code onFinish}。
     */
    public static void run(Long enterpriseId, Runnable onFinish) {
        runInternal(enterpriseId, onFinish, null);
    }

    /**
     * 带进度回调的版本。回调不在 UI 线程触发，调用方需要自行切到主线程刷 UI。
     * <p>
     * 每条记录的状态变化都会写入 {@link MeterUploadProgressTracker#putPhoto(Long, int, int, String)}。
     */
    public static void run(Long enterpriseId, ProgressListener listener) {
        runInternal(enterpriseId, null, listener);
    }

    /** 公共入口。{@code onFinish} 与 {@code listener} 均可为 null。 */
    private static void runInternal(Long enterpriseId, Runnable onFinish, ProgressListener listener) {
        // With no id there is no round: the listener gets onFinish(0, 0) and onFinish runs right
        // away on the caller's thread.
        if (enterpriseId == null) {
            notifyFinish(listener, 0, 0);
            if (onFinish != null) {
                onFinish.run();
            }
            return;
        }
        // 网络未就绪：跳过本轮并直接回调结束
        if (!NetworkStateUtils.isValidated(MyApplication.getInstance())) {
            logInfo(TAG + " run: network not validated, skip, enterpriseId=" + enterpriseId);
            notifyFinish(listener, 0, 0);
            if (onFinish != null) {
                onFinish.run();
            }
            return;
        }
        // UploadRound 负责单飞锁的申请、释放与收尾通知。
        UploadRound round = new UploadRound(enterpriseId, listener, onFinish);
        // If another round holds the slot, finishWithoutRunning still reports 0/0. Its
        // releaseToken removes only this round's token, which was never stored, so the running
        // round keeps its slot.
        if (!round.start()) {
            logInfo(TAG + " run: already running, skip, enterpriseId=" + enterpriseId);
            round.finishWithoutRunning();
            return;
        }
        try {
            // The round's run method does its own release and end in a finally block, so once it
            // is submitted nothing more is needed here. Only a rejected submit has to release and
            // end here.
            COORDINATOR.submit(round::run);
        } catch (Throwable submitErr) {
            logError(TAG + " submit failed, enterpriseId=" + enterpriseId, submitErr);
            round.finishWithoutRunning();
        }
    }

    /**
     * 单轮重试的会话对象:
     * <ul>
     *   <li>{@link #ended}: 本轮是否已通知结束，{@link #end(String)} 用 CAS 保证至多一次。</li>
     *   <li>{@link #released}: 本轮 token 是否已从 RUNNING 中移除，{@link #releaseToken} 用 CAS 保证至多一次。</li>
     *   <li>{@link #workersOwnRelease}: {@link #bindLatch} 已把收尾责任转给 worker 时置 true。</li>
     *   <li>{@link #coordinatorGaveUp}: 协调线程已经从 {@link #execute()} 返回。仅在该标志与
     *   {@link #workersOwnRelease} 同时为 true 时,最后一个 worker 才负责移除 token。</li>
     *   <li>{@link #submitted}: 实际提交给 WORKERS 的上传任务数。</li>
     * </ul>
     */
    static final class UploadRound {
        private final Long enterpriseId;
        private final ProgressListener listener;
        private final Runnable onFinish;
        /**
         * A fresh identity object for each round; RUNNING.remove(enterpriseId, token) matches only
         * this object.
         */
        private final Object token = new Object();
        private final AtomicBoolean ended = new AtomicBoolean(false);
        private final AtomicBoolean released = new AtomicBoolean(false);
        /** 这轮收尾的责任是否转交给 {@link #bindLatch(CountDownLatch)} 注册的 worker。 */
        private final AtomicBoolean workersOwnRelease = new AtomicBoolean(false);
        /** 协调线程是否已经从 {@link #execute()} 返回。 */
        private final AtomicBoolean coordinatorGaveUp = new AtomicBoolean(false);

        /** 实际提交给 WORKERS 的任务数。 */
        private final AtomicInteger submitted = new AtomicInteger(0);
        /** 本轮实际处理的条数。 */
        private volatile int batchSize = 0;

        /* 本轮 worker 的计数器，由 bindLatch 设置 */
        private volatile CountDownLatch latch;
        /* 本轮统计，用于结束通知 */
        private volatile int lastSuccess = 0;
        /**
         * Set only at the end of execute; end reads these, so rounds that stop early report 0/0.
         */
        private volatile int lastFail = 0;


        UploadRound(Long enterpriseId, ProgressListener listener, Runnable onFinish) {
            this.enterpriseId = enterpriseId;
            this.listener = listener;
            this.onFinish = onFinish;
        }

        /** 单飞锁: 同一 enterpriseId 同时只允许一轮上传任务持有锁。{@code putIfAbsent} 是原子操作。 */
        boolean start() {
            // Returns true only if no token was mapped for the id, so exactly one of several
            // concurrent callers wins.
            return RUNNING.putIfAbsent(enterpriseId, token) == null;
        }

        void finishWithoutRunning() {
            // Releases before end so that an onFinish callback that starts another run finds the
            // slot free.
            releaseToken();
            end("not-started");
        }


        /**
         * 协调线程入口：执行本轮上传，无论是否异常都会交接 token 并通知结束。
         */

        void run() {
            // Starts empty so that an exception from execute still produces a summary of
            // success=0,fail=0.
            RoundResult result = RoundResult.empty();
            try {
                result = execute();
            } catch (Throwable error) {
                logError(TAG + " run failed, enterpriseId=" + enterpriseId, error);
            } finally {
                // coordinator 侧的 token 责任交接要先于 end(summary)。
                coordinatorFinished();
                // The listener gets lastSuccess/lastFail, which execute sets just before it
                // returns; the same values as result on a normal return.
                end("success=" + result.success + ",fail=" + result.fail);
            }
        }


        /**
         * 取出待上传条目，并发提交到工作池，等待完成后统计成功/失败数。
         */

        private RoundResult execute() {
            // Checked again because the round may have waited behind earlier rounds on the single
            // coordinator thread.
            if (!NetworkStateUtils.isValidated(MyApplication.getInstance())) {
                logInfo(TAG + " execute: network not validated, skip, enterpriseId=" + enterpriseId);
                return RoundResult.empty();
            }

            List<OfflineCache> candidates = MeterReadPhotoOfflineHelper.listCachesNeedUpload(enterpriseId);
            if (candidates.isEmpty()) {
                return RoundResult.empty();
            }

            // For example, 350 candidates give max = 200; the other 150 stay cached for a later
            // round.
            int max = Math.min(candidates.size(), MAX_PER_ROUND);
            // Stored so that end's log line shows the batch size, even though end runs from run's
            // finally block.
            batchSize = max;
            logInfo(TAG + " 本轮上传开始 enterpriseId=" + enterpriseId
                    + ", needUpload=" + candidates.size()
                    + ", limit=" + max
                    + ", batchSize=" + max);
            if (listener != null) {
                try {
                    listener.onStart(max);
                } catch (Throwable cbErr) {
                    logError(TAG + " listener.onStart failed", cbErr);
                }
            }

            // 只标记本轮实际要处理的条目。
            markRoundStarted(candidates, max);

            AtomicInteger succeeded = new AtomicInteger(0);
            // One count per item, whether the submit succeeds or not, so every item must count
            // down exactly once.
            CountDownLatch latch = new CountDownLatch(max);
            // 暴露给 onWorkerFinished 判断本轮所有 worker 是否都已回报结果。
            bindLatch(latch);

            for (int i = 0; i < max; i++) {
                OfflineCache cache = candidates.get(i);
                if (listener != null) {
                    try {
                        // State 1 with progress 0 marks an item as queued; the worker later
                        // reports 2 or 3.
                        listener.onItem(cache.recordId, 1, 0);
                    } catch (Throwable cbErr) {
                        logError(TAG + " listener.onItem(开始) failed, recordId=" + cache.recordId, cbErr);
                    }
                }
                putPhotoQuietly(cache.recordId, 1, 0);

                try {
                    WORKERS.submit(() -> {
                        boolean ok = false;
                        try {
                            // A false return and an exception both end as a failure with state 3.
                            ok = uploadOne(enterpriseId, cache);
                            if (ok) {
                                succeeded.incrementAndGet();
                            }
                        } catch (Throwable uploadErr) {
                            logError(TAG + " uploadOne failed, recordId=" + cache.recordId, uploadErr);
                        } finally {
                            try {
                                if (listener != null) {
                                    listener.onItem(cache.recordId,
                                            ok ? 2 : 3,
                                            ok ? 100 : 0);
                                }
                            } catch (Throwable cbErr) {
                                logError(TAG + " listener.onItem failed, recordId=" + cache.recordId, cbErr);
                            } finally {
                                // listener 异常不影响终局状态写入与 latch 计数。
                                putPhotoQuietly(cache.recordId,
                                        ok ? 2 : 3,
                                        ok ? 100 : 0);
                                // Counted down before onWorkerFinished reads the count. Several
                                // workers may see zero, but releaseToken acts only once.
                                latch.countDown();
                                // 若协调线程已经返回, 最后一个 worker 在此移除 token。
                                onWorkerFinished(latch);
                            }
                        }
                    });
                    // Counted only after submit returns, so coordinatorFinished knows whether any
                    // worker will call onWorkerFinished.
                    submitted.incrementAndGet();
                } catch (Throwable submitErr) {
                    logError(TAG + " 提交上传任务失败, recordId=" + cache.recordId, submitErr);
                    // A rejected item counts down here, so the wait below does not block on a task
                    // that will never run.
                    latch.countDown();
                }
            }

            // 全部完成 / 超时 / 中断三种收尾分别处理。
            boolean timedOut = false;
            try {
                // Waits up to 120 s, then up to another 120 s, so the coordinator waits at most
                // 240 s in total before summing up.
                if (!latch.await(WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    timedOut = true;
                    logError(TAG + " 本轮上传等待超时，继续等待剩余 worker enterpriseId="
                            + enterpriseId + ", 已完成=" + succeeded.get() + "/" + max);
                    if (latch.await(EXTRA_WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                        timedOut = false;
                    } else {
                        logError(TAG + " 剩余 worker 仍未结束，本轮按已完成部分收尾 enterpriseId="
                                + enterpriseId + ", 已完成=" + succeeded.get() + "/" + max);
                    }
                }
            } catch (InterruptedException ie) {
                // Restores the interrupt flag; timedOut stays false, so the fail count below uses
                // the full batch.
                Thread.currentThread().interrupt();
                logError(TAG + " 上传等待被中断", ie);
            }

            // 以 latch 已计数的 item 数作为 finished；succeeded 表示其中成功的条目数。
            int finished = max - (int) latch.getCount();
            int finalSuccess = succeeded.get();
            int finalFail;
            if (timedOut) {
                finalFail = Math.max(0, finished - finalSuccess);
            } else {
                finalFail = Math.max(0, max - finalSuccess);
            }
            lastSuccess = finalSuccess;
            lastFail = finalFail;

            return new RoundResult(finalSuccess, finalFail);
        }

        /** 协调线程返回时调用: 若责任已转交 worker 且仍有 worker 未完成, 由最后一个 worker 移除 token; 否则在此移除。 */
        void coordinatorFinished() {
            // The flag is set before the latch is read, and workers count down before they read
            // the flag. So at least one side sees the other's write, and the last release cannot
            // be missed.
            coordinatorGaveUp.set(true);
            // If workers were never handed the release (empty batch, no network) or no submit
            // succeeded, no worker will call back, so the coordinator must release.
            if (workersOwnRelease.get() && submitted.get() != 0) {
                // 工作线程已全部完成时在此移除; 否则由最后一个 worker 在 onWorkerFinished 中移除。
                CountDownLatch l = this.latch;
                // When workers are still running after a timeout, end still fires right after
                // this, but the slot stays held until the last worker finishes.
                if (l == null || l.getCount() == 0) {
                    releaseToken();
                }
            } else {
                // 责任未转交或没有任务提交成功时, 由协调线程移除 token。
                releaseToken();
            }
        }

        /** worker 完成后调用: 仅当责任已转交、协调线程已返回且 latch 已降到 0 时，才移除本轮 token。 */
        void onWorkerFinished(CountDownLatch l) {
            // Both flags are required: before the coordinator gives up, it is the one that
            // releases the slot.
            if (workersOwnRelease.get() && coordinatorGaveUp.get()) {
                if (l.getCount() != 0) return;
                releaseToken();
            }
        }

        boolean isEnded() {
            return ended.get();
        }

        boolean isTokenReleased() {
            return released.get();
        }

        int submittedCount() {
            return submitted.get();
        }

        /** 仅供测试使用；生产路径通过 submit 在 execute 中改 {@link #submitted}. */
        void markSubmittedForTest() {
            submitted.incrementAndGet();
        }


        /**
         * 记录本轮 latch 并把收尾责任转交 worker；须在提交任何 worker 之前调用。
         */
        void bindLatch(CountDownLatch l) {
            // The latch is stored before the flag is set, so coordinatorFinished reads a latch
            // whenever it sees the flag.
            this.latch = l;
            this.workersOwnRelease.set(true);
        }

        void finish() {
            // Another end path with a fixed message; the shared CAS in end keeps it from notifying
            // a second time.
            end("finished");
        }

        /** 通知本轮结束并回调 {@link #onFinish}；CAS 保证至多通知一次。 */

        void end(String message) {
            // The first caller wins; later calls from run, finish or finishWithoutRunning return
            // here without notifying.
            if (!ended.compareAndSet(false, true)) {
                return;
            }
            logInfo(TAG + " 本轮结束 enterpriseId=" + enterpriseId
                    + ", batchSize=" + batchSize + ", " + message);
            notifyFinish(listener, lastSuccess, lastFail);
            if (onFinish != null) {
                try {
                    // Exceptions thrown by onFinish are logged and not passed on to the
                    // coordinator or the submitting thread.
                    onFinish.run();
                } catch (Throwable cbErr) {
                    logError(TAG + " onFinish runnable failed", cbErr);
                }
            }
        }

        /** 只移除本轮自己的 token；CAS 保证至多执行一次。 */
        private void releaseToken() {
            if (released.compareAndSet(false, true)) {
                // The two-argument remove leaves a token stored by a newer round, for example
                // after reset, in place.
                RUNNING.remove(enterpriseId, token);
            }
        }

        int batchSize() {
            return batchSize;
        }
    }


    /** 单轮上传结果。不可变值对象,构造后 success/fail 只读。 */
    private static final class RoundResult {
        final int success;
        final int fail;

        private RoundResult(int success, int fail) {
            this.success = success;
            this.fail = fail;
        }

        /**
         * Used on every early return and as the default before execute runs.
         */
        static RoundResult empty() {
            return new RoundResult(0, 0);
        }
    }


    /**
     * 本轮开始时把各条目的进度状态写为 0。
     */
    private static void markRoundStarted(List<OfflineCache> candidates, int max) {
        // Only the first max entries are set to status 0; candidates beyond the cap keep whatever
        // tracker state they had.
        for (int i = 0; i < max; i++) {
            OfflineCache cache = candidates.get(i);
            putPhotoQuietly(cache.recordId, 0, 0);
        }
    }

    /**
     * 写入上传进度；失败时只记录日志，继续后续逻辑。
     */
    private static void putPhotoQuietly(Long recordId, int status, int progress) {
        try {
            // The last argument is always null on this path.
            MeterUploadProgressTracker.putPhoto(recordId, status, progress, null);
        } catch (Throwable trackErr) {
            logError(TAG + " tracker.putPhoto failed, recordId=" + recordId, trackErr);
        }
    }

    private static void logInfo(String message) {
        // When no logger instance exists, messages are dropped without an error.
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) logger.i(message);
    }

    private static void logError(String message) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) logger.e(message);
    }

    private static void logError(String message, Throwable error) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) logger.e(message, error);
    }

    /** {@link ProgressListener#onFinish(int,int)} 防御性触发：listener 回调异常不影响主流程。 */
    private static void notifyFinish(ProgressListener listener, int success, int fail) {
        // Shared by the early exits and end, so listener exceptions never break the finish path.
        if (listener == null) return;
        try {
            listener.onFinish(success, fail);
        } catch (Throwable cbErr) {
            logError(TAG + " listener.onFinish failed", cbErr);
        }
    }

    /** 单条上传主流程。
     *  <ol>
     *    <li>记录不存在或已删除时跳过。</li>
     *    <li>DB 已是真实 fileId 且 DB 的 {@code commitTime} 不早于缓存时跳过。</li>
     *    <li>上传成功后把 fileId 写回，返回是否写入成功。</li>
     *  </ol> */
    private static boolean uploadOne(Long enterpriseId, OfflineCache cache) {
        Long recordId = cache.recordId;

        // Read fresh from the database on the worker thread, so a record deleted after the cache
        // was listed is still caught.
        MeterCycleReadRecord rec = MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(recordId);
        if (rec == null) {
            logInfo(TAG + " 记录不存在，跳过上传 recordId=" + recordId);
            return false;
        }
        // A null delStatus counts as not deleted.
        if (rec.getDelStatus() != null && rec.getDelStatus() == Constants.del_yes) {
            logInfo(TAG + " 记录已删除，跳过上传 recordId=" + recordId);
            return false;
        }

        JSONObject dbInfo = MeterReadPhotoHelper.readCommitInfo(rec);
        String dbFileId = MeterReadPhotoHelper.getFirstPhotoFileId(rec);

        // The upload is skipped only when the DB holds a non-offline fileId and commit info whose
        // commitTime is not earlier than the cache's; equal times also skip it. A missing commit
        // info record still uploads.
        if (dbFileId != null && !dbFileId.isEmpty()
                && !MeterReadPhotoHelper.isOfflineFileId(dbFileId)
                && dbInfo != null) {
            String dbCommitTime = dbInfo.getString("commitTime");
            // A cache with no meta passes a null local time into the comparison.
            String localCommitTime = cache.meta == null ? null : cache.meta.getString("commitTime");
            if (MeterReadPhotoOfflineHelper.compareCommitTime(dbCommitTime, localCommitTime) >= 0) {
                logInfo(TAG + " DB 已处理，跳过上传 recordId=" + recordId + ", dbFileId=" + dbFileId);
                return false;
            }
        }

        String jpgPath = cache.jpgPath;
        if (jpgPath == null) {
            return false;
        }
        // A blocking network call; it occupies one of the 3 worker threads until it returns.
        MeterReadPhotoHelper.UploadResult result =
                MeterReadPhotoHelper.uploadPhotoSyncEx(MyApplication.getInstance(), jpgPath);

        if (result.outcome == MeterReadPhotoHelper.UploadResult.Outcome.SUCCESS) {
            // A successful upload whose fileId is not written back still returns false and is
            // counted as a failure.
            boolean applied = MeterReadPhotoOfflineHelper.writeServerFileId(
                    enterpriseId,
                    recordId,
                    cache.meta != null ? cache.meta.getString("commitTime") : null,
                    result.fileId);
            logInfo(TAG + " 上传成功 recordId=" + recordId
                    + ", fileId=" + result.fileId
                    + ", wroteServerFileId=" + applied);
            return applied;
        }
        // Every outcome other than SUCCESS ends here as a failure.
        logError(TAG + " 上传失败 recordId=" + recordId + ", outcome=" + result.outcome);
        return false;
    }

    /**
     * 上传进度回调。
     * <p><b>线程约束：</b>回调在后台线程触发（不是 UI 线程），刷 UI 时需切回主线程。
     */
    public interface ProgressListener {

        /** 进入上传循环时触发，{@code total} 已按 {@link #MAX_PER_ROUND} 截断。 */
        void onStart(int total);

        /** {@code itemState}：1=开始 / 2=成功 / 3=失败；
         * {@code itemProgress}：100=成功 / 0=未成功。 */
        void onItem(Long recordId, int itemState, int itemProgress);

        /** 本轮结束时触发。{@code success}/{@code fail} 为本轮统计。 */
        void onFinish(int success, int fail);
    }
}
