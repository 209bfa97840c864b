/*
 * An immutable cycle-key filter, created by factory methods or rebuilt from stored strings by
 * restore. contains compares the "yyyy-MM" prefix of a key with month bounds as plain strings.
 * Rolling ranges are recomputed from the today argument on every call, so the same instance moves
 * with the date. label turns the type into display text. Static helpers take the month of a key or
 * a date and shift a month string.
 */
package com.cyrevik.tapwater.manager.domain.finance;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 账期维度的「时间范围」筛选器（不可变）。
 *
 * <ul>
 *   <li>{@link Type#LAST_3M} 最近 3 个月 / {@link Type#LAST_6M} 最近半年 / {@link Type#LAST_1Y} 最近 1 年
 *       都闭合到「今天所在月」（含当月），覆盖 N 个整自然月（自然月回溯，非 N×30 天）</li>
 *   <li>{@link Type#CUSTOM} 左右选月：闭区间（含两端月）</li>
 *   <li>{@link Type#SINGLE} 单账期：精确匹配 cycleKey</li>
 *   <li>{@link Type#ALL} 不加限制</li>
 * </ul>
 */
public final class CycleRange {

    /** 范围类型。 */
    public enum Type { ALL, LAST_3M, LAST_6M, LAST_1Y, CUSTOM, SINGLE }

    /**
     * Selects which other fields matter; the unused ones stay null or 0.
     */
    public final Type type;
    /** {@link Type#CUSTOM} 的起月（{@code "yyyy-MM"}，含）。 */
    public final String fromMonth;
    /** {@link Type#CUSTOM} 的止月（{@code "yyyy-MM"}，含）。 */
    public final String toMonth;
    /** {@link Type#LAST_3M}/{@link Type#LAST_6M}/{@link Type#LAST_1Y} 用：3/6/12 → 覆盖 N 个月。 */
    public final int monthsBack;
    /** {@link Type#SINGLE} 的精确 cycleKey。 */
    public final String singleKey;

    private CycleRange(Type type, String fromMonth, String toMonth,
                       int monthsBack, String singleKey) {
        this.type = type; this.fromMonth = fromMonth; this.toMonth = toMonth;
        this.monthsBack = monthsBack; this.singleKey = singleKey;
    }

    /** 不限制账期。 */
    public static CycleRange all() { return new CycleRange(Type.ALL, null, null, 0, null); }
    /** 最近 3 个月（含当月）。 */
    public static CycleRange last3Months() { return new CycleRange(Type.LAST_3M, null, null, 3, null); }
    /** 最近半年（含当月）。 */
    public static CycleRange last6Months() { return new CycleRange(Type.LAST_6M, null, null, 6, null); }
    /** 最近 1 年（含当月）。 */
    public static CycleRange last12Months() { return new CycleRange(Type.LAST_1Y, null, null, 12, null); }
    /** 自定义起止月（闭区间）。任一为 null 退化为不限制。 */
    public static CycleRange custom(Date from, Date to) {
        // Either bound missing gives the unrestricted range rather than a one-sided one.
        if (from == null || to == null) return all();
        String a = monthOfDate(from);
        String b = monthOfDate(to);
        // Swaps reversed bounds, e.g. from 2026-05 and to 2026-02 becomes 2026-02 ~ 2026-05.
        if (a.compareTo(b) > 0) { String t = a; a = b; b = t; }
        return new CycleRange(Type.CUSTOM, a, b, 0, null);
    }
    /** 单账期精确。 */
    public static CycleRange single(String cycleKey) {
        return new CycleRange(Type.SINGLE, null, null, 0, cycleKey);
    }

    /** 由类型名与参数恢复；类型名无效时退化为不限制。 */
    public static CycleRange restore(String typeName, String from, String to, String single) {
        Type t;
        // A null name means ALL; valueOf throws for an unknown name, and that is caught below as
        // ALL.
        try { t = Type.valueOf(typeName == null ? Type.ALL.name() : typeName); }
        catch (RuntimeException e) { t = Type.ALL; }
        switch (t) {
            // The strings are used as given, with no swap or format check; a null bound makes
            // containsMonth false, so such a range matches no key.
            case CUSTOM: return new CycleRange(Type.CUSTOM, from, to, 0, null);
            case SINGLE: return single(single);
            case LAST_3M: return last3Months();
            case LAST_6M: return last6Months();
            case LAST_1Y: return last12Months();
            case ALL:
            default: return all();
        }
    }

    /** 单对象判断：{@code cycleKey} 是否命中范围。 */
    public boolean contains(String cycleKey, Date today) {
        if (cycleKey == null) return false;
        switch (type) {
            case SINGLE: return cycleKey.equals(singleKey);
            // String comparison works because "yyyy-MM" is zero-padded and the year comes first.
            case CUSTOM: return containsMonth(monthOfKey(cycleKey), fromMonth, toMonth);
            case LAST_3M:
            case LAST_6M:
            case LAST_1Y: {
                String end = monthOfDate(today);
                // Example: today 2026-05-20 with monthsBack 3 gives end "2026-05" and start
                // shifted by -2 to "2026-03", so all keys dated March to May match.
                String start = shiftMonth(end, -(monthsBack - 1));
                return containsMonth(monthOfKey(cycleKey), start, end);
            }
            case ALL: return true;
            default: return false;
        }
    }

    /** 显示文本：单账期优先用传入名称，CUSTOM 显示「from ~ to」，最近 N 个月显示中文。 */
    public String label(String singleDisplayName) {
        switch (type) {
            // Falls back to the raw key when no name is given.
            case SINGLE: return singleDisplayName != null && !singleDisplayName.isEmpty()
                    ? singleDisplayName : singleKey;
            case CUSTOM: return fromMonth + " ~ " + toMonth;
            case LAST_3M: return "近 3 个月";
            case LAST_6M: return "近半年";
            case LAST_1Y: return "近 1 年";
            case ALL: return "全部账期";
            default: return "";
        }
    }
    /** 不带单账期名称的快捷重载。 */
    public String label() { return label(null); }

    // ========= 日期工具 =========

    /** cycleKey（{@code "yyyy-MM-dd"}）→ {@code "yyyy-MM"} 月份。 */
    static String monthOfKey(String cycleKey) {
        // A key shorter than seven characters is compared whole.
        return cycleKey.length() >= 7 ? cycleKey.substring(0, 7) : cycleKey;
    }

    /** 日期所在月（{@code "yyyy-MM"}）。 */
    static String monthOfDate(Date d) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe; the month follows
        // the default time zone.
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(d);
    }

    /** {@code "yyyy-MM"} 月加 {@code delta} 月，返回 {@code "yyyy-MM"}；解析失败原样返回。
     *  {@code delta} 可正可负。 */
    static String shiftMonth(String ym, int delta) {
        try {
            String[] parts = ym.split("-");
            Calendar c = Calendar.getInstance();
            // Clearing and fixing day 1 leaves only year and month, so adding months never rolls
            // over from a long month such as the 31st.
            c.clear();
            // Calendar months are 0-based, hence the -1; "2026-01" with delta -2 gives November
            // 2025, "2025-11".
            c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
            c.add(Calendar.MONTH, delta);
            return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(c.getTime());
        } catch (RuntimeException e) {
            // A missing dash, a non-numeric part or null input raises a RuntimeException, and the
            // input is returned unchanged.
            return ym;
        }
    }

    /** 按月闭区间判定；任一为 null 视为不命中。 */
    private static boolean containsMonth(String month, String from, String to) {
        // Both ends are inclusive.
        return month != null && from != null && to != null
                && month.compareTo(from) >= 0 && month.compareTo(to) <= 0;
    }
}
