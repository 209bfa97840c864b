/*
 * Key names for stored settings, mostly prefixed pk_, together with the string values some of them
 * take; as interface fields all are implicitly public static final. Several constant names differ
 * from the keys they hold, so stored data follows the string, not the constant name.
 */
package com.cyrevik.tapwater.manager.constant;

public interface WaterManagerSettingConstant {

    String pk_readRecordListType = "readRecordListType";

    // ########## 水价配置 ##########
    String pk_enterpriseMeterPrice = "enterpriseMeterPrice";  // 水_表水价
    String pk_enterpriseAdditionalFee = "enterpriseAdditionalFee"; // 水_附加费用
    /**
     * The water price key has no suffix, while electricity and gas use 2 and 3, in line with the
     * 1, 2 and 3 suffixes of the read-record configuration keys below.
     */
    String pk_enterpriseMeterPrice_electricity = "enterpriseMeterPrice2";  // 电_表价格
    String pk_enterpriseMeterPrice_gas = "enterpriseMeterPrice3";  // 气_表价格


    // ########## 水业务 ##########
    String pk_enterpriseBusinessType = "enterpriseBusinessType";

    // 自动计费配置
    String pk_autoBillingConfig = "autoBillingConfig";
    // 充值后自动缴费
    String pk_autoBillingAutoPayAfterRecharge = "autoBillingAutoPayAfterRecharge";


    // 抄表周期模式
    String pk_meterCycleReadType = "meterCycleReadType";
    /**
     * Mode values are the strings "0" and "1", not numbers, so they match stored values only by
     * string equality.
     */
    String meter_cycle_read_type_month = "0"; // 0-月读
    String meter_cycle_read_type_quarter = "1"; // 1-季度读

    // 月读周期
    String pk_meterCycleReadMonth = "meterCycleReadMonth";
    String meter_cycle_read_month_now = "0"; // 0-当月
    String meter_cycle_read_month_next = "1"; // 1-次月
    // 季度读周期
    String pk_meterCycleReadQuarter = "meterCycleReadQuarter";
    /**
     * Quarterly values reuse "0" and "1" for now and next as in the monthly set, so a stored value
     * is read against the mode held under pk_meterCycleReadType.
     */
    String meter_cycle_read_quarter_now = "0";
    String meter_cycle_read_quarter_next = "1";
    // (周期)rd_meter_cycle_date 新增默认
    String pk_meterCycleReadDate4Next = "meterCycleReadDate4Next";
    // rd_meter_cycle_date 新增时 抄表日
    String pk_meterCycleReadDay = "meterCycleReadDay";


    // ########## 计量设备（水、电、气） ##########
    // 仪表拍照抄表配置
    String pk_meterReadPhotoEnabled = "meterReadPhotoEnabled"; // 计量设备功能配置_是否拍照抄表
    String pk_meterReadRequirePhoto = "meterReadRequirePhoto"; // 计量设备功能配置_开始抄表-要求拍摄照片

    String pk_meterReadPhotoOcr = "meterReadPhotoOcr"; // 计量设备功能配置_是否开启OCR识别
    String pk_meterReadPhotoMode = "meterReadPhotoMode"; // 识别模式

    // 仪表拍照抄表_签到功能配置
    String pk_meterReadSignInEnabled = "meterReadSignInEnabled"; // 计量设备功能配置_是否启用抄表签到
    String pk_meterReadRequireSignIn = "meterReadRequireSignIn"; // 计量设备功能配置_开始抄表-要求签到
    String pk_meterReadSignInMode = "meterReadSignInMode"; // 定位模式


    // 计量设备提示功能配置
    String pk_meterReadStartTip = "meterReadStartTip"; // 计量设备功能配置_是否开启开始抄表提醒
    String pk_meterReadProcessTip = "meterReadProcessTip"; // 计量设备功能配置_是否开启进入抄表提醒
    String meter_read_process_tip_no = "0"; // 0-不提醒
    String meter_read_process_tip_yes = "1"; // 1-提醒


    // 仪表抄表配置
    String pk_waterMeterReadRecordConfig = "readRecordConfigMeter1"; // 水表抄表配置
    String pk_electricityMeterReadRecordConfig = "readRecordConfigMeter2"; // 电表抄表配置
    String pk_gasMeterReadRecordConfig = "readRecordConfigMeter3"; // 气表抄表配置


    // ########## 企业 (空间管理)  ##########
    String pk_spaceManageStatus = "spaceManageStatus";


    // ########## 只保存在手机的配置 ##########
    // 用户微信二维码
    String pk_userWxQrCode = "userWxQrCode";


}
