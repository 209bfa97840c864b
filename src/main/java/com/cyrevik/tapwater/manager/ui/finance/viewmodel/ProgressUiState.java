/*
 * Holds one snapshot of the collection-progress screen: status, collection snapshot, syncing and
 * offline flags, error text, and a freshness field that is set after construction. The factories
 * fix what each status carries. loading has no data and both flags false, ready has no error, and
 * error keeps the given collection with syncing false. withOffline copies every field, including
 * freshness, and changes only the offline flag.
 */
package com.cyrevik.tapwater.manager.ui.finance.viewmodel;

import com.cyrevik.tapwater.manager.domain.finance.CycleCollectionSnapshot;
import com.cyrevik.tapwater.manager.domain.finance.DataFreshness;

public final class ProgressUiState {

    public enum Status { LOADING, READY, ERROR }

    public final Status status;
    public final CycleCollectionSnapshot collection;
    public final boolean syncing;
    public final boolean offline;
    /**
     * This is the only non-final field. FinanceProgressViewModel sets it on ready states before
     * posting them.
     */
    public DataFreshness freshness;
    public final String error;

    private ProgressUiState(
            Status status,
            CycleCollectionSnapshot collection,
            boolean syncing,
            boolean offline,
            String error) {
        this.status = status;
        this.collection = collection;
        this.syncing = syncing;
        this.offline = offline;
        this.error = error;
    }

    public static ProgressUiState loading() {
        return new ProgressUiState(Status.LOADING, null, false, false, null);
    }

    public static ProgressUiState ready(CycleCollectionSnapshot collection, boolean syncing,
                                        boolean offline) {
        return new ProgressUiState(Status.READY, collection, syncing, offline, null);
    }

    public static ProgressUiState error(CycleCollectionSnapshot collection, boolean offline,
                                        String error) {
        return new ProgressUiState(Status.ERROR, collection, false, offline, error);
    }

    public ProgressUiState withOffline(boolean newOffline) {
        ProgressUiState next = new ProgressUiState(status, collection, syncing, newOffline, error);
        next.freshness = freshness;
        return next;
    }
}
