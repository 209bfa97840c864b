/*
 * Carries only what BaseEnterpriseEvent holds: status, enterprise ID and transaction ID, all
 * passed straight through.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：抄表账单同步
 */
public class EnterpriseCycleBillSyncEvent extends BaseEnterpriseEvent {
	public EnterpriseCycleBillSyncEvent(ResponseStatus responseStatus
			, Long enterpriseId, String transactionId) {
		super(responseStatus, enterpriseId, transactionId);
	}
}
