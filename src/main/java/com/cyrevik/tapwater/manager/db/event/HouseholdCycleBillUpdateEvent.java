/*
 * Wraps a single HouseholdCycleBill so that a changed meter-reading bill can travel as one event
 * object; the bill is set at construction and can be replaced later through setCycleBill.
 */
package com.cyrevik.tapwater.manager.db.event;

import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;

/**
 * 抄表计费账单数据更新
 */
public class HouseholdCycleBillUpdateEvent {
    private HouseholdCycleBill cycleBill;

    public HouseholdCycleBillUpdateEvent(HouseholdCycleBill cycleBill) {
        this.cycleBill = cycleBill;
    }

    public HouseholdCycleBill getCycleBill() {
        return cycleBill;
    }

    public void setCycleBill(HouseholdCycleBill cycleBill) {
        this.cycleBill = cycleBill;
    }

    @Override
    public String toString() {
        return "HouseHoldCycleBillUpdateEvent{" +
                "cycleBill=" + cycleBill +
                '}';
    }
}
