/*
 * Holds the progress figures of one bill-checking pass as plain mutable fields with getters and
 * setters, and computes nothing itself.
 */
package com.cyrevik.tapwater.manager.ui.bill.vo;

/**
 * 账单核对进度：总数、已确认数、已发送数与当前核对位置
 */
public class HouseholdCycleBillConfirmStatusVo {

    /**
     * total is an int while confirmSize and sendSize are long, so arithmetic mixing them widens to
     * long.
     */
    private int total;

    private long confirmSize;

    private long sendSize;

    /**
     * 当前核对的账单下标
     */
    private Integer index;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getConfirmSize() {
        return confirmSize;
    }

    public void setConfirmSize(long confirmSize) {
        this.confirmSize = confirmSize;
    }

    public long getSendSize() {
        return sendSize;
    }

    public void setSendSize(long sendSize) {
        this.sendSize = sendSize;
    }

    /**
     * Returns null until an index has been set.
     */
    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
