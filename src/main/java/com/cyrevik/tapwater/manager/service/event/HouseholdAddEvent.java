/*
 * Event for adding a household; the new household ID is not a constructor argument and stays null
 * until setNewHouseholdId is called.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class HouseholdAddEvent extends BaseEvent {

    private Long newHouseholdId;

    public HouseholdAddEvent(ResponseStatus responseStatus) {
        super(responseStatus);
    }

    public Long getNewHouseholdId() {
        return newHouseholdId;
    }

    public void setNewHouseholdId(Long newHouseholdId) {
        this.newHouseholdId = newHouseholdId;
    }

    /**
     * Prints only newHouseholdId, not the response status.
     */
    @Override
    public String toString() {
        return "HouseholdAddEvent{" +
                "newHouseholdId=" + newHouseholdId +
                '}';
    }

}
