/*
 * Pairs a map of report amounts, keyed by strings, with a list of daily meter records. Both are
 * held by reference, with no copying or checks. Either one stays null until its setter runs.
 */
package com.cyrevik.tapwater.manager.data.model;

import java.util.List;
import java.util.Map;

public class MeterRecordDailyReportVo {

    private Map<String, MeterRecordDailyReportAmountVo> amountMap;

    private List<MeterRecordDaily> meterRecordDailyList;

    public Map<String, MeterRecordDailyReportAmountVo> getAmountMap() {
        return amountMap;
    }

    public void setAmountMap(Map<String, MeterRecordDailyReportAmountVo> amountMap) {
        this.amountMap = amountMap;
    }

    public List<MeterRecordDaily> getMeterRecordDailyList() {
        return meterRecordDailyList;
    }

    public void setMeterRecordDailyList(List<MeterRecordDaily> meterRecordDailyList) {
        this.meterRecordDailyList = meterRecordDailyList;
    }

    /**
     * The output is labelled MeterRecordDailyReportResponse, so search logs for that text when
     * looking for these objects.
     */
    @Override
    public String toString() {
        return "MeterRecordDailyReportResponse{" +
                "amountMap=" + amountMap +
                ", meterRecordDailyList=" + meterRecordDailyList +
                '}';
    }
}
