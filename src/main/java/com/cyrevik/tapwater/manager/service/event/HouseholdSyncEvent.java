/*
 * Enterprise-scoped event whose constructor forwards the status, enterprise id and operation
 * command unchanged to BaseEnterpriseEvent, adding no state of its own.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class HouseholdSyncEvent extends BaseEnterpriseEvent {
    public HouseholdSyncEvent(ResponseStatus responseStatus, Long enterpriseId, String operationCmd) {
        super(responseStatus, enterpriseId, operationCmd);
    }
}
