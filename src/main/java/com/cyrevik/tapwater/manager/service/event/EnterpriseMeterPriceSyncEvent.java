/*
 * Adds nothing to BaseEnterpriseEvent; the constructor forwards status, enterprise ID and
 * transaction ID unchanged.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：企业水价同步
 */
public class EnterpriseMeterPriceSyncEvent extends BaseEnterpriseEvent {

	public EnterpriseMeterPriceSyncEvent(ResponseStatus responseStatus
			, Long enterpriseId, String transactionId) {
		super(responseStatus, enterpriseId, transactionId);
	}
}
