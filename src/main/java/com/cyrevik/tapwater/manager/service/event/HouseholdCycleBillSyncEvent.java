/*
 * Household bill sync event that adds no state, forwarding status, enterprise ID and transaction
 * ID to BaseEnterpriseEvent.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：住户抄表账单同步
 */
public class HouseholdCycleBillSyncEvent extends BaseEnterpriseEvent {

	public HouseholdCycleBillSyncEvent(ResponseStatus responseStatus
			, Long enterpriseId, String transactionId) {
		super(responseStatus, enterpriseId, transactionId);
	}
}
