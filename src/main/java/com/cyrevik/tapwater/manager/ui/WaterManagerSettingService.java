/*
 * Stores and reads per-enterprise settings as name/value rows through the
 * EnterpriseConfigDaoManager singleton, and derives the next meter-reading date from them.
 * initDefaultConfig parses a JSON array of default rows and inserts them. It then rebuilds the
 * settings object through getWaterManagerConfig, computes the next reading date, and stores it as
 * an extra row named meterCycleReadDate4Next, which getNextCycleReadDateConfig reads later.
 * hasInit reports whether the enterprise has any row at all.
 */
package com.cyrevik.tapwater.manager.ui;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.ui.vo.WaterManagerConfigVo;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.List;

public class WaterManagerSettingService {
	private final static String TAG = "tw_WaterManagerSettingService";

	public static boolean hasInit(Long enterpriseId){
		List<EnterpriseConfig> list = EnterpriseConfigDaoManager.getInstance().queryEnterpriseConfig(enterpriseId);
		// A null or empty query result both count as not initialised.
		return null != list && !list.isEmpty();
	}

	public static void initDefaultConfig(Long enterpriseId,String defaultValue){
		List<EnterpriseConfig> ecs = toEnterpriseConfigs(enterpriseId,defaultValue);
		for (EnterpriseConfig ec : ecs) {
			EnterpriseConfigDaoManager.getInstance().insertEnterprise(ec);
		}

		// This must run after the inserts, because the read-back builds the settings from stored
		// rows, so the default JSON has to include the meter cycle read fields.
		WaterManagerConfigVo config = getWaterManagerConfig(enterpriseId);
		String meterCycleReadDate = generateNextCycleReadDate(config.getMeterCycleReadType(), config.getMeterCycleReadMonth(), config.getMeterCycleReadQuarter(), config.getMeterCycleReadDay());
		EnterpriseConfig meterCycleDateconfig = new EnterpriseConfig();
		meterCycleDateconfig.setEnterpriseId(enterpriseId);
		meterCycleDateconfig.setEnterpriseConfigName("meterCycleReadDate4Next");
		meterCycleDateconfig.setEnterpriseConfigValue(meterCycleReadDate);
		meterCycleDateconfig.setCreateTime(DateUtils.getNowTime());
		EnterpriseConfigDaoManager.getInstance().insertEnterprise(meterCycleDateconfig);

		Log.i("tw_","initDefaultConfig success,ec:"+meterCycleDateconfig);
	}


	private static List<EnterpriseConfig> toEnterpriseConfigs(Long enterpriseId,String defaultValue) {
		// Any enterpriseId or createTime present in the JSON is overwritten with the argument and
		// the current time.
		List<EnterpriseConfig> list = JSONObject.parseArray(defaultValue, EnterpriseConfig.class);
		for (int i = 0, size = list.size(); i < size; i++) {
			EnterpriseConfig ec = list.get(i);
			ec.setEnterpriseId(enterpriseId);
			ec.setCreateTime(DateUtils.getNowTime());
		}
		return list;
	}

	/**
	 * 生成下个周期抄表日期
	 */
	public static String generateNextCycleReadDate(String meterCycleReadType, String meterCycleReadMonth,String meterCycleReadQuarterMonth, String meterCycleReadDay) {
		// Type "0" takes the month setting, and every other type takes the quarter-month setting.
		String readMonth = "0".equals(meterCycleReadType)?meterCycleReadMonth:meterCycleReadQuarterMonth;
		int now = DateUtils.getMonth();
		int addMonth;

		//按月
		if(!"1".equals(meterCycleReadType)){
			int nextMonth = now+1;
			addMonth = nextMonth-now;
			if("0".equals(readMonth)){
				addMonth = 0;
			}
		}else{
			//按季度
			int startMonth = (now/3+1)*3;
			addMonth = startMonth-now;
			if(!"0".equals(readMonth)){
				addMonth = startMonth+1-now;
			}
		}

		// meterCycleReadDay must be a numeric string, otherwise Integer.valueOf throws
		// NumberFormatException.
		return DateUtils.getSetupDate(addMonth, Integer.valueOf(meterCycleReadDay));
	}

	public static EnterpriseConfig getNextCycleReadDateConfig(Long enterpriseId){
		List<EnterpriseConfig> list = EnterpriseConfigDaoManager.getInstance().queryEnterpriseConfig(enterpriseId, "meterCycleReadDate4Next");
		if(null == list || list.isEmpty()){
			throw new RuntimeException("getNextCycleReadDate failed,not find config value,enterpriseId=" + enterpriseId+",configName=meterCycleReadDate4Next");
		}

		// If several rows share the name, only the first returned row is used.
		return  list.get(0);
	}


	/**
	 * 获取抄表配置信息
	 */
	public static WaterManagerConfigVo getWaterManagerConfig(Long enterpriseId){

		List<EnterpriseConfig>list = EnterpriseConfigDaoManager.getInstance().queryEnterpriseConfig(enterpriseId);
		JSONObject jobj = new JSONObject();

		// A later row with the same name overwrites an earlier one, and fastjson then maps each
		// name onto the matching WaterManagerConfigVo property.
		for(EnterpriseConfig ec:list){
			jobj.put(ec.getEnterpriseConfigName(), ec.getEnterpriseConfigValue());
		}

		return JSONObject.toJavaObject(jobj, WaterManagerConfigVo.class);
	}
}
