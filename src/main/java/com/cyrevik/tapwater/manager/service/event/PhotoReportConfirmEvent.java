package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;

/**
 * 照片上报确认
 */
public class PhotoReportConfirmEvent extends BaseBusinessEvent {
    /**
     * Set by both constructors.
     */
    private Long todoId;

    /**
     * 抄表记录id
     */
    private Long meterCycleReadRecordId;

    /**
     * Leaves meterCycleReadRecordId null; use the three-argument constructor or the setter when
     * the record id is known.
     */
    public PhotoReportConfirmEvent(Long todoId, boolean success) {
        super(success);
        this.todoId = todoId;
    }

    public PhotoReportConfirmEvent(Long todoId, Long meterCycleReadRecordId, boolean success) {
        super(success);
        this.todoId = todoId;
        this.meterCycleReadRecordId = meterCycleReadRecordId;
    }

    public Long getTodoId() {
        return todoId;
    }

    public void setTodoId(Long todoId) {
        this.todoId = todoId;
    }

    public Long getMeterCycleReadRecordId() {
        return meterCycleReadRecordId;
    }

    public void setMeterCycleReadRecordId(Long meterCycleReadRecordId) {
        this.meterCycleReadRecordId = meterCycleReadRecordId;
    }

    @Override
    public String toString() {
        // Includes the inherited success flag, error message and error status, so one line carries
        // both ids and the base class outcome; a missing record id prints as null.
        return "PhotoReportConfirmEvent{" +
                "todoId=" + todoId +
                ", meterCycleReadRecordId=" + meterCycleReadRecordId +
                ", success=" + isSuccess() +
                ", errorMsg='" + getErrorMsg() + '\'' +
                ", errorStatus=" + getErrorStatus() +
                '}';
    }
}
