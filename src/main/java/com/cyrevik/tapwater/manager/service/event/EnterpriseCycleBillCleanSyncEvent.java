/*
 * Enterprise event with no members of its own; it forwards status, enterprise ID and transaction
 * ID to BaseEnterpriseEvent.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：抄表账单清理同步
 */
public class EnterpriseCycleBillCleanSyncEvent extends BaseEnterpriseEvent {
	public EnterpriseCycleBillCleanSyncEvent(ResponseStatus responseStatus
			, Long enterpriseId, String transactionId) {
		super(responseStatus, enterpriseId, transactionId);
	}
}
