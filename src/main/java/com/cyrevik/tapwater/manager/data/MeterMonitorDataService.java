/*
 * Caches one MeterMonitorData per meter in a private SharedPreferences file, stored as fastjson
 * JSON under the meter id's decimal string. saveMonitorData writes the entry that getMonitorData
 * later reads back and converts.
 */
package com.cyrevik.tapwater.manager.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.data.model.MeterMonitorData;

import org.apache.commons.lang3.StringUtils;

public class MeterMonitorDataService {
	private static final String preferenceKey = "meter_monitor_data_preference";

	public static MeterMonitorData getMonitorData(Long meterId){
		SharedPreferences pref = MyApplication.getInstance().getSharedPreferences(preferenceKey, Context.MODE_PRIVATE);
		// String.valueOf on a null Long gives the key "null"; an absent entry falls back to the
		// empty default.
		String stringData = pref.getString(String.valueOf(meterId),"");
		// Nothing saved for this meter yields null, so callers must handle a null result.
		if(StringUtils.isEmpty(stringData)) {
			return null;
		}else{
			JSONObject jsonObject = JSON.parseObject(stringData);
			return JSONObject.toJavaObject(jsonObject, MeterMonitorData.class);
		}
	}

	public static void saveMonitorData(MeterMonitorData data){

		SharedPreferences pref = MyApplication.getInstance().getSharedPreferences(preferenceKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(String.valueOf(data.getMeterId()), JSONObject.toJSONString(data));
		// apply writes to disk in the background but updates the in-memory preferences at once, so
		// a following getMonitorData already sees this entry.
		editor.apply();
	}
}
