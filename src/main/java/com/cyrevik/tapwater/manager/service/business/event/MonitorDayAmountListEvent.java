package com.cyrevik.tapwater.manager.service.business.event;

import com.cyrevik.tapwater.manager.data.model.MonitorDayAmountData;

import java.util.List;

/**
 * Day amounts of one monitoring meter. Builds on MonitorDayAmountEvent, whose day-amount list holds
 * the data; this event adds the meter id.
 */
public class MonitorDayAmountListEvent extends MonitorDayAmountEvent {
    private Long meterId;

    public MonitorDayAmountListEvent(boolean success, Long enterpriseId, Long meterId) {
        super(success, enterpriseId);
        this.meterId = meterId;
    }

    public Long getMeterId() {
        return meterId;
    }

    public List<MonitorDayAmountData> getDataList() {
        return getDayAmountList();
    }

    public void setDataList(List<MonitorDayAmountData> dataList) {
        setDayAmountList(dataList);
    }

    @Override
    public String toString() {
        return "MonitorDayAmountListEvent{" +
                "meterId=" + meterId +
                ", " + super.toString() +
                '}';
    }
}
