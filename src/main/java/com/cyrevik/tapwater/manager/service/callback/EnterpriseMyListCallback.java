/*
 * Loads the signed-in user's enterprise list, stores it in EnterpriseSession and posts an
 * EnterpriseMyListEvent tagged with the caller's uuid.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.EnterpriseMyListEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的企业列表回调
 */
public class EnterpriseMyListCallback extends ResponseCallback {
    private static final String TAG = "tw_EnterpriseMyListCallback";

    private final String uuid;

    public EnterpriseMyListCallback(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject object) {
        // Starts as an immutable empty list, so a failed status posts an empty list rather than
        // null.
        List<EnterpriseBrief> list = Collections.emptyList();
        if (status.isSuccess() && object != null && object.containsKey("data")) {
            try {
                list = EnterpriseBrief.fromJsonArray(object.getJSONArray("data"));
                // The session is updated before the event is posted, so subscribers reading the
                // session see the new list.
                EnterpriseSession.getInstance().updateMyList(list);
            } catch (Exception e) {
                Log.e(TAG, "parse my-list failed", e);
                MyLogger.getInstance().e(TAG + " parse my-list failed", e);
                // On a parse error the session is left untouched and the event carries code -1
                // with an empty list.
                EventBus.getDefault().post(new EnterpriseMyListEvent(
                        uuid, new ResponseStatus(-1, "解析我的企业列表失败", e), Collections.emptyList()));
                return true;
            }
        } else if (status.isSuccess()) {
            EnterpriseSession.getInstance().updateMyList(list);
        }
        EventBus.getDefault().post(new EnterpriseMyListEvent(uuid, status, list));
        return true;
    }
}
