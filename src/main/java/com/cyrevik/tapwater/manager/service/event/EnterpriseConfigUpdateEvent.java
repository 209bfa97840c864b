/*
 * Event that holds only a success flag, forwarded to BaseBusinessEvent rather than a
 * ResponseStatus.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;

/**
 * 事件：企业配置更新
 */
public class EnterpriseConfigUpdateEvent extends BaseBusinessEvent {

	public EnterpriseConfigUpdateEvent(boolean success) {
		super(success);
	}
}
