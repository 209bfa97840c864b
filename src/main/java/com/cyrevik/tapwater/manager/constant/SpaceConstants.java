/*
 * Defines string codes for space leases: lease state, payment cycle and payment method. The values
 * are upper-case words, so String.equals comparisons against them are case-sensitive.
 */
package com.cyrevik.tapwater.manager.constant;

/**
 * 空间常量类，定义与空间管理相关的状态常量等
 */
public class SpaceConstants {

    // ===== 空间租赁状态常量 =====
    public static final String lease_status_active = "ACTIVE";
    public static final String lease_status_expired = "EXPIRED";
    public static final String lease_status_terminated = "TERMINATED";

    // ===== 租赁缴费周期常量 =====
    public static final String lease_payment_cycle_monthly = "MONTHLY";
    public static final String lease_payment_cycle_quarterly = "QUARTERLY";
    public static final String lease_payment_cycle_yearly = "YEARLY";

    // ===== 租赁支付方式常量 =====
    public static final String lease_payment_method_cash = "CASH";
    public static final String lease_payment_method_wechat = "WECHAT";
    public static final String lease_payment_method_alipay = "ALIPAY";
    public static final String lease_payment_method_bank = "BANK";

}
