/*
 * Reports the result of a space operation request as an event carrying the response status, the
 * operation command and the submitted form. When a checker is given, the constructor registers the
 * name built by getTableName with it, and getChecker later returns that checker.
 * dealWithResponseWithFinishStatus posts the event for every status and returns true.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.SpaceOperateEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.service.vo.SpaceFormVo;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 楼栋-操作接口回调
 */
public class SpaceOperateCallback extends ResponseCallback {

    private String operationCmd;

    private SpaceFormVo spaceFormVo;

    private BusinessChecker checker;

    /**
     * getTableName reads operationCmd, so the command must be assigned before the checker call
     * below. For example, command "add" registers "SPACE_operate_add". A null checker skips
     * registration.
     */
    public SpaceOperateCallback(String operationCmd, SpaceFormVo spaceFormVo, BusinessChecker checker) {
        this.operationCmd = operationCmd;
        this.spaceFormVo = spaceFormVo;
        this.checker = checker;
        if (this.checker != null) {
            this.checker.addCheck(getTableName());
        }
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject responseJson) {
        // The event is posted whatever the status, and listeners read success or failure from it.
        EventBus.getDefault().post(new SpaceOperateEvent(status, operationCmd, spaceFormVo));
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return "SPACE_operate_" + operationCmd;
    }
}
