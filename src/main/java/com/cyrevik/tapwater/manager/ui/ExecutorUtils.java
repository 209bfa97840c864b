/*
 * One shared single-thread scheduler runs these background tasks one at a time: exec queues work,
 * and scheduled delays it by milliseconds and returns a cancellable future.
 */
package com.cyrevik.tapwater.manager.ui;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ExecutorUtils {

    private static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static void exec(Runnable runnable) {
        executor.execute(runnable);
    }

    public static ScheduledFuture scheduled(Runnable runnable, long millisDelay) {
        return executor.schedule(runnable, millisDelay, TimeUnit.MILLISECONDS);
    }


}
