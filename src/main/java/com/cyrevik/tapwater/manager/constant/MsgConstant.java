/*
 * Defines the integer codes for message types, the processed or unprocessed state of a message,
 * to-do kinds and the recharge message subtype. These are plain values with no logic attached.
 */
package com.cyrevik.tapwater.manager.constant;

public class MsgConstant {

    public static final int message_type_system=0;// 系统消息
    public static final int message_type_cycleRecordProgress=1;// 抄表进度消息
    public static final int message_type_pay=2;// 缴纳进度消息
    public static final int message_type_money=3;// 金额变动消息
    public static final int message_type_gzh=4;// 公众号消息

    public static final int do_status_no=0;// 操作状态:未处理
    public static final int do_status_yes=1;// 操作状态:已处理

    public static final int todo_type_cycleRecordConfirm=1;// 抄表确认
    public static final int todo_type_cycleBillConfirm=2;// 缴费确认
    public static final int todo_type_photoReportConfirm = 3;// 拍照报底确认

    // 子类型：充值
    public static final int message_sub_type_recharge=31;
}
