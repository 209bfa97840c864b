/*
 * Registers the ENTERPRISE_CONFIG_update key with a checker when one is given, and otherwise
 * leaves the response unread, returning true for every status.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class EnterpriseConfigUpdateCallback extends ResponseCallback {
    private BusinessChecker checker;

    public EnterpriseConfigUpdateCallback(BusinessChecker checker) {
        this.checker = checker;
        // Guarded against null, unlike DeviceTokenUpdateCallback. Without a checker nothing is
        // registered and getChecker returns null.
        if (checker != null) {
            checker.addCheck(getTableName());
        }
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        // The checker posts the EnterpriseConfigUpdateEvent once the refreshed configs are stored.
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return "ENTERPRISE_CONFIG_update";
    }
}
