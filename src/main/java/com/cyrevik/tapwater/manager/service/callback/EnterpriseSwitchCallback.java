/*
 * Relays the result of switching enterprise as an EnterpriseSwitchEvent tagged with the request
 * uuid. Unlike the add callbacks, a failure to parse the "data" object replaces the server's
 * status with a local status of code -1. Exactly one event is posted on every path.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.EnterpriseSwitchEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseSwitchCallback extends ResponseCallback {

    private static final String TAG = "tw_" + EnterpriseSwitchCallback.class.getSimpleName();

    private final String uuid;

    public EnterpriseSwitchCallback(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject myJson) {
        EnterpriseBrief newEnterprise = null;
        // A successful status with no object in "data" still posts success, with a null
        // enterprise.
        if (status.isSuccess() && myJson != null && myJson.get("data") instanceof JSONObject) {
            try {
                newEnterprise = EnterpriseBrief.fromJson(myJson.getJSONObject("data"));
            } catch (Exception e) {
                Log.e(TAG, "parse switch data failed", e);
                MyLogger.getInstance().e(TAG + " parse switch data failed", e);
                // The exception is kept in the substitute status, and the early return stops the
                // normal post below from sending a second event.
                EventBus.getDefault().post(new EnterpriseSwitchEvent(uuid,
                        new ResponseStatus(-1, "解析切换结果失败", e), null));
                return true;
            }
        }
        EventBus.getDefault().post(new EnterpriseSwitchEvent(uuid, status, newEnterprise));
        return true;
    }
}
