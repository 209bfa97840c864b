/*
 * Business event that holds a meter reading record id, while the success flag goes to the
 * BaseBusinessEvent constructor; toString reports the id along with the outcome fields read back
 * from the base class.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;

/**
 * 抄表记录确认消息
 */
public class MeterCycleReadRecordConfirmEvent extends BaseBusinessEvent {
    private Long meterCycleReadRecordId;

    public MeterCycleReadRecordConfirmEvent(Long meterCycleReadRecordId, boolean success) {
        super(success);
        this.meterCycleReadRecordId = meterCycleReadRecordId;
    }

    public Long getMeterCycleReadRecordId() {
        return meterCycleReadRecordId;
    }

    public void setMeterCycleReadRecordId(Long meterCycleReadRecordId) {
        this.meterCycleReadRecordId = meterCycleReadRecordId;
    }

    @Override
    public String toString() {
        // Success, error message and error status come from inherited getters, so the output shows
        // whatever the base class holds when toString is called.
        return "MeterCycleReadRecordConfirmEvent{" +
                "meterCycleReadRecordId=" + meterCycleReadRecordId +
                ", success=" + isSuccess() +
                ", errorMsg='" + getErrorMsg() + '\'' +
                ", errorStatus=" + getErrorStatus() +
                '}';
    }
}
