/*
 * Event carrying one MeterCycleDate, built on DataUpdateEvent, so it can be handled wherever that
 * parent type is expected.
 */
package com.cyrevik.tapwater.manager.db.event;

import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;

public class MeterCycleDateUpdateEvent extends DataUpdateEvent{

    private MeterCycleDate meterCycleDate;

    public MeterCycleDateUpdateEvent(MeterCycleDate meterCycleDate) {
        // The constructor passes the fixed value 2 to the parent before storing the payload, so
        // every instance reports the same parent value whatever cycle date it holds.
        super(2);
        this.meterCycleDate = meterCycleDate;
    }

    public MeterCycleDate getMeterCycleDate() {
        return meterCycleDate;
    }

    public void setMeterCycleDate(MeterCycleDate meterCycleDate) {
        this.meterCycleDate = meterCycleDate;
    }

    @Override
    public String toString() {
        return "MeterCycleDateUpdateEvent{" +
                "meterCycleDate=" + meterCycleDate +
                '}';
    }
}
