/*
 * Forwards the outcome of a cycle-bill share-URL request unchanged. It posts a
 * JsonObjectResponseEvent holding the caller's transaction id, the success flag and the raw
 * response. It uses no checker and reports under its own simple class name as the table name.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.JsonObjectResponseEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseCycleBillGetShareUrlCallback  extends ResponseCallback {
    /**
     * Tags the posted event so that a subscriber can pick out the reply to its own request.
     */
    private String tid;
    
    public EnterpriseCycleBillGetShareUrlCallback(String tid) {
        this.tid = tid;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        // The event carries the status's success and the response (none when no server answered).
        EventBus.getDefault().post(new JsonObjectResponseEvent(tid, status.isSuccess(), response));
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        // Returns null, so nothing about this request is tied to a checker.
        return null;
    }

    @Override
    protected String getTableName() {
        return EnterpriseCycleBillGetShareUrlCallback.class.getSimpleName();
    }
}
