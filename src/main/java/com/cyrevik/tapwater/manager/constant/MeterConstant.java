/*
 * Gathers the codes that describe a meter and gives their Chinese labels. The codes cover
 * category, subtype, use type, status, utility type, price type, charge type and
 * picture-processing state, plus the operation names for meter records. Most label helpers compare
 * against literal numbers that repeat the constant values instead of the constants themselves, so
 * changing a constant's value also means changing its helper. getMeterPriceDisplay combines
 * getMeterUnitDisplay with NumberUtils to summarise an EnterpriseMeterPrice.
 */
package com.cyrevik.tapwater.manager.constant;

import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.util.NumberUtils;

public class MeterConstant {

	/**
	 * Category codes are strings, but getMeterCategoryDisplay takes an int, so callers convert
	 * first; category_root "3" maps to the 总表 label.
	 */
	public static final String category_user="1";//用户表
	public static final String category_node="2";//节点表
	public static final String category_root = "3";// 总表
	public static final String category_monitor = "4";// 监控表

	public static final String meter_sub_type_use="0";//自用表
	public static final String meter_sub_type_manage="1";//管理表

	public static final String usetype_personal="1";//生活用表
	public static final String usetype_business="2";//商业用表
	public static final String usetype_industry="3";//工业用表
	public static final String usetype_farming="4";//农业用表

	public static final int status_normal=1;//正常
	public static final int status_stop=0;//停用
	public static final int status_scrap=-1;//报废

	public static final int meter_type_water=1;//水表
	public static final int meter_type_electricity=2;//电表
	public static final int meter_type_gas=3;//气表

	public static final int subtype_water_default=0;//水表的默认类型
	public static final int subtype_water_nb=1;// nb水表
	public static final int subtype_water_nb_valve=2;// nb一体水表
	public static final int subtype_water_ic_stepprice=3;// ic卡阶梯水表

	public static final int subtype_electric_default=0;//电表的默认类型
	public static final int subtype_gas_default=0;//气表的默认类型


    /**
     * getMeterPriceTypeDisplay labels each of these codes, while getMeterPriceDisplay tells only 1
     * apart from the rest.
     */
    public static final int meter_price_type_default = 0;// 默认，单一价格
    public static final int meter_price_type_monthpay = 1;// 包月
    public static final int meter_price_type_yearpay = 2;// 包年
    public static final int meter_price_type_month_step = 3; // 月阶梯
    public static final int meter_price_type_year_step = 4; // 年阶梯

    /**
     * 水表绑定二维码操作
     */
    public static final String operate_bindqrcode_bind = "bindqrcode";// 绑定表二维码
	public static final String operate_bindqrcode_get = "getbindqrcode";// 获取绑定表二维码
	public static final String operate_bindqrcode_unbind = "unbindqrcode";// 解绑表二维码

    public static final String operate_change = "change";// 编辑表档案
    public static final String operate_del = "del";// 删除表档案
    public static final String operate_update = "update";// 修改表档案
    public static final String operate_updateValue = "updateValue";// 修改表示数
    public static final String operate_readIndexUpdate = "readIndexUpdate";// 抄表次数更新
    public static final String operate_stop = "stop";// 停用表
    public static final String operate_binddevice = "binddevice";//绑定设备
    public static final String operate_unbinddevice = "unbinddevice";//解绑设备
    public static final String operate_change_undo = "changeUndo";// 编辑撤销表档案
    public static final String operate_changedevice = "changeDevice";// 换表

    /*
     * 图片状态:
     * 0，新建，待上传
     * 1，等待上传
     * 2，上传中
     * 3，上传成功
     * 10，等待处理
     * 11，处理中
     * 12，处理成功
     * -1，处理失败
     */
    public static final int picture_status_new = 0;
    public static final int picture_status_upload_wait = 1;
    public static final int picture_status_upload_doing = 2;
    public static final int picture_status_upload_finish = 3;
    public static final int picture_status_handle_wait = 10;
    public static final int picture_status_handle_doing = 11;
    public static final int picture_status_handle_success = 12;
    public static final int picture_status_handle_failed = -1;

    /**
     * Picture states run through upload (0 to 3) and then processing (10 to 12), with failure at
     * -1 outside both ranges. The argument is unboxed with intValue, so it must be non-null.
     * Values outside the listed codes, such as 5, return 未知状态：5.
     */
    public static String getMeterPictureStatus(Integer meterPictureStatus){
        switch (meterPictureStatus.intValue()){
            case -1:
                return "处理失败";
            case 0:
                return "新建";
            case 1:
                return "等待上传";
            case 2:
                return "上传中";
            case 3:
                return "上传完成";
            case 10:
                return "等待处理";
            case 11:
                return "处理中";
            case 12:
                return "处理成功";
            default:
                return "未知状态：" + meterPictureStatus;
        }
    }


