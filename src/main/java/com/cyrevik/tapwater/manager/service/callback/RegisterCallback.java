/*
 * Handles the register reply. When the top-level response carries a "token", the token is stored
 * through appService with its optional timeout, and then a RegisterEvent with the status is
 * posted.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.RegisterEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class RegisterCallback extends ResponseCallback {
    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject jsonObject) {
        // No answer (no response) still posts the event, so the screen leaves its busy state.
        if (jsonObject != null && jsonObject.containsKey("token")) {
            // tokenTimeoutMillis is null when the key is absent, and that null is passed on to
            // setToken.
            Long timeoutMillis = jsonObject.containsKey("tokenTimeoutMillis") ? jsonObject.getLong("tokenTimeoutMillis") : null;
            appService.setToken(jsonObject.getString("token"), timeoutMillis);
        }
        RegisterEvent registerEvent = new RegisterEvent(responseStatus);
        EventBus.getDefault().post(registerEvent);
        return true;
    }
}
