/*
 * Reports the result of a clean close request for one enterprise by posting an
 * EnterpriseOperateEvent tagged clean_close. When a checker is given, the constructor registers
 * the ENTERPRISE table name with it, and getChecker later returns that same checker.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.EnterpriseOperateEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class CleanCloseCallback extends ResponseCallback {

    private Long enterpriseId;
    private BusinessChecker checker;

    public CleanCloseCallback(Long enterpriseId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.checker = checker;
        // A null checker is allowed and skips registration. getTableName returns a constant, so
        // calling it here needs no other field to be set.
        if (checker != null) {
            checker.addCheck(getTableName());
        }
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject data) {
        EventBus.getDefault().post(new EnterpriseOperateEvent(status, enterpriseId, "clean_close"));
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return this.checker;
    }

    @Override
    protected String getTableName() {
        return "ENTERPRISE";
    }
}
