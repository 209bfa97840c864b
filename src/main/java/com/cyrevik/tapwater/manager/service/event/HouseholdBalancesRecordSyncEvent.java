/*
 * Enterprise sync event for balance records; it carries a mutable list of HouseholdBalancesRecord
 * beside the status, enterprise ID and transaction ID.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.db.model.HouseholdBalancesRecord;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.List;

/**
 * 事件：余额记录同步
 */
public class HouseholdBalancesRecordSyncEvent extends BaseEnterpriseEvent {
	/**
	 * The list starts null and is set only through setRecords, so readers must allow for null.
	 */
	private List<HouseholdBalancesRecord> records = null;
	public HouseholdBalancesRecordSyncEvent(ResponseStatus responseStatus
			, Long enterpriseId, String transactionId) {
		super(responseStatus, enterpriseId, transactionId);
	}

	public List<HouseholdBalancesRecord> getRecords() {
		return records;
	}

	public void setRecords(List<HouseholdBalancesRecord> records) {
		this.records = records;
	}
}