    public static final int chargeType_postpay = 0;//后付费
    public static final int chargeType_prepay = 1;//预付费

    // 是否默认
    // 单表（水电气）线上默认表（用于户绑定）/线下默认收费方案
    public static final int meter_price_default_no = 0; //非默认
    public static final int meter_price_default_yes = 1; //默认



    /**
     * Gives the usage unit: type 1 gives 吨, 2 gives 度, 3 gives 方, and anything else gives --.
     */
    public static final String getMeterUnitDisplay(int meterType){
        if(1==meterType){
            return "吨";
        }else if(2==meterType){
            return "度";
        }else if(3==meterType){
            return "方";
        }else{
            return "--";
        }
    }
    public static final String getMeterTypeDisplay(int meterType){
        if(1==meterType){
            return "水表";
        }else if(2==meterType){
            return "电表";
        }else if(3==meterType){
            return "燃气表";
        }else{
            return "未知类型("+meterType+")";
        }
    }
	/**
	 * This boxed overload gives null a fixed unknown label instead of unboxing it. Non-null values
	 * go to the int version, so 7 gives 未知类型(7).
	 */
	public static final String getMeterTypeDisplay(Integer meterType){
		return meterType==null?"未知类型":getMeterTypeDisplay(meterType.intValue());
	}
    public static final String getMeterTypeBillDisplay(int meterType){
        if(1==meterType){
            return "水费";
        }else if(2==meterType){
            return "电费";
        }else if(3==meterType){
            return "燃气费";
        }else{
            return "未知类型费用("+meterType+")";
        }
    }
    /**
     * Takes the numeric form of the string category codes; 1 to 4 have labels and other values are
     * echoed.
     */
    public static final String getMeterCategoryDisplay(int category){
	    if(1==category){
	        return "用户表";
        }else if(2==category){
            return "节点表";
        }else if(3==category){
            return "总表";
        }else if (4 == category) {
            return "监控表";
        } else {
            return "未知("+category+")";
        }
    }

    /**
     * Uses the same -1, 0 and 1 as status_scrap, status_stop and status_normal; any other status
     * shows NA.
     */
    public static String getDisplayStatus(int status) {
        switch (status) {
            case -1:
                return "已报废";
            case 0:
                return "已停用";
            case 1:
                return "正常";
            default:
                return "NA";
        }
    }

	/**
	 * 获取表计费方式
	 */
	public static final String getChargeTypeDisplay(Integer chargeType){
		// Only exactly 1, the value of chargeType_prepay, counts as prepaid; null, 0 and every
		// other value are shown as postpaid.
		if(chargeType==null || chargeType.intValue()!=1){
			return "后付费";
		}else{
			return "预付费";
		}
	}

	/**
	 * Null gets the longer 按量计费 label while 0 gets 按量, and values outside 0 to 4 show --. Every
	 * path assigns priceTypeStr, so its initial value is never returned unchanged.
	 */
	public static String getMeterPriceTypeDisplay(Integer priceType) {
		String priceTypeStr = "按量计费";
		if (priceType == null) {
			priceTypeStr = "按量计费";
		} else if (priceType == 0) {
			priceTypeStr = "按量";
		} else if (priceType == 1) {
			priceTypeStr = "包月";
		} else if (priceType == 2) {
			priceTypeStr = "包年";
		} else if (priceType == 3) {
			priceTypeStr = "月阶梯";
		} else if (priceType == 4) {
			priceTypeStr = "年阶梯";
		} else {
			priceTypeStr = "--";
		}
		return priceTypeStr;
	}

	/*****************************************企业价格摘要信息**************************************************/
    /**
     * 获取企业下价格摘要信息“格式化”：按量 100元/吨，包月 100元/月
     */
    public static String getMeterPriceDisplay(EnterpriseMeterPrice priceObj){
        // A null object yields an empty string. Only price type 1 changes both the prefix to 包月
        // and the unit to 月. Every other type, yearly and stepped ones included, is shown as 按量
        // with the meter's usage unit. For a water meter with type 0, the text is 按量, the
        // NumberUtils rendering of the unit price, then 元/吨. getPriceType and getMeterType are
        // unboxed, so both must be non-null.
        if(priceObj==null){
            return "";
        }else{
            String billType = "按量";
            Integer priceType=priceObj.getPriceType();
            if (priceType.intValue() == 1) {
                billType = "包月";
            }
            return billType + " " + NumberUtils.formatValueWithOnePoint(priceObj.getUnitPrice()) + "元/" + (priceType.intValue() == 1 ? "月" : MeterConstant.getMeterUnitDisplay(priceObj.getMeterType().intValue()))+"";
        }
    }
    /*****************************************企业价格摘要信息-结束**************************************************/
}
