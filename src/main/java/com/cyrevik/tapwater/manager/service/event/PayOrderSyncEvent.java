/*
 * Enterprise-scoped event forwarding status, enterprise id and operation command unchanged to
 * BaseEnterpriseEvent, with no state of its own.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class PayOrderSyncEvent extends BaseEnterpriseEvent {
    public PayOrderSyncEvent(ResponseStatus responseStatus, Long enterpriseId, String operationCmd) {
        super(responseStatus, enterpriseId, operationCmd);
    }
}
