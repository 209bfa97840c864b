/*
 * Works on OCR meter readings as text. apply puts a decimal point into the digits of an OCR string
 * by counting positions, without parsing it as a number. sameReading treats two readings as equal
 * by text or by numeric value. Two small methods return their value only when a flag is on, or
 * null otherwise.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import java.math.BigDecimal;

/**
 * OCR 识别读数的小数位还原及相关判定的工具方法。
 *
 * <p>OCR 小数位还原：仅把 OCR 返回的纯数字串按 N 位小数点放好，不做数值运算。
 * 空/不含数字/已含小数点则原样返回。</p>
 */
public final class OcrDecimalHelper {

    /** 最小小数位数。 */
    public static final int MIN_DECIMAL_PLACES = 0;
    /** 支持的最大小数位数。 */
    public static final int MAX_DECIMAL_PLACES = 6;

    private OcrDecimalHelper() {}

    /**
     * 把 OCR 原始识别文本按小数位数还原为读数（仅位数拼接、不做数值运算）。
     *
     * <ul>
     *   <li>decimalPlaces 为空或 ≤ 0：原样返回。</li>
     *   <li>小数位数最多取 {@link #MAX_DECIMAL_PLACES}。</li>
     *   <li>只取文本中的数字字符；位数 > N：在倒数第 N 位处补小数点并去掉整数部分多余的前导 0
     *       （{@code 038445}，3 位 {@code → "38.445"}）；位数 ≤ N：左补 0 成纯小数
     *       （{@code 385}，3 位 {@code → "0.385"}）。</li>
     *   <li>原文已含小数点 / 不含数字：返回去除首尾空白后的原文。</li>
     * </ul>
     */
    public static String apply(String ocrString, Integer decimalPlaces) {
        // The places check comes before the null check, so a null string with no places returns
        // null, and a string with no places comes back untrimmed.
        if (decimalPlaces == null || decimalPlaces <= 0) return ocrString;
        // Larger requests are capped, so 9 places act as 6.
        int place = Math.min(decimalPlaces, MAX_DECIMAL_PLACES);

        if (ocrString == null) return null;
        String trimmed = ocrString.trim();
        if (trimmed.isEmpty()) return trimmed;
        // Any dot returns the trimmed text unchanged, even when it also contains letters.
        if (trimmed.indexOf('.') >= 0) return trimmed; // 已带小数点视为已处理，原样返回

        StringBuilder sb = new StringBuilder(trimmed.length());
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            // Every non-digit is dropped, including a minus sign or spaces; for example, "12 a34"
            // becomes "1234".
            if (c >= '0' && c <= '9') sb.append(c);
        }
        if (sb.length() == 0) return trimmed; // 无有效数字，原样返回

        // When there are too few digits, a pure fraction is built: "385" with 3 places becomes
        // "0.385", and "5" with 3 places becomes "0.005".
        if (sb.length() <= place) {
            StringBuilder frac = new StringBuilder("0.");
            for (int i = 0, n = place - sb.length(); i < n; i++) frac.append('0');
            return frac.append(sb).toString(); // 位数不足补零成纯小数，如 "0.385"
        }
        int intLen = sb.length() - place;
        // Trace: "038445" with 3 places gives intLen 3, then "038.445", then "38.445" after
        // stripping. "000123" gives "000.123", then "0.123".
        String result = sb.substring(0, intLen) + "." + sb.substring(intLen);
        return stripLeadingZeros(result); // 位数多：补点后去左侧多余 0，如 "0384.45"→"384.45"
    }

    /** 去整数部分左侧多余的前导 0（保留至少 1 位、保留小数点与小数部分）。 */
    private static String stripLeadingZeros(String s) {
        if (s == null || s.isEmpty()) return s;
        int dot = s.indexOf('.');
        String intPart = dot < 0 ? s : s.substring(0, dot);
        String fracPart = dot < 0 ? "" : s.substring(dot);
        if (intPart.isEmpty()) return s;
        int i = 0;
        while (i < intPart.length() - 1 && intPart.charAt(i) == '0') i++;
        return intPart.substring(i) + fracPart;
    }

    /**
     * 启用时返回给定值，否则返回 null。
     */
    public static Integer submittedValue(int dispRate, boolean ocrUploadEnabled) {
        // Returning null instead of the int signals that the feature is disabled.
        return ocrUploadEnabled ? dispRate : null;
    }

    /**
     * 启用 OCR 小数位时返回小数位数，否则返回 null。
     */
    public static Integer placesForCard(boolean ocrDecimalEnabled, int decimalPlaces) {
        return ocrDecimalEnabled ? decimalPlaces : null;
    }

    /**
     * 两次识别读数是否视为同一个值。
     * 去除首尾空白后字符串相等视为相同，否则按数值比较（如 "1040" 与 "1040.0000" 视为相同）；
     * 任一方为空或解析失败则视为不同。
     */
    public static boolean sameReading(String a, String b) {
        String x = a == null ? "" : a.trim();
        String y = b == null ? "" : b.trim();
        // Two null or blank inputs both become "" and count as the same reading.
        if (x.equals(y)) return true;
        if (x.isEmpty() || y.isEmpty()) return false;
        try {
            // BigDecimal.compareTo ignores scale, so "1040" and "1040.0000" compare as 0.
            // Non-numeric text throws, and that is reported as different.
            return new BigDecimal(x).compareTo(new BigDecimal(y)) == 0;
        } catch (NumberFormatException ignore) {
            return false;
        }
    }
}
