/*
 * Drives a queued business flow to exactly one terminal EventBus event. Callers register pending
 * check keys with addCheck and runners with add, then call start or startMultiple. Each runner
 * reports back through setResult, which records its key as success or failed and either runs the
 * next queued runner or, once the queue is empty, evaluates the check map. Every ending goes
 * through the synchronized beginTerminal, guarded by the finished flag, so only the first of
 * success, failure or watchdog timeout produces an event. A watchdog, rescheduled on each result
 * or heartbeat, posts a failure after 90 s without progress, and subclasses supply the check map
 * and the event objects.
 */
package com.cyrevik.tapwater.manager.service.business.checker;

import android.util.Log;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;
import com.cyrevik.tapwater.manager.service.business.runner.Runner;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.Date;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * 业务校验类
 *
 */
public abstract class BusinessChecker {

    private static final String TAG = "tw_BusinessChecker";

    /**
     * Bounded to 10000 by the constructor, and add throws when it is full. Runners are taken out
     * with poll, so each one runs at most once.
     */
    private Queue<Runner> runnerQueue;

    /**
     * Values stored in the check map: 1 is success, -1 is failed, and 0 (written by addCheck)
     * means still pending.
     */
    public static final int result_success = 1;
    public static final int result_failed  = -1;

    /**
     * 同步时指定更新日期
     */
    private Date appointUpdateTime;

    /** 看门狗超时：超过该时长无进度则强制终结并投递一次失败事件 */
    private static final long STALL_TIMEOUT_MS = 90_000L;

    /** 看门狗调度线程池 */
    private static final ScheduledExecutorService WATCHDOG =
            Executors.newScheduledThreadPool(2);

    /** 事件派发线程池：看门狗触发时在此线程投递终结事件 */
    private static final ExecutorService EVENT_DISPATCHER =
            Executors.newFixedThreadPool(2);

    /** 诊断日志专用单线程池：在独立线程写持久日志 */
    private static final ExecutorService DIAG_LOGGER =
            Executors.newSingleThreadExecutor();

