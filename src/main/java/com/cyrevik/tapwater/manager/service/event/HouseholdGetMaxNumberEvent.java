/*
 * Reports an enterprise's maximum household number together with the enterprise ID; the number is
 * kept as a String exactly as supplied.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：住户编号获取
 */
public class HouseholdGetMaxNumberEvent extends BaseEvent {
	private Long enterpriseId;
	private String maxNumber;

	public HouseholdGetMaxNumberEvent(ResponseStatus responseStatus
			, Long enterpriseId, String maxNumber) {
		super(responseStatus);
		this.enterpriseId = enterpriseId;
		this.maxNumber = maxNumber;
	}

	public Long getEnterpriseId() {
		return enterpriseId;
	}

	public String getMaxNumber() {
		return maxNumber;
	}
}
