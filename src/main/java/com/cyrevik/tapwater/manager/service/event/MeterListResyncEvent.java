/*
 * Business event holding a request id and an enterprise id alongside the success flag handed to
 * BaseBusinessEvent; toString places the base class text after both ids.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;

public class MeterListResyncEvent extends BaseBusinessEvent {
    /**
     * Both ids are final and set once in the constructor, so they cannot be changed after the
     * event is created.
     */
    private final String requestId;
    private final Long enterpriseId;

    public MeterListResyncEvent(String requestId, Long enterpriseId, boolean success) {
        super(success);
        this.requestId = requestId;
        this.enterpriseId = enterpriseId;
    }

    public String getRequestId() {
        return requestId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    @Override
    public String toString() {
        return "MeterListResyncEvent{" +
                "requestId='" + requestId + '\'' +
                ", enterpriseId=" + enterpriseId +
                ", " + super.toString() +
                '}';
    }
}
