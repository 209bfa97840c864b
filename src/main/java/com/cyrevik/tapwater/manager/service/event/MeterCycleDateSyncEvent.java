/*
 * Enterprise-scoped event that passes status, enterprise id and operation command directly to
 * BaseEnterpriseEvent, with no extra fields.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class MeterCycleDateSyncEvent extends BaseEnterpriseEvent {
    public MeterCycleDateSyncEvent(ResponseStatus responseStatus, Long enterpriseId, String operationCmd) {
        super(responseStatus, enterpriseId, operationCmd);
    }
}
