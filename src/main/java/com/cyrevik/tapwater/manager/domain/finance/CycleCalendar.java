/*
 * Holds an ascending, de-duplicated list of cycle keys and a key-to-name map, and answers queries
 * over them: first and latest key, membership, filtering through CycleRange.contains, grouping by
 * year prefix, and display names. Instances come only from of or empty, and the key list is
 * wrapped unmodifiable. As a result, the sort order set at build time stays valid for the binary
 * search in containsKey.
 */
package com.cyrevik.tapwater.manager.domain.finance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 账期日历（纯数据）。
 */
public final class CycleCalendar {

    /**
     * TreeSet natural string order; for zero-padded "yyyy-MM-dd" keys this equals date order, and
     * containsKey's binary search depends on it.
     */
    private final List<String> keys;                  // 升序去重
    /**
     * May hold names for keys that are not in keys; displayName consults it before any formatting.
     */
    private final Map<String, String> displayNames;   // cycleKey -> 周期名称

    private CycleCalendar(List<String> keys, Map<String, String> displayNames) {
        this.keys = keys;
        this.displayNames = displayNames;
    }

    /** 由 cycleKey 集合 + (cycleKey -> 周期名称) 映射构造；去空白、去重并按字符串升序排序。 */
    public static CycleCalendar of(Collection<String> cycleKeys, Map<String, String> displayNames) {
        TreeSet<String> sorted = new TreeSet<>();
        if (cycleKeys != null) {
            for (String k : cycleKeys) {
                // Trimming before insertion makes " 2026-05-15" and "2026-05-15" one entry; null
                // and blank keys are dropped.
                if (k != null && !k.trim().isEmpty()) sorted.add(k.trim());
            }
        }
        Map<String, String> names = new LinkedHashMap<>();
        // Copies into a new map rather than keeping the caller's map; a null map yields no names.
        if (displayNames != null) names.putAll(displayNames);
        // Unmodifiable because allKeys hands this list out directly.
        return new CycleCalendar(Collections.unmodifiableList(new ArrayList<>(sorted)),
                names);
    }

    /** 空日历。 */
    public static CycleCalendar empty() {
        return new CycleCalendar(Collections.<String>emptyList(),
                Collections.<String, String>emptyMap());
    }

    public boolean isEmpty() { return keys.isEmpty(); }

    /** 全部 cycleKey（升序）。 */
    public List<String> allKeys() { return keys; }

    /** 最新账期；无数据返回 null。 */
    public String latestKey() { return keys.isEmpty() ? null : keys.get(keys.size() - 1); }

    /** 最早账期；无数据返回 null。 */
    public String firstKey() { return keys.isEmpty() ? null : keys.get(0); }

    /** {@code "yyyy-MM"} 形式的月份键（如 {@code "2026-05"}）。 */
    public String monthOf(String cycleKey) { return CycleRange.monthOfKey(cycleKey); }

    /** 周期名称：优先用构造时传入的名称；缺失时把 {@code "yyyy-MM-dd"} 格式的 cycleKey 转为中文日期。 */
    public String displayName(String cycleKey) {
        String n = displayNames.get(cycleKey);
        // An empty stored name counts as missing, so it falls through to the date formatting
        // below.
        if (n != null && !n.isEmpty()) return n;
        if (cycleKey == null) return "";
        // 2026-05-15 -> "2026年5月15日"
        if (cycleKey.length() == 10 && cycleKey.charAt(4) == '-' && cycleKey.charAt(7) == '-') {
            // Parsing to int drops leading zeros in month and day; if any part is not numeric, the
            // catch returns the key unchanged.
            try {
                int y = Integer.parseInt(cycleKey.substring(0, 4));
                int m = Integer.parseInt(cycleKey.substring(5, 7));
                int d = Integer.parseInt(cycleKey.substring(8, 10));
                return y + "年" + m + "月" + d + "日";
            } catch (Exception ignore) { return cycleKey; }
        }
        // Keys that are not exactly ten characters with dashes at positions 4 and 7 are shown
        // as-is.
        return cycleKey;
    }

    public boolean containsKey(String cycleKey) {
        // The null check comes first because binarySearch would compare against null; a hit needs
        // an index of 0 or more.
        return cycleKey != null && Collections.binarySearch(keys, cycleKey) >= 0;
    }

    /** {@code keys} 中命中 {@code range} 的 cycleKey（升序）。 */
    public List<String> keysIn(CycleRange range, Date today) {
        List<String> out = new ArrayList<>();
        if (range == null) return out;
        // today is passed through so rolling ranges are evaluated against it; the output stays
        // ascending because keys is.
        for (String k : keys) {
            if (range.contains(k, today)) out.add(k);
        }
        return out;
    }

    /** {@code in} 中的 cycleKey 按年份分组（key=年份字符串）。 */
    public Map<String, List<String>> groupByYear(List<String> in) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (in == null) return map;
        for (String k : in) {
            // The year is the first four characters; a shorter key groups under itself.
            // LinkedHashMap keeps first-seen order, so ascending input gives ascending years.
            String y = k.length() >= 4 ? k.substring(0, 4) : k;
            List<String> sub = map.get(y);
            if (sub == null) { sub = new ArrayList<>(); map.put(y, sub); }
            sub.add(k);
        }
        return map;
    }
}
