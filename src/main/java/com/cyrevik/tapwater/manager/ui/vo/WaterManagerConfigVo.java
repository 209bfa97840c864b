/*
 * Holds the app's meter-reading settings as seven strings: a cycle type, the reading day or
 * interval for month, quarter and day cycles, two tip messages, and the next reading date. No
 * value is parsed or validated; each has a getter and setter, and toString lists every field in
 * declaration order, printing a null field as 'null'.
 */
package com.cyrevik.tapwater.manager.ui.vo;

/**
 * app的配置参数
 */
public class WaterManagerConfigVo {

 //抄表周期类型
 private String meterCycleReadType;
 //抄表周期是月时的抄表日期
 private String meterCycleReadMonth;
 //抄表周期是季度时的抄表日期
 private String meterCycleReadQuarter;
 //抄表周期是自然日时的抄表间隔
 private String meterCycleReadDay;

 //给用户开始抄表时的提示信息
 private String meterReadStartTip;
 //用户抄表过程中的提示信息
 private String meterReadProcessTip;
 //下一次的抄表日期
 private String meterCycleReadDate4Next;

    /**
     * The cycle type is free text; nothing here checks it against the month, quarter and day
     * fields, and all three can be set at the same time.
     */
    public String getMeterCycleReadType() {
        return meterCycleReadType;
    }

    public void setMeterCycleReadType(String meterCycleReadType) {
        this.meterCycleReadType = meterCycleReadType;
    }

    public String getMeterCycleReadMonth() {
        return meterCycleReadMonth;
    }

    public void setMeterCycleReadMonth(String meterCycleReadMonth) {
        this.meterCycleReadMonth = meterCycleReadMonth;
    }

    public String getMeterCycleReadQuarter() {
        return meterCycleReadQuarter;
    }

    public void setMeterCycleReadQuarter(String meterCycleReadQuarter) {
        this.meterCycleReadQuarter = meterCycleReadQuarter;
    }

    public String getMeterCycleReadDay() {
        return meterCycleReadDay;
    }

    public void setMeterCycleReadDay(String meterCycleReadDay) {
        this.meterCycleReadDay = meterCycleReadDay;
    }

    public String getMeterReadStartTip() {
        return meterReadStartTip;
    }

    public void setMeterReadStartTip(String meterReadStartTip) {
        this.meterReadStartTip = meterReadStartTip;
    }

    public String getMeterReadProcessTip() {
        return meterReadProcessTip;
    }

    public void setMeterReadProcessTip(String meterReadProcessTip) {
        this.meterReadProcessTip = meterReadProcessTip;
    }

    /**
     * The next reading date is kept as text; no date parsing happens here.
     */
    public String getMeterCycleReadDate4Next() {
        return meterCycleReadDate4Next;
    }

    public void setMeterCycleReadDate4Next(String meterCycleReadDate4Next) {
        this.meterCycleReadDate4Next = meterCycleReadDate4Next;
    }

    @Override
    public String toString() {
        // Each value sits in single quotes without escaping, e.g. type M prints
        // meterCycleReadType='M', and a null value prints as meterCycleReadType='null'.
        return "WaterManagerConfigVo{" +
                "meterCycleReadType='" + meterCycleReadType + '\'' +
                ", meterCycleReadMonth='" + meterCycleReadMonth + '\'' +
                ", meterCycleReadQuarter='" + meterCycleReadQuarter + '\'' +
                ", meterCycleReadDay='" + meterCycleReadDay + '\'' +
                ", meterReadStartTip='" + meterReadStartTip + '\'' +
                ", meterReadProcessTip='" + meterReadProcessTip + '\'' +
                ", meterCycleReadDate4Next='" + meterCycleReadDate4Next + '\'' +
                '}';
    }
}
