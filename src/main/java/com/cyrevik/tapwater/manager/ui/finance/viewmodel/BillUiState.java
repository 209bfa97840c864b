/*
 * Holds one immutable snapshot of the bill overview screen: the status, the bill snapshot, data
 * freshness, the sync and offline flags and an error message. The three factories fix the status.
 * error clears syncing and stale but keeps whatever snapshot is passed, so old figures can stay
 * visible beside the message. withOffline copies everything except the offline flag.
 */
package com.cyrevik.tapwater.manager.ui.finance.viewmodel;

import com.cyrevik.tapwater.manager.domain.finance.BillSnapshot;
import com.cyrevik.tapwater.manager.domain.finance.DataFreshness;

/**
 * Bill overview state.
 */
public final class BillUiState {
    /**
     * Bill overview load status.
     */
    public enum Status {
        LOADING,
        READY,
        ERROR
    }

    public final Status status;
    public final BillSnapshot snapshot;
    public final DataFreshness freshness;
    public final boolean syncing;
    public final boolean stale;
    public final boolean offline;
    public final String error;

    private BillUiState(Status status, BillSnapshot snapshot, DataFreshness freshness,
                        boolean syncing, boolean stale, boolean offline, String error) {
        this.status = status;
        this.snapshot = snapshot;
        this.freshness = freshness;
        this.syncing = syncing;
        this.stale = stale;
        this.offline = offline;
        this.error = error;
    }

    public static BillUiState loading() {
        // Initial state: no snapshot, no freshness, and all flags false.
        return new BillUiState(Status.LOADING, null, null, false, false, false, null);
    }

    public static BillUiState ready(BillSnapshot snapshot, DataFreshness freshness,
                                    boolean syncing, boolean stale, boolean offline) {
        return new BillUiState(Status.READY, snapshot, freshness, syncing, stale, offline, null);
    }

    public static BillUiState error(BillSnapshot snapshot, DataFreshness freshness,
                                    boolean offline, String error) {
        // Sync flags are forced false, while the passed snapshot and offline flag are kept.
        return new BillUiState(Status.ERROR, snapshot, freshness, false, false, offline, error);
    }

    public BillUiState withOffline(boolean offline) {
        return new BillUiState(status, snapshot, freshness, syncing, stale, offline, error);
    }
}
