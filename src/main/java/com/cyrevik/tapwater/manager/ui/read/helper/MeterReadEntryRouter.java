/*
 * Decides whether a reading screen that shows one entry must restart for another. Two entries
 * count as the same job only when the enterprise id, the cycle date and the set of meter types all
 * match. Display name, search text, show mode and the bill-detail flag are not compared, so
 * changing only those keeps the screen. Each same check treats a null entry as not matching, but
 * shouldRestart returns false for nulls before any check runs.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * {@link MeterReadEntry} 路由判定。
 * <p>
 * 抄表页按 (enterpriseId + nowMeterCycleReadDate + typeSet) 判定“是否同一单”：
 * 三者任一变化都需要重启。
 */
public final class MeterReadEntryRouter {

    private MeterReadEntryRouter() {
    }

    /**
     * 当前 entry 与 newEntry 是否需要重启 Activity。
     * <ul>
     *     <li>返回 {@code true} 表示需要重启</li>
     *     <li>返回 {@code false} 表示 newEntry 与当前 entry 视为同一单，无须重启</li>
     *     <li>任一为 {@code null} 时返回 {@code false}</li>
     * </ul>
     */
    public static boolean shouldRestart(MeterReadEntry currentEntry, MeterReadEntry newEntry) {
        // There is no restart without both entries, even though the individual checks would report
        // a mismatch.
        if (currentEntry == null || newEntry == null) {
            return false;
        }
        return !sameEnterprise(currentEntry, newEntry)
                || !sameCycle(currentEntry, newEntry)
                || !sameMeterTypeSet(currentEntry, newEntry);
    }

    public static boolean sameEnterprise(MeterReadEntry a, MeterReadEntry b) {
        if (a == null || b == null) {
            return false;
        }
        return Objects.equals(a.getEnterpriseId(), b.getEnterpriseId());
    }

    public static boolean sameCycle(MeterReadEntry a, MeterReadEntry b) {
        if (a == null || b == null) {
            return false;
        }
        String da = a.getCycleReadDate();
        String db = b.getCycleReadDate();
        // Two missing dates count as the same cycle; one missing date does not.
        if (da == null || db == null) {
            return da == db;
        }
        return da.equals(db);
    }

    public static boolean sameMeterTypeSet(MeterReadEntry a, MeterReadEntry b) {
        if (a == null || b == null) {
            return false;
        }
        return sameMeterTypeSet(a.getMeterTypeList(), b.getMeterTypeList());
    }

    /**
     * 两组 typeList 是否包含相同元素（顺序无关）。
     */
    public static boolean sameMeterTypeSet(List<Integer> a, List<Integer> b) {
        // Order is ignored by sorting copies with nulls dropped, so [2, 1] equals [1, 2]. Repeated
        // values still count, though entries already remove them.
        List<Integer> as = sortedCopy(a);
        List<Integer> bs = sortedCopy(b);
        return as.equals(bs);
    }

    private static List<Integer> sortedCopy(List<Integer> src) {
        List<Integer> out = new ArrayList<>();
        if (src != null) {
            for (Integer t : src) {
                if (t != null) {
                    out.add(t);
                }
            }
        }
        Collections.sort(out);
        return out;
    }
}
