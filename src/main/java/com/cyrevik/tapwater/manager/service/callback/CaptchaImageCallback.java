/*
 * Posts a CaptchaImageEvent for a captcha request. On success the event carries the status plus
 * the data's uuid and img fields; otherwise it carries only the status.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.CaptchaImageEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class CaptchaImageCallback extends ResponseCallback {

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject data) {
        CaptchaImageEvent event;
        // The data object is read only when the status reports success.
        if (status.isSuccess()) {
            String uuid = data.getString("uuid");
            String imgBase64 = data.getString("img");
            event = new CaptchaImageEvent(status, uuid, imgBase64);
        } else {
            event = new CaptchaImageEvent(status);
        }
        EventBus.getDefault().post(event);
        return true;
    }
}
