/*
 * Posts a PhoneCodeEvent tagged with the request's uuid and status for each finished phone-code
 * reply. When the request succeeded, it fills in phone and exist from the "data" object.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.PhoneCodeEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class PhoneCodeCallback extends ResponseCallback {

    private String uuid;

    public PhoneCodeCallback(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject jsonObject) {
        PhoneCodeEvent event = new PhoneCodeEvent(uuid, status);
        if (status.isSuccess()) {
            JSONObject data = jsonObject.getJSONObject("data");
            if (data != null) {
                // Missing keys fall back to defaults: no "phone" gives null and no "exist" gives
                // true, so an empty data object yields phone null and exist true.
                String phone = data.containsKey("phone") ? data.getString("phone") : null;
                boolean isExist = data.containsKey("exist") ? data.getBoolean("exist") : true;
                event.setPhone(phone);
                event.setExist(isExist);
            }
        }
        EventBus.getDefault().post(event);
        return true;
    }
}
