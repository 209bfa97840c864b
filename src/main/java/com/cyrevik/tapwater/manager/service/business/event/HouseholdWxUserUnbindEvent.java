/*
 * Outcome of an unbind for a household. Apart from the inherited success and error fields, it
 * holds only the household id.
 */
package com.cyrevik.tapwater.manager.service.business.event;

public class HouseholdWxUserUnbindEvent extends BaseBusinessEvent {
    private Long householdId;

    public HouseholdWxUserUnbindEvent(boolean success,Long householdId) {
        super(success);
        this.householdId=householdId;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }
}
