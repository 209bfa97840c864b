/*
 * Result of fetching the current enterprise: a uuid string, an EnterpriseBrief and a flag, set in
 * the constructor beside the response status.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;

/**
 * 事件：当前企业获取
 */
public class EnterpriseCurrentEvent extends BaseEvent {
	private String uuid;
	private EnterpriseBrief current;
	/**
	 * The caller sets this flag; the constructor does not derive it from whether current is null.
	 */
	private boolean hasData;

	public EnterpriseCurrentEvent(String uuid, ResponseStatus responseStatus
			, EnterpriseBrief current, boolean hasData) {
		super(responseStatus);
		this.uuid = uuid;
		this.current = current;
		this.hasData = hasData;
	}

	public String getUuid() {
		return uuid;
	}

	public EnterpriseBrief getCurrent() {
		return current;
	}

	public boolean isHasData() {
		return hasData;
	}
}
