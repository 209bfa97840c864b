/*
 * Accepts the reply to adding a household cycle record without inspecting it and returns true for
 * any status. It supplies the checker passed in and the fixed table name "HOUSEHOLD_addRecord"
 * through the overridden getters.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class HouseholdAddCycleRecordCallback extends ResponseCallback {

    private BusinessChecker checker;

    public HouseholdAddCycleRecordCallback(BusinessChecker checker) {
        this.checker = checker;
    }

    @Override
    protected BusinessChecker getChecker() {
        return this.checker;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject myJson) {
        return true;
    }

    @Override
    protected String getTableName() {
        return "HOUSEHOLD_addRecord";
    }
}
