/*
 * Enterprise event built from status and enterprise ID only; its transaction ID is always null.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：企业抄表开始
 */
public class EnterpriseCycleDateStartEvent extends BaseEnterpriseEvent {

	public EnterpriseCycleDateStartEvent(ResponseStatus responseStatus
			, Long enterpriseId) {
		super(responseStatus, enterpriseId, null);
	}
}
