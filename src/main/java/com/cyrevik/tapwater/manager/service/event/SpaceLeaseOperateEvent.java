/*
 * Event carrying a ResponseStatus for BaseEvent plus an operation command, a household id and a
 * space id, all fixed at construction.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class SpaceLeaseOperateEvent extends BaseEvent {
    /**
     * Named command values; the constructor accepts any string and does not compare it with these.
     */
    public static final String OPERATION_CMD_LEASE = "LEASE";
    public static final String OPERATION_CMD_TERMINATE = "TERMINATE";

    private String operationCmd;
    private Long householdId;
    private Long spaceId;

    public SpaceLeaseOperateEvent(ResponseStatus responseStatus, String operationCmd, Long householdId, Long spaceId) {
        super(responseStatus);
        this.operationCmd = operationCmd;
        this.householdId = householdId;
        this.spaceId = spaceId;
    }

    public String getOperationCmd() {
        return operationCmd;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public Long getSpaceId() {
        return spaceId;
    }
}
