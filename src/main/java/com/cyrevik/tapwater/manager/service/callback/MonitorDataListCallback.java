/*
 * Turns the "data" array of a finished monitoring-list reply into MeterMonitorData objects and
 * posts them in a MonitorDataListEvent with the success flag and enterprise id. Unlike the
 * latest-record reply, nothing is written to local storage.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.data.model.MeterMonitorData;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.MonitorDataListEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MonitorDataListCallback extends ResponseCallback {
    private static final String TAG = "tw_MonitorDataListCallback";
    private BusinessChecker checker;
    private Long enterpriseId;

    public MonitorDataListCallback(BusinessChecker checker, Long enterpriseId) {
        this.checker = checker;
        this.enterpriseId = enterpriseId;
    }

    @Override
    protected String getTableName() {
        return "METER_monitorDataList";
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject jsonObject) {
        // A null response is tolerated here and treated like a missing array.
        JSONArray jsonArray = jsonObject == null ? null : jsonObject.getJSONArray("data");
        MonitorDataListEvent event = new MonitorDataListEvent(responseStatus.isSuccess(), enterpriseId);
        // A missing or empty array leaves the list unset, so listeners get no list rather than an
        // empty one, but the event is still posted.
        if (jsonArray != null && !jsonArray.isEmpty()) {
            List<MeterMonitorData> list = jsonArray.toJavaList(MeterMonitorData.class);
            event.setDataList(list);
        }
        EventBus.getDefault().post(event);
        return true;
    }
}
