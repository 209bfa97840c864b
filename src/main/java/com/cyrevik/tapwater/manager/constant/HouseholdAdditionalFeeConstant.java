/*
 * Holds the integer codes for household additional fees and turns each code into a Chinese display
 * label. The codes cover how a fee is charged, how its price is adjusted, which households it
 * applies to and whether it is active. The label methods switch over the constants declared here,
 * so a code added to a group needs a matching case or it falls to that method's default label.
 * getDiscountDisplay builds a detailed discount label on top of those codes. formatFormula renders
 * the calculation behind a charge type as text.
 */
package com.cyrevik.tapwater.manager.constant;

import java.math.BigDecimal;

/**
 * 用户额外费用常量定义
 */
public class HouseholdAdditionalFeeConstant {

    // 费用类型
    /**
     * 每次固定数值收费
     */
    public static final int CHARGE_TYPE_FIXED_PER_TIME = 1;
    /**
     * 每月固定数值收费
     */
    public static final int CHARGE_TYPE_FIXED_PER_MONTH = 2;
    /**
     * 每次按面积收费
     */
    public static final int CHARGE_TYPE_AREA_PER_TIME = 3;
    /**
     * 每月按面积收费
     */
    public static final int CHARGE_TYPE_AREA_PER_MONTH = 4;

    // 打折类型
    /**
     * 原价
     */
    public static final int DISCOUNT_TYPE_ORIGINAL = 0;
    /**
     * 折数
     */
    public static final int DISCOUNT_TYPE_PERCENT = 1;
    /**
     * 减价
     */
    public static final int DISCOUNT_TYPE_REDUCE = 2;
    /**
     * 提价
     */
    public static final int DISCOUNT_TYPE_INCREASE = 3;

    // 生效范围
    /**
     * 该角色下全局生效
     */
    public static final int SCOPE_TYPE_GLOBAL = 0;
    /**
     * 指定到某个用户生效
     */
    public static final int SCOPE_TYPE_SPECIFIED = 1;

    // 启用状态
    /**
     * 禁用
     */
    public static final int STATUS_DISABLED = 0;
    /**
     * 启用/开启
     */
    public static final int STATUS_ENABLED = 1;
    /**
     * 关闭/暂停
     */
    public static final int STATUS_EXEMPTED = 2;

    /**
     * Charge types 1 to 4 have labels; 0 or any other value returns the unknown label instead of
     * throwing.
     */
    public static String getChargeTypeDisplay(int chargeType) {
        switch (chargeType) {
            case CHARGE_TYPE_FIXED_PER_TIME:
                return "每次固定";
            case CHARGE_TYPE_FIXED_PER_MONTH:
                return "每月固定";
            case CHARGE_TYPE_AREA_PER_TIME:
                return "按面积每次";
            case CHARGE_TYPE_AREA_PER_MONTH:
                return "按面积每月";
            default:
                return "未知";
        }
    }

    public static String getDiscountTypeDisplay(int discountType) {
        switch (discountType) {
            case DISCOUNT_TYPE_ORIGINAL:
                return "原价";
            case DISCOUNT_TYPE_PERCENT:
                return "打折";
            case DISCOUNT_TYPE_REDUCE:
                return "降价";
            case DISCOUNT_TYPE_INCREASE:
                return "增价";
            default:
                return "未知";
        }
    }

    /**
     * Works in two stages. A known discountType picks the label and appends the amount when
     * discountValue is present, so REDUCE with 5.0 gives 降5元. A null or unrecognised type falls
     * through to comparing actualFee with baseFee. If either fee is null, or the two are equal,
     * the original-price label is returned.
     */
    public static String getDiscountDisplay(Integer discountType, Double discountValue, Double actualFee, Double baseFee) {
        if (discountType != null) {
            int type = discountType;
            switch (type) {
                case DISCOUNT_TYPE_ORIGINAL:
                    return "原价";
                case DISCOUNT_TYPE_PERCENT:
                    if (discountValue != null) {
                        return percentDisplay(discountValue);
                    }
                    return "打折";
                case DISCOUNT_TYPE_REDUCE:
                    if (discountValue != null) {
                        return "降" + trimNumber(discountValue) + "元";
                    }
                    return "降价";
                case DISCOUNT_TYPE_INCREASE:
                    if (discountValue != null) {
                        return "增" + trimNumber(discountValue) + "元";
                    }
                    return "增价";
                default:
                    // Breaks instead of returning, so an unknown stored type still gets a label
                    // derived from the fee amounts.
                    break;
            }
        }

        if (actualFee != null && baseFee != null) {
            if (actualFee > baseFee) {
                return "增价";
            }
            if (actualFee < baseFee) {
                return "降价";
            }
        }
        return "原价";
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 5.0 prints as 5 and 2.50 as 2.5.
     * toPlainString avoids the exponent form that stripTrailingZeros gives 10.0 (1E+1), printing
     * 10.
     */
    private static String trimNumber(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * The value is read as a fraction and shown in tenths: 0.85 gives 8.5折 and 0.8 gives 8折.
     */
    private static String percentDisplay(double discount) {
        BigDecimal percent = BigDecimal.valueOf(discount)
                .multiply(BigDecimal.TEN)
                .stripTrailingZeros();
        return percent.toPlainString() + "折";
    }

    /**
     * 格式化公式 （按类型）
     * chargeType 费用类型
     * unitPrice 单价
     * area 面积
     * month 月份数
     */
    public static String formatFormula(int chargeType, double unitPrice, Double area, int month) {
        // Amounts are printed with two decimals and a null area is shown as 0.00. An unknown
        // chargeType yields an empty string. For example, type 4 with area 50, price 1.2 and 3
        // months gives 50.00㎡ × 1.20元 × 3个月.
        switch (chargeType) {
            case HouseholdAdditionalFeeConstant.CHARGE_TYPE_FIXED_PER_TIME:
                return "固定费用";
            case HouseholdAdditionalFeeConstant.CHARGE_TYPE_FIXED_PER_MONTH:
                return String.format("%.2f元 × %d个月", unitPrice, month);
            case HouseholdAdditionalFeeConstant.CHARGE_TYPE_AREA_PER_TIME:
                return String.format("%.2f㎡ × %.2f元", area != null ? area : 0.0, unitPrice);
            case HouseholdAdditionalFeeConstant.CHARGE_TYPE_AREA_PER_MONTH:
                return String.format("%.2f㎡ × %.2f元 × %d个月", area != null ? area : 0.0, unitPrice, month);
            default:
                return "";
        }
    }

    public static String getScopeTypeDisplay(int scopeType) {
        switch (scopeType) {
            case SCOPE_TYPE_GLOBAL:
                return "全局";
            case SCOPE_TYPE_SPECIFIED:
                return "指定户";
            default:
                return "未知";
        }
    }

    /**
     * Only 1 and 2 get their own labels; 0 and any other value are shown as disabled.
     */
    public static String getStatusDisplay(int status) {
        switch (status) {
            case STATUS_ENABLED:
                return "已开启";
            case STATUS_EXEMPTED:
                return "已关闭";
            default:
                return "已禁用";
        }
    }
}
