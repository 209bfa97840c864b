/*
 * Reports whether the daily report for an enterprise was generated, with the enterprise id and the
 * success flag kept by BaseBusinessEvent.
 */
package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 日报生成结果事件
 */
public class MeterRecordDailyCreateEvent extends BaseBusinessEvent {
    private Long enterpriseId;

    public MeterRecordDailyCreateEvent(boolean success, Long enterpriseId) {
        super(success);
        this.enterpriseId = enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    @Override
    public String toString() {
        // Prints only the id and the flag, not the base error message.
        return "MeterRecordDailyCreateEvent{" +
                "enterpriseId=" + enterpriseId +
                ", success=" + isSuccess() +
                '}';
    }
}
