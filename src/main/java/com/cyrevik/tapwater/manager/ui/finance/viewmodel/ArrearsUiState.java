/*
 * Holds one immutable snapshot of the arrears list screen: the load status, the summary, the
 * household rows, the active filter, whether more rows exist, data freshness, the sync and offline
 * flags and an error message. The static factories fix the status. listLoading and ready differ
 * only in status, and both keep the rows they are given. error clears the sync flags. The with
 * methods copy everything but the offline or sync flags. Rows are copied into an unmodifiable
 * list, so neither the caller nor a reader can change a published state.
 */
package com.cyrevik.tapwater.manager.ui.finance.viewmodel;

import com.cyrevik.tapwater.manager.domain.finance.ArrearsHousehold;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsSummary;
import com.cyrevik.tapwater.manager.domain.finance.DataFreshness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Arrears list state.
 */
public final class ArrearsUiState {
    /**
     * Arrears list load status.
     */
    public enum Status {
        LOADING,
        READY,
        ERROR
    }

    /**
     * Arrears list filter.
     */
    public enum Filter {
        ALL,
        CLEAR,
        ARREARS
    }

    public final Status status;
    public final ArrearsSummary summary;
    public final List<ArrearsHousehold> rows;
    public final Filter filter;
    /**
     * Taken from the caller in every factory except loading, which starts it false; error keeps
     * the passed value rather than resetting it.
     */
    public final boolean hasMore;
    public final DataFreshness freshness;
    public final boolean syncing;
    public final boolean stale;
    public final boolean offline;
    public final String error;

    private ArrearsUiState(Status status, ArrearsSummary summary, List<ArrearsHousehold> rows,
                           Filter filter, boolean hasMore, DataFreshness freshness, boolean syncing,
                           boolean stale, boolean offline, String error) {
        this.status = status;
        this.summary = summary;
        // A null rows argument becomes an empty list, so rows is never null.
        this.rows = Collections.unmodifiableList(new ArrayList<>(rows == null ? Collections.emptyList() : rows));
        this.filter = filter;
        this.hasMore = hasMore;
        this.freshness = freshness;
        this.syncing = syncing;
        this.stale = stale;
        this.offline = offline;
        this.error = error;
    }

    public static ArrearsUiState loading(Filter filter) {
        // Initial state: no summary or rows, hasMore false, and only the filter set.
        return new ArrearsUiState(Status.LOADING, null, Collections.emptyList(), filter, false, null, false, false, false, null);
    }

    /**
     * Loading state that keeps the previous summary and rows visible while a new page or filter
     * loads.
     */
    public static ArrearsUiState listLoading(ArrearsSummary summary, List<ArrearsHousehold> rows,
                                             Filter filter, boolean hasMore, DataFreshness freshness,
                                             boolean syncing, boolean stale, boolean offline) {
        return new ArrearsUiState(Status.LOADING, summary, rows, filter, hasMore, freshness, syncing, stale, offline, null);
    }

    public static ArrearsUiState ready(ArrearsSummary summary, List<ArrearsHousehold> rows,
                                       Filter filter, boolean hasMore, DataFreshness freshness,
                                       boolean syncing, boolean stale, boolean offline) {
        return new ArrearsUiState(Status.READY, summary, rows, filter, hasMore, freshness, syncing, stale, offline, null);
    }

    public static ArrearsUiState error(ArrearsSummary summary, List<ArrearsHousehold> rows,
                                       Filter filter, boolean hasMore, DataFreshness freshness,
                                       boolean offline, String error) {
        // syncing and stale are forced to false here, while hasMore, the rows and offline are kept
        // as passed.
        return new ArrearsUiState(Status.ERROR, summary, rows, filter, hasMore, freshness, false, false, offline, error);
    }

    public ArrearsUiState withOffline(boolean offline) {
        return new ArrearsUiState(status, summary, rows, filter, hasMore, freshness, syncing, stale, offline, error);
    }

    /**
     * Changes only the sync and offline flags and leaves the status, data, filter and error
     * untouched.
     */
    public ArrearsUiState withSync(boolean syncing, boolean stale, boolean offline) {
        return new ArrearsUiState(status, summary, rows, filter, hasMore, freshness, syncing, stale, offline, error);
    }
}
