/*
 * Reports the result of a space lease operation. Each finished reply is posted as a
 * SpaceLeaseOperateEvent with the status, the operation command, the household id and the space
 * id, so listeners can tell which operation on which space finished.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.SpaceLeaseOperateEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class SpaceLeaseOperateCallback extends ResponseCallback {
    private BusinessChecker checker;
    private String operationCmd;
    private Long householdId;
    private Long spaceId;

    public SpaceLeaseOperateCallback(String operationCmd, Long householdId, Long spaceId, BusinessChecker checker) {
        this.operationCmd = operationCmd;
        this.householdId = householdId;
        this.spaceId = spaceId;
        this.checker = checker;
        // The checker learns about "SPACE_operate" at construction, before any response arrives; a
        // null checker skips this step.
        if (this.checker != null) {
            checker.addCheck(getTableName());
        }
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject jsonObject) {
        SpaceLeaseOperateEvent event = new SpaceLeaseOperateEvent(responseStatus, operationCmd, householdId, spaceId);
        EventBus.getDefault().post(event);
        return true;
    }

    @Override
    protected String getTableName() {
        // Called from the constructor as well, so it returns a constant rather than reading
        // fields.
        return "SPACE_operate";
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }
}
