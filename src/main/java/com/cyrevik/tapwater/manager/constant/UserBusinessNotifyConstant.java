package com.cyrevik.tapwater.manager.constant;

/**
 * Interface fields are implicitly public static final, so these group names are constants for any
 * class implementing the interface.
 */
public interface UserBusinessNotifyConstant {

    // ds_systemInit 业务提醒
    public String group_householdImport = "householdImport"; // 用户档案--数据导入
    public String group_refreshAllData = "refreshAllData"; // 用户档案--数据刷新


    // ds_billing 计费规则
    public String group_cycleBillPay = "cycleBillPay"; // 账单缴费


    // wx_household 微信推送
    public String group_householdWxBind = "householdWxBind"; // 用户微信绑定
    public String group_householdWxUnbind = "householdWxUnbind"; // 用户微信解绑


    // 企业待办消息
    public String group_enterpriseTodoMsg = "enterpriseTodoMsg";


    // ds_meterMonitorData 企业监控数据
    public String group_meterMonitorDataMsg_onTime = "meterMonitorDataMsg_onTime";


}
