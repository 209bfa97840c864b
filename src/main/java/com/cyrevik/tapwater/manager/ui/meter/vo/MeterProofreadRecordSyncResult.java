/*
 * Immutable outcome of syncing a meter proofread record: a success flag and an error string, both
 * stored as passed, so error may be null.
 */
package com.cyrevik.tapwater.manager.ui.meter.vo;

public class MeterProofreadRecordSyncResult {

    private boolean success;

    private String error;

    public MeterProofreadRecordSyncResult(boolean success, String error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
