/*
 * Response handler for an enterprise name update that accepts every response without acting on it.
 * It only exposes its checker and a fixed table key to the base class.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 企业名称更新回调
 */
public class EnterpriseNameUpdateCallback extends ResponseCallback {
    private static final String TAG = "tw_EnterpriseNameUpdateCallback";

    private BusinessChecker checker;
    private Long enterpriseId;

    /**
     * The checker is stored but not registered with addCheck, unlike the meter type update
     * callback.
     */
    public EnterpriseNameUpdateCallback(BusinessChecker checker, Long enterpriseId) {
        this.checker = checker;
        this.enterpriseId = enterpriseId;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return "ENTERPRISE_updateName";
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        return true;
    }
}
