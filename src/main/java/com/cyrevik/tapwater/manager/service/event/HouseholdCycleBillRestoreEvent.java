/*
 * Restore event naming one household cycle bill by ID; no setter exists, so the ID stays as given
 * to the constructor.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：抄表数据恢复
 */
public class HouseholdCycleBillRestoreEvent extends BaseEvent {
	private Long householdCycleBillId;

	public HouseholdCycleBillRestoreEvent(ResponseStatus responseStatus
			, Long householdCycleBillId) {
		super(responseStatus);
		this.householdCycleBillId = householdCycleBillId;
	}

	public Long getHouseholdCycleBillId() {
		return householdCycleBillId;
	}
}
