/*
 * Enterprise-scoped event that hands status, enterprise id and operation command straight to
 * BaseEnterpriseEvent and holds nothing else.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class MeterCycleBillSyncEvent extends BaseEnterpriseEvent {
    public MeterCycleBillSyncEvent(ResponseStatus responseStatus, Long enterpriseId, String operationCmd) {
        super(responseStatus, enterpriseId, operationCmd);
    }
}
