/*
 * Names of enterprise-level configuration items (config_name_*, CONFIG_NAME_* and a few bare
 * names), each next to the values it may take. Most switches are ints where 1 means on and 0 means
 * off. The photo and sign-in modes use the strings "first" and "every", and the merchant type is 1
 * or 2. Related name and value constants sit side by side, for example
 * config_name_meterReadPhotoEnabled with config_value_meterReadPhotoEnabled_on and _off.
 */
package com.cyrevik.tapwater.manager.constant;

public class EnterpriseConfigConstant {

    /**
     * 订阅消息配置
     */
    public static final String CONFIG_NAME_DATASUBSCRIBECONFIG = "dataSubscribeConfig";


    /**
     * 主商户号
     */
    public static final String config_name_merchantId = "merchantId";


    /**
     * '商户类型名称（1微信商户 2收钱吧商户）'
     */
    public static final String config_name_merchantType = "merchantType";

    /**
     * '商户类型'
     */
    public static final int config_value_merchantType_weixin = 1;

    /**
     * '商户类型'
     */
    public static final int config_value_merchantType_shouqianba = 2;

    /**
     * '默认时区'
     */
    public static final String config_name_defaultTimezone = "defaultTimezone";

    /**
     * 是否启用抄表拍照：1启用，0停用
     */
    public static final String config_name_meterReadPhotoEnabled = "meterReadPhotoEnabled";

    /**
     * 是否启用抄表拍照：1启用
     */
    public static final int config_value_meterReadPhotoEnabled_on = 1;

    /**
     * 是否启用抄表拍照：0停用
     */
    public static final int config_value_meterReadPhotoEnabled_off = 0;

    /**
     * 抄表照片模式：first首次拍照,every每次必拍
     */
    public static final String config_name_meterReadPhotoMode = "meterReadPhotoMode";

    /**
     * 抄表照片模式：首次拍照
     */
    public static final String config_value_meterReadPhotoMode_first = "first";

    /**
     * 抄表照片模式：每次必拍
     */
    public static final String config_value_meterReadPhotoMode_every = "every";

    /**
     * 是否启用AI识别：1启用，0停用
     */
    public static final String config_name_meterReadPhotoOcr = "meterReadPhotoOcr";

    /**
     * 是否启用AI识别：1启用
     */
    public static final int config_value_meterReadPhotoOcr_on = 1;

    /**
     * 是否启用AI识别：0停用
     */
    public static final int config_value_meterReadPhotoOcr_off = 0;
    ///////////////////////////////////////////////////////////////////////
    /**
     * 抄表签到模式：first首次应用签到,every每次必签
     */
    public static final String config_name_meterReadSignInMode = "meterReadSignInMode";

    /**
     * 抄表签到模式：首次签到
     */
    public static final String config_value_meterReadSignInMode_first = "first";

    /**
     * 抄表签到模式：每次签到
     */
    public static final String config_value_meterReadSignInMode_every = "every";

    /**
     * 是否启用抄表签到：1启用，0停用
     */
    public static final String config_name_meterReadSignInEnabled = "meterReadSignInEnabled";

    /**
     * 是否启用抄表签到：1启用
     */
    public static final int config_value_meterReadSignInEnabled_on = 1;

    /**
     * 是否启用抄表签到：0停用
     */
    public static final int config_value_meterReadSignInEnabled_off = 0;

    /**
     * 签到有效期分钟数：默认30
     */
    public static final String config_name_meterReadSignInExpireMinutes = "meterReadSignInExpireMinutes";
    /**
     * 签到有效期分钟数：默认30
     */
    public static final int config_value_meterReadSignInExpireMinutes_default = 30;
    ///////////////////////////////////////////////////////////////////////

    /**
     * 报修完成状态：企业级默认值
     */
    public static final String config_name_todoStatus4PhotoReport = "todoStatus4PhotoReport";


    /**
     * 账单完成状态：企业级默认值
     */
    public static final String config_name_todoStatus4HouseholdCycleBill = "todoStatus4HouseholdCycleBill";

    /**
     * 抄表本完成状态：企业级默认值
     */
    public static final String config_name_todoStatus4CycleRecord = "todoStatus4CycleRecord";

    /**
     * 财务收款提醒：企业级默认值
     */
    public static final String config_name_messageStatus4MoneyNotify = "messageStatus4MoneyNotify";

    /**
     * 系统消息提醒：企业级默认值
     */
    public static final String config_name_messageStatus4System = "messageStatus4System";

    /**
     * 缴费提醒(实时)：企业级默认值
     */
    public static final String config_name_messageStatus4PayNotify = "messageStatus4PayNotify";

    /**
     * 流程待办提醒：企业级默认值
     */
    public static final String config_name_messageStatus4ProcessTip = "messageStatus4ProcessTip";
    /**
     * Another message-status item; no value constants are defined for it here.
     */
    public static final String config_name_messageStatus4GzhInfo = "messageStatus4GzhInfo";
    /**
     * Automatic billing items: settling bills when a recharge matches, plus the dates and hour
     * that trigger bill generation; none of them has value constants here.
     */
    public static final String config_name_autoBillingAutoPayAfterRecharge = "autoBillingAutoPayAfterRecharge";//充值金额一致自动结平账单
    public static final String config_name_autoBillingTriggerDates = "autoBillingTriggerDates";//自动生成账单的日期
    public static final String config_name_autoBillingTriggerHour = "autoBillingTriggerHour";//自动生成账单的时间点
    public static final String config_name_spaceManageStatus = "spaceManageStatus";//空间管理功能开关,1开0关
    public static final String config_name_businessType = "businessType";//业务类型,0抄表+收费,1仅抄表
    public static final String config_name_meterReadRequireSignIn = "meterReadRequireSignIn";//抄表开始前是否强制要求签到,1是0否
    public static final String config_name_meterReadRequirePhoto = "meterReadRequirePhoto";//抄表照片是否必须显示仪表读数,1是0否


