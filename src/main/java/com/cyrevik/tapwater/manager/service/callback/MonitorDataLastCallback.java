/*
 * Handles the reply that carries the latest monitoring record for an enterprise. It converts the
 * "data" object to a MeterMonitorData, saves it through MeterMonitorDataService and posts a
 * MonitorDataLastEvent with the success flag and enterprise id.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.data.MeterMonitorDataService;
import com.cyrevik.tapwater.manager.data.model.MeterMonitorData;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.MonitorDataLastEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class MonitorDataLastCallback extends ResponseCallback {
    private static final String TAG = "tw_MonitorDataLastCallback";
    private BusinessChecker checker;
    private Long enterpriseId;

    public MonitorDataLastCallback(BusinessChecker checker, Long enterpriseId) {
        this.checker = checker;
        this.enterpriseId = enterpriseId;
    }

    @Override
    protected String getTableName() {
        return "METER_monitorDataLast";
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject jsonObject) {
        JSONObject data = jsonObject.getJSONObject("data");
        // The event is built before parsing and is posted in every case, so listeners hear back
        // even when "data" is missing; then dataLast stays unset and nothing is saved.
        MonitorDataLastEvent event = new MonitorDataLastEvent(responseStatus.isSuccess(), enterpriseId);
        if (data != null) {
            MeterMonitorData dataLast = data.toJavaObject(MeterMonitorData.class);
            event.setDataLast(dataLast);
            // Saved after being attached, so the posted record and the stored one are the same
            // object.
            MeterMonitorDataService.saveMonitorData(dataLast);
        }
        EventBus.getDefault().post(event);
        return true;
    }
}
