/*
 * Holds one meter sample in eight fields, all object types (boxed numbers and a Date), so each
 * stays null until its setter runs. Setters store values exactly as given and nothing is checked
 * or derived, and toString prints all eight fields in declaration order.
 */
package com.cyrevik.tapwater.manager.data.model;

import java.util.Date;

/**
 * One sample of a monitoring meter: reading, usage figures, online flag and the device-local time
 * of the reading. Read from and written to JSON through the getters and setters.
 */
public class MeterMonitorData {

    /**
     * Boxed Long, so a sample without an id keeps null instead of 0.
     */
    private Long meterId;

    private Double meterValue;

    /**
     * Kept apart from meterAmountDay and meterAmountDiff; the class computes none of these from
     * another.
     */
    private Double meterAmount;

    /**
     * 当日用量
     */
    private Double meterAmountDay;

    /**
     * 与上一次采样的差值
     */
    private Double meterAmountDiff;

    /**
     * Null when unset; code that unboxes it must check first or get a NullPointerException.
     */
    private Long durationSeconds;

    /**
     * 1 = online; anything else, including null, counts as offline.
     */
    private Integer onlineStatus;

    /**
     * The getter and setter pass the same Date object, so changing that object afterwards changes
     * the time held here.
     */
    private Date recordLocalTime;

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    public Double getMeterValue() {
        return meterValue;
    }

    public void setMeterValue(Double meterValue) {
        this.meterValue = meterValue;
    }

    public Double getMeterAmount() {
        return meterAmount;
    }

    public void setMeterAmount(Double meterAmount) {
        this.meterAmount = meterAmount;
    }

    public Double getMeterAmountDay() {
        return meterAmountDay;
    }

    public void setMeterAmountDay(Double meterAmountDay) {
        this.meterAmountDay = meterAmountDay;
    }

    public Double getMeterAmountDiff() {
        return meterAmountDiff;
    }

    public void setMeterAmountDiff(Double meterAmountDiff) {
        this.meterAmountDiff = meterAmountDiff;
    }

    public Long getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(Long durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public Integer getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(Integer onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public Date getRecordLocalTime() {
        return recordLocalTime;
    }

    public void setRecordLocalTime(Date recordLocalTime) {
        this.recordLocalTime = recordLocalTime;
    }

    @Override
    public String toString() {
        // String concatenation turns null fields into the text null, so this never throws, even on
        // a sample with no fields set.
        return "MeterMonitorData{" +
                "meterId=" + meterId +
                ", meterValue=" + meterValue +
                ", meterAmount=" + meterAmount +
                ", meterAmountDay=" + meterAmountDay +
                ", meterAmountDiff=" + meterAmountDiff +
                ", durationSeconds=" + durationSeconds +
                ", onlineStatus=" + onlineStatus +
                ", recordLocalTime=" + recordLocalTime +
                '}';
    }
}