    /**
     * Values for config_name_businessType; here 0 is the fuller mode (read and charge) and 1 the
     * reduced one, so do not treat the value as an on/off flag.
     */
    public static final int config_value_businessType_readAndCharge = 0;
    public static final int config_value_businessType_read = 1;

    /**
     * On/off pairs for the sign-in, photo and space-management switches, each with 1 on and 0 off.
     */
    public static final int config_value_meterReadRequireSignIn_on = 1;
    public static final int config_value_meterReadRequireSignIn_off = 0;

    public static final int config_value_meterReadRequirePhoto_on = 1;
    public static final int config_value_meterReadRequirePhoto_off = 0;

    public static final int config_value_spaceManageStatus_open = 1;
    public static final int config_value_spaceManageStatus_close = 0;

    /**
     * A generic on/off pair with the same 1/0 meaning, for switches that have no dedicated pair.
     */
    public static final int config_value_switch_on = 1;
    public static final int config_value_switch_off = 0;



    /**
     * Household list mode item, whose values are the strings "household" or "meter".
     */
    public static final String CONFIG_NAME_HOUSEHOLDLISTMODEL = "householdListModel";
    public static final String CONFIG_VALUE_HOUSEHOLDLISTMODEL_HOUSEHOLD = "household";
    public static final String CONFIG_VALUE_HOUSEHOLDLISTMODEL_METER = "meter";

    /**
     * Daily meter reading switch; its name lacks the config_name_ prefix but pairs with 1/0 values
     * like the items above.
     */
    public static final String dailyMeterReadingStatus = "dailyMeterReadingStatus";
    public static final int dailyMeterReading_open = 1;
    public static final int dailyMeterReading_close = 0;


    /**
     * Voice readout of meter reading data: 1 yes, 0 no.
     */
    public static final String meterReadDataVoice = "meterReadDataVoice";
    public static final int meterReadDataVoice_yes = 1;
    public static final int meterReadDataVoice_no = 0;

    /**
     * Whether charges are shown while reading meters: 1 yes, 0 no.
     */
    public static final String meterReadShowCharge = "meterReadShowCharge";
    public static final int meterReadShowCharge_yes = 1;
    public static final int meterReadShowCharge_no = 0;

    /**
     * Reading type: 1 combines reading with charging and 0 keeps them separate, so compare against
     * the named constants rather than reading it as a boolean.
     */
    public static final String meterReadType = "meterReadType";
    public static final int meterReadType_readWithCharge = 1;//抄表+收费一体化
    public static final int meterReadType_readThenCharge = 0;//抄表和收费分离


    /**
     * Display filter for cycle reading lists: 0 none, 1 no data, 2 has data, 3 deleted data, 4 no
     * photo.
     */
    public static final String meterCycleReadListShowModel = "meterCycleReadListShowModel";
    public static final int meterCycleReadList_showmodel_none = 0;
    public static final int meterCycleReadList_showmodel_nodata = 1;
    public static final int meterCycleReadList_showmodel_hasdata = 2;

    public static final int meterCycleReadList_showmodel_deldata = 3;
    public static final int meterCycleReadList_showmodel_nophoto = 4;


    /**
     * Sort order item; its values 0 to 3 select the default order or ascending order by meter
     * code, meter name or reading index.
     */
    public static final String meterCycleReadListSortType = "meterCycleReadListSortType";

    /**
     * 默认排序
     */
    public static final int meterCycleReadList_sorttype_default = 0;
    /**
     * 按仪表编码排序
     */
    public static final int meterCycleReadList_sorttype_metercode_asc = 1;
    /**
     * 按仪表名称排序
     */
    public static final int meterCycleReadList_sorttype_metername_asc = 2;

    /**
     * 按抄表笔序排序
     */
    public static final int meterCycleReadList_sorttype_meterreadindex_asc = 3;


    /**
     * Keyboard type values, declared before their item name meterReadKeyboardType: 0 system
     * keyboard, 1 custom keyboard.
     */
    public static final int meterReadKeyboardType_system = 0;
    public static final int meterReadKeyboardType_custom = 1;
    public static final String meterReadKeyboardType = "meterReadKeyboardType";


    /**
     * Prepare-reading fields item; its three values name the fields meterValue, meterPrepareAmount
     * and meterPrepareMoney.
     */
    public static final String CONFIG_NAME_PREPAREMETERREADFIELD = "prepareMeterReadFields";
    public static final String CONFIG_VALUE_PREPAREMETERREADFIELD_METERVALUE = "meterValue";
    public static final String CONFIG_VALUE_PREPAREMETERREADFIELD_METERPREPAREAMOUNT = "meterPrepareAmount";
    public static final String CONFIG_VALUE_PREPAREMETERREADFIELD_METERPREPAREMONEY = "meterPrepareMoney";

}
