/*
 * Enterprise event whose constructor passes its status, enterprise ID and transaction ID straight
 * to BaseEnterpriseEvent, adding no fields.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：企业水价更新
 */
public class EnterpriseMeterPriceUpdateEvent extends BaseEnterpriseEvent {
	public EnterpriseMeterPriceUpdateEvent(ResponseStatus responseStatus
			, Long enterpriseId, String transactionId) {
		super(responseStatus, enterpriseId, transactionId);
	}
}
