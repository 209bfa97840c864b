/*
 * Response handler for adding a meter reader to an enterprise that accepts every response without
 * acting on it. It only exposes its checker and a fixed table key to the base class.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 企业新增抄表员的回调
 */
public class EnterpriseReaderAddCallback extends ResponseCallback {
    private static final String TAG = "tw_EnterpriseReaderAddCallback";

    private BusinessChecker checker;
    private Long enterpriseId;

    /**
     * The checker is kept but not registered here, so any registration under
     * "ENTERPRISE_addReader" has to come from elsewhere.
     */
    public EnterpriseReaderAddCallback(BusinessChecker checker, Long enterpriseId) {
        this.checker = checker;
        this.enterpriseId = enterpriseId;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return "ENTERPRISE_addReader";
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        return true;
    }
}
