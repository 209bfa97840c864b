/*
 * Whole-site arrears totals: callers fill the household and bill counters, then call deriveBuckets
 * to compute the three derived household counts, which arrearsRate and isEmpty read along with the
 * raw totals.
 */
package com.cyrevik.tapwater.manager.domain.finance;

import com.cyrevik.tapwater.manager.util.MoneyUtils;

/** 全院欠费汇总数字。 */
public final class ArrearsSummary {
    public long totalHouseholds;
    public long issuedHouseholds;
    public long settledHouseholds;
    public long arrearsHouseholds;
    public long noBillHouseholds;
    public long noArrearsHouseholds;
    public long issuedBills;
    public long arrearsBills;
    public long confirmBills;
    public long partBills;
    public long unpaidBills;
    public long arrearsCents;
    public long confirmCents;
    public long partCents;
    public long unpaidCents;

    public String arrearsRate() {
        return MoneyUtils.formatRate(arrearsHouseholds, totalHouseholds);
    }

    /** 由户数推算已结清、未出账与无欠费的户数。 */
    public void deriveBuckets() {
        // Each difference is clamped at zero, so more arrears households than issued ones yields 0
        // rather than a negative count; issued 10 and arrears 3 gives settled 7.
        settledHouseholds = Math.max(0, issuedHouseholds - arrearsHouseholds);
        noBillHouseholds = Math.max(0, totalHouseholds - issuedHouseholds);
        noArrearsHouseholds = Math.max(0, totalHouseholds - arrearsHouseholds);
    }

    public boolean isEmpty() {
        return totalHouseholds <= 0;
    }
}
