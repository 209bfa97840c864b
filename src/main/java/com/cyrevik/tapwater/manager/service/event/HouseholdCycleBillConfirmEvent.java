/*
 * Bill confirmation event with a success flag passed to BaseBusinessEvent, plus household and bill
 * IDs that setters may replace after construction.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;

public class HouseholdCycleBillConfirmEvent extends BaseBusinessEvent {

    private Long householdCycleBillId;
    private Long householdId;

    /**
     * The household ID comes first, then the bill ID, which differs from the field declaration
     * order; swapping the arguments silently mixes the two IDs.
     */
    public HouseholdCycleBillConfirmEvent(Long householdId, Long householdCycleBillId, boolean success) {
        super(success);
        this.householdCycleBillId = householdCycleBillId;
        this.householdId = householdId;
    }

    public Long getHouseholdCycleBillId() {
        return householdCycleBillId;
    }

    public void setHouseholdCycleBillId(Long householdCycleBillId) {
        this.householdCycleBillId = householdCycleBillId;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    /**
     * Shows only the two IDs; the success flag is left out.
     */
    @Override
    public String toString() {
        return "HouseholdCycleBillConfirmEvent{" +
                "householdCycleBillId=" + householdCycleBillId +
                ", householdId=" + householdId +
                '}';
    }

}
