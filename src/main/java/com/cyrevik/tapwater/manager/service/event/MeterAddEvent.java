/*
 * Event carrying a ResponseStatus for BaseEvent, with a meter id that is filled in later through
 * its setter rather than at construction.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 表具添加事件
 */
public class MeterAddEvent extends BaseEvent {
    /**
     * Null until setMeterId is called.
     */
    private Long meterId;

    public MeterAddEvent(ResponseStatus responseStatus) {
        super(responseStatus);
    }

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }
}
