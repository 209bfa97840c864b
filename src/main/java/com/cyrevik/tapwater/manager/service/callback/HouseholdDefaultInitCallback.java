/*
 * Handles the reply to a household default-initialisation request. It registers its fixed table
 * name with the given BusinessChecker when the callback is built, exposes that checker to the base
 * and treats every finished reply as handled.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class HouseholdDefaultInitCallback extends ResponseCallback {

    private Long enterpriseId;
    private BusinessChecker checker;

    public HouseholdDefaultInitCallback(Long enterpriseId, BusinessChecker checker) {

        this.enterpriseId = enterpriseId;

        // 开启检查
        this.checker = checker;
        // A null checker is allowed and skips registration; getTableName is safe to call here
        // because it only returns a literal.
        if(null != checker) {
            checker.addCheck(getTableName());
        }

    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        // Returns true whatever the status and posts no event.
        return true;
    }

    @Override
    protected String getTableName() {
        return "HOUSEHOLD_Default_Init";
    }

}
