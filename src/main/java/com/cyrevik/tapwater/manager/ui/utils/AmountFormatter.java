/*
 * Rounds an amount half-up to cents, then abbreviates it by magnitude: under 10000 it stays in 元,
 * from 10000 it is divided to 万, and from 100000000 to 亿, with ≈ when that division loses cents.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额显示：大额按“万”“亿”缩写，缩写丢失精度时加“≈”。
 */
public final class AmountFormatter {

    private static final BigDecimal WAN = new BigDecimal(10000);
    private static final BigDecimal YI = new BigDecimal(100000000);

    private AmountFormatter() {
    }

    /**
     * @return {带单位的显示文本（可能以“≈”开头）, 单位}，例如 {"≈1.23万", "万"}、{"88.50元", "元"}
     */
    public static String[] formatAmount(double amount) {
        // Rounding comes before the threshold checks, so 9999.995 becomes 10000.00 and takes the 万
        // branch.
        BigDecimal exact = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
        BigDecimal abs = exact.abs();
        BigDecimal divisor;
        String unit;
        if (abs.compareTo(YI) >= 0) {
            divisor = YI;
            unit = "亿";
        } else if (abs.compareTo(WAN) >= 0) {
            divisor = WAN;
            unit = "万";
        } else {
            return new String[]{exact.toPlainString() + "元", "元"};
        }
        BigDecimal scaled = exact.divide(divisor, 2, RoundingMode.HALF_UP);
        // compareTo ignores scale, so 20000 gives 2.00 and "2.00万", while 12345.6 gives 1.23,
        // which is 12300, and "≈1.23万".
        String approx = scaled.multiply(divisor).compareTo(exact) == 0 ? "" : "≈";
        return new String[]{approx + scaled.toPlainString() + unit, unit};
    }

    /** 千分位、两位小数，例如 12345.6 → "12,345.60" */
    public static String formatRMB(double amount) {
        return new DecimalFormat("#,##0.00").format(BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP));
    }
}
