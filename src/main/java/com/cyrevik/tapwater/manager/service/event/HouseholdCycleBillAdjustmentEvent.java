/*
 * Bill adjustment event tagged with an action string and, optionally, an adjustment value object;
 * the is-methods test the action against three fixed constants.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.HouseholdCycleBillAdjustmentVo;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：调账
 */
public class HouseholdCycleBillAdjustmentEvent extends BaseEvent {
	public static final String ACTION_QUERY = "query";
	public static final String ACTION_APPLY = "apply";
	public static final String ACTION_CANCEL = "cancel";

	private String action;
	private HouseholdCycleBillAdjustmentVo adjustmentVo;

	/**
	 * Leaves adjustmentVo null, so getAdjustmentVo returns null for events built this way.
	 */
	public HouseholdCycleBillAdjustmentEvent(ResponseStatus responseStatus, String action) {
		super(responseStatus);
		this.action = action;
	}

	public HouseholdCycleBillAdjustmentEvent(ResponseStatus responseStatus, String action
			, HouseholdCycleBillAdjustmentVo adjustmentVo) {
		super(responseStatus);
		this.action = action;
		this.adjustmentVo = adjustmentVo;
	}

	public String getAction() {
		return action;
	}

	/**
	 * The constant comes first in equals, so a null action yields false instead of throwing; an
	 * unknown action makes all three checks false.
	 */
	public boolean isApply() {
		return ACTION_APPLY.equals(action);
	}

	public boolean isCancel() {
		return ACTION_CANCEL.equals(action);
	}

	public boolean isQuery() {
		return ACTION_QUERY.equals(action);
	}

	public HouseholdCycleBillAdjustmentVo getAdjustmentVo() {
		return adjustmentVo;
	}
}
