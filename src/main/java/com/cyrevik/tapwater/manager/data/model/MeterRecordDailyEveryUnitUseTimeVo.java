/*
 * One row of per-unit usage timing: an index, the local read time, an amount, a use time and a use
 * time for one unit. Every field is a reference type and starts null. useTime4OneUnit is stored as
 * given and is never computed here from amount and useTime, so a caller that changes one must keep
 * the others consistent itself.
 */
package com.cyrevik.tapwater.manager.data.model;

import java.math.BigDecimal;
import java.util.Date;

public class MeterRecordDailyEveryUnitUseTimeVo {
    private Integer index;

    /**
     * Mutable Date kept by reference, so changing the passed object later also changes this row.
     */
    private Date readLocalTime;

    private BigDecimal amount;

    private BigDecimal useTime;

    private BigDecimal useTime4OneUnit;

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

    public BigDecimal getUseTime() {
        return useTime;
    }

    public void setUseTime(BigDecimal useTime) {
        this.useTime = useTime;
    }

    public BigDecimal getUseTime4OneUnit() {
        return useTime4OneUnit;
    }

    public void setUseTime4OneUnit(BigDecimal useTime4OneUnit) {
        this.useTime4OneUnit = useTime4OneUnit;
    }

    /**
     * The Date prints through Date.toString, which uses the JVM default time zone, so the same row
     * can log differently on different devices.
     */
    @Override
    public String toString() {
        return "MeterRecordDailyEveryUnitUseTimeVo{" +
                "index=" + index +
                ", readLocalTime=" + readLocalTime +
                ", amount=" + amount +
                ", useTime=" + useTime +
                ", useTime4OneUnit=" + useTime4OneUnit +
                '}';
    }
}
