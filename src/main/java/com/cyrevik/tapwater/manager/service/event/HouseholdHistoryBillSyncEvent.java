/*
 * Enterprise event built without a transaction ID; it passes an empty string, not null, to
 * BaseEnterpriseEvent.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：住户历史账单同步
 */
public class HouseholdHistoryBillSyncEvent extends BaseEnterpriseEvent {

	public HouseholdHistoryBillSyncEvent(ResponseStatus responseStatus
			, Long enterpriseId) {
		super(responseStatus, enterpriseId, "");
	}
}
