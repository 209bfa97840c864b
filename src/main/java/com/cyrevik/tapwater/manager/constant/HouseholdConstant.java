/*
 * Collects the codes for households: account types, active and stopped states, binding states,
 * balance-change operation types and subtypes, and operation names. One helper labels a
 * balance-change subtype. As interface fields, all of these are implicitly public static final.
 */
package com.cyrevik.tapwater.manager.constant;

public interface HouseholdConstant {

    String type_management = "0";// 总户的直属用户
    String type_user = "1";// 基层用户
    String type_enterprise_default_user = "2";// 企业默认用户

    int status_normal = 1;// 正常
    int status_stopped = 0;// 停户

    int wxUserstatus_bind = 1;// 绑定
    int wxUserstatus_unbind = 0;// 未绑定

    int source_type_payorder = 1;// 来源于线下支付订单的余额变更记录

    /**
     * Subtypes 1 and 2 are labelled as deductions, while 11, 12, 13 and 21 cover top-ups, payment
     * refunds, initial balance and self-service recharge.
     */
    int operate_type_add = 1;// 操作类型 1加款，0扣款（余额变更）
    int operate_type_use = 0;
    int operate_sub_type_use_bill = 1;// 1账单扣减
    int operate_sub_type_admin_deduction = 2;// 2后台扣减
    int operate_sub_type_add_pay = 11;// 11后台充值
    int operate_sub_type_pay_refund = 12;// 12支付回退
    int operate_sub_type_init_balance = 13;// 13初始余额设定
    int operate_sub_type_user_recharge = 21;// 21客户自助充值

    String operation_change = "change";// 编辑用户
    String operation_del = "del";// 删除用户
    String operation_restart = "restart";// 重启用户
    String operation_stop = "stop";// 停户
    String operation_update = "update";// 修改信息
    String operation_balanceRecharge = "balanceRecharge";// 余额充值
    String operation_balanceDeduction = "balanceDeduction";// 余额扣减
    String operation_getBalanceRecordList = "getBalanceRecordList";// 获取余额变更记录
    String operation_updateHouseholdIndex = "updateIndex";
    String operation_settlement = "settlement";// 结算，生成账单
    String operation_change_undo = "changeUndo";// 撤销编辑

    /**
     * Unknown subtypes keep the raw number in the label, so 5 shows as 未知(5) and unexpected
     * records stay traceable.
     */
    static String getOperateSubTypeDisplay(int operateSubType) {
        switch (operateSubType) {
            case operate_sub_type_use_bill:
                return "账单扣减";
            case operate_sub_type_admin_deduction:
                return "管理员扣减";
            case operate_sub_type_add_pay:
                return "管理员充值";
            case operate_sub_type_pay_refund:
                return "支付回退";
            case operate_sub_type_init_balance:
                return "初始余额";
            case operate_sub_type_user_recharge:
                return "用户自助充值";
            default:
                return "未知(" + operateSubType + ")";
        }
    }
}
