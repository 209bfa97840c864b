/*
 * Converts yuan amounts to and from integer cents, and formats and validates them for display and
 * input. Both parseCents overloads round to two decimals with HALF_UP and shift the point right,
 * returning 0 for anything unparseable. formatCents builds grouped display strings by hand without
 * a Locale, and the rate formatters divide with BigDecimal to one decimal. Input checking runs
 * parseYuanAmount and then validateYuanAmount, a chain that validateYuanInput wraps.
 */
package com.cyrevik.tapwater.manager.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * 资金单位工具：统一"元"与"分"的边界转换、输入校验、展示格式化。
 * <p>
 * 核心原则：业务内部一律用 long（分）做算术（精确无舍入漂移）；仅在最外层（输入/输出接口、缓存写入）
 * 用元（String/BigDecimal）。本类的解析/金额方法统一采用 HALF_UP 定点 2 位，保持"展示=输入"一致。
 * </p>
 * 设计要点：
 * - 纯 Java，无 Android 依赖，便于单测。
 * - 解析失败一律返回 0L / null，调用方决定是否将 0 视为非法。
 * - 展示统一"千分位 + 2 位小数"（如 1501.11 → "1,501.11"）。
 */
public final class MoneyUtils {

    /** 默认精度：分 */
    public static final int AMOUNT_SCALE = 2;

    /** 提交金额上限：100,000 元 */
    public static final BigDecimal MAX_AMOUNT_YUAN = new BigDecimal("100000");

    /** 元金额输入正则：可带负号，最多两位小数，另允许 .5 这类省略前导 0 的小数；负数由校验方法单独拦截 */
    private static final Pattern YUAN_AMOUNT_PATTERN =
            Pattern.compile("^-?(\\d+(\\.\\d{0,2})?|\\.\\d{1,2})$");

