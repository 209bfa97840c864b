package com.cyrevik.tapwater.manager.data.model;

import java.math.BigDecimal;

/**
 * One point in the hourly series: hour of the day (0-23) and the amount used in it.
 */
public class MeterRecordDailyHourAmountVo {

    private Integer hour;

    private BigDecimal amount;

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "MeterRecordDailyHourAmountVo{" +
                "hour=" + hour +
                ", amount=" + amount +
                '}';
    }
}
