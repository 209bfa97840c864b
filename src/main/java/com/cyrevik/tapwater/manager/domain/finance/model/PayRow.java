/*
 * Immutable payment-order row joined with its bill and household fields, used to work out how much
 * of a payment actually lands on the bill. The raw back and transfer amounts are kept as stored.
 * backCents and transferCents each return their raw amount only when settlementType matches that
 * settlement kind, and return 0 otherwise. appliedCents subtracts both from payCents. The two
 * payWay checks compare against FinanceChannel entries.
 */
package com.cyrevik.tapwater.manager.domain.finance.model;

import com.cyrevik.tapwater.manager.constant.PayOrderConstant;
import com.cyrevik.tapwater.manager.domain.finance.FinanceChannel;

/**
 * 账单缴账记录的一行。
 */
public final class PayRow {
    /** 缴账方式未知。 */
    public static final int WAY_UNKNOWN = -1;
    /** 结算类型未知。 */
    public static final int SETTLE_UNKNOWN = -1;

    public final long orderId;
    /**
     * Boxed and may be null, so callers must null-check before unboxing or looking up the bill.
     */
    public final Long billId;
    public final long householdId;
    public final long payCents;
    /** 订单原始退回金额（分）；见 {@link #backCents()}。 */
    public final long backRawCents;
    /** 订单原始转账金额（分）；见 {@link #transferCents()}。 */
    public final long transferRawCents;
    /**
     * Unlike the other amounts this is a boxed Long, so it may be null and unboxing it without a
     * check throws NullPointerException.
     */
    public final Long leaveCents;
    public final long useCents;
    /** 结算类型：1=退回、2=转账。 */
    public final int settlementType;
    /** 缴账方式。 */
    public final int payWay;
    /**
     * Boxed and may be null; sort or compare by it only after a null check.
     */
    public final Long payTimeMillis;
    public final String payDay;
    public final String billCycleKey;
    public final boolean billDeleted;
    public final int billStatus;
    public final int billPayStatus;
    public final String householdNumber;
    public final String householdName;

    public PayRow(long orderId, Long billId, long householdId, long payCents,
                  long backRawCents, long transferRawCents, Long leaveCents, long useCents,
                  int settlementType, int payWay, Long payTimeMillis, String payDay, String billCycleKey,
                  boolean billDeleted, int billStatus, int billPayStatus, String householdNumber, String householdName) {
        this.orderId = orderId;
        this.billId = billId;
        this.householdId = householdId;
        this.payCents = payCents;
        this.backRawCents = backRawCents;
        this.transferRawCents = transferRawCents;
        this.leaveCents = leaveCents;
        this.useCents = useCents;
        this.settlementType = settlementType;
        this.payWay = payWay;
        this.payTimeMillis = payTimeMillis;
        this.payDay = payDay;
        this.billCycleKey = billCycleKey;
        this.billDeleted = billDeleted;
        this.billStatus = billStatus;
        this.billPayStatus = billPayStatus;
        this.householdNumber = householdNumber;
        this.householdName = householdName;
    }

    /** settlementType 为 1 时计入退回金额，否则为 0。 */
    public long backCents() {
        // Example: settlementType equal to PAY_SETTLEMENT_TYPE_GETBACK with backRawCents 300
        // yields 300; with any other settlementType the same row yields 0.
        return settlementType == PayOrderConstant.PAY_SETTLEMENT_TYPE_GETBACK ? backRawCents : 0;
    }

    /** settlementType 为 2 时计入转账金额，否则为 0。 */
    public long transferCents() {
        return settlementType == PayOrderConstant.PAY_SETTLEMENT_TYPE_BALANCE ? transferRawCents : 0;
    }

    /** 支付金额减去退回与转账金额，可为负。 */
    public long appliedCents() {
        // Example: payCents 1000 with a GETBACK settlement and backRawCents 300 gives 1000 - 300 -
        // 0 = 700, and transferRawCents is ignored in that case.
        return payCents - backCents() - transferCents();
    }

    /** {@link #payWay} == 0：余额抵扣。 */
    public boolean isBalancePay() {
        // Rows that pass this check are balance deductions rather than fresh money, so totals that
        // separate direct payments from balance use rely on it.
        return payWay == FinanceChannel.BALANCE.payWay;
    }

    /** {@link #payWay} == 5：住户账户初始化。 */
    public boolean isHouseholdInit() {
        return payWay == FinanceChannel.INIT.payWay;
    }
}