    /** 百（用于 percentage ×100） */
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100L);

    private MoneyUtils() {
    }

    /**
     * 元（String/BigDecimal）→ 分（long），HALF_UP 定点 2 位。
     *
     * @param yuan 元金额；null / 空串 / "null" / 非法数字 → 0L
     * @return 分
     */
    public static long parseCents(String yuan) {
        if (yuan == null) {
            return 0L;
        }
        String s = yuan.trim();
        // A literal 'null' in any case is treated like a missing value.
        if (s.isEmpty() || "null".equalsIgnoreCase(s)) {
            return 0L;
        }
        try {
            // '12.345' rounds to 12.35 and becomes 1235; '-0.005' rounds away from zero to -1. Bad
            // text and values too large for a long both throw RuntimeException subclasses and end
            // as 0.
            return new BigDecimal(s)
                    .setScale(AMOUNT_SCALE, RoundingMode.HALF_UP)
                    .movePointRight(AMOUNT_SCALE)
                    .longValueExact();
        } catch (RuntimeException ex) {
            // 非法数字（含 longValueExact 溢出）→ 视为 0，由调用方语义决定
            return 0L;
        }
    }

    /**
     * 元（BigDecimal 已是元）→ 分，HALF_UP 定点 2 位。
     */
    public static long parseCents(BigDecimal yuan) {
        if (yuan == null) {
            return 0L;
        }
        try {
            return yuan.setScale(AMOUNT_SCALE, RoundingMode.HALF_UP)
                    .movePointRight(AMOUNT_SCALE)
                    .longValueExact();
        } catch (RuntimeException ex) {
            return 0L;
        }
    }

    /**
     * 分 → 元展示串：2 位小数 + 千分位；不依赖 Locale。
     * 负数直接格式化得 "-1,501.11"。
     *
     * @param cents 分
     * @return 形如 "1,501.11" / "0.68" / "-1,501.11"
     */
    public static String formatCents(long cents) {
        // Negating Long.MIN_VALUE overflows back to itself, so that one value returns a fixed
        // string.
        if (cents == Long.MIN_VALUE) {
            // 无法 negate：直接返回字面
            return "-92,233,720,368,547,758.08";
        }
        boolean negative = cents < 0;
        long abs = negative ? -cents : cents;
        // 150111 splits into yuanPart 1501 and centPart 11.
        long yuanPart = abs / 100L;
        long centPart = abs % 100L;
        // 千分位
        String yuanStr = String.valueOf(yuanPart);
        StringBuilder grouped = new StringBuilder(yuanStr.length() + yuanStr.length() / 3);
        for (int i = 0; i < yuanStr.length(); i++) {
            // A comma goes before a digit when the digits left are a multiple of three, so '1501'
            // becomes '1,501'.
            if (i > 0 && (yuanStr.length() - i) % 3 == 0) {
                grouped.append(',');
            }
            grouped.append(yuanStr.charAt(i));
        }
        StringBuilder sb = new StringBuilder(grouped.length() + 4);
        if (negative) {
            sb.append('-');
        }
        sb.append(grouped).append('.');
        // Pads single-digit cents, so 5 cents shows as '0.05'.
        if (centPart < 10L) {
            sb.append('0');
        }
        sb.append(centPart);
        return sb.toString();
    }

    /**
     * 比例格式化：numerator/denominator，保留 1 位小数 + "%"。
     * <p>
     * denominator <= 0 视为零数据，返回 "—"
     * </p>
     *
     * @param numerator   分子（分）
     * @param denominator 分母（分）
     * @return 形如 "91.4%" / "—"
     */
    public static String formatRate(long numerator, long denominator) {
        if (denominator <= 0L) {
            return "—";
        }
        // 914 of 1000 gives 91400 / 1000 = 91.4, and 1 of 3 gives 33.3; a negative numerator
        // yields a negative rate.
        BigDecimal rate = BigDecimal.valueOf(numerator)
                .multiply(HUNDRED)
                .divide(BigDecimal.valueOf(denominator), 1, RoundingMode.HALF_UP);
        return rate.toPlainString() + "%";
    }

    /**
     * 同 {@link #formatRate}，但返回不带 "%" 的数字串。
     */
    public static String formatPercentValue(long numerator, long denominator) {
        if (denominator <= 0L) {
            return "—";
        }
        BigDecimal rate = BigDecimal.valueOf(numerator)
                .multiply(HUNDRED)
                .divide(BigDecimal.valueOf(denominator), 1, RoundingMode.HALF_UP);
        return rate.toPlainString();
    }

    /**
     * 元金额输入解析（写操作侧）。可带负号，最多两位小数，允许 .5 这类省略前导 0 的小数；
     * 空/空白/科学计数法/小数位超 2 位/非法数字 → null（交由调用方分别提示）。
     * 返回 BigDecimal scale=2，便于缩放(movePointRight(2))与 stripTrailingZeros().scale() 检查。
     */
    public static BigDecimal parseYuanAmount(String s) {
        if (s == null) {
            return null;
        }
        String t = s.trim();
        // The pattern rejects exponents, plus signs, commas and a third decimal; '5.' and '.5'
        // both pass.
        if (t.isEmpty() || !YUAN_AMOUNT_PATTERN.matcher(t).matches()) {
            return null;
        }
        try {
            // After the pattern at most two decimals remain, so UNNECESSARY only pads, for example
            // '.5' to 0.50.
            return new BigDecimal(t).setScale(AMOUNT_SCALE, RoundingMode.UNNECESSARY);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * 元金额校验，返回中文报错或 null（合法）。
     *
     * @param allowZero 是否允许 0
     * @param maxYuan   上限（元）
     */
    public static String validateYuanAmount(BigDecimal yuan, String label, boolean allowZero, BigDecimal maxYuan) {
        if (yuan == null) {
            return "请输入" + label;
        }
        if (yuan.signum() < 0) {
            return label + "不能为负数";
        }
        // Catches extra decimals on values not produced by parseYuanAmount: 1.50 strips to scale 1
        // and passes, while 1.234 fails.
        if (yuan.stripTrailingZeros().scale() > AMOUNT_SCALE) {
            return label + "最多两位小数";
        }
        // Runs after the sign check, so a negative value always gets the negative message rather
        // than this one.
        if (!allowZero && yuan.signum() == 0) {
            return label + "必须大于0";
        }
        // compareTo ignores scale, so 100000.00 equals MAX_AMOUNT_YUAN and passes.
        if (maxYuan != null && yuan.compareTo(maxYuan) > 0) {
            return label + "不能超过" + maxYuan.toPlainString() + "元";
        }
        return null;
    }

    /**
     * 元金额"输入串"级校验：组合 {@link #parseYuanAmount} + {@link #validateYuanAmount}，
     * 返回中文报错或 null（合法）。留空时返回"请输入"提示。
     */
    public static String validateYuanInput(String raw, String label, boolean allowZero, BigDecimal maxYuan) {
        if (raw == null || raw.trim().isEmpty()) {
            return "请输入" + label;
        }
        BigDecimal value = parseYuanAmount(raw);
        if (value == null) {
            // Blank input was handled above, so this message only covers malformed text.
            return "请输入有效的" + label + "（最多两位小数）";
        }
        return validateYuanAmount(value, label, allowZero, maxYuan);
    }
}
