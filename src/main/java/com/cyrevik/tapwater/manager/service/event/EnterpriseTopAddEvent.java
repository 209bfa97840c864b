/*
 * Result of adding a main enterprise: the EnterpriseBrief created and a uuid string, both final,
 * set once alongside the response status.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;

/**
 * 事件：增加主要企业
 */
public class EnterpriseTopAddEvent extends BaseEvent {
	final private String uuid;
	final private EnterpriseBrief created;

	public EnterpriseTopAddEvent(String uuid, ResponseStatus responseStatus
			, EnterpriseBrief created) {
		super(responseStatus);
		this.uuid = uuid;
		this.created = created;
	}

	public String getUuid() {
		return uuid;
	}

	public EnterpriseBrief getCreated() {
		return created;
	}
}
