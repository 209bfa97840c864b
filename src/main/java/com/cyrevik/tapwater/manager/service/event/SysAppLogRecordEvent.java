/*
 * Event carrying a ResponseStatus for BaseEvent and a localId that is fixed at construction, with
 * no setter.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class SysAppLogRecordEvent extends BaseEvent {
    private Long localId;

    public SysAppLogRecordEvent(ResponseStatus responseStatus, Long localId) {
        super(responseStatus);
        this.localId = localId;
    }

    public Long getLocalId() {
        return localId;
    }
}
