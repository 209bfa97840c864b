/*
 * Holds the outcome of one household cycle-bill action: which operation ran (one of the two
 * operation constants), whether it succeeded, and the household and bill ids it concerns. The
 * constructor fills every field and the setters can change them later.
 */
package com.cyrevik.tapwater.manager.ui.bill.vo;

/**
 * 确认账单结果实体类
 */
public class HouseholdCycleBillConfirmResultVo {

    /**
     * Operation code for a confirm action, stored in operate and compared by value with
     * getOperate.
     */
    public final static int operate_confirm = 1;

    public final static int operate_notify = 2;

    /**
     * 确认是否成功
     */
    private boolean success;

    /**
     * 户主id
     */
    private Long householdId;

    /**
     * 家户账单id
     */
    private Long householdCycleBillId;

    /**
     * 操作类型
     */
    private int operate;

    /**
     * The operation code comes first here, unlike the order in which the fields are declared.
     */
    public HouseholdCycleBillConfirmResultVo(int operate, boolean success, Long householdId, Long householdCycleBillId) {
        this.success = success;
        this.householdId = householdId;
        this.householdCycleBillId = householdCycleBillId;
        this.operate = operate;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public Long getHouseholdCycleBillId() {
        return householdCycleBillId;
    }

    public void setHouseholdCycleBillId(Long householdCycleBillId) {
        this.householdCycleBillId = householdCycleBillId;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    @Override
    public String toString() {
        // The operation code is left out of this text, so results that differ only in operate
        // print the same.
        return "HouseholdCycleBillConfirmResultVo{" +
                "success=" + success +
                ", householdId=" + householdId +
                ", householdCycleBillId=" + householdCycleBillId +
                '}';
    }
}
