/*
 * Relays a notice-content reply to listeners as a JsonObjectResponseEvent tagged with the tid
 * given at construction, passing the whole response object along.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.JsonObjectResponseEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class NoticeContentCallback extends ResponseCallback {
    private String tid;

    public NoticeContentCallback(String tid) {
        this.tid = tid;
    }

    @Override
    protected String getTableName() {
        return "NoticeContentCallback";
    }

    @Override
    protected BusinessChecker getChecker() {
        // No checker takes part in this request.
        return null;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject jsonObject) {
        // The flag is the literal true rather than a value taken from responseStatus, so it does
        // not reflect the response status.
        EventBus.getDefault().post(new JsonObjectResponseEvent(tid, true, jsonObject));
        return true;
    }
}
