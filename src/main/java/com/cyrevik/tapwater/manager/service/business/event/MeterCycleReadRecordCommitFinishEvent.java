/*
 * Tells subscribers that committing a meter cycle-read record for an enterprise ended. Besides the
 * success flag from BaseBusinessEvent, it can carry the id of the saved record.
 */
package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 抄表记录提交完成事件。meterCycleRecordId is set only on the success event.
 */
public class MeterCycleReadRecordCommitFinishEvent extends BaseBusinessEvent {
    private Long enterpriseId;
    private Long meterCycleRecordId;

    /**
     * The record id is not a constructor argument. It stays null until setMeterCycleRecordId is
     * called.
     */
    public MeterCycleReadRecordCommitFinishEvent(boolean success, Long enterpriseId) {
        super(success);
        this.enterpriseId = enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    /**
     * Null on a failure event, or whenever the setter was not called, so readers should check it.
     */
    public Long getMeterCycleRecordId() {
        return meterCycleRecordId;
    }

    public void setMeterCycleRecordId(Long meterCycleRecordId) {
        this.meterCycleRecordId = meterCycleRecordId;
    }

    @Override
    public String toString() {
        return "MeterCycleReadRecordCommitFinishEvent{" +
                "enterpriseId=" + enterpriseId +
                ", meterCycleRecordId=" + meterCycleRecordId +
                ", success=" + isSuccess() +
                '}';
    }
}
