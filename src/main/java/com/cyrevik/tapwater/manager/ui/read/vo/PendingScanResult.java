/*
 * Holds a scanned code with its scan time in epoch milliseconds, so it can be tested against an
 * expiry window.
 */
package com.cyrevik.tapwater.manager.ui.read.vo;

public class PendingScanResult {
    private static final long MILLIS_PER_MINUTE = 60 * 1000L;

    public String scanCode;
    public long scanTimestamp;

    public PendingScanResult(String scanCode, long scanTimestamp) {
        this.scanCode = scanCode;
        this.scanTimestamp = scanTimestamp;
    }

    /**
     * The limit itself still counts as valid.
     */
    public boolean isValid(int expirationMinutes) {
        return System.currentTimeMillis() - scanTimestamp <= expirationMinutes * MILLIS_PER_MINUTE;
    }
}
