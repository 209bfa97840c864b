/*
 * Turns the response to a bill report share URL request into a JsonObjectResponseEvent on the
 * default EventBus. The event is tagged with the tid given at construction so the requester can
 * pick out its own answer.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.JsonObjectResponseEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class BillReportGetShareUrlCallback extends ResponseCallback {

    private String tid;

    public BillReportGetShareUrlCallback(String tid) {
        this.tid = tid;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject data) {
        // The event carries the status's success and the data as received (none when no server
        // answered), matched by subscribers on tid.
        EventBus.getDefault().post(new JsonObjectResponseEvent(tid, status.isSuccess(), data));
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return null;
    }

    @Override
    protected String getTableName() {
        return "BillReportGetShareUrlCallback";
    }
}
