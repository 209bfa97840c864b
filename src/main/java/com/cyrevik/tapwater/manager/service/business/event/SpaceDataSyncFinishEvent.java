/*
 * Reports whether the space and lease data sync for an enterprise ended well; the id and flag are
 * both fixed at construction.
 */
package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 空间与租期数据同步完成事件
 */
public class SpaceDataSyncFinishEvent extends BaseBusinessEvent {
    private Long enterpriseId;

    public SpaceDataSyncFinishEvent(boolean success, Long enterpriseId) {
        super(success);
        this.enterpriseId = enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    @Override
    public String toString() {
        // Prints only the id and the flag, not the base error message.
        return "SpaceDataSyncFinishEvent{" +
                "enterpriseId=" + enterpriseId +
                ", success=" + isSuccess() +
                '}';
    }
}
