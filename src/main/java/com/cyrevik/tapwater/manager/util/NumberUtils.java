/*
 * Every double, Double and String overload first becomes a BigDecimal, then goes through one
 * shared round-and-trim path. toDecimal and parse are the two entry converters. Each returns null
 * for input it cannot represent: NaN, infinities, blank text or non-numeric text. The public
 * overloads turn that null into a fallback string instead of throwing. strip normalises each
 * result so that toPlainString never prints exponent notation, and the class keeps no mutable
 * state between calls.
 */
package com.cyrevik.tapwater.manager.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值格式化与舍入工具。所有舍入均为 HALF_UP；double 先经 BigDecimal.valueOf（其十进制字符串形式）
 * 再舍入，所以 1.005 按 "1.005" 舍入为 1.01。
 * <ul>
 * <li>formatValue：最多 2 位小数，去掉末尾 0（12.50 → "12.5"，120 → "120"）。</li>
 * <li>formatValueWithOnePoint：最多 2 位小数，至少 1 位（12 → "12.0"，12.5 → "12.5"，12.345 → "12.35"）。</li>
 * <li>formatValueOnlyOnePoint：固定 1 位小数（1.25 → "1.3"）。</li>
 * <li>formatValueNoPoint：取整（75.5 → "76"）。</li>
 * <li>formatValueAutoPoint：不舍入，仅去掉末尾 0（0.050 → "0.05"）。</li>
 * </ul>
 * A null value formats as "0" (as zero), except formatValueAutoPoint, which gives "" for an empty
 * form field. A string that is not a number is returned unchanged; NaN and infinities print as
 * String.valueOf does.
 */
public class NumberUtils {

    /**
     * SCALE is the largest number of fraction digits kept by roundDouble, formatValue and
     * formatValueWithOnePoint before trailing zeros are trimmed.
     */
    private static final int SCALE = 2;

    /**
     * 保留 2 位小数（HALF_UP）。NaN and infinities are returned unchanged.
     */
    public static double roundDouble(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // doubleValue maps the two-decimal BigDecimal back to the nearest binary double, so the
        // result is the closest double to the rounded value, not an exact decimal.
        return BigDecimal.valueOf(value).setScale(SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Null stays null.
     */
    public static Double roundDouble(Double value) {
        return value == null ? null : Double.valueOf(roundDouble(value.doubleValue()));
    }

    public static String formatValue(double value) {
        BigDecimal decimal = toDecimal(value);
        return decimal == null ? String.valueOf(value) : formatValue(decimal);
    }

    public static String formatValue(Double value) {
        return value == null ? "0" : formatValue(value.doubleValue());
    }

    public static String formatValue(String value) {
        BigDecimal decimal = parse(value);
        return decimal == null ? emptyAsZero(value) : formatValue(decimal);
    }

    public static String formatValue(BigDecimal value) {
        if (value == null) {
            return "0";
        }
        // Rounding comes before strip, so -0.004 first becomes 0.00 and strip then turns it into
        // ZERO, which prints "0" rather than "0.00" or "-0".
        return strip(value.setScale(SCALE, RoundingMode.HALF_UP)).toPlainString();
    }

    public static String formatValueWithOnePoint(double value) {
        BigDecimal decimal = toDecimal(value);
        return decimal == null ? String.valueOf(value) : formatValueWithOnePoint(decimal);
    }

    public static String formatValueWithOnePoint(Double value) {
        return value == null ? "0.0" : formatValueWithOnePoint(value.doubleValue());
    }

    public static String formatValueWithOnePoint(String value) {
        BigDecimal decimal = parse(value);
        if (decimal == null) {
            return value == null || value.trim().isEmpty() ? "0.0" : value;
        }
        return formatValueWithOnePoint(decimal);
    }

    public static String formatValueWithOnePoint(BigDecimal value) {
        if (value == null) {
            return "0.0";
        }
        // After strip an integer has scale 0, for example 12.001 → 12.00 → 12, which is why the
        // next step may need to add one digit.
        BigDecimal result = strip(value.setScale(SCALE, RoundingMode.HALF_UP));
        if (result.scale() < 1) {
            // Only scale-0 results reach this line, so appending one zero never needs rounding and
            // UNNECESSARY cannot throw: 12 becomes "12.0".
            result = result.setScale(1, RoundingMode.UNNECESSARY);
        }
        return result.toPlainString();
    }

    public static String formatValueOnlyOnePoint(String value) {
        BigDecimal decimal = parse(value);
        if (decimal == null) {
            return value == null || value.trim().isEmpty() ? "0.0" : value;
        }
        // The value is rounded once, straight to one digit, and nothing is trimmed afterwards. So
        // "3" gives "3.0" and "1.249" gives "1.2".
        return decimal.setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatValueNoPoint(double value) {
        BigDecimal decimal = toDecimal(value);
        // HALF_UP sends ties away from zero, so -2.5 gives "-3" and 2.5 gives "3".
        return decimal == null ? String.valueOf(value) : decimal.setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatValueAutoPoint(Double value) {
        if (value == null) {
            return "";
        }
        BigDecimal decimal = toDecimal(value.doubleValue());
        // No SCALE cap is applied here, so 0.123456 stays "0.123456"; only trailing zeros go.
        return decimal == null ? String.valueOf(value) : strip(decimal).toPlainString();
    }

    /**
     * 解析整数，空值或非法值返回默认值。Surrounding blanks are ignored.
     */
    public static int parseIntSafe(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Decimal text such as "12.0" and numbers outside the int range both throw
            // NumberFormatException and yield defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static BigDecimal toDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return null;
        }
        return BigDecimal.valueOf(value);
    }

    private static BigDecimal parse(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            // Text is trimmed first, so " 5 " parses. The BigDecimal constructor also accepts a
            // sign and exponent forms such as "1e3".
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String emptyAsZero(String value) {
        return value == null || value.trim().isEmpty() ? "0" : value;
    }

    /**
     * stripTrailingZeros, keeping integers in plain form (120, not 1.2E+2) and zero as "0".
     */
    private static BigDecimal strip(BigDecimal value) {
        // Zero of any scale returns ZERO directly, so zero always prints as "0".
        if (value.signum() == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal stripped = value.stripTrailingZeros();
        // A negative scale after stripping means a whole number with trailing zeros, such as
        // 1.2E+2 with scale -1. Raising the scale to 0 restores 120 exactly, so UNNECESSARY never
        // throws.
        return stripped.scale() < 0 ? stripped.setScale(0, RoundingMode.UNNECESSARY) : stripped;
    }
}
