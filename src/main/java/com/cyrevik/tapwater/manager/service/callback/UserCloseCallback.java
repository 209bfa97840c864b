/*
 * Turns the response to a user close request into a UserCloseEvent carrying the status and a
 * boolean result.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.UserCloseEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class UserCloseCallback extends ResponseCallback {
    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject responseJson) {
        // A failed status posts false without touching the JSON. On success, getBooleanValue reads
        // "data" and yields false when the key is absent or null.
        if (!status.isSuccess()) {
            EventBus.getDefault().post(new UserCloseEvent(status, false));
        } else {
            boolean result = responseJson.getBooleanValue("data");
            EventBus.getDefault().post(new UserCloseEvent(status, result));
        }
        return true;
    }
}
