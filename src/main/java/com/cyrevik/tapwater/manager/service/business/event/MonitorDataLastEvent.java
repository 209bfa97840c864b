/*
 * Result of fetching the latest monitor data for an enterprise. dataLast stays null until
 * setDataLast is called, and its presence is not tied to the success flag, so readers should check
 * it for null.
 */
package com.cyrevik.tapwater.manager.service.business.event;

import com.cyrevik.tapwater.manager.data.model.MeterMonitorData;

public class MonitorDataLastEvent extends BaseBusinessEvent {
    private Long enterpriseId;
    private MeterMonitorData dataLast;

    public MonitorDataLastEvent(boolean success,Long enterpriseId) {
        super(success);
        this.enterpriseId=enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public MeterMonitorData getDataLast() {
        return dataLast;
    }

    public void setDataLast(MeterMonitorData dataLast) {
        this.dataLast = dataLast;
    }

    @Override
    public String toString() {
        // This toString leaves out the inherited success and error fields.
        return "MonitorDataLastEvent{" +
                "enterpriseId=" + enterpriseId +
                ", dataLast=" + dataLast +
                '}';
    }
}
