package com.cyrevik.tapwater.manager.domain.finance.model;

/**
 * 余额现金 / 抵扣日志统计的查询结果行：按"日 × 统计类别"分组。
 * {@link #cents} 为金额求和（分），{@link #count} 为记录条数。
 */
public final class CashflowBalanceStat {

    /** 1=后台余额充值。 */
    public static final int ADMIN = 1;
    /** 5=后台异常充值。 */
    public static final int ANOMALY = 5;
    /** 2=无需凭证充值。 */
    public static final int TRANSFER = 2;
    /** 3=后台调账。 */
    public static final int OFFSET = 3;
    /** 4=后台专项款抵扣。 */
    public static final int ADMIN_DEDUCT = 4;
    /** 0=自行充值。 */
    public static final int SELF = 0;

    /**
     * One instance per day and kind pair; kind holds one of the constants above (0 to 5).
     */
    public final String day;   // 日期
    public final int kind;     // 统计类别
    /**
     * The average per record is cents / count, and only when count > 0.
     */
    public final long cents;   // 金额求和（分）
    public final int count;    // 记录条数

    public CashflowBalanceStat(String day, int kind, long cents, int count) {
        this.day = day;
        this.kind = kind;
        this.cents = cents;
        this.count = count;
    }
}
