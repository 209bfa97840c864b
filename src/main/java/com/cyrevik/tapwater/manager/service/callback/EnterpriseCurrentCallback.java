/*
 * Reads the current enterprise from a successful response's data object and posts it in an
 * EnterpriseCurrentEvent tagged with the caller's uuid and the flag true. Any other outcome posts
 * the same event type with no enterprise and the flag false.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.EnterpriseCurrentEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseCurrentCallback extends ResponseCallback {

    private static final String TAG = "tw_" + EnterpriseCurrentCallback.class.getSimpleName();

    private final String uuid;

    public EnterpriseCurrentCallback(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        // All three tests must pass. A failed status, a null response, or a data value that is not
        // an object takes the else branch and keeps the original status.
        if (status.isSuccess() && response != null && (response.get("data") instanceof JSONObject)) {
            try {
                EnterpriseBrief enterpriseBrief = EnterpriseBrief.fromJson(response.getJSONObject("data"));
                EventBus.getDefault().post(new EnterpriseCurrentEvent(uuid, status, enterpriseBrief, true));
            } catch (Exception e) {
                Log.e(TAG, "parse current failed", e);
                MyLogger.getInstance().e(TAG + " parse current failed", e);
                // A parse error replaces the status with a local one carrying code -1 and the
                // exception, so subscribers see a failure even though the server answered
                // successfully.
                EventBus.getDefault().post(new EnterpriseCurrentEvent(uuid, new ResponseStatus(-1, "解析当前企业失败", e), null, false));
            }
        } else {
            EventBus.getDefault().post(new EnterpriseCurrentEvent(uuid, status, null, false));
        }
        return true;
    }
}
