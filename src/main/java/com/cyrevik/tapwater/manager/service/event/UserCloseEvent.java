/*
 * Event carrying a ResponseStatus for BaseEvent and a separate closeSuccess flag that can be
 * changed after construction through its setter.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class UserCloseEvent extends BaseEvent {
    private boolean closeSuccess;

    public UserCloseEvent(ResponseStatus responseStatus, boolean closeSuccess) {
        super(responseStatus);
        this.closeSuccess = closeSuccess;
    }

    public boolean isCloseSuccess() {
        return closeSuccess;
    }

    public void setCloseSuccess(boolean closeSuccess) {
        this.closeSuccess = closeSuccess;
    }
}
