/*
 * Tells subscribers whether adding a monitoring meter finished well, tagged with the enterprise id
 * that was set at construction.
 */
package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 新增监控表具完成事件
 */
public class MonitorMeterAddEvent extends BaseBusinessEvent {
    private Long enterpriseId;

    public MonitorMeterAddEvent(boolean success, Long enterpriseId) {
        super(success);
        this.enterpriseId = enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    @Override
    public String toString() {
        // Prints only the id and the flag, not the base error message.
        return "MonitorMeterAddEvent{" +
                "enterpriseId=" + enterpriseId +
                ", success=" + isSuccess() +
                '}';
    }
}
