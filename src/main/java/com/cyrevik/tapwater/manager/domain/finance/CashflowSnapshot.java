/*
 * Result of CashflowAggregator: totals for the whole range, per-day rows, direct income per
 * channel and anomaly ledger rows. Fields are public and filled in place; the two methods derive
 * values on read.
 */
package com.cyrevik.tapwater.manager.domain.finance;

import com.cyrevik.tapwater.manager.domain.finance.model.LedgerRow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CashflowSnapshot {

    /**
     * One day bucket; count mixes direct pay orders, recharges and expenses in a single number.
     */
    public static final class Day {
        public final String key;
        public long billIncomeCents;
        public long rechargeCents;
        public long expenseCents;
        public int count;

        public Day(String key) { this.key = key; }
    }

    public long directCents;
    public int directCount;
    public long useBalanceCents;
    public long rechargeCents;
    public long rechargeSelfCents;
    public long rechargeAdminCents;
    public long rechargeTransferCents;
    public int rechargeCount;
    public long balanceExpenseCents;
    public long balanceOffsetCents;
    public long balanceAdminDeductCents;
    public int expenseCount;
    public long anomalyCents;
    public int anomalyCount;
    public long receivedCents;
    public long receivableCents;
    public long gapCents;
    public long balancePositiveCents;
    public long balanceNegativeCents;
    public long balanceDeletedPositiveCents;
    public long balanceAvailableCents;
    public int nullPayTimeCount;
    public int inProgressCount;
    public int revokedCount;
    /**
     * Keyed by payWay; the LinkedHashMap keeps channels in first-seen order.
     */
    public final Map<Integer, Long> channelCents = new LinkedHashMap<>();
    public final List<Day> days = new ArrayList<>();
    public final List<LedgerRow> anomalyRows = new ArrayList<>();

    /**
     * Derived on read, so gapCents must be recomputed if either part changes.
     */
    public long billIncomeCents() { return directCents + useBalanceCents; }

    /**
     * Negative balances are held as negative values, so the sum nets them against the positive
     * total.
     */
    public long currentBalanceCents() { return balancePositiveCents + balanceNegativeCents; }
}
