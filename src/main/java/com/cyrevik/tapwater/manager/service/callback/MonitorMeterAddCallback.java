/*
 * Completes the add-monitor-meter request without reading the reply. It only supplies the checker
 * and the "METER_monitorMeter" label to the base class and returns true for every finished
 * response.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class MonitorMeterAddCallback extends ResponseCallback {
    private static final String TAG = "tw_MonitorMeterAddCallback";
    private BusinessChecker checker;
    private Long enterpriseId;

    public MonitorMeterAddCallback(BusinessChecker checker, Long enterpriseId) {
        this.checker = checker;
        this.enterpriseId = enterpriseId;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject jsonObject) {
        // No event is posted, so the outcome reaches no listener through this class.
        return true;
    }

    @Override
    protected String getTableName() {
        return "METER_monitorMeter";
    }
}
