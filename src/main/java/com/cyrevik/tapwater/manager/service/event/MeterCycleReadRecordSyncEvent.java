/*
 * Enterprise-scoped event that forwards status, enterprise id and a request id to
 * BaseEnterpriseEvent, in the same slot where sibling events pass an operation command.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class MeterCycleReadRecordSyncEvent extends BaseEnterpriseEvent {
    public MeterCycleReadRecordSyncEvent(ResponseStatus responseStatus, Long enterpriseId, String requestId) {
        super(responseStatus, enterpriseId, requestId);
    }
}
