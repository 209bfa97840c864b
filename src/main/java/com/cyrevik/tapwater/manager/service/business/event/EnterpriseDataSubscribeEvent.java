/*
 * Carries the outcome of an enterprise's data subscription step: the success flag from
 * BaseBusinessEvent plus the enterprise id set once in the constructor.
 */
package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 企业数据订阅（邮件发送）结果事件
 */
public class EnterpriseDataSubscribeEvent extends BaseBusinessEvent {
    private Long enterpriseId;

    public EnterpriseDataSubscribeEvent(boolean success, Long enterpriseId) {
        super(success);
        this.enterpriseId = enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    @Override
    public String toString() {
        // Prints only the id and the flag, leaving out any error message the base event holds.
        return "EnterpriseDataSubscribeEvent{" +
                "enterpriseId=" + enterpriseId +
                ", success=" + isSuccess() +
                '}';
    }
}
