/*
 * Confirms one meter cycle read record: run() calls EnterpriseService.confirmMeterCycleReadRecord
 * with the record id, and the MeterCycleReadRecordConfirmCallback is built from the checker and
 * that same record id.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterCycleReadRecordConfirmCallback;

public class MeterCycleReadRecordConfirmRunner implements Runner {
    private Long enterpriseId;
    private String transactionId;
    private BusinessChecker checker;
    private Long meterCycleReadRecordId;
    private MeterCycleReadRecordConfirmCallback callback;
    public MeterCycleReadRecordConfirmRunner(Long enterpriseId,Long meterCycleReadRecordId,String transactionId,BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.checker = checker;
        this.meterCycleReadRecordId = meterCycleReadRecordId;
        // The callback is built after checker and meterCycleReadRecordId are assigned, since it
        // reads them through this; building it earlier would pass nulls.
        this.callback = new MeterCycleReadRecordConfirmCallback(this.checker, this.meterCycleReadRecordId);
    }

    @Override
    public void run() {
        EnterpriseService.confirmMeterCycleReadRecord(this.meterCycleReadRecordId, this.callback);
    }
}
