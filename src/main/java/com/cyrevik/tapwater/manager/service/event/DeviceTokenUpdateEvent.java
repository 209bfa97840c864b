/*
 * Event that carries only a response status, passed unchanged to BaseEvent; it holds no data of
 * its own.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 设备令牌更新事件
 */
public class DeviceTokenUpdateEvent extends BaseEvent {

	public DeviceTokenUpdateEvent(ResponseStatus responseStatus) {
		super(responseStatus);
	}

}
