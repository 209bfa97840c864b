/*
 * Handles the enterprise detail response by parsing the "data" object into an Enterprise, storing
 * it locally and posting an EnterpriseDetailEvent tagged with the caller's uuid. Each path posts
 * exactly one event and returns true.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.EnterpriseDetailEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseVoParser;

import org.greenrobot.eventbus.EventBus;

/**
 * 企业详情回调
 */
public class EnterpriseDetailCallback extends ResponseCallback {
    private static final String TAG = "tw_EnterpriseDetailCallback";

    private final String uuid;
    private final Long enterpriseId;

    public EnterpriseDetailCallback(String uuid, Long enterpriseId) {
        this.uuid = uuid;
        this.enterpriseId = enterpriseId;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject object) {
        // The success path requires "data" to be a JSON object; an array, a missing value or a
        // failed status all fall through to the plain event at the end.
        if (status.isSuccess() && object != null && object.get("data") instanceof JSONObject) {
            try {
                JSONObject dataObj = object.getJSONObject("data");
                Enterprise enterprise = EnterpriseVoParser.parseDetailToEnterprise(dataObj);
                // A parsed entity without an id is reported as a -1 status and is not stored, so
                // the database never gets a row lacking its key.
                if (enterprise == null || enterprise.getEnterpriseId() == null) {
                    EventBus.getDefault().post(new EnterpriseDetailEvent(
                            uuid, new ResponseStatus(-1, "企业详情为空", null), enterpriseId, null));
                    return true;
                }
                // The entity is stored before the event is posted, so subscribers reading the
                // database see the new row.
                EnterpriseDaoManager.getInstance().insertEnterprise(enterprise);
                EventBus.getDefault().post(new EnterpriseDetailEvent(uuid, status, enterpriseId, enterprise));
            } catch (Exception e) {
                Log.e(TAG, "parse detail failed", e);
                MyLogger.getInstance().e(TAG + " parse detail failed,enterpriseId:" + enterpriseId, e);
                // Parse or storage errors are reported under code -1 with the exception attached,
                // and the original enterpriseId is kept so subscribers can match the event.
                EventBus.getDefault().post(new EnterpriseDetailEvent(
                        uuid, new ResponseStatus(-1, "解析企业详情失败", e), enterpriseId, null));
            }
            return true;
        }
        // Passes the server's own status through with a null enterprise.
        EventBus.getDefault().post(new EnterpriseDetailEvent(uuid, status, enterpriseId, null));
        return true;
    }
}
