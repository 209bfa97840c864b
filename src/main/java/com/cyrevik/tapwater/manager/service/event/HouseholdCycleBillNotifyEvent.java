/*
 * Bill notification event with a bill ID and a house ID, both replaceable through setters.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：抄表账单通知
 */
public class HouseholdCycleBillNotifyEvent extends BaseEvent {
	private Long householdCycleBillId;
	private Long houseId;

	/**
	 * Unlike the other bill events, the response status comes last here, after the two IDs.
	 */
	public HouseholdCycleBillNotifyEvent(Long householdCycleBillId, Long houseId
			, ResponseStatus responseStatus) {
		super(responseStatus);
		this.householdCycleBillId = householdCycleBillId;
		this.houseId = houseId;
	}

	public Long getHouseholdCycleBillId() {
		return householdCycleBillId;
	}

	public void setHouseholdCycleBillId(Long householdCycleBillId) {
		this.householdCycleBillId = householdCycleBillId;
	}

	public Long getHouseId() {
		return houseId;
	}

	public void setHouseId(Long houseId) {
		this.houseId = houseId;
	}
}
