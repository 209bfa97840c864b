package com.cyrevik.tapwater.manager.util;

import com.cyrevik.tapwater.manager.MyLogger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {


    /**
     * Tag, for logging.
     */
    private static final String TAG = "tw_ThreadUtils";

    /**
     * 有界工作队列，容量 100，超出时任务被拒绝并放弃。
     */
    private final static BlockingQueue<Runnable> workQueue =
            new LinkedBlockingDeque<>(100);

    /**
     * 线程池：核心 5 线程，最大 10 线程，空闲 60 秒回收。
     */
    private final static ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(
            5,
            10,
            60,
            TimeUnit.SECONDS,
            workQueue
    );

    // util类 防止直接构造
    private ThreadUtils() {

    }

    /**
     * 执行任务。
     * <p>
     * 队列有界，{@code execute} 在“核心+队列+最大线程”全满时会抛
     * {@link RejectedExecutionException}。此处兜底吞掉，
     * 放弃本任务并打日志，不让任务提交异常击穿调用方。
     *
     * @param runnable runnable
     * @return boolean
     */
    public static boolean exec(Runnable runnable) {
        return submitOrDrop(poolExecutor, runnable);
    }

    /**
     * 向指定执行器提交任务，失败时放弃并打日志。
     *
     * @param executor 执行器（生产环境即 {@link #poolExecutor}）
     * @param runnable 任务
     * @return 是否提交成功，不抛异常
     */
    static boolean submitOrDrop(ThreadPoolExecutor executor, Runnable runnable) {
        // A null task is refused up front, without reaching the executor.
        if (runnable == null) {
            return false;
        }
        try {
            executor.execute(runnable);
            return true;
        } catch (RejectedExecutionException e) {
            logRejected(e);
        } catch (Throwable e) {
            logRejected(e);
        }
        return false;
    }

    /**
     * 输日志
     *
     * @param e e
     */
    private static void logRejected(Throwable e) {
        MyLogger logger = MyLogger.getInstance();
        // The logger may be unavailable; in that case the drop goes unlogged.
        if (logger != null) {
            logger.e(TAG + " [exec][rejected] task dropped", e);
        }
    }
}
