package com.cyrevik.tapwater.manager.db.event;

import com.cyrevik.tapwater.manager.db.model.Meter;

/**
 * Posted on the default EventBus when a meter row has been written. It carries the saved row.
 */
public class MeterUpdateEvent {

    private final Meter meter;

    public MeterUpdateEvent(Meter meter) {
        this.meter = meter;
    }

    public Meter getMeter() {
        return meter;
    }

    @Override
    public String toString() {
        return "MeterUpdateEvent{meter=" + meter + '}';
    }
}
