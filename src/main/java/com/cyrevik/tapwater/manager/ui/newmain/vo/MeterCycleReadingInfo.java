/*
 * Describes the meter reading state of one enterprise cycle: the enterprise and cycle bill ids,
 * the cycle date, display date and name, a status text, a clean status code, an add-household
 * flag, the reading dates, the history of read bills and the supported meter types. It only stores
 * values through getters and setters, and lists are kept by reference. Every field except the
 * boolean is null until set.
 */
package com.cyrevik.tapwater.manager.ui.newmain.vo;

import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeterCycleReadingInfo {

    private Long enterpriseId;

    private Long enterpriseCycleBillId;
    /***
     * 周期日期
     */
    private Date cycleDate;

    /***
     * 周期显示日期
     */
    private String cycleDisplayDate;

    /***
     * 周期名称
     */
    private String cycleDisplayName;

    /***
     * 周期状态
     */
    private String cycleStatus;

    /**
     * An Integer code, kept apart from cycleStatus, which is a String.
     */
    private Integer cleanStatus;

    /**
     * 是否已添加界面
     */
    private boolean isAddHousehold;

    /***
     * 抄表周期
     */
    private List<MeterCycleDate> meterCycleReadingDateList;

    /***
     * 已抄表周期
     */
    private List<EnterpriseCycleBill> meterCycleReadingHistoryList;

    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList and callers
     * get that concrete type back.
     */
    private ArrayList<Integer> supportMeterTypeList;

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getEnterpriseCycleBillId() {
        return enterpriseCycleBillId;
    }

    public void setEnterpriseCycleBillId(Long enterpriseCycleBillId) {
        this.enterpriseCycleBillId = enterpriseCycleBillId;
    }

    public Date getCycleDate() {
        return cycleDate;
    }

    public void setCycleDate(Date cycleDate) {
        this.cycleDate = cycleDate;
    }

    public String getCycleDisplayDate() {
        return cycleDisplayDate;
    }

    public void setCycleDisplayDate(String cycleDisplayDate) {
        this.cycleDisplayDate = cycleDisplayDate;
    }

    public List<MeterCycleDate> getMeterCycleReadingDateList() {
        return meterCycleReadingDateList;
    }

    public void setMeterCycleReadingDateList(List<MeterCycleDate> meterCycleReadingDateList) {
        this.meterCycleReadingDateList = meterCycleReadingDateList;
    }

    public List<EnterpriseCycleBill> getMeterCycleReadingHistoryList() {
        return meterCycleReadingHistoryList;
    }

    public void setMeterCycleReadingHistoryList(List<EnterpriseCycleBill> meterCycleReadingHistoryList) {
        this.meterCycleReadingHistoryList = meterCycleReadingHistoryList;
    }

    public ArrayList<Integer> getSupportMeterTypeList() {
        return supportMeterTypeList;
    }

    public void setSupportMeterTypeList(ArrayList<Integer> supportMeterTypeList) {
        this.supportMeterTypeList = supportMeterTypeList;
    }

    public String getCycleStatus() {
        return cycleStatus;
    }

    public void setCycleStatus(String cycleStatus) {
        this.cycleStatus = cycleStatus;
    }

    public String getCycleDisplayName() {
        return cycleDisplayName;
    }

    public void setCycleDisplayName(String cycleDisplayName) {
        this.cycleDisplayName = cycleDisplayName;
    }

    /**
     * The getter is isAddHousehold and the setter is setAddHousehold, following the bean rule for
     * boolean fields.
     */
    public boolean isAddHousehold() {
        return isAddHousehold;
    }

    public void setAddHousehold(boolean addHousehold) {
        isAddHousehold = addHousehold;
    }

    public Integer getCleanStatus() {
        return cleanStatus;
    }

    public void setCleanStatus(Integer cleanStatus) {
        this.cleanStatus = cleanStatus;
    }

    @Override
    public String toString() {
        return "MeterCycleReadingInfo{" +
                "enterpriseId=" + enterpriseId +
                ", cycleDate=" + cycleDate +
                ", cycleDisplayDate='" + cycleDisplayDate + '\'' +
                ", cycleStatus='" + cycleStatus + '\'' +
                ", meterCycleReadingDateList=" + meterCycleReadingDateList +
                ", meterCycleReadingHistoryList=" + meterCycleReadingHistoryList +
                ", supportMeterTypeList=" + supportMeterTypeList +
                '}';
    }
}
