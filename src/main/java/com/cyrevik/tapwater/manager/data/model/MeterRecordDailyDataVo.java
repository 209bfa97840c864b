/*
 * Groups a version number with three lists of rows for one daily meter record: increment amounts,
 * hour amounts and per-unit use times. Each list is held by reference and starts null. The setters
 * keep whatever list they are given, so the caller and this object see the same list and any later
 * changes to it. There is no logic beyond storage and a toString for logging.
 */
package com.cyrevik.tapwater.manager.data.model;

import java.util.List;

public class MeterRecordDailyDataVo {

    /**
     * Boxed Integer, so it stays null rather than 0 until a version is set.
     */
    private Integer dataVersion;

    private List<MeterRecordDailyIncrementAmountVo> incrementAmountList;

    private List<MeterRecordDailyHourAmountVo> hourAmountList;

    private List<MeterRecordDailyEveryUnitUseTimeVo> everyUnitUseTimeList;

    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }

    public List<MeterRecordDailyIncrementAmountVo> getIncrementAmountList() {
        return incrementAmountList;
    }

    public void setIncrementAmountList(List<MeterRecordDailyIncrementAmountVo> incrementAmountList) {
        this.incrementAmountList = incrementAmountList;
    }

    public List<MeterRecordDailyHourAmountVo> getHourAmountList() {
        return hourAmountList;
    }

    public void setHourAmountList(List<MeterRecordDailyHourAmountVo> hourAmountList) {
        this.hourAmountList = hourAmountList;
    }

    public List<MeterRecordDailyEveryUnitUseTimeVo> getEveryUnitUseTimeList() {
        return everyUnitUseTimeList;
    }

    public void setEveryUnitUseTimeList(List<MeterRecordDailyEveryUnitUseTimeVo> everyUnitUseTimeList) {
        this.everyUnitUseTimeList = everyUnitUseTimeList;
    }

    /**
     * A null list prints as the text null, and each element prints through its own toString, so a
     * long list gives a long log line.
     */
    @Override
    public String toString() {
        return "MeterRecordDailyDataVo{" +
                "dataVersion=" + dataVersion +
                ", incrementAmountList=" + incrementAmountList +
                ", hourAmountList=" + hourAmountList +
                ", everyUnitUseTimeList=" + everyUnitUseTimeList +
                '}';
    }
}
