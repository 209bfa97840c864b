/*
 * Event pairing a ResponseStatus for BaseEvent with the MeterProofreadRecord model it concerns;
 * the record is fixed at construction, and the getter returns that same object reference.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.db.model.MeterProofreadRecord;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class MeterProofreadRecordSyncEvent extends BaseEvent {
    private MeterProofreadRecord record;

    public MeterProofreadRecordSyncEvent(ResponseStatus responseStatus, MeterProofreadRecord record) {
        super(responseStatus);
        this.record = record;
    }

    public MeterProofreadRecord getRecord() {
        return record;
    }
}
