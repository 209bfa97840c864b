/*
 * Enterprise-scoped event that passes status, enterprise id and operation command straight to
 * BaseEnterpriseEvent and adds nothing else.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class MeterSyncEvent extends BaseEnterpriseEvent {
    public MeterSyncEvent(ResponseStatus responseStatus, Long enterpriseId , String operationCmd) {
        super(responseStatus, enterpriseId , operationCmd);
    }
}
