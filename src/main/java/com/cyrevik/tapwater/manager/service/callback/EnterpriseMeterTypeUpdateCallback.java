/*
 * Response handler for a meter type update that accepts every response without acting on it. It
 * registers a fixed table key with the checker when constructed.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 企业表型更新后的回调
 */
public class EnterpriseMeterTypeUpdateCallback extends ResponseCallback {
    private BusinessChecker checker;

    /**
     * The checker may be null; registration is then skipped, and getChecker returns null.
     */
    public EnterpriseMeterTypeUpdateCallback(BusinessChecker checker) {
        this.checker = checker;
        if (checker != null) {
            checker.addCheck(getTableName());
        }
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return "ENTERPRISE_METER_TYPE_update";
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        return true;
    }
}
