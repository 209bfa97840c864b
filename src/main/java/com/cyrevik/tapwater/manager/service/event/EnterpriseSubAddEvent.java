/*
 * Result of opening a branch company: the EnterpriseBrief created and a uuid string, set in the
 * constructor with the response status.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;

/**
 * 事件：分公司开通
 */
public class EnterpriseSubAddEvent extends BaseEvent {
	private String uuid;
	private EnterpriseBrief created;

	public EnterpriseSubAddEvent(String uuid, ResponseStatus responseStatus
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
