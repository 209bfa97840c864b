/*
 * Tells subscribers that an enterprise's data commit ended, with the success flag held by
 * BaseBusinessEvent and the enterprise id.
 */
package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 企业数据提交完成事件
 */
public class EnterpriseDataCommitFinishEvent extends BaseBusinessEvent {
    private Long enterpriseId;

    /**
     * Both values are fixed here, since the class has no setters.
     */
    public EnterpriseDataCommitFinishEvent(boolean success, Long enterpriseId) {
        super(success);
        this.enterpriseId = enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    @Override
    public String toString() {
        return "EnterpriseDataCommitFinishEvent{" +
                "enterpriseId=" + enterpriseId +
                ", success=" + isSuccess() +
                '}';
    }
}
