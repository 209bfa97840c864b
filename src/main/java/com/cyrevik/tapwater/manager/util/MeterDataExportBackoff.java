/*
 * Picks a retry delay in milliseconds from a constant table, by attempt number.
 */
package com.cyrevik.tapwater.manager.util;

import com.cyrevik.tapwater.manager.constant.MeterDataExportConstant;

public final class MeterDataExportBackoff {
    private MeterDataExportBackoff() {
    }

    public static long delayFor(int attempt) {
        int safeAttempt = Math.max(attempt, 1);
        long[] delays = MeterDataExportConstant.NETWORK_BACKOFF_MS;
        // Attempts below 1 use the first entry and attempts past the end reuse the last; with
        // three entries, attempt 5 reads index 2.
        return delays[Math.min(safeAttempt, delays.length) - 1];
    }
}
