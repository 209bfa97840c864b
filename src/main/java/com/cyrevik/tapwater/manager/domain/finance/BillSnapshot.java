/*
 * In-memory bill snapshot: per-cycle CycleStat rows, their summed totals, two seven-slot arrays
 * indexed by the CELL_ constants, two formatted rates and household balance totals.
 * BillAggregator.fromCycleStats fills cycles, totals, arrays and rates, and applyBalances fills
 * the balance fields; CashflowAggregator reads totals.b1, totals.b2 and the balances. BillItem
 * holds a single bill and maps its category string to a display label.
 */
package com.cyrevik.tapwater.manager.domain.finance;

import com.cyrevik.tapwater.manager.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/** 保存在内存中的账务快照。 */
public final class BillSnapshot {

    // structureCounts / structureAmounts 的下标，与 CELL_LABELS 一一对应。
    public static final int CELL_BILLED = 0;
    public static final int CELL_PAID = 1;
    public static final int CELL_PART = 2;
    public static final int CELL_UNPAID = 3;
    public static final int CELL_CONFIRM = 4;
    public static final int CELL_ZERO = 5;
    public static final int CELL_UNBILLED = 6;

    public static final String[] CELL_LABELS = {
            "已出账", "已收", "少交", "未收", "待确认", "零金额", "未出账",
    };

    /**
     * Mutable counters and cent sums for one cycle; add sums every counter field but never touches
     * key, name or current, so the receiving row keeps its own identity.
     */
    public static final class CycleStat {
        public final String cycleKey;
        public String displayName;
        public final boolean current;
        // 笔数：n1 已出账、n2 已收、n3 少交、n4 未收、n5 待确认、n6 零金额、n8 未出账
        public long n1, n2, n3, n4;
        public long n5, n6, n8;
        // 金额（分）：b1 应收、b2 实收、b3 未收、b6 待确认
        public long b1, b2, b3, b4, b6;
        public long paidDueCents, partDueCents, unbilledCents;
        /**
         * Numerator and denominator of settleRate.
         */
        public long settled, collectible;

        public CycleStat(String cycleKey, String displayName, boolean current) {
            this.cycleKey = cycleKey;
            this.displayName = displayName;
            this.current = current;
        }

        public long unclearedCents() {
            // Clamped at zero for overpayment: b1 1000 and b2 1200 gives 0.
            return Math.max(0, b1 - b2);
        }

        public String settleRate() {
            return MoneyUtils.formatRate(settled, collectible);
        }

        public String collectRate() {
            // Received is capped at receivable, so with b1 1000 and b2 1200 the rate is formatted
            // from 1000 over 1000.
            return MoneyUtils.formatRate(Math.min(b2, b1), b1);
        }

        public void add(CycleStat other) {
            // A null argument is ignored.
            if (other == null) return;
            n1 += other.n1;
            n2 += other.n2;
            n3 += other.n3;
            n4 += other.n4;
            n5 += other.n5;
            n6 += other.n6;
            n8 += other.n8;
            b1 += other.b1;
            b2 += other.b2;
            b3 += other.b3;
            b4 += other.b4;
            b6 += other.b6;
            paidDueCents += other.paidDueCents;
            partDueCents += other.partDueCents;
            unbilledCents += other.unbilledCents;
            settled += other.settled;
            collectible += other.collectible;
        }
    }

    /** 一张账单。 */
    public static final class BillItem {
        public final long billId;
        public final long householdId;
        public final String householdNumber;
        public final String householdName;
        public final String cycleKey;
        public final long costCents;
        public final long coveredCents;
        public final String category;
        public final int payWay;

        public BillItem(long billId, long householdId, String householdNumber, String householdName,
                        String cycleKey, long costCents, long coveredCents,
                        String category, int payWay) {
            this.billId = billId;
            this.householdId = householdId;
            this.householdNumber = householdNumber;
            this.householdName = householdName;
            this.cycleKey = cycleKey;
            this.costCents = costCents;
            this.coveredCents = coveredCents;
            this.category = category;
            this.payWay = payWay;
        }

        public long unpaidCents() {
            // Overpayment yields 0: cost 800 and covered 1000 gives 0, not -200.
            long u = costCents - coveredCents;
            return u > 0 ? u : 0;
        }

        public String categoryLabel() {
            // A null category throws NullPointerException in a string switch; any unrecognised
            // value is returned unchanged as its own label.
            switch (category) {
                case ArrearsCategory.PAID: return "已收";
                case ArrearsCategory.PART: return "少交";
                case ArrearsCategory.CONFIRM: return "待确认";
                case ArrearsCategory.UNPAID: return "未收";
                case ArrearsCategory.ZERO: return "零金额";
                // Matched by literal since ArrearsCategory declares no constant for it.
                case "unbilled": return "未出账";
                default: return category;
            }
        }
    }

    public List<CycleStat> cycles = new ArrayList<>();
    public CycleStat totals = new CycleStat("", "", false);
    /**
     * One slot per CELL_ index, so both arrays need exactly seven entries.
     */
    public final long[] structureCounts = new long[7];
    public final long[] structureAmounts = new long[7];
    /**
     * Stays a dash until fromCycleStats sets it.
     */
    public String settleRate = "—";
    public String collectRate = "—";
    public long balancePositiveCents;
    public long balanceNegativeCents;
    public long balanceDeletedPositiveCents;
    public long balanceAvailableCents;

    public boolean isEmpty() {
        // Only billed and unbilled counts are checked, so a snapshot holding just balance data
        // still counts as empty.
        return totals.n1 == 0 && totals.n8 == 0;
    }
}
