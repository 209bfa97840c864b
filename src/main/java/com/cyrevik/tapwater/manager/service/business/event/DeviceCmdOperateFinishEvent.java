/*
 * Adds to the base outcome the enterprise, household and meter ids and a command string naming the
 * device command that finished. All four are set in the constructor and can be replaced later
 * through setters. Because toString is not overridden, printing an instance shows only the
 * inherited success and error fields.
 */
package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 设备指令操作完成事件
 */
public class DeviceCmdOperateFinishEvent extends BaseBusinessEvent {
    private Long enterpriseId;
    private Long householdId;
    private Long meterId;
    private String cmd;


    /**
     * The ids are boxed Long values and are not checked, so any of them may be null.
     */
    public DeviceCmdOperateFinishEvent(boolean success,Long enterpriseId,Long householdId,Long meterId,String cmd) {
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
}
