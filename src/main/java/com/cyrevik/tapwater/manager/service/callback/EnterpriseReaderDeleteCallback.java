/*
 * Handles the reply to a reader-delete request without reading its body. The checker and the fixed
 * table name go to ResponseCallback through the overridden getters.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class EnterpriseReaderDeleteCallback extends ResponseCallback {

    private static final String TAG = "tw_EnterpriseReaderDeleteCallback";

    private BusinessChecker checker;
    private Long enterpriseId;

    public EnterpriseReaderDeleteCallback(BusinessChecker checker, Long enterpriseId) {
        this.checker = checker;
        this.enterpriseId = enterpriseId;
    }

    @Override
    protected BusinessChecker getChecker() {
        return this.checker;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject myJson) {
        // Returns true without looking at status or myJson, so success and failure replies are
        // treated alike here.
        return true;
    }

    @Override
    protected String getTableName() {
        return "ENTERPRISE_deleteReader";
    }
}
