/*
 * Result of loading a daily meter-record report for an enterprise. The constructor sets the
 * success flag and the enterprise id, and the report stays null until setDailyReportVo is called.
 * Nothing ties the report's presence to the success flag.
 */
package com.cyrevik.tapwater.manager.service.business.event;

import com.cyrevik.tapwater.manager.data.model.MeterRecordDailyReportVo;

public class MeterRecordDailyReportEvent extends BaseBusinessEvent {
    private Long enterpriseId;
    private MeterRecordDailyReportVo dailyReportVo;

    public MeterRecordDailyReportEvent(boolean success,Long enterpriseId) {
        super(success);
        this.enterpriseId=enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public MeterRecordDailyReportVo getDailyReportVo() {
        return dailyReportVo;
    }

    public void setDailyReportVo(MeterRecordDailyReportVo dailyReportVo) {
        this.dailyReportVo = dailyReportVo;
    }

    @Override
    public String toString() {
        // The success flag and error fields are left out because super.toString is not called.
        return "MeterRecordDailyReportEvent{" +
                "enterpriseId=" + enterpriseId +
                ", dailyReportVo=" + dailyReportVo +
                '}';
    }
}
