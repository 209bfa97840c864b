/*
 * Holds one immutable snapshot of the per-household arrears detail screen: the load status, the
 * household, its bills, the only-arrears scope, data freshness, the sync and offline flags and an
 * error message. Instances come only from the static factories, and each factory fixes the status
 * and decides which fields may be set. The with methods copy a snapshot and change only the
 * offline or sync flags. The bill list is copied into an unmodifiable list, so later changes to
 * the caller's list do not reach the state.
 */
package com.cyrevik.tapwater.manager.ui.finance.viewmodel;

import com.cyrevik.tapwater.manager.domain.finance.ArrearsBill;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsHousehold;
import com.cyrevik.tapwater.manager.domain.finance.DataFreshness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Per-household arrears detail state.
 */
public final class ArrearsHouseholdUiState {
    /**
     * Detail load status.
     */
    public enum Status {
        LOADING,
        READY,
        ERROR
    }

    public final Status status;
    public final ArrearsHousehold household;
    public final List<ArrearsBill> bills;
    public final boolean onlyArrears;
    public final DataFreshness freshness;
    /**
     * syncing means a data sync was in progress when the state was built, and stale means the last
     * sync failed or timed out. The error factory sets both to false, but withSync can set them
     * again afterwards.
     */
    public final boolean syncing;
    public final boolean stale;
    public final boolean offline;
    /**
     * Only the error factory sets this; all other factories pass null, and the with methods carry
     * the current value over.
     */
    public final String error;

    private ArrearsHouseholdUiState(Status status, ArrearsHousehold household,
                                    List<ArrearsBill> bills, boolean onlyArrears,
                                    DataFreshness freshness, boolean syncing, boolean stale,
                                    boolean offline, String error) {
        this.status = status;
        this.household = household;
        // A null list becomes empty, and any list is copied and then wrapped, so bills is never
        // null and cannot be changed through this state.
        this.bills = Collections.unmodifiableList(new ArrayList<>(bills == null ? Collections.emptyList() : bills));
        this.onlyArrears = onlyArrears;
        this.freshness = freshness;
        this.syncing = syncing;
        this.stale = stale;
        this.offline = offline;
        this.error = error;
    }

    public static ArrearsHouseholdUiState loading(boolean onlyArrears) {
        // Initial state with no household, bills or freshness; only the scope is known.
        return new ArrearsHouseholdUiState(Status.LOADING, null, Collections.emptyList(), onlyArrears, null, false, false, false, null);
    }

    /**
     * Loading state that keeps the previous household and bills on screen, unlike loading, which
     * starts empty.
     */
    public static ArrearsHouseholdUiState listLoading(ArrearsHousehold household,
                                                      List<ArrearsBill> bills, boolean onlyArrears,
                                                      DataFreshness freshness, boolean syncing,
                                                      boolean stale, boolean offline) {
        return new ArrearsHouseholdUiState(Status.LOADING, household, bills, onlyArrears, freshness, syncing, stale, offline, null);
    }

    public static ArrearsHouseholdUiState ready(ArrearsHousehold household, List<ArrearsBill> bills,
                                                boolean onlyArrears, DataFreshness freshness,
                                                boolean syncing, boolean stale, boolean offline) {
        return new ArrearsHouseholdUiState(Status.READY, household, bills, onlyArrears, freshness, syncing, stale, offline, null);
    }

    public static ArrearsHouseholdUiState error(ArrearsHousehold household, List<ArrearsBill> bills,
                                                boolean onlyArrears, DataFreshness freshness,
                                                boolean offline, String error) {
        // Forces syncing and stale to false and passes offline through unchanged.
        return new ArrearsHouseholdUiState(Status.ERROR, household, bills, onlyArrears, freshness, false, false, offline, error);
    }

    public ArrearsHouseholdUiState withOffline(boolean offline) {
        return new ArrearsHouseholdUiState(status, household, bills, onlyArrears, freshness, syncing, stale, offline, error);
    }

    /**
     * Copies the state with new sync and offline flags and keeps the status, data and error as
     * they are.
     */
    public ArrearsHouseholdUiState withSync(boolean syncing, boolean stale, boolean offline) {
        return new ArrearsHouseholdUiState(status, household, bills, onlyArrears, freshness, syncing, stale, offline, error);
    }
}
