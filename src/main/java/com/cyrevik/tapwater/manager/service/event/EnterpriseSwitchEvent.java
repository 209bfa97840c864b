/*
 * Result of switching the current enterprise: the EnterpriseBrief that is current after the switch
 * and a uuid string, set in the constructor beside the response status.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;

/**
 * 事件：切换当前企业
 */
public class EnterpriseSwitchEvent extends BaseEvent {
	private String uuid;
	private EnterpriseBrief switchedCurrent;

	public EnterpriseSwitchEvent(String uuid, ResponseStatus responseStatus
			, EnterpriseBrief switchedCurrent) {
		super(responseStatus);
		this.uuid = uuid;
		this.switchedCurrent = switchedCurrent;
	}

	public String getUuid() {
		return uuid;
	}

	public EnterpriseBrief getSwitchedCurrent() {
		return switchedCurrent;
	}
}
