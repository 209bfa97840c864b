/*
 * Reports the outcome of a reader profile update as an EnterpriseReaderEvent tagged
 * "profileupdate" and posts it on the default EventBus for every response. On success it tries to
 * attach the updated member parsed from the "data" object. On failure it attaches the status and
 * its message instead.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseReaderEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.enterprise.vo.EnterpriseMemberVo;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseReaderProfileUpdateCallback extends ResponseCallback {

    private static final String TAG = "tw_EnterpriseReaderProfileUpdateCallback";

    public EnterpriseReaderProfileUpdateCallback(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    private Long enterpriseId;


    @Override
    protected BusinessChecker getChecker() {
        // No BusinessChecker is supplied for this request.
        return null;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject myJson) {
        EnterpriseReaderEvent event = new EnterpriseReaderEvent(status.isSuccess(),
                enterpriseId, "profileupdate");
        if (status.isSuccess()) {
            try {
                // A missing or null "data" object leaves the updated member unset, while the event
                // still reports success.
                if (myJson != null && myJson.containsKey("data")) {
                    JSONObject userJson = myJson.getJSONObject("data");
                    if (userJson != null) {
                        EnterpriseMemberVo updated = JSONObject.toJavaObject(userJson, EnterpriseMemberVo.class);
                        event.setUpdatedMember(updated);
                    }
                }
            } catch (Exception e) {
                // Logged to both Logcat and MyLogger, then control falls through to the post below
                // with the member unset.
                Log.e(TAG, "parse updated member failed", e);
                MyLogger.getInstance().e(TAG + " parse updated member failed", e);
                // 非致命：不影响更新结果
            }
        } else {
            // The error message and the whole status are both attached, so subscribers can show
            // the text or inspect the code.
            event.setErrorMsg(status.getMsg());
            event.setErrorStatus(status);
        }
        // Posted at once with no delay, whichever branch ran, and true is returned in every case.
        EventBus.getDefault().post(event);
        return true;
    }

    @Override
    protected String getTableName() {
        return "ENTERPRISE_profileUpdate";
    }
}
