package com.cyrevik.tapwater.manager.domain.finance.model;

/**
 * 统一流水条目。
 *
 * @param kind        KIND_* 条目类别
 * @param id          条目 id
 * @param timeMillis  事件发生时间 ms
 * @param amountCents 已换算为分的金额
 * @param negative    是否为负向金额
 * @param householdId 住户 id
 * @param billId      关联 bill_id，可为 null
 * @param cycleKey    关联账单周期，可为 null
 * @param title       标题
 * @param subtitle    副标题
 * @param payWay      支付方式
 */
public final class LedgerRow {
    /**
     * KIND_ANOMALY is 6 and KIND_OTHER is 5, so the values do not follow declaration order and are
     * not a range to iterate.
     */
    public static final int KIND_BILL = 1;
    public static final int KIND_RECHARGE = 2;
    public static final int KIND_OFFSET = 3;
    public static final int KIND_ADMIN_DEDUCT = 4;
    public static final int KIND_ANOMALY = 6;
    public static final int KIND_OTHER = 5;

    public final int kind;
    public final long id;
    public final long timeMillis;
    public final long amountCents;
    /**
     * negative gives the direction apart from amountCents; the constructor does not check that the
     * two agree.
     */
    public final boolean negative;
    public final long householdId;
    /**
     * billId and cycleKey may be null when the entry is not tied to a bill.
     */
    public final Long billId;
    public final String cycleKey;
    public final String title;
    public final String subtitle;
    public final int payWay;

    public LedgerRow(int kind, long id, long timeMillis, long amountCents, boolean negative,
                     long householdId, Long billId, String cycleKey, String title, String subtitle, int payWay) {
        this.kind = kind;
        this.id = id;
        this.timeMillis = timeMillis;
        this.amountCents = amountCents;
        this.negative = negative;
        this.householdId = householdId;
        this.billId = billId;
        this.cycleKey = cycleKey;
        this.title = title;
        this.subtitle = subtitle;
        this.payWay = payWay;
    }
}
