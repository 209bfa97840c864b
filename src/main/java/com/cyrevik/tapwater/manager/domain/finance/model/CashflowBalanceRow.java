package com.cyrevik.tapwater.manager.domain.finance.model;

/**
 * 住户余额现金 / 抵扣日志项。
 *
 * @param id              cashflow 主键
 * @param householdId     住户 id
 * @param sourceId        来源 id
 * @param amountCents     交易金额（分）
 * @param createTimeMillis ms
 * @param sourceType      来源类型
 * @param payWay          支付方式
 * @param operateType     操作类型
 * @param operateSubType  操作子类型
 * @param createDay       创建日期
 * @param remark          备注
 * @param householdName   住户名
 * @param householdNumber 住户编号
 * @param billId          关联 bill_id，可为 null
 * @param cycleKey        关联账单周期，可为 null
 */
public final class CashflowBalanceRow {
    public final long id;
    public final long householdId;
    public final long sourceId;
    /**
     * Amounts are in cents, so 12.34 yuan is stored as 1234.
     */
    public final long amountCents;
    public final long createTimeMillis;
    public final int sourceType;
    public final int payWay;
    public final int operateType;
    public final int operateSubType;
    public final String createDay;
    public final String remark;
    public final String householdName;
    public final String householdNumber;
    /**
     * Boxed so a row with no linked bill carries null rather than 0; check before unboxing.
     */
    public final Long billId;
    public final String cycleKey;

    /**
     * Stores every argument as given, with no checks; billId and cycleKey may be null, and the
     * strings are not checked for null either.
     */
    public CashflowBalanceRow(long id, long householdId, long sourceId, long amountCents, long createTimeMillis,
                              int sourceType, int payWay, int operateType, int operateSubType,
                              String createDay, String remark, String householdName, String householdNumber,
                              Long billId, String cycleKey) {
        this.id = id;
        this.householdId = householdId;
        this.sourceId = sourceId;
        this.amountCents = amountCents;
        this.createTimeMillis = createTimeMillis;
        this.sourceType = sourceType;
        this.payWay = payWay;
        this.operateType = operateType;
        this.operateSubType = operateSubType;
        this.createDay = createDay;
        this.remark = remark;
        this.householdName = householdName;
        this.householdNumber = householdNumber;
        this.billId = billId;
        this.cycleKey = cycleKey;
    }
}
