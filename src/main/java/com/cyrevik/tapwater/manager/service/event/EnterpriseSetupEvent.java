/*
 * Event holding nothing but the response status, which its constructor hands to BaseEvent.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：企业创建
 */
public class EnterpriseSetupEvent extends BaseEvent {

	public EnterpriseSetupEvent(ResponseStatus responseStatus) {
		super(responseStatus);
	}

}
