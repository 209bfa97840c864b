package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdWxUserUnbindEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the unbind result for one household as a HouseholdWxUserUnbindEvent.
 */
public class HouseholdWxUserUnbindCallback extends ResponseCallback {
    private static final String TAG = "tw_HouseholdWxUserUnbindCallback";
    private BusinessChecker checker;
    private Long householdId;
    private String tableName;
    public HouseholdWxUserUnbindCallback(Long householdId,
                                         BusinessChecker checker) {
        this.householdId = householdId;
        this.checker = checker;
        tableName = "wxUserUnbind";
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject object) {
        // status is not consulted here. The posted result comes only from the response's "data"
        // flag, which may be null if the key is absent.
        EventBus.getDefault().post(new HouseholdWxUserUnbindEvent(object.getBoolean("data"), householdId));
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return super.getChecker();
    }

    @Override
    protected String getTableName() {
        return tableName;
    }
}
