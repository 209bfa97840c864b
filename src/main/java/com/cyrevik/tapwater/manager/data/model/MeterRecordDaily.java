package com.cyrevik.tapwater.manager.data.model;

import com.alibaba.fastjson.JSONObject;

/**
 * One day of a monitoring meter's daily report. dailyData is kept as raw JSON shaped like
 * MeterRecordDailyDataVo (incrementAmountList, hourAmountList, everyUnitUseTimeList) and is null
 * when the day has no detail.
 */
public class MeterRecordDaily {

    private Integer year;

    private Integer month;

    private Integer day;

    private Double dailyAmount;

    private JSONObject dailyData;

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Double getDailyAmount() {
        return dailyAmount;
    }

    public void setDailyAmount(Double dailyAmount) {
        this.dailyAmount = dailyAmount;
    }

    public JSONObject getDailyData() {
        return dailyData;
    }

    public void setDailyData(JSONObject dailyData) {
        this.dailyData = dailyData;
    }

    @Override
    public String toString() {
        return "MeterRecordDaily{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", dailyAmount=" + dailyAmount +
                '}';
    }
}
