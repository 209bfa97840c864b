/*
 * Handles the server's answer to a device-info update of the SYS_USER record. The constructor
 * registers this request's check key with the shared BusinessChecker. When the request finishes,
 * an event carrying the status is posted on the default EventBus, whatever the outcome.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.DeviceTokenUpdateEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class DeviceTokenUpdateCallback extends ResponseCallback {

    private BusinessChecker checker;

    public DeviceTokenUpdateCallback(BusinessChecker checker) {
        this.checker = checker;
        // The key comes from getTableName, which reads the checker field, so that field must be
        // assigned first; a null checker fails at this call.
        checker.addCheck(getTableName());
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        // Success and failure post the same event type, so subscribers tell them apart by the
        // status it carries.
        if (status.isSuccess()) {
            EventBus.getDefault().post(new DeviceTokenUpdateEvent(status));
        } else {
            EventBus.getDefault().post(new DeviceTokenUpdateEvent(status));
        }
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return checker.generateCheckKey("SYS_USER", "deviceInfo");
    }
}
