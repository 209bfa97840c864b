/*
 * Payment event for a single household cycle bill, identified by an ID set once in the constructor
 * beside the response status.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：抄表数据付款
 */
public class HouseholdCycleBillPayEvent extends BaseEvent {
	private Long householdCycleBillId;

	public HouseholdCycleBillPayEvent(ResponseStatus responseStatus
			, Long householdCycleBillId) {
		super(responseStatus);
		this.householdCycleBillId = householdCycleBillId;
	}

	public Long getHouseholdCycleBillId() {
		return householdCycleBillId;
	}
}
