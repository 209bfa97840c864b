/*
 * Mutable holder for a household cycle-bill payment notice, carrying the enterprise, household,
 * cycle date and bill id. It has plain getters, setters and a readable toString.
 */
package com.cyrevik.tapwater.manager.service.msg.event;

/**
 * 住户周期账单支付通知
 */
public class HouseholdCycleBillPayNotifyEvent {
    private Long householdCycleBillId;
    private Long enterpriseId;
    private Long householdId;
    private String cycleDate;

    /**
     * The bill id comes last in the argument list, though it is the first field. Callers must pass
     * enterprise, household, cycle date and then bill id.
     */
    public HouseholdCycleBillPayNotifyEvent(Long enterpriseId, Long householdId, String cycleDate, Long householdCycleBillId) {
        this.householdCycleBillId = householdCycleBillId;
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.cycleDate = cycleDate;
    }

    public Long getHouseholdCycleBillId() {
        return householdCycleBillId;
    }

    public void setHouseholdCycleBillId(Long householdCycleBillId) {
        this.householdCycleBillId = householdCycleBillId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public String getCycleDate() {
        return cycleDate;
    }

    public void setCycleDate(String cycleDate) {
        this.cycleDate = cycleDate;
    }

    /**
     * Quotes cycleDate but prints the Long fields bare, so a null id shows as null.
     */
    @Override
    public String toString() {
        return "HouseholdCycleBillPayNotifyEvent{" +
                "householdCycleBillId=" + householdCycleBillId +
                ", enterpriseId=" + enterpriseId +
                ", householdId=" + householdId +
                ", cycleDate='" + cycleDate + '\'' +
                '}';
    }
}
