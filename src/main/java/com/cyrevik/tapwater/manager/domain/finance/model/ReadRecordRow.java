/*
 * Immutable meter-reading record for one cycle month. meterValue and commitTime are boxed and may
 * each be null, while id and syncStatus are primitives and are always present.
 */
package com.cyrevik.tapwater.manager.domain.finance.model;

/**
 * 抄表记录。
 */
public class ReadRecordRow {
    public final long id;
    public final String cycleMonth;
    public final Double meterValue;
    public final Long commitTime;
    public final int syncStatus;

    public ReadRecordRow(long id, String cycleMonth, Double meterValue, Long commitTime, int syncStatus) {
        this.id = id;
        this.cycleMonth = cycleMonth;
        this.meterValue = meterValue;
        this.commitTime = commitTime;
        this.syncStatus = syncStatus;
    }
}
