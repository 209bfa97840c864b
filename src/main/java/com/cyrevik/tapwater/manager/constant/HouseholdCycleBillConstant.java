/*
 * Defines the record status, bill status, pay status, payment-way, settlement-type and
 * notification codes for household cycle bills. It also gives labels for payment ways and
 * settlement types, and both label methods echo unknown codes inside the label instead of failing.
 */
package com.cyrevik.tapwater.manager.constant;

public class HouseholdCycleBillConstant {

    public static final int status_del=-1;//废弃
    public static final int status_new=0;
    public static final int status_confirm=1;
    /**
     * status_unconfirmed and status_confirmed hold the same 0 and 1 as status_new and
     * status_confirm. Because they are not final, they cannot be used as switch case labels.
     */
    public static int status_unconfirmed=0;// 0未确认
    public static int status_confirmed=status_confirm;// 1已确认

    public static final int bill_status_new=0;
    public static final int bill_status_billed=1;

    public static final int pay_status_no=0;//未支付
    public static final int pay_status_yes=1;//已支付

    /**
     * Payment-way codes run 0 to 6 without gaps, and getPayWayDisplay has one case for each; 0 to
     * 3 carry the same values as the PAYWAY codes in PayOrderConstant.
     */
    public static final int pay_way_balance=0;//余额支付
    public static final int pay_way_cash=1;//现金支付
    public static final int pay_way_wx=2;//微信
    public static final int pay_way_ali=3;//支付宝
    public static final int pay_way_wxqrcode=4;// 微信收款码
    public static final int pay_way_household_init=5;// 户初始化
    public static final int pay_way_sqb=6;// 收钱吧

    // 余额变更 pay_settlement_type  0 正常 1找零 2转存 3 少交补交
    public static final int pay_settlement_type_normal=0; // 正常支付
    /**
     * Settlement codes 0 to 3 match the PAY_SETTLEMENT_TYPE values in PayOrderConstant.
     */
    public static final int pay_settlement_type_getback = 1;// 找零
    public static final int pay_settlement_type_balance = 2;// 转存
    public static final int pay_settlement_type_not_enough = 3;// 少交补交

    // 通知状态
    public static int notify_status_unsend = 0;
    public static int notify_status_sending = 1;
    public static int notify_status_sended = 9;


    /**
     * Settlement types 0 to 3 get labels; any other value is echoed, so 7 gives 未知(7).
     */
    public static String getPaySettlementTypeDisplay(int paySettlementType) {
        switch (paySettlementType) {
            case pay_settlement_type_normal:
                return "正常";
            case pay_settlement_type_getback:
                return "找零";
            case pay_settlement_type_balance:
                return "转存";
            case pay_settlement_type_not_enough:
                return "少交待补";
            default:
                return "未知(" + paySettlementType + ")";
        }
    }

    public static String getPayWayDisplay(int payWay) {
        switch (payWay) {
            case pay_way_balance:
                return "余额";
            case pay_way_cash:
                return "现金";
            case pay_way_wx:
                return "微信";
            case pay_way_ali:
                return "支付宝";
            case pay_way_wxqrcode:
                return "微信收款码";
            case pay_way_household_init:
                return "户初始化";
            case pay_way_sqb:
                return "微信支付（收钱吧）";
            default:
                return "未知(" + payWay + ")";
        }
    }
}
