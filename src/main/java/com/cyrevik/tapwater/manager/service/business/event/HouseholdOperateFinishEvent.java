/*
 * Outcome of an operation on a household, carrying the enterprise id, the household id and a
 * command string, all set in the constructor and replaceable through setters. No toString override
 * exists, so printing an instance shows only the base fields.
 */
package com.cyrevik.tapwater.manager.service.business.event;

public class HouseholdOperateFinishEvent extends BaseBusinessEvent {
    private Long enterpriseId;
    private Long householdId;
    private String cmd;


    /**
     * The enterprise id comes before the household id in the parameter list, and neither is
     * null-checked.
     */
    public HouseholdOperateFinishEvent(boolean success,Long enterpriseId,Long householdId,String cmd) {
        super(success);

        this.cmd=cmd;
        this.householdId=householdId;
        this.enterpriseId=enterpriseId;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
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
}
