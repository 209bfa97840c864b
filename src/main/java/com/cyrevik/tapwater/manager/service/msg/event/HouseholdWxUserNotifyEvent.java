/*
 * Mutable event telling subscribers that a household's WeChat binding changed. It is posted by
 * UserBusinessNotifyService and carries the enterprise id, a bind type and the household id.
 */
package com.cyrevik.tapwater.manager.service.msg.event;

/**
 * 住户微信绑定、解绑通知
 */
public class HouseholdWxUserNotifyEvent {
    /**
     * The bindType field holds one of these two values; the dispatcher chooses between them from
     * the message group.
     */
    public final static int bindtype_unbind = 0;
    public final static int bindtype_bind = 1;

    // 绑定或解绑住户的企业id
    private Long enterpriseId;
    // 0=解绑，1=绑定
    private Integer bindType;
    // 绑定或解绑住户id
    private Long householdId;

    /**
     * bindType is boxed, so callers passing the int constants are autoboxed. A null bindType is
     * not rejected.
     */
    public HouseholdWxUserNotifyEvent(Long enterpriseId, Integer bindType, Long householdId) {
        this.enterpriseId = enterpriseId;
        this.bindType = bindType;
        this.householdId = householdId;
    }

    public Integer getBindType() {
        return bindType;
    }

    public void setBindType(Integer bindType) {
        this.bindType = bindType;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    @Override
    public String toString() {
        return "HouseholdWxUserNotifyEvent{" +
                "enterpriseId=" + enterpriseId +
                ", bindType=" + bindType +
                ", householdId=" + householdId +
                '}';
    }
}
