package com.cyrevik.tapwater.manager.ui.read.utils;

import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Deterministic ordering / previous-cycle rules for cycle read records.
 * <p>
 * Records are NOT deduplicated. The displayed order is purely derived from the
 * persisted fields (createTime / id), so the same input always produces the
 * same list, no matter when or how it is sorted.
 */
public final class CycleReadRecordOrdering {

    public static final String EMPTY_TEXT = "--";
    public static final String FLAT_TEXT = "持平";

    /**
     * Marks an empty or unparseable cycle. Real keys are at least 100 because the year has four
     * digits, so they never collide with it.
     */
    private static final long EMPTY_CYCLE_KEY = Long.MIN_VALUE;

    private CycleReadRecordOrdering() {
    }

    /**
     * Displays every source record. Newer create time first; ties are resolved
     * by id descending so equal times still have one stable position.
     */
    public static Comparator<MeterCycleReadRecord> displayOrder() {
        return new Comparator<MeterCycleReadRecord>() {
            @Override
            public int compare(MeterCycleReadRecord a, MeterCycleReadRecord b) {
                // Times compare as text, so the order is chronological only when all createTime
                // values share one fixed-width format. Empty times sort last.
                int byTime = compareTextDesc(a.getCreateTime(), b.getCreateTime());
                if (byTime != 0) return byTime;
                // The arguments are swapped to get descending id. A null id counts as
                // Long.MIN_VALUE and lands last among equal times.
                return Long.compare(idOf(b), idOf(a));
            }
        };
    }

    /**
     * Sorts the given list in place using {@link #displayOrder()}. Always
     * produces the same order; idempotent (sorting again is a no-op result).
     */
    public static void sortForDisplay(List<MeterCycleReadRecord> list) {
        if (list == null || list.size() < 2) return;
        Collections.sort(list, displayOrder());
    }

    /**
     * Each source record may be compared with a previous-cycle record, but one
     * cycle contributes exactly one previous-cycle reference.
     */
    public static Map<MeterCycleReadRecord, MeterCycleReadRecord> previousCycleMap(
            List<MeterCycleReadRecord> records) {
        // Keyed by reference, so each record object keeps its own entry whatever its equals()
        // says.
        Map<MeterCycleReadRecord, MeterCycleReadRecord> result = new IdentityHashMap<>();
        if (records == null || records.isEmpty()) return result;

        // TreeMap iterates in ascending key order, so cycles are visited oldest first.
        TreeMap<Long, List<MeterCycleReadRecord>> byCycle = new TreeMap<>();
        for (MeterCycleReadRecord record : records) {
            // Null records are skipped and get no entry.
            if (record == null) continue;
            long cycleKey = cycleKey(record.getCycleMonth());
            if (cycleKey == EMPTY_CYCLE_KEY) {
                // Records without a usable cycle stay in the map with no previous record.
                result.put(record, null);
                continue;
            }
            List<MeterCycleReadRecord> group = byCycle.get(cycleKey);
            if (group == null) {
                group = new ArrayList<>();
                byCycle.put(cycleKey, group);
            }
            group.add(record);
        }

        MeterCycleReadRecord previousRepresentative = null;
        // Each cycle points at the nearest earlier cycle in the input, not the calendar month
        // before. With only 2026-05 and 2026-07, July records compare with May. The oldest cycle
        // gets null.
        for (Map.Entry<Long, List<MeterCycleReadRecord>> entry : byCycle.entrySet()) {
            for (MeterCycleReadRecord record : entry.getValue()) {
                result.put(record, previousRepresentative);
            }
            // Taken after the loop above, so a cycle never references itself.
            previousRepresentative = representative(entry.getValue());
        }
        return result;
    }

    public static Double delta(Double current, Double previous) {
        if (current == null || previous == null) return null;
        return current - previous;
    }

    public static String deltaText(Double delta) {
        if (delta == null) return EMPTY_TEXT;
        // Exact comparison, and -0.0 also counts as flat. Only positive values get an explicit
        // "+".
        if (delta == 0d) return FLAT_TEXT;
        return (delta > 0d ? "+" : "") + NumberUtils.formatValue(delta);
    }

    /** Sortable absolute date from a cycle value, such as 2026-07 or 2026-07-15. */
    public static long cycleKey(String cycleMonth) {
        // "2026-07" gives 20260700 and "2026-07-15" gives 20260715, so a month-only value sorts
        // before any day of that month. Any run of non-digits separates parts. The year must be
        // exactly four digits, and parts beyond the third are ignored.
        if (StringUtils.isEmpty(cycleMonth)) return EMPTY_CYCLE_KEY;
        String[] parts = cycleMonth.trim().split("[^0-9]+");
        if (parts.length < 2 || parts[0].length() != 4) return EMPTY_CYCLE_KEY;
        try {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
            // The day is not checked against the month's length.
            if (month < 1 || month > 12 || day < 0 || day > 31) {
                return EMPTY_CYCLE_KEY;
            }
            return year * 10000L + month * 100L + day;
        } catch (NumberFormatException e) {
            return EMPTY_CYCLE_KEY;
        }
    }

    /**
     * The newest record with an amount wins, falling back to the newest record overall. Groups are
     * never empty because they are created on first add.
     */
    private static MeterCycleReadRecord representative(List<MeterCycleReadRecord> records) {
        MeterCycleReadRecord best = null;
        for (MeterCycleReadRecord candidate : records) {
            if (candidate.getAmount() == null) continue;
            if (best == null || isNewer(candidate, best)) best = candidate;
        }
        return best != null ? best : latest(records);
    }

    private static MeterCycleReadRecord latest(List<MeterCycleReadRecord> records) {
        MeterCycleReadRecord best = records.get(0);
        for (MeterCycleReadRecord candidate : records) {
            if (isNewer(candidate, best)) best = candidate;
        }
        return best;
    }

    private static boolean isNewer(MeterCycleReadRecord candidate,
                                   MeterCycleReadRecord current) {
        return compareNewerFirst(candidate, current) < 0;
    }

    private static int compareNewerFirst(MeterCycleReadRecord a, MeterCycleReadRecord b) {
        int byTime = compareTextDesc(a.getCreateTime(), b.getCreateTime());
        if (byTime != 0) return byTime;
        return Long.compare(idOf(b), idOf(a));
    }

    private static int compareTextDesc(String a, String b) {
        boolean aEmpty = StringUtils.isEmpty(a);
        boolean bEmpty = StringUtils.isEmpty(b);
        if (aEmpty && bEmpty) return 0;
        if (aEmpty) return 1;
        if (bEmpty) return -1;
        return b.compareTo(a);
    }

    private static long idOf(MeterCycleReadRecord record) {
        return record != null && record.getId() != null ? record.getId() : Long.MIN_VALUE;
    }
}
