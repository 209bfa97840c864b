/*
 * Carries a list of MeterCycleReadRecord entries with the response status; the list is given in
 * the constructor and may be replaced through setRecordList.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.List;

public class HouseholdLastCycleRecordEvent extends BaseEvent {
    private List<MeterCycleReadRecord> recordList;

    public HouseholdLastCycleRecordEvent(ResponseStatus responseStatus, List<MeterCycleReadRecord> recordList) {
        super(responseStatus);
        this.recordList = recordList;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<MeterCycleReadRecord> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<MeterCycleReadRecord> recordList) {
        this.recordList = recordList;
    }

}
