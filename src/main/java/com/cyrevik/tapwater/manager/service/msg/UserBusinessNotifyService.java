/*
 * Routes push payloads by their "group" field once the message's enterpriseId matches the
 * enterprise currently held by MyApplication. Most groups start a background sync through
 * ThreadUtils.exec. Household bind or unbind messages and real-time meter data also post an
 * EventBus event synchronously on the caller's thread. The string overload parses the JSON and
 * delegates to the JSONObject overload.
 */
package com.cyrevik.tapwater.manager.service.msg;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.data.MeterMonitorDataService;
import com.cyrevik.tapwater.manager.data.model.MeterMonitorData;
import com.cyrevik.tapwater.manager.service.msg.event.HouseholdWxUserNotifyEvent;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.ThreadUtils;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * E端用户业务相关通知Service
 */
public class UserBusinessNotifyService {

    private final static String TAG = "tw_" + UserBusinessNotifyService.class.getSimpleName();

    /**
     * Eagerly created single instance; the private constructor stops other instances from being
     * made.
     */
    public final static UserBusinessNotifyService instance = new UserBusinessNotifyService();

    private UserBusinessNotifyService(){};

    public void handleMsg(String msg) {
        Log.i("dd", "handleMsg: " + msg);
        // Null or empty payloads are dropped before parsing.
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        JSONObject obj = JSONObject.parseObject(msg);
        handleMsg(obj);
    }
    public void handleMsg(JSONObject obj) {
        // Messages arriving before an enterprise is selected are logged and discarded, never
        // queued.
        Long currentEnterpriseId = MyApplication.getEnterpriseIdOrNull();
        if (currentEnterpriseId == null) {
            MyLogger.getInstance().e("[][][handle msg failed,enterprise is null, skip]");
            return;
        }
        String group = obj.getString("group");
        String enterpriseIdStr = obj.getString("enterpriseId");
        // A missing enterpriseId becomes 0. With a current id of 12, "12" proceeds, while an
        // absent field gives 0 ≠ 12 and the message is dropped. A non-numeric value throws
        // NumberFormatException.
        Long enterpriseId = enterpriseIdStr == null ? 0L : Long.valueOf(enterpriseIdStr);
        if (currentEnterpriseId.longValue() != enterpriseId){
            MyLogger.getInstance().e("[][][handle msg failed,enterpriseId is diff,currentEnterpriseId:"+ currentEnterpriseId +",enterpriseId:"+ enterpriseId +"]");
            return;
        }
        // Each group value triggers at most one branch, and unknown groups fall through with no
        // effect.
        if ("cycleBillPay".equals(group)) {
            final Long enterpriseIdToUse = enterpriseId;
            ThreadUtils.exec(new Runnable() {
                @Override
                public void run() {
                    MyAppData.getInstance().syncEnterpriseBill(enterpriseIdToUse, null);
                }
            });
        } else if ("householdWxBind".equals(group) || "householdWxUnbind".equals(group)) {
            // "householdWxBind" maps to bindtype_bind (1), and "householdWxUnbind" maps to
            // bindtype_unbind (0).
            int bindType = "householdWxBind".equals(group)
                    ? HouseholdWxUserNotifyEvent.bindtype_bind : HouseholdWxUserNotifyEvent.bindtype_unbind;
            // A missing or non-numeric householdId throws NumberFormatException, so neither the
            // event nor the sync happens.
            Long householdId = Long.valueOf(obj.getString("householdId"));
            // Subscribers get the event before the household sync has even been scheduled, so data
            // they read at that moment may still be stale.
            EventBus.getDefault().post(new HouseholdWxUserNotifyEvent(enterpriseId, bindType, householdId));
            ThreadUtils.exec(new Runnable() {
                @Override
                public void run() {
                    MyAppData.getInstance().syncEnterpriseHouseholdData(enterpriseId);
                }
            });
        } else if ("householdImport".equals(group)) {
            // The parsed startTime is passed to the household sync as a second argument. The
            // full-sync call in the other household branch omits it.
            Date startTime = DateUtils.getDateByYyyyMmDdHhmmssNoDefault(obj.getString("startTime"));
            ThreadUtils.exec(new Runnable() {
                @Override
                public void run() {
                    MyAppData.getInstance().syncEnterpriseHouseholdData(enterpriseId, startTime);
                }
            });

        } else if ("enterpriseTodoMsg".equals(group)) {
            ThreadUtils.exec(new Runnable() {
                @Override
                public void run() {
                    MyAppData.getInstance().syncMsg(enterpriseId);
                }
            });
        } else if ("meterMonitorDataMsg_onTime".equals(group)) {
            // Without a monitorData object the message is ignored. Otherwise the data is posted
            // and then saved, both on the caller's thread.
            JSONObject monitorDataJson = obj.getJSONObject("monitorData");
            if (monitorDataJson != null) {
                MeterMonitorData monitorData = monitorDataJson.toJavaObject(MeterMonitorData.class);
                EventBus.getDefault().post(monitorData);
                MeterMonitorDataService.saveMonitorData(monitorData);
            }
        } else if ("refreshAllData".equals(group)) {
            ThreadUtils.exec(new Runnable() {
                @Override
                public void run() {
                    // Only this branch catches exceptions from its sync, logging them instead of
                    // letting them escape the worker.
                    try {
                        MyAppData.getInstance().syncEnterpriseAllData(enterpriseId, null);
                    } catch (Exception e) {
                        Log.e(TAG, "syncEnterpriseAllData error: " + e.getMessage(), e);
                    }
                }
            });
        }
    }
}
