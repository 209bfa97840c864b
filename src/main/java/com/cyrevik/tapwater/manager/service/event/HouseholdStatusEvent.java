/*
 * Event pairing a ResponseStatus, which is passed up to BaseEvent, with the operation command
 * string it reports on.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class HouseholdStatusEvent extends BaseEvent {
    /**
     * Set only by the constructor, since there is no setter.
     */
    private String operationCmd;

    public HouseholdStatusEvent(ResponseStatus responseStatus, String operationCmd) {
        super(responseStatus);
        this.operationCmd = operationCmd;
    }

    public String getOperationCmd() {
        return operationCmd;
    }
}
