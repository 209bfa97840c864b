/*
 * Reports the end of an enterprise data sync with a trigger type, an enterprise id and a success
 * flag, all set in the constructor. The sync generation stays null until setSyncGeneration is
 * called. toString appends the base class text but leaves out syncGeneration.
 */
package com.cyrevik.tapwater.manager.service.business.event;

public class EnterpriseDataSyncFinishEvent extends BaseBusinessEvent{
    /**
     * The trigger codes are grouped by tens: 10 to 12, 20 to 22 for the household names, and 30 to
     * 31 for the meter names, with 0 as none.
     */
    public final static int TRIGGERTYPE_NONE=0;
    public final static int TRIGGERTYPE_BOOT=10;
    public final static int TRIGGERTYPE_BOOTDIFF=11;
    public final static int TRIGGERTYPE_ENTERPRISECYCLEDATA=12;
    public final static int TRIGGERTYPE_HOUSEHOLD=20;
    public final static int TRIGGERTYPE_HOUSEHOLDCYCLEBILL=21;
    public final static int TRIGGERTYPE_HOUSEHOLDHISTORYBILL=22;
    public final static int TRIGGERTYPE_METER=30;
    public final static int TRIGGERTYPE_METERCYCLERECORD=31;
    /**
     * This is a boxed Integer and is never checked against the constants above, so any number or
     * null is stored.
     */
    private Integer triggerType;
    private Long enterpriseId;
    private Long syncGeneration;    //同步代号

    /**
     * The trigger type comes first and success second, unlike sibling classes whose constructors
     * take success first.
     */
    public EnterpriseDataSyncFinishEvent(Integer triggerType,boolean success, Long enterpriseId) {
        super(success);
        this.triggerType=triggerType;
        this.enterpriseId = enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getSyncGeneration() {
        return syncGeneration;
    }

    public void setSyncGeneration(Long syncGeneration) {
        this.syncGeneration = syncGeneration;
    }

    public Integer getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(Integer triggerType) {
        this.triggerType = triggerType;
    }

    @Override
    public String toString() {
        return "EnterpriseDataSyncFinishEvent{" +
                "triggerType=" + triggerType +
                ", enterpriseId=" + enterpriseId +
                ","+super.toString()+
                '}';
    }
}
