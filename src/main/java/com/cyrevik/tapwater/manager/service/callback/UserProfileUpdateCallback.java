/*
 * Turns the response to a user profile update into a UserProfileEvent tagged "profileupdate",
 * posts it on the global event bus and returns true. On success, the event may carry the new
 * nickname from "data". On failure, it carries the status and its message. getChecker returns no
 * checker and getTableName returns a fixed name.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.UserProfileEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 用户-更新用户资料
 */
public class UserProfileUpdateCallback extends ResponseCallback {

    private static final String TAG = "tw_UserProfileUpdateCallback";

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject responseJson) {
        // The event is built before branching, so it is posted on every path, including when
        // reading the nickname throws.
        UserProfileEvent event = new UserProfileEvent(status.isSuccess(), "profileupdate");
        if (status.isSuccess()) {
            try {
                // A missing or null "data" leaves the nickname unset while the event still reports
                // success.
                if (responseJson != null && responseJson.containsKey("data")) {
                    JSONObject data = responseJson.getJSONObject("data");
                    if (data != null) {
                        event.setNickName(data.getString("nickName"));
                    }
                }
            } catch (Exception e) {
                // The error goes to both the Android log and the app logger, and the event is
                // still posted afterwards.
                Log.e(TAG, "parse nickName failed", e);
                MyLogger.getInstance().e(TAG + " parse nickName failed", e);
            }
        } else {
            // On failure the status object travels with the event, so listeners can inspect more
            // than the message.
            event.setErrorMsg(status.getMsg());
            event.setErrorStatus(status);
        }
        EventBus.getDefault().post(event);
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return null;
    }

    @Override
    protected String getTableName() {
        return "ENTERPRISE_userProfile";
    }
}
