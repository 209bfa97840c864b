/*
 * Handles the quit-enterprise response by reading the quit id, the remaining count and an optional
 * current enterprise from "data", then posting an EnterpriseQuitEvent tagged with the caller's
 * uuid. Fields are read even when the status is a failure.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.EnterpriseQuitEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseVoParser;

import org.greenrobot.eventbus.EventBus;

/**
 * 退出企业回调
 */
public class EnterpriseQuitCallback extends ResponseCallback {
    private static final String TAG = "tw_EnterpriseQuitCallback";

    private final String uuid;

    public EnterpriseQuitCallback(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject object) {
        Long quitEnterpriseId = null;
        Integer remainingEnterpriseCount = null;
        EnterpriseBrief currentEnterprise = null;
        try {
            // A null response or missing "data" leaves all three values null and still posts the
            // server status.
            JSONObject dataObj = object == null ? null : object.getJSONObject("data");
            if (dataObj != null) {
                quitEnterpriseId = EnterpriseVoParser.toLong(dataObj.get("quitEnterpriseId"));
                remainingEnterpriseCount = dataObj.getInteger("remainingEnterpriseCount");
                Object obj = dataObj.get("currentEnterprise");
                // The current enterprise is parsed only when it is a JSON object, so a null or
                // other type leaves it null without an error.
                if (obj instanceof JSONObject) {
                    currentEnterprise = EnterpriseBrief.fromJson(dataObj.getJSONObject("currentEnterprise"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parse quit data failed", e);
            MyLogger.getInstance().e(TAG + " parse quit data failed,code:"
                    + (status == null ? "" : status.getCode()), e);
            // Any parse error discards every partly read value and posts code -1 with all three
            // fields null.
            EventBus.getDefault().post(new EnterpriseQuitEvent(
                    uuid,
                    new ResponseStatus(-1, "解析退出企业结果失败", e),
                    null,
                    null,
                    null
            ));
            return true;
        }
        // The server status is passed through unchanged; parsed values sit beside it, whatever the
        // status says.
        EventBus.getDefault().post(new EnterpriseQuitEvent(
                uuid,
                status,
                quitEnterpriseId,
                remainingEnterpriseCount,
                currentEnterprise
        ));
        return true;
    }
}
