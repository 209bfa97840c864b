/*
 * Response handler for a meter price update that accepts every response without acting on it. It
 * reports its checker and a per-enterprise table key to the base class, and, unlike the sync
 * callbacks, it does not register that key with the checker.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 企业表价格更新的回调
 */
public class EnterpriseMeterPriceUpdateCallback extends ResponseCallback {
    private BusinessChecker checker;
    private Long enterpriseId;
    private String tId;

    public EnterpriseMeterPriceUpdateCallback(Long enterpriseId, String tId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.tId = tId;
        this.checker = checker;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        // Appends the id directly, so enterprise 42 gives "ENTERPRISE_METER_PRICE42", and a null
        // id gives "ENTERPRISE_METER_PRICEnull".
        return "ENTERPRISE_METER_PRICE" + enterpriseId;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        return true;
    }
}
