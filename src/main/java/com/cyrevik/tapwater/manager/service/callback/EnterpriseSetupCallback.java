/*
 * Forwards every enterprise setup response, successful or not, to the default EventBus as an
 * EnterpriseSetupEvent wrapping the raw status. The response body is ignored, and neither the
 * checker nor the table name is overridden.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.EnterpriseSetupEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseSetupCallback extends ResponseCallback {

    private static final String TAG = "tw_EnterpriseSetupCallback";

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject myJson) {
        EventBus.getDefault().post(new EnterpriseSetupEvent(status));
        return true;
    }
}
