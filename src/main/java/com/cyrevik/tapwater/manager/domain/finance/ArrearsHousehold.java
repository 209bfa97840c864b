/*
 * Mutable per-household tally of bill counts and cents split by arrears category, plus the
 * household's number, name and status. The predicates read only the counters and the status.
 */
package com.cyrevik.tapwater.manager.domain.finance;

import com.cyrevik.tapwater.manager.constant.HouseholdConstant;

/** 单户欠费汇总。 */
public final class ArrearsHousehold {
    public final long householdId;
    public String householdNumber;
    public String householdName;
    /** 0 表示停用。 */
    public int householdStatus = HouseholdConstant.status_normal;
    public long issuedBills;
    public long arrearsBills;
    public long confirmBills;
    public long partBills;
    public long unpaidBills;
    public long arrearsCents;
    public long confirmCents;
    public long partCents;
    public long unpaidCents;
    public long oldestCycleDate;

    /**
     * Only the id is set here; the status keeps its default and the name and number stay null
     * until assigned.
     */
    public ArrearsHousehold(long householdId) {
        this.householdId = householdId;
    }

    public ArrearsHousehold(long householdId, String householdNumber,
                            String householdName, int householdStatus) {
        this.householdId = householdId;
        this.householdNumber = householdNumber;
        this.householdName = householdName;
        this.householdStatus = householdStatus;
    }

    public boolean hasArrears() {
        return arrearsBills > 0;
    }

    /** 已出账且没有欠费账单。 */
    public boolean isSettled() {
        // A household with no issued bills is neither settled nor in arrears, so both this and
        // hasArrears can be false at once.
        return issuedBills > 0 && arrearsBills <= 0;
    }

    public boolean isStopped() {
        return householdStatus == HouseholdConstant.status_stopped;
    }
}
