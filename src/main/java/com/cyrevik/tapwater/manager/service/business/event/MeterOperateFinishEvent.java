/*
 * Outcome of an operation on a meter, carrying the enterprise, household and meter ids and a
 * command string. It has the same fields as DeviceCmdOperateFinishEvent but adds its own toString.
 */
package com.cyrevik.tapwater.manager.service.business.event;

public class MeterOperateFinishEvent extends BaseBusinessEvent {
    private Long enterpriseId;
    private Long householdId;
    private Long meterId;
    private String cmd;


    /**
     * No argument is checked, so ids and cmd may each be null.
     */
    public MeterOperateFinishEvent(boolean success,Long enterpriseId,Long householdId,Long meterId,String cmd) {
        super(success);

        this.enterpriseId=enterpriseId;
        this.householdId=householdId;
        this.meterId=meterId;
        this.cmd=cmd;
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

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String toString() {
        // This toString prints the three ids and cmd but does not call super.toString. As a
        // result, the printed text does not show whether the operation succeeded or which error it
        // carried.
        return "MeterOperateFinishEvent{" +
                "enterpriseId=" + enterpriseId +
                ", householdId=" + householdId +
                ", meterId=" + meterId +
                ", cmd='" + cmd + '\'' +
                '}';
    }
}
