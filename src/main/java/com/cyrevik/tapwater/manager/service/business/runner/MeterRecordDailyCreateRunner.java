/*
 * Requests creation of a meter's daily record report for one date: run() passes the meter id with
 * year, month and day to EnterpriseService.createMeterRecordReport, and the
 * MeterRecordDailyCreateCallback is built from the checker and the enterprise id.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterRecordDailyCreateCallback;

/**
 * 创建水表日级记录任务
 */
public class MeterRecordDailyCreateRunner implements Runner {
    private Long enterpriseId;
    private Long meterId;
    /**
     * Boxed Integers, so year, month or day may be null and is forwarded as such; nothing here
     * checks that they form a real date, for example month 13 passes through unchanged.
     */
    private Integer year;
    private Integer month;
    private Integer day;
    private String transactionId;
    private BusinessChecker checker;
    private MeterRecordDailyCreateCallback callback;

    public MeterRecordDailyCreateRunner(Long enterpriseId, Long meterId, Integer year, Integer month, Integer day,
                                        String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.meterId = meterId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.transactionId = transactionId;
        this.checker = checker;
        this.callback = new MeterRecordDailyCreateCallback(this.checker, enterpriseId);
    }

    @Override
    public void run() {
        EnterpriseService.createMeterRecordReport(this.meterId, this.year, this.month, this.day, this.callback);
    }

}
