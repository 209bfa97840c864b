/*
 * Names the household cycle bill being deleted by its ID, set only in the constructor, beside the
 * response status.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：抄表数据删除
 */
public class HouseholdCycleBillDeleteEvent extends BaseEvent {
	private Long householdCycleBillId;

	public HouseholdCycleBillDeleteEvent(ResponseStatus responseStatus
			, Long householdCycleBillId) {
		super(responseStatus);
		this.householdCycleBillId = householdCycleBillId;
	}

	public Long getHouseholdCycleBillId() {
		return householdCycleBillId;
	}
}
