/*
 * Handles the server's reply to unbinding a WeChat user from a household by doing nothing with the
 * reply and returning true. Its part in the flow is to hand the base class a checker through
 * getChecker and the fixed name "wxUserUnbind" through getTableName.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class HouseholdWxUserUnbindCallback extends ResponseCallback {
    private static final String TAG = "tw_HouseholdWxUserUnbindCallback";
    private BusinessChecker checker;
    private Long householdId;
    private String tableName;
    public HouseholdWxUserUnbindCallback(Long householdId,
                                         BusinessChecker checker) {
        this.householdId = householdId;
        this.checker = checker;
        // The fixed name returned by getTableName; it does not depend on the household id.
        tableName = "wxUserUnbind";
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject object) {
        // The checker posts the HouseholdWxUserUnbindEvent after the list is fetched again.
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return tableName;
    }
}
