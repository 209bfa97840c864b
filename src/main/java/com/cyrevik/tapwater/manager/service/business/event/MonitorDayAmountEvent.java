/*
 * Result of fetching per-day monitor amounts for an enterprise. The list stays null until
 * setDayAmountList is called, even when success is true. The setter stores the caller's list by
 * reference, so later changes to it show through the getter.
 */
package com.cyrevik.tapwater.manager.service.business.event;

import com.cyrevik.tapwater.manager.data.model.MonitorDayAmountData;

import java.util.List;

public class MonitorDayAmountEvent extends BaseBusinessEvent {
    private Long enterpriseId;
    private List<MonitorDayAmountData> dayAmountList;

    public MonitorDayAmountEvent(boolean success,Long enterpriseId) {
        super(success);
        this.enterpriseId=enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public List<MonitorDayAmountData> getDayAmountList() {
        return dayAmountList;
    }

    public void setDayAmountList(List<MonitorDayAmountData> dayAmountList) {
        this.dayAmountList = dayAmountList;
    }

    @Override
    public String toString() {
        // super.toString is not called, so the success and error fields are not printed.
        return "MonitorDayAmountEvent{" +
                "enterpriseId=" + enterpriseId +
                ", dayAmountList=" + dayAmountList +
                '}';
    }
}
