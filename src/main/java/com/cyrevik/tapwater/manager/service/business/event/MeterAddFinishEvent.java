/*
 * Tells subscribers whether adding a meter and its follow-up sync ended well, tagged with the
 * enterprise id that was set at construction.
 */
package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 新增表具及其后续同步完成事件
 */
public class MeterAddFinishEvent extends BaseBusinessEvent {
    private Long enterpriseId;

    public MeterAddFinishEvent(boolean success, Long enterpriseId) {
        super(success);
        this.enterpriseId = enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    @Override
    public String toString() {
        // Prints only the id and the flag, not the base error message.
        return "MeterAddFinishEvent{" +
                "enterpriseId=" + enterpriseId +
                ", success=" + isSuccess() +
                '}';
    }
}
