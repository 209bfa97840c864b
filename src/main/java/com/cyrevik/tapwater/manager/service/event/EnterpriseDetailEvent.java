/*
 * Result of fetching one enterprise's details: the requested ID, the Enterprise model loaded for
 * it and a uuid string, all fixed by the constructor beside the response status.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：企业详情获取
 */
public class EnterpriseDetailEvent extends BaseEvent {
	private String uuid;
	private Long enterpriseId;
	private Enterprise enterprise;

	public EnterpriseDetailEvent(String uuid, ResponseStatus responseStatus
			, Long enterpriseId, Enterprise enterprise) {
		super(responseStatus);
		this.uuid = uuid;
		this.enterpriseId = enterpriseId;
		this.enterprise = enterprise;
	}

	public String getUuid() {
		return uuid;
	}

	public Long getEnterpriseId() {
		return enterpriseId;
	}

	public Enterprise getEnterprise() {
		return enterprise;
	}
}
