/*
 * String constants for a bill's arrears category, compared by value in
 * BillSnapshot.BillItem.categoryLabel, which also handles an unbilled value not declared here.
 */
package com.cyrevik.tapwater.manager.domain.finance;

/** 账单欠费状态分类。 */
public final class ArrearsCategory {
    public static final String PAID = "paid";        // 已收
    public static final String PART = "part";        // 少交
    public static final String CONFIRM = "confirm";  // 待确认
    public static final String UNPAID = "unpaid";    // 未收
    public static final String ZERO = "zero";        // 零金额

    private ArrearsCategory() {}
}
