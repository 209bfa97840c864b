/*
 * Reports whether the server created the daily meter records for an enterprise by posting exactly
 * one event on the EventBus for each response.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.MeterRecordDailyCreateEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class MeterRecordDailyCreateCallback extends ResponseCallback {

    private static final String TAG = "tw_" + MeterRecordDailyCreateCallback.class.getSimpleName();

    private BusinessChecker checker;

    private Long enterpriseId;

    public MeterRecordDailyCreateCallback(BusinessChecker checker, Long enterpriseId) {
        this.checker = checker;
        this.enterpriseId = enterpriseId;
    }

    @Override
    protected BusinessChecker getChecker() {
        return this.checker;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        //data是 true和false
        MeterRecordDailyCreateEvent event = new MeterRecordDailyCreateEvent(status.isSuccess(), enterpriseId);

        if (status.isSuccess()) {
            // The final result is true only when the request succeeded and data is true. A
            // successful request with data false posts false, and so does a failed request.
            if (!response.getBoolean("data")) {
                event.setSuccess(false);
            } else {
                //请求成功
                event.setSuccess(true);
            }
        } else {
            event.setSuccess(false);
        }
        // This is posted on every path, so listeners hear back once for each response.
        EventBus.getDefault().post(event);

        return true;
    }

    @Override
    protected String getTableName() {
        return "METER_MeterRecordDailyCreateCallback";
    }
}
