/*
 * Holds the names of one enterprise cycle in four forms (quarter, month, day and alternative
 * month), plus a date text, a duration in months and a map from Integer keys to MeterReadConfigVo.
 * It only stores values; callers pick which name form to show. Every field is null until it is
 * set.
 */
package com.cyrevik.tapwater.manager.ui.newmain.vo;

import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;

import java.util.Map;

public class EnterpriseCycleBillNewVo {

    private String cycleDateDisplay;

    private String cycleDisplayName4Quarter;

    private String cycleDisplayName4Month;

    private String cycleDisplayName4Day;

    private String cycleDisplayName4AlternativeMonth;

    /**
     * Boxed, so it is null until set; unboxing it unchecked would throw.
     */
    private Integer durationMonths;

    /**
     * Stored by reference, so this object and the caller that passed the map share the same
     * entries.
     */
    private Map<Integer, MeterReadConfigVo> meterTypeMonthMinConfig;

    public String getCycleDateDisplay() {
        return cycleDateDisplay;
    }

    public void setCycleDateDisplay(String cycleDateDisplay) {
        this.cycleDateDisplay = cycleDateDisplay;
    }

    public String getCycleDisplayName4Quarter() {
        return cycleDisplayName4Quarter;
    }

    public void setCycleDisplayName4Quarter(String cycleDisplayName4Quarter) {
        this.cycleDisplayName4Quarter = cycleDisplayName4Quarter;
    }

    public String getCycleDisplayName4Month() {
        return cycleDisplayName4Month;
    }

    public void setCycleDisplayName4Month(String cycleDisplayName4Month) {
        this.cycleDisplayName4Month = cycleDisplayName4Month;
    }

    public Map<Integer, MeterReadConfigVo> getMeterTypeMonthMinConfig() {
        return meterTypeMonthMinConfig;
    }

    public void setMeterTypeMonthMinConfig(Map<Integer, MeterReadConfigVo> meterTypeMonthMinConfig) {
        this.meterTypeMonthMinConfig = meterTypeMonthMinConfig;
    }

    public String getCycleDisplayName4Day() {
        return cycleDisplayName4Day;
    }

    public void setCycleDisplayName4Day(String cycleDisplayName4Day) {
        this.cycleDisplayName4Day = cycleDisplayName4Day;
    }

    public String getCycleDisplayName4AlternativeMonth() {
        return cycleDisplayName4AlternativeMonth;
    }

    public void setCycleDisplayName4AlternativeMonth(String cycleDisplayName4AlternativeMonth) {
        this.cycleDisplayName4AlternativeMonth = cycleDisplayName4AlternativeMonth;
    }

    public Integer getDurationMonths() {
        return durationMonths;
    }

    public void setDurationMonths(Integer durationMonths) {
        this.durationMonths = durationMonths;
    }

    @Override
    public String toString() {
        return "EnterpriseCycleBillNewVo{" +
                "cycleDateDisplay='" + cycleDateDisplay + '\'' +
                ", cycleDisplayName4Quarter='" + cycleDisplayName4Quarter + '\'' +
                ", cycleDisplayName4Month='" + cycleDisplayName4Month + '\'' +
                ", durationMonths=" + durationMonths +
                ", cycleDisplayName4Day='" + cycleDisplayName4Day + '\'' +
                ", cycleDisplayName4AlternativeMonth='" + cycleDisplayName4AlternativeMonth + '\'' +
                ", meterTypeMonthMinConfg=" + meterTypeMonthMinConfig +
                '}';
    }
}
