/*
 * Immutable record of one bill's arrears for a household: its cycle, amounts in cents and a
 * category string. All fields are set once in the constructor.
 */
package com.cyrevik.tapwater.manager.domain.finance;

public final class ArrearsBill {
    public final long billId;
    public final long householdId;
    public final long cycleDate;
    public final String cycleDisplayName;
    public final long costCents;
    public final long coveredCents;
    /**
     * The value is stored as given; the constructor does not check it against costCents minus
     * coveredCents.
     */
    public final long outstandingCents;
    public final String category;

    public ArrearsBill(long billId, long householdId, long cycleDate, String cycleDisplayName,
                       long costCents, long coveredCents, long outstandingCents, String category) {
        this.billId = billId;
        this.householdId = householdId;
        this.cycleDate = cycleDate;
        this.cycleDisplayName = cycleDisplayName;
        this.costCents = costCents;
        this.coveredCents = coveredCents;
        this.outstandingCents = outstandingCents;
        this.category = category;
    }
}
