/*
 * Mutable bean that pairs a Meter with a policeTime string; MainViewModel keeps a LiveData field
 * of this type.
 */
package com.cyrevik.tapwater.manager.ui.main;

import com.cyrevik.tapwater.manager.db.model.Meter;

public class MeterPoliceModel {

    private Meter meter;

    private String policeTime;

    public Meter getMeter() {
        return meter;
    }

    public void setMeter(Meter meter) {
        this.meter = meter;
    }

    public String getPoliceTime() {
        return policeTime;
    }

    public void setPoliceTime(String policeTime) {
        this.policeTime = policeTime;
    }
}
