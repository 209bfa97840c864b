/*
 * Watches an export for stalls using the injected scheduler and clock. start() records the current
 * time and begins a check every 15 seconds. Each check reschedules itself until something ends the
 * loop. touch() refreshes the recorded time on each export callback. A check that is not suspended
 * and finds more than 90 seconds since the last touch fires onStalled once and stops checking.
 * stop() ends the loop at the next check instead. suspend() pauses detection while the checks keep
 * running, and resume() records a new time so the paused span is not counted.
 */
package com.cyrevik.tapwater.manager.ui.utils;

/**
 * 导出监控：超过 90 秒没有新回调即视为停滞。
 */
class MeterDataExportWatchdog {

    interface Callback {
        void onStalled();
    }

    private final MeterDataExportManager.Scheduler scheduler;
    private final MeterDataExportManager.Clock clock;
    private final Callback callback;

    private long lastCallbackAtMs;
    private boolean stopped;
    private boolean suspended;

    MeterDataExportWatchdog(MeterDataExportManager.Scheduler scheduler, MeterDataExportManager.Clock clock,
                            Callback callback) {
        this.scheduler = scheduler;
        this.clock = clock;
        this.callback = callback;
    }

    void start() {
        stopped = false;
        suspended = false;
        lastCallbackAtMs = clock.now();
        schedule();
    }

    void touch() {
        lastCallbackAtMs = clock.now();
    }

    void suspend() {
        suspended = true;
    }

    void resume() {
        suspended = false;
        touch();
    }

    void stop() {
        stopped = true;
    }

    private void schedule() {
        scheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                if (!suspended
                        && clock.now() - lastCallbackAtMs > 90000L) {
                    callback.onStalled();
                    return;
                }
                schedule();
            }
        }, 15000L);
    }
}
