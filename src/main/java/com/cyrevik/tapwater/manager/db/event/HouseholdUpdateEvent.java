package com.cyrevik.tapwater.manager.db.event;

import com.cyrevik.tapwater.manager.db.model.Household;

/**
 * Posted on the default EventBus when a household row has been written. It carries the saved row.
 */
public class HouseholdUpdateEvent {

    private final Household household;

    public HouseholdUpdateEvent(Household household) {
        this.household = household;
    }

    public Household getHousehold() {
        return household;
    }

    @Override
    public String toString() {
        return "HouseholdUpdateEvent{household=" + household + '}';
    }
}
