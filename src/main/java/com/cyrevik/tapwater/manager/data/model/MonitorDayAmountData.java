/*
 * Daily monitoring figures for one meter: a day, an amount and a change, all kept as strings, plus
 * enterprise and meter ids and a record date. The strings are stored exactly as given, so callers
 * must handle any formatting or arithmetic. toString prints the ids and the date first and puts
 * the three strings in single quotes.
 */
package com.cyrevik.tapwater.manager.data.model;

import java.util.Date;

public class MonitorDayAmountData {
    private String day;
    private String amount;
    private String change;
    /**
     * Boxed Long, null until set, so unboxing it before a setter runs throws a
     * NullPointerException.
     */
    private Long enterpriseId;
    private Long meterId;
    /**
     * Mutable Date kept by reference, like the other Date fields in this package.
     */
    private Date recordDate;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    @Override
    public String toString() {
        return "MonitorDayAmountData{" +
                "enterpriseId=" + enterpriseId +
                ", meterId=" + meterId +
                ", recordDate=" + recordDate +
                ", day='" + day + '\'' +
                ", amount='" + amount + '\'' +
                ", change='" + change + '\'' +
                '}';
    }

    public Date getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }
}
