/*
 * Fetches a meter's daily record report for one date: run() passes the meter id with year, month
 * and day to EnterpriseService.getMeterRecordReport, and the MeterRecordDailyReportCallback is
 * built from the checker and the enterprise id. It has the same shape as the create runner but
 * calls the getter.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterRecordDailyReportCallback;

/**
 * 获取水表日级记录任务
 */
public class MeterRecordDailyReportRunner implements Runner {
    private Long enterpriseId;
    private Long meterId;
    private Integer year;
    private Integer month;
    private Integer day;
    private String transactionId;
    private BusinessChecker checker;
    private MeterRecordDailyReportCallback callback;

    public MeterRecordDailyReportRunner(Long enterpriseId, Long meterId, Integer year, Integer month, Integer day,
                                        String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.meterId = meterId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.transactionId = transactionId;
        this.checker = checker;
        // this.checker is assigned two lines earlier, so the callback receives the caller's
        // checker rather than null.
        this.callback = new MeterRecordDailyReportCallback(this.checker, enterpriseId);
    }

    @Override
    public void run() {
        EnterpriseService.getMeterRecordReport(this.meterId, this.year, this.month, this.day, this.callback);
    }

}
