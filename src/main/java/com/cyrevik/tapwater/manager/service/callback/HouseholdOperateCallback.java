/*
 * Handles the reply to a household operation and posts the status with the operation command that
 * was sent. The constructor registers the table name "HOUSEHOLD" with the checker when one is
 * given, and getChecker hands that checker to the base.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.HouseholdStatusEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class HouseholdOperateCallback extends ResponseCallback {

    private String operationCmd;
    private BusinessChecker checker;

    public HouseholdOperateCallback(String operationCmd, BusinessChecker checker) {

        this.operationCmd = operationCmd;

        // 开启检查
        this.checker = checker;
        // A null checker skips registration; the table name comes from a method that returns only
        // a literal, so calling it in the constructor is harmless.
        if(null != checker) {
            checker.addCheck(getTableName());
        }

    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {

        // Posted for every status; the command lets subscribers tell which operation the reply
        // belongs to.
        EventBus.getDefault().post(new HouseholdStatusEvent(responseStatus, operationCmd));

        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return "HOUSEHOLD";
    }

}
