/*
 * Immutable snapshot of one household's current balance in cents, with a deletion flag. The
 * three-argument constructor fills id with 0L, and isDeleted reports deletion by comparing
 * delStatus with Constants.del_yes.
 */
package com.cyrevik.tapwater.manager.domain.finance.model;

import com.cyrevik.tapwater.manager.constant.Constants;

/**
 * 住户余额当前值：已换算为人民币分。
 */
public final class BalanceRow {
    public final long id;
    public final long householdId;
    public final long balancesCents;
    public final int delStatus;

    public BalanceRow(long householdId, long balancesCents, int delStatus) {
        this(0L, householdId, balancesCents, delStatus);
    }

    public BalanceRow(long id, long householdId, long balancesCents, int delStatus) {
        this.id = id;
        this.householdId = householdId;
        this.balancesCents = balancesCents;
        this.delStatus = delStatus;
    }

    /**
     * True only when delStatus equals Constants.del_yes; every other value counts as not deleted.
     */
    public boolean isDeleted() {
        return delStatus == Constants.del_yes;
    }
}
