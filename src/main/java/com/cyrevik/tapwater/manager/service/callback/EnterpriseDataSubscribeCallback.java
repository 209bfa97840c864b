/*
 * Acts as the callback for an enterprise data-subscription request and ignores the response,
 * returning true for every status. It only gives the base class its checker and the fixed table
 * name ENTERPRISE_dataSubscribe, and its constructor registers nothing with the checker.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class EnterpriseDataSubscribeCallback extends ResponseCallback {

    private static final String TAG = "tw_" + EnterpriseDataSubscribeCallback.class.getSimpleName();

    private BusinessChecker checker;

    private Long enterpriseId;

    public EnterpriseDataSubscribeCallback(BusinessChecker checker, Long enterpriseId) {
        this.checker = checker;
        this.enterpriseId = enterpriseId;

    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        return true;
    }

    @Override
    protected String getTableName() {
        return "ENTERPRISE_dataSubscribe";
    }
}
