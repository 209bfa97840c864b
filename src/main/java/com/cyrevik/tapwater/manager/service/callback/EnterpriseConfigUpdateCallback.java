package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.EnterpriseConfigUpdateEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseConfigUpdateCallback extends ResponseCallback {
    private BusinessChecker checker;

    public EnterpriseConfigUpdateCallback(BusinessChecker checker) {
        this.checker = checker;
        // A null checker is allowed, and then no check key is registered.
        if (checker != null) {
            checker.addCheck(getTableName());
        }
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        // Only the success flag reaches subscribers, and the code and message are dropped.
        EventBus.getDefault().post(new EnterpriseConfigUpdateEvent(status.isSuccess()));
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
