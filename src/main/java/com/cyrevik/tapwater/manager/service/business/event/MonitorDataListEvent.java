/*
 * Result of fetching a list of monitor data for an enterprise. The list stays null until
 * setDataList is called, and the setter keeps the caller's list by reference without copying it.
 */
package com.cyrevik.tapwater.manager.service.business.event;

import com.cyrevik.tapwater.manager.data.model.MeterMonitorData;

import java.util.List;

public class MonitorDataListEvent extends BaseBusinessEvent {
    private Long enterpriseId;
    private List<MeterMonitorData> dataList;

    public MonitorDataListEvent(boolean success,Long enterpriseId) {
        super(success);
        this.enterpriseId=enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public List<MeterMonitorData> getDataList() {
        return dataList;
    }

    public void setDataList(List<MeterMonitorData> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        // The inherited success and error fields do not appear in this output.
        return "MonitorDataListEvent{" +
                "enterpriseId=" + enterpriseId +
                ", dataList=" + dataList +
                '}';
    }
}
