/*
 * A plain notice that sits outside both BaseEvent and BaseBusinessEvent, so it has no success flag
 * or status. It only says which enterprise's household import finished.
 */
package com.cyrevik.tapwater.manager.service.msg.event;

/**
 * 住户导入完成通知
 */
public class HouseholdImportNotifyEvent {
    // 导入住户所属企业id
    private Long enterpriseId;

    /**
     * The id is set once and has no setter.
     */
    public HouseholdImportNotifyEvent(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    @Override
    public String toString() {
        return "HouseholdImportNotifyEvent{" +
                "enterpriseId=" + enterpriseId +
                '}';
    }
}
