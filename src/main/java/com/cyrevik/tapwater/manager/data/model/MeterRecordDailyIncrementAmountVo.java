/*
 * One increment row: an index, the local time of the reading and a BigDecimal amount, each null
 * until set. The Date is stored and returned by reference, so a change made through either side
 * shows in the other.
 */
package com.cyrevik.tapwater.manager.data.model;

import java.math.BigDecimal;
import java.util.Date;

public class MeterRecordDailyIncrementAmountVo {

    private Integer index;

    private Date readLocalTime;

    /**
     * BigDecimal keeps the scale it was built with, so 1.50 and 1.5 print differently in toString.
     */
    private BigDecimal amount;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Date getReadLocalTime() {
        return readLocalTime;
    }

    public void setReadLocalTime(Date readLocalTime) {
        this.readLocalTime = readLocalTime;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "MeterRecordDailyIncrementAmountVo{" +
                "index=" + index +
                ", readLocalTime=" + readLocalTime +
                ", amount=" + amount +
                '}';
    }
}
