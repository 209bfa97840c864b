/*
 * Describes the settlement state of one enterprise: its id, the current cycle date and display
 * text, a status code, the bill being settled, the bills already settled and the meter-reading
 * cycle dates. It is a plain holder with getters and setters; the lists are kept by reference and
 * every field is null until set.
 */
package com.cyrevik.tapwater.manager.ui.newmain.vo;

import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;

import java.util.Date;
import java.util.List;

public class EnterpriseSettleInfo {

    private Long enterpriseId;
    /***
     * 周期日期
     */
    private Date cycleDate;

    /***
     * 周期显示日期
     */
    private String cycleDisplayDate;

    /***
     * 周期状态
     */
    private Integer status;

    /***
     * 正在结算账单
     */
    private EnterpriseCycleBill inSettleBill;

    /***
     * 已结算周期
     */
    private List<EnterpriseCycleBill> historySettleBills;

    /***
     * 抄表周期
     */
    private List<MeterCycleDate> meterReadingCycleDateList;

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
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

    /**
     * Integer code that is null until set; the meaning of its values is not defined here.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public EnterpriseCycleBill getInSettleBill() {
        return inSettleBill;
    }

    public void setInSettleBill(EnterpriseCycleBill inSettleBill) {
        this.inSettleBill = inSettleBill;
    }

    public List<EnterpriseCycleBill> getHistorySettleBills() {
        return historySettleBills;
    }

    public void setHistorySettleBills(List<EnterpriseCycleBill> historySettleBills) {
        this.historySettleBills = historySettleBills;
    }

    public List<MeterCycleDate> getMeterReadingCycleDateList() {
        return meterReadingCycleDateList;
    }

    public void setMeterReadingCycleDateList(List<MeterCycleDate> meterReadingCycleDateList) {
        this.meterReadingCycleDateList = meterReadingCycleDateList;
    }

    @Override
    public String toString() {
        return "EnterpriseSettleInfo{" +
                "enterpriseId=" + enterpriseId +
                ", cycleDate=" + cycleDate +
                ", cycleDisplayDate='" + cycleDisplayDate + '\'' +
                ", status='" + status + '\'' +
                ", inSettleBill=" + inSettleBill +
                ", historySettleBills=" + historySettleBills +
                '}';
    }
}
