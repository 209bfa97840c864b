/*
 * Reports only success or failure, through the boolean flag handed to BaseBusinessEvent.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;

/**
 * 事件：企业水表类型更新
 */
public class EnterpriseMeterTypeUpdateEvent extends BaseBusinessEvent {
	public EnterpriseMeterTypeUpdateEvent(boolean success) {
		super(success);
	}
}
