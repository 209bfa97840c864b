package com.cyrevik.tapwater.manager.domain.finance.model;

/**
 * 收缴日志统计的查询结果行：按"日 × 收缴方式"分组。
 * 直接收缴与余额抵扣分开给出金额。
 *
 * @param day          日期
 * @param payWay       收缴方式
 * @param directCents  直接收缴金额（分）
 * @param directCount  直接收缴笔数
 * @param useCents     余额抵扣金额（分）
 */
public final class CashflowPayStat {
    public final String day;
    public final int payWay;
    public final long directCents;
    /**
     * directCount covers direct payments only; useCents has no count of its own.
     */
    public final int directCount;
    public final long useCents;

    public CashflowPayStat(String day, int payWay, long directCents, int directCount, long useCents) {
        this.day = day;
        this.payWay = payWay;
        this.directCents = directCents;
        this.directCount = directCount;
        this.useCents = useCents;
    }
}
