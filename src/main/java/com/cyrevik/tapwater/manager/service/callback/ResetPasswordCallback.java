/*
 * Posts a ResetPasswordEvent carrying the response status for every finished reset-password reply,
 * without reading the response body; it overrides neither the checker nor the table name.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.ResetPasswordEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class ResetPasswordCallback extends ResponseCallback {
    public ResetPasswordCallback() {
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject jsonObject) {
        ResetPasswordEvent event = new ResetPasswordEvent(responseStatus);
        EventBus.getDefault().post(event);
        return true;
    }
}
