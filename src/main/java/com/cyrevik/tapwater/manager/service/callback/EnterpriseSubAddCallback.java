/*
 * Relays the result of adding a sub-enterprise as an EnterpriseSubAddEvent. The event carries the
 * request uuid, the server's status and, when parsing works, an EnterpriseBrief built from the
 * "data" object. It is posted for every response, so a parse failure still reports the server's
 * status with a null enterprise.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.EnterpriseSubAddEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseSubAddCallback extends ResponseCallback {

    private static final String TAG = "tw_" + EnterpriseSubAddCallback.class.getSimpleName();

    /**
     * Copied into the event so that a subscriber can match the event to the request that created
     * this callback.
     */
    private final String uuid;

    public EnterpriseSubAddCallback(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject myJson) {
        EnterpriseBrief subEnterprise = null;
        // The instanceof test skips parsing when "data" is absent, null or not an object, for
        // example a bare number or string.
        if (status.isSuccess() && myJson != null && myJson.get("data") instanceof JSONObject) {
            try {
                subEnterprise = EnterpriseBrief.fromJson(myJson.getJSONObject("data"));
            } catch (Exception e) {
                // The status code is added to the MyLogger entry. The event below keeps the
                // server's status even though the enterprise stays null.
                Log.e(TAG, "parse sub-enterprise data failed", e);
                MyLogger.getInstance().e(TAG + " parse sub-enterprise data failed,code:" + status.getCode(), e);
            }
        }
        EventBus.getDefault().post(new EnterpriseSubAddEvent(uuid, status, subEnterprise));
        return true;
    }
}
