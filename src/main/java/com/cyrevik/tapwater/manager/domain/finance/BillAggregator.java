/*
 * Static helpers that build a BillSnapshot. fromCycleStats creates a snapshot from per-cycle
 * stats, summing them into totals and filling the fixed structure arrays and the two rates.
 * applyBalances then folds household balance rows into an existing snapshot; it adds to the
 * balance fields instead of resetting them, so running it twice on one snapshot counts the rows
 * twice.
 */
package com.cyrevik.tapwater.manager.domain.finance;

import com.cyrevik.tapwater.manager.domain.finance.model.BalanceRow;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class BillAggregator {

    private BillAggregator() {}

    /** 把户账余额折叠进快照。 */
    public static void applyBalances(BillSnapshot snapshot, Iterable<BalanceRow> balances) {
        // A null snapshot or list makes the call a no-op, and balanceAvailableCents is then left
        // as it was.
        if (snapshot == null || balances == null) return;
        for (BalanceRow row : balances) {
            if (row == null) continue;
            // Zero balances are skipped; deleted rows count only toward the positive totals, while
            // negative balances are summed whether deleted or not.
            if (row.balancesCents > 0) {
                snapshot.balancePositiveCents += row.balancesCents;
                if (row.isDeleted()) snapshot.balanceDeletedPositiveCents += row.balancesCents;
            } else if (row.balancesCents < 0) {
                snapshot.balanceNegativeCents += row.balancesCents;
            }
        }
        // Positive minus deleted positive: 500 positive with 120 from deleted rows gives 380;
        // negative balances do not reduce it.
        snapshot.balanceAvailableCents =
                snapshot.balancePositiveCents - snapshot.balanceDeletedPositiveCents;
    }

    /** 由各周期统计汇总出单份快照，周期按键倒序。 */
    public static BillSnapshot fromCycleStats(List<BillSnapshot.CycleStat> stats) {
        BillSnapshot snapshot = new BillSnapshot();
        // Sorting a copy leaves the caller's list order untouched; a null list gives an empty
        // snapshot with zero totals.
        List<BillSnapshot.CycleStat> copy = new ArrayList<>();
        if (stats != null) copy.addAll(stats);
        // Descending by cycleKey string comparison.
        copy.sort((a, b) -> b.cycleKey.compareTo(a.cycleKey));
        snapshot.cycles = copy;

        // Totals use empty key and name so add can sum into it without carrying any cycle's
        // identity.
        BillSnapshot.CycleStat totals = new BillSnapshot.CycleStat("", "", false);
        for (BillSnapshot.CycleStat cycle : copy) totals.add(cycle);
        snapshot.totals = totals;

        // Count slots copy the summed counters directly, with n8 filling the unbilled slot.
        snapshot.structureCounts[BillSnapshot.CELL_BILLED] = totals.n1;
        snapshot.structureCounts[BillSnapshot.CELL_PAID] = totals.n2;
        snapshot.structureCounts[BillSnapshot.CELL_PART] = totals.n3;
        snapshot.structureCounts[BillSnapshot.CELL_UNPAID] = totals.n4;
        snapshot.structureCounts[BillSnapshot.CELL_CONFIRM] = totals.n5;
        snapshot.structureCounts[BillSnapshot.CELL_ZERO] = totals.n6;
        snapshot.structureCounts[BillSnapshot.CELL_UNBILLED] = totals.n8;

        snapshot.structureAmounts[BillSnapshot.CELL_BILLED] = totals.b1;
        snapshot.structureAmounts[BillSnapshot.CELL_PAID] = totals.paidDueCents;
        snapshot.structureAmounts[BillSnapshot.CELL_PART] = totals.partDueCents;
        snapshot.structureAmounts[BillSnapshot.CELL_UNPAID] = totals.b3;
        snapshot.structureAmounts[BillSnapshot.CELL_CONFIRM] = totals.b6;
        // The zero-amount slot has no amount source, so it is always 0.
        snapshot.structureAmounts[BillSnapshot.CELL_ZERO] = 0L;
        snapshot.structureAmounts[BillSnapshot.CELL_UNBILLED] = totals.unbilledCents;

        snapshot.settleRate = totals.settleRate();
        snapshot.collectRate = totals.collectRate();
        return snapshot;
    }
}