    /** 写持久化日志 */
    private static void logPersistentI(String message) {
        // Each of these logging helpers silently skips the write when MyLogger has no instance.
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.i(message);
        }
    }

    private static void logPersistentE(String message) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.e(message);
        }
    }

    /**
     * Writes nothing when throwable is null; each caller in this class passes the exception it
     * caught.
     */
    private static void logPersistentE(String message, Throwable throwable) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null && throwable != null) {
            logger.e(message, throwable);
        }
    }

    /**
     * 把诊断日志交给专用线程异步写入
     */
    private static void dispatchLogPersistentE(final String msg) {
        // Moves the write onto the single DIAG_LOGGER thread so the watchdog thread is not held by
        // persistent logging. If the executor rejects the task, the message is written on the
        // calling thread instead.
        try {
            DIAG_LOGGER.execute(new Runnable() {
                @Override
                public void run() {
                    logPersistentE(msg);
                }
            });
        } catch (Throwable rejected) {
            logPersistentE(msg); // 派发被拒时直接写
        }
    }

    /** 诊断用：枚举剩余队列里各 Runner 的类名 */
    private String remainingRunnerNames() {
        // Joins the simple class names of the runners still queued, for example "A,B". On any
        // exception it returns whatever was built so far.
        StringBuilder sb = new StringBuilder();
        try {
            for (Runner r : runnerQueue) {
                if (r == null) continue;
                if (sb.length() > 0) sb.append(",");
                sb.append(r.getClass().getSimpleName());
            }
        } catch (Throwable ignore) {}
        return sb.toString();
    }

    /** 终结标志：只允许投递一次终结事件（成功或失败） */
    private final AtomicBoolean finished = new AtomicBoolean(false);
    private volatile int runCount = 0;
    private volatile int completeCount = 0;
    /** 看门狗的延时任务句柄，用于在有进度/终结时取消并重置 */
    private volatile ScheduledFuture<?> watchdogFuture;
    /** 最后一次有进度的表名（用于卡死时诊断卡在哪一段） */
    private volatile String lastProgressTableName = "none";
    /** 最后一次有进度的时间 */
    private volatile long lastProgressAtMs = 0L;

    /** 看门狗判定：是否应触发超时。
     *  有过进度（lastProgressAtMs>0）时按最后一次进度计算；从未有过进度时直接触发。 */
    static boolean shouldFireWatchdog(long now, long lastProgressAtMs, long timeoutMs) {
        // Example with the 90000 ms timeout: last progress at 100000 and now 190000 gives 90000,
        // so it fires; now 150000 gives 50000, so it does not. A value of zero or below means no
        // progress was ever stamped.
        if (lastProgressAtMs <= 0L) {
            return true; // 从未有过进度：视为卡死
        }
        return (now - lastProgressAtMs) >= timeoutMs;
    }

    /** 看门狗触发动作：记录持久日志并投递失败事件 */
    private final Runnable watchdogTask = new Runnable() {
        @Override
        public void run() {
            // Checked first because the terminal path cancels the future with cancel(false), which
            // does not stop a run that has already begun.
            if (finished.get()) {
                return; // 已终结，忽略
            }
            // 仅当确实无进度满超时才处理
            if (!shouldFireWatchdog(System.currentTimeMillis(), lastProgressAtMs, STALL_TIMEOUT_MS)) {
                // Reached when progress arrived after this task was scheduled. That progress
                // already called resetWatchdog, so no reschedule is needed here.
                return;
            }
            // -1 records that no progress was ever stamped.
            long sinceMs = lastProgressAtMs == 0L ? -1L
                    : (System.currentTimeMillis() - lastProgressAtMs);
            String msg = "[][BusinessChecker][watchdog: no progress in " + STALL_TIMEOUT_MS
                    + "ms, lastProgressTable=" + lastProgressTableName
                    + ", sinceLastProgressMs=" + sinceMs
                    + ", remainedRunners=" + runnerQueue.size()
                    + ", remainingRunnerNames=" + remainingRunnerNames()
                    + ", post failed event]";
            Log.e(TAG, msg);
            // 持久日志交由专用线程异步写入
            dispatchLogPersistentE(msg);
            // Goes through postFailureAsync so the event is posted from an EVENT_DISPATCHER thread
            // rather than the watchdog thread.
            postFailureAsync("sync watchdog timeout(no progress)", null);
        }
    };

    public BusinessChecker(){
        runnerQueue = new LinkedBlockingQueue<>(10000);
    }

    //查询check表
    protected abstract Map<String,Integer> getCheckMap();

    //成功事件
    protected abstract BaseBusinessEvent getSuccessEvent();

    //失败事件
    protected abstract BaseBusinessEvent getFailedEvent();

    /** 有进度时回调（setResult / heartbeat）。
     *  子类可覆写用于下发进度；默认空实现。 */
    protected void onProgress(String tableName) {
    }

    /** 幂等地切换终结态：返回对应事件并取消看门狗，保证仅一次 */
    private synchronized BaseBusinessEvent beginTerminal(boolean success, String errorMsg,
                                                         ResponseStatus errorStatus) {
        // The check and the set of finished both happen under this object's lock, so two
        // concurrent callers cannot both get through. The loser gets null and posts nothing.
        if (finished.get()) {
            return null;
        }
        // The error fields are filled only on failure and only when non-null, so a null errorMsg
        // keeps whatever the event already holds.
        BaseBusinessEvent event = success ? getSuccessEvent() : getFailedEvent();
        if (!success) {
            if (errorMsg != null) {
                event.setErrorMsg(errorMsg);
            }
            if (errorStatus != null) {
                event.setErrorStatus(errorStatus);
            }
        }
        finished.set(true);
        // Cancelled under the same lock that resetWatchdog takes. Because resetWatchdog returns
        // early once finished is set, no new watchdog is scheduled after termination.
        if (watchdogFuture != null) {
            watchdogFuture.cancel(false);
            watchdogFuture = null;
        }
        // 终结时记录：错误状态 + 错误描述 + 最后进度表名
        String diag = "[][BusinessChecker][terminal] " + event.getClass().getSimpleName()
                + " success=" + event.isSuccess()
                + ", errorMsg=" + event.getErrorMsg()
                + ", errorStatus=" + event.getErrorStatus()
                + ", lastProgressTable=" + lastProgressTableName;
        if (event.isSuccess()) {
            logPersistentI(diag);
        } else {
            logPersistentE(diag);
        }
        return event;
    }

    /** 投递成功事件，保证只投递一次。 */
    private void postSuccess() {
        // Posts on the caller's thread, so subscribers in EventBus's default posting mode run
        // before this returns.
        BaseBusinessEvent event = beginTerminal(true, null, null);
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /** 投递失败事件，保证只投递一次。 */
    private void postFailure(String errorMsg, ResponseStatus errorStatus) {
        BaseBusinessEvent event = beginTerminal(false, errorMsg, errorStatus);
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /** 看门狗入口专用：在独立派发线程投递失败事件 */
    private void postFailureAsync(String errorMsg, ResponseStatus errorStatus) {
        final BaseBusinessEvent event = beginTerminal(false, errorMsg, errorStatus);
        if (event != null) {
            dispatchPost(event);
        }
    }

    private void dispatchPost(final BaseBusinessEvent event) {
        // If the pool rejects the task, the event is posted inline, so a terminal event already
        // claimed by beginTerminal is not dropped. Posting errors are only logged.
        try {
            EVENT_DISPATCHER.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventBus.getDefault().post(event);
                    } catch (Throwable post) {
                        Log.e(TAG, "[][BusinessChecker][dispatch post failed]", post);
                        logPersistentE("[][BusinessChecker][dispatch post failed]", post);
                    }
                }
            });
        } catch (Throwable rejected) {
            // 派发被拒则就地投递，不丢弃终结事件
            Log.e(TAG, "[][BusinessChecker][dispatch rejected, post inline]", rejected);
            logPersistentE("[][BusinessChecker][dispatch rejected, post inline]", rejected);
            try {
                EventBus.getDefault().post(event);
            } catch (Throwable inline) {
                Log.e(TAG, "[][BusinessChecker][inline post failed]", inline);
                logPersistentE("[][BusinessChecker][inline post failed]", inline);
            }
        }
    }

    /**
     * 以失败结束本次业务，仅首次终结生效。
     */
    public void finishWithFailure(String errorMsg) {
        // Works at any time, even before start; after it, setResult and heartbeat are ignored.
        postFailure(errorMsg, null);
    }

    /**
     * 设置当前runner的检测结果
     * @param tableName
     * @param mResponseStatus
     */
    public void setResult(String tableName, ResponseStatus mResponseStatus) {
        // Results that arrive after termination, for example from runners still running after a
        // failure or timeout, are dropped without touching the check map.
        if (finished.get()) {
            return; // 已终结，后续回调一律忽略
        }
        logPersistentI("[SYNC][result] table=" + tableName
                + ", success=" + (mResponseStatus != null && mResponseStatus.isSuccess())
                + ", remained=" + runnerQueue.size());
        // Any result, success or failure, counts as progress and pushes the watchdog deadline 90 s
        // forward.
        lastProgressTableName = tableName;
        lastProgressAtMs = System.currentTimeMillis();
        resetWatchdog(); // 有回调说明有进度，重置看门狗
        onProgress(tableName);

        if(mResponseStatus.isSuccess()){

            getCheckMap().put(tableName, result_success);
            // Each successful result starts one next runner, so after start() the runners execute
            // one after another. The check map is only evaluated once the queue is empty.
            Runner r = runnerQueue.poll();
            if(r != null){
                r.run();
                return;
            }
            //校验check表
            checkStatus();
        } else {
            // A failed status ends the flow at once, and runners still queued are never run.
            getCheckMap().put(tableName, result_failed);
            //报告失败
            postFailure(mResponseStatus.getMsg(), mResponseStatus);
            Log.e(TAG, "[][BusinessChecker][failed,quit." + mResponseStatus + "]");
            logPersistentE("[][BusinessChecker][failed,quit." + mResponseStatus + "], tableName=" + tableName);
        }
    }

    /** 记录一次进度：重置看门狗并更新最后进度表名。 */
    public void heartbeat(String tableName) {
        if (finished.get()) {
            return;
        }
        // A null name keeps the previous table for diagnostics but still refreshes the timestamp,
        // and onProgress still receives the null.
        if (tableName != null) {
            lastProgressTableName = tableName;
        }
        lastProgressAtMs = System.currentTimeMillis();
        resetWatchdog();
        onProgress(tableName);
    }

    /** 开始执行同步 */
    public void start() {
        logPersistentI("[SYNC][checker-start] queue=" + runnerQueue.size());
        // 启动即算一次进度起点
        lastProgressTableName = "start";
        lastProgressAtMs = System.currentTimeMillis();
        resetWatchdog();
        // With an empty queue the flow fails right away, because no setResult would ever arrive to
        // reach checkStatus.
        Runner r = runnerQueue.poll();
        if (r != null) {
            r.run();
        } else {
            // 队列为空时直接以失败结束，避免无终结事件
            finishWithFailure("runner queue empty");
        }
    }

    /** 开始执行多个同步 */
    public void startMultiple(){
        logPersistentI("[SYNC][checker-startMultiple] queue=" + runnerQueue.size());
        // 同 start()：先标一次进度起点
        lastProgressTableName = "startMultiple";
        lastProgressAtMs = System.currentTimeMillis();
        resetWatchdog();

        int start = 0;
        // Six polls are made, and empty polls count toward them. Each later successful setResult
        // pulls one more runner. Example: with 10 queued, 6 run here and 4 are left for setResult;
        // with 2 queued, only 2 run.
        int maxRun = 6;

        // Unlike start, an empty queue posts nothing here, so the watchdog ends the flow with a
        // failure after 90 s.
        while(start < maxRun){
            Runner r = runnerQueue.poll();
            if(r != null){
                r.run();
            }
            start++;
        }

    }

    /** 重置看门狗：每有进度就推迟超时 */
    private synchronized void resetWatchdog() {
        if (finished.get()) {
            return;
        }
        try {
            if (watchdogFuture != null) {
                watchdogFuture.cancel(false);
            }
            // cancel(false) lets a running task finish; that task rechecks finished and the
            // elapsed time itself. A scheduling failure is only logged and leaves the flow without
            // a watchdog.
            watchdogFuture = WATCHDOG.schedule(watchdogTask, STALL_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Throwable schedule) {
            Log.e(TAG, "[][BusinessChecker][schedule watchdog failed]", schedule);
            logPersistentE("[][BusinessChecker][schedule watchdog failed]", schedule);
        }
    }

    //检测状态 全部检测成功才算数
    private void checkStatus() {
        // Uses the same monitor as beginTerminal and resetWatchdog; beginTerminal re-enters it
        // from here.
        synchronized (this) {
            if (finished.get()) {
                return;
            }
            Map<String,Integer> checkMap = getCheckMap();
            // 逐条计数成功项与失败项（0=未完成）
            int successCount = 0;
            int failedCount  = 0;
            for (Map.Entry<String, Integer> entry : checkMap.entrySet()) {
                String key = entry.getKey();
                Integer value = entry.getValue();
                // Pending entries (0) count as neither. Example: {A:1, B:0} gives 1 success of 2
                // and no failure, so nothing is posted. When B later succeeds the count reaches 2
                // and success is posted.
                if (value == result_success) {
                    successCount++;
                } else if (value == result_failed) {
                    failedCount++;
                }
            }
            // An empty check map gives 0 == 0 and posts success. setResult stores under whatever
            // table name it gets, so a name never registered with addCheck enlarges the map and
            // must also succeed.
            if (successCount == checkMap.size()) {
                postSuccess();
            } else if (failedCount > 0) {
                // Null arguments leave the failed event's error fields as they are.
                postFailure(null, null);
            }
            // else：尚未全部完成且无失败，不投递任何事件
        }
    }

    /**
     * 添加runner
     * @param r
     */
    public void add(Runner r){
        // offer returns false once 10000 runners are queued, which turns overflow into a
        // RuntimeException rather than a silent drop.
        if (!runnerQueue.offer(r)) throw new RuntimeException("任务数超过队列最大值");
    }

    public void addCheck(String tableName){
        // Re-adding an existing key resets it to pending.
        getCheckMap().put(tableName, 0);
    }

    public void addCheck(String prefix, Object identifier){
        getCheckMap().put(generateCheckKey(prefix, identifier), 0);
    }

    public String generateCheckKey(String prefix, Object identifier){
        // Example: prefix "meter" and identifier 12 give "meter_12", and a null identifier gives
        // "meter_null". Results must be reported under the same key for checkStatus to count them.
        return prefix + "_" + identifier;
    }

    public void setAppointUpdateTime(Date appointUpdateTime) {
        // Only held for callers; the flow logic in this class never reads it.
        this.appointUpdateTime = appointUpdateTime;
    }

    public Date getAppointUpdateTime() {
        return appointUpdateTime;
    }

    /**
     * 看门狗超时时长（毫秒）。超过此时长无进度则强制终结。
     */
    public static long getStallTimeoutMs() {
        return STALL_TIMEOUT_MS;
    }

}
