/*
 * Undo-payment event for one household cycle bill, holding only the bill ID, set in the
 * constructor, and the response status.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：抄表数据付款取消（撤销）
 */
public class HouseholdCycleBillUndoPayEvent extends BaseEvent {
	private Long householdCycleBillId;

	public HouseholdCycleBillUndoPayEvent(ResponseStatus responseStatus
			, Long householdCycleBillId) {
		super(responseStatus);
		this.householdCycleBillId = householdCycleBillId;
	}

	public Long getHouseholdCycleBillId() {
		return householdCycleBillId;
	}
}
