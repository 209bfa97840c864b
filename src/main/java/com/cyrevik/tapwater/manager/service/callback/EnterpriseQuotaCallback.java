/*
 * Fetches an enterprise's quota and posts an EnterpriseQuotaEvent tagged with the caller's uuid,
 * carrying the parsed quota when the response has a "data" object.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.EnterpriseQuotaEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseQuota;

import org.greenrobot.eventbus.EventBus;

/**
 * 查询企业配额回调（向EventBus投递结果）
 */
public class EnterpriseQuotaCallback extends ResponseCallback {
    private static final String TAG = "tw_EnterpriseQuotaCallback";

    private final String uuid;

    public EnterpriseQuotaCallback(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject object) {
        EnterpriseQuota quota = null;
        // A failed status or non-object "data" skips parsing, so the event carries the server
        // status with a null quota.
        if (status.isSuccess() && object != null && object.get("data") instanceof JSONObject) {
            try {
                quota = EnterpriseQuota.fromJson(object.getJSONObject("data"));
            } catch (Exception e) {
                Log.e(TAG, "parse quota failed", e);
                MyLogger.getInstance().e(TAG + " parse quota failed", e);
                EventBus.getDefault().post(new EnterpriseQuotaEvent(
                        uuid, new ResponseStatus(-1, "解析配额失败", e), null));
                return true;
            }
        }
        // Reached after a successful parse or when parsing was skipped; a parse error has already
        // posted code -1 and returned.
        EventBus.getDefault().post(new EnterpriseQuotaEvent(uuid, status, quota));
        return true;
    }
}
