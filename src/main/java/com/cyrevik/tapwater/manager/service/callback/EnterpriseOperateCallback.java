/*
 * Reports the outcome of an enterprise operation by posting an EnterpriseOperateEvent with the
 * server status, the enterprise id and the command string, whatever the status.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.EnterpriseOperateEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * 企业操作的回调
 */
public class EnterpriseOperateCallback extends ResponseCallback {
    private BusinessChecker checker;
    private Long enterpriseId;
    private String cmd;

    public EnterpriseOperateCallback(Long enterpriseId, String cmd, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.checker = checker;
        this.cmd = cmd;
        // Registers under the fixed key "ENTERPRISE", so every operation callback with the same
        // checker shares that one key.
        if (checker != null) {
            checker.addCheck(getTableName());
        }
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        // Failures are posted too; subscribers must check the status.
        EventBus.getDefault().post(new EnterpriseOperateEvent(responseStatus, enterpriseId, cmd));
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return "ENTERPRISE";
    }

}
