/*
 * Acts as the callback for an enterprise-admin update request without reading the response. It
 * only supplies its checker and the fixed table name ENTERPRISE_updateAdmin to ResponseCallback.
 * Unlike DeviceTokenUpdateCallback, its constructor registers no check key with the checker.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class EnterpriseAdminUpdateCallback extends ResponseCallback {

    private static final String TAG = "tw_EnterpriseAdminUpdateCallback";

    private BusinessChecker checker;

    private Long enterpriseId;

    public EnterpriseAdminUpdateCallback(BusinessChecker checker, Long enterpriseId) {
        this.checker = checker;
        this.enterpriseId = enterpriseId;

    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        // Status and response are both ignored, and true is returned in every case.
        return true;
    }

    @Override
    protected String getTableName() {
        return "ENTERPRISE_updateAdmin";
    }
}
