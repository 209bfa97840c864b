/*
 * Event carrying a ResponseStatus for BaseEvent and the id of the meter reading record it refers
 * to; the setter can replace that id after construction.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class MeterCycleReadRecordCommitEvent extends BaseEvent {
    /**
     * 抄表记录id
     */
    private Long meterCycleRecordId;

    public MeterCycleReadRecordCommitEvent(ResponseStatus responseStatus, Long meterCycleRecordId) {
        super(responseStatus);
        this.meterCycleRecordId = meterCycleRecordId;
    }

    public Long getMeterCycleRecordId() {
        return meterCycleRecordId;
    }

    public void setMeterCycleRecordId(Long meterCycleRecordId) {
        this.meterCycleRecordId = meterCycleRecordId;
    }

    @Override
    public String toString() {
        // The text from super.toString() is appended straight after the id value, with no comma or
        // space between them.
        return "MeterCycleReadRecordCommitEvent{" +
                "meterCycleRecordId=" + meterCycleRecordId +
                super.toString() +
                "}";
    }
}
