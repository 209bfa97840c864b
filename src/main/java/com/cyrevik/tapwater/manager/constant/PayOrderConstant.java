/*
 * Holds the pay-order status, payment-way and settlement-type codes. The payment-way and
 * settlement values are the same numbers as the matching codes in HouseholdCycleBillConstant.
 */
package com.cyrevik.tapwater.manager.constant;

public class PayOrderConstant {

	public static final int STATUS_NEW=0;
	public static final int STATUS_PAYING=1;
	public static final int STATUS_CANCEL=-1;
	public static final int STATUS_COMPLETE=9;
	
	
	public static final int PAYWAY_BALANCE=0;//余额支付
	public static final int PAYWAY_CASH=1;//现金支付
	public static final int PAYWAY_WEIXIN=2;
	public static final int PAYWAY_ZHIFUBAO=3;

	// 支付结算类型：0 正常，1找零，2转存, 3 少交补交
	public static final int PAY_SETTLEMENT_TYPE_NORMAL=0;// 正常支付
	public static final int PAY_SETTLEMENT_TYPE_GETBACK = 1;// 找零
	public static final int PAY_SETTLEMENT_TYPE_BALANCE = 2;// 转存
	public static final int PAY_SETTLEMENT_TYPE_NOTENOUGH = 3;// 少交补交
}
