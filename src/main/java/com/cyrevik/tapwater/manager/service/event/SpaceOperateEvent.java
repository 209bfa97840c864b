/*
 * Event carrying a ResponseStatus for BaseEvent, an operation command and the SpaceFormVo form
 * data it applies to, with no setters.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.service.vo.SpaceFormVo;

public class SpaceOperateEvent extends BaseEvent {
    /**
     * Named command values; operationCmd is not checked against them in this class.
     */
    public static final String OPERATION_CMD_ADD = "ADD";
    public static final String OPERATION_CMD_UPDATE = "UPDATE";

    private String operationCmd;
    private SpaceFormVo spaceFormVo;

    public SpaceOperateEvent(ResponseStatus responseStatus, String operationCmd, SpaceFormVo spaceFormVo) {
        super(responseStatus);
        this.operationCmd = operationCmd;
        this.spaceFormVo = spaceFormVo;
    }

    public String getOperationCmd() {
        return operationCmd;
    }

    public SpaceFormVo getSpaceFormVo() {
        return spaceFormVo;
    }
}
