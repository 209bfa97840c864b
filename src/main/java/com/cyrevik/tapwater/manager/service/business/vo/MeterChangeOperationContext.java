/*
 * Holds the identifiers and settings of one meter change operation: an enterprise, household,
 * meter and target record id, plus a change cycle type and an operate value kept as plain strings.
 * It is a mutable bean with no checks, so any field can be null or changed after construction, and
 * toString prints every field.
 */
package com.cyrevik.tapwater.manager.service.business.vo;

public class MeterChangeOperationContext {
    private Long enterpriseId;
    private Long householdId;
    private Long meterId;
    private Long targetRecordId;
    private String changeCycleType;
    private String operate;

    public MeterChangeOperationContext() {
    }

    /**
     * Assigns all six fields in parameter order: the four Long ids first, then the two strings.
     * Two arguments of the same type that are swapped still compile.
     */
    public MeterChangeOperationContext(Long enterpriseId, Long householdId, Long meterId, Long targetRecordId, String changeCycleType, String operate) {
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.meterId = meterId;
        this.targetRecordId = targetRecordId;
        this.changeCycleType = changeCycleType;
        this.operate = operate;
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

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    public Long getTargetRecordId() {
        return targetRecordId;
    }

    public void setTargetRecordId(Long targetRecordId) {
        this.targetRecordId = targetRecordId;
    }

    public String getChangeCycleType() {
        return changeCycleType;
    }

    public void setChangeCycleType(String changeCycleType) {
        this.changeCycleType = changeCycleType;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    @Override
    public String toString() {
        return "MeterChangeOperationContext{" +
                "enterpriseId=" + enterpriseId +
                ", householdId=" + householdId +
                ", meterId=" + meterId +
                ", targetRecordId=" + targetRecordId +
                ", changeCycleType=" + changeCycleType +
                ", operate=" + operate +
                '}';
    }
}
