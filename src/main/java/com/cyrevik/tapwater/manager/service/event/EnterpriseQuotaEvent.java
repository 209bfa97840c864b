/*
 * Carries an EnterpriseQuota and a uuid string, both final and set only in the constructor, beside
 * the response status passed to BaseEvent.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseQuota;

/**
 * 事件：企业额度获取
 */
public class EnterpriseQuotaEvent extends BaseEvent {
	final private String uuid;
	final private EnterpriseQuota quota;

	public EnterpriseQuotaEvent(String uuid, ResponseStatus responseStatus, EnterpriseQuota quota) {
		super(responseStatus);
		this.uuid = uuid;
		this.quota = quota;
	}

	public String getUuid() {
		return uuid;
	}

	public EnterpriseQuota getQuota() {
		return quota;
	}
}
