/*
 * Commits a meter proofread record: the same MeterProofreadRecord object is given to the
 * MeterProofreadRecordCommitCallback at construction and to
 * EnterpriseService.commitMeterProofreadRecord in run(), so both refer to one instance.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.db.model.MeterProofreadRecord;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterProofreadRecordCommitCallback;

/**
 * 提交水表核对记录任务
 */
public class MeterProofreadRecordCommitRunner implements Runner {

    /**
     * Shared by reference with the callback; changes made to it before or after run() are visible
     * to both.
     */
    private MeterProofreadRecord meterProofreadRecord;
    private MeterProofreadRecordCommitCallback callback;

    public MeterProofreadRecordCommitRunner(MeterProofreadRecord meterProofreadRecord, BusinessChecker businessChecker) {
        this.meterProofreadRecord = meterProofreadRecord;
        this.callback = new MeterProofreadRecordCommitCallback(meterProofreadRecord, businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.commitMeterProofreadRecord(this.meterProofreadRecord, this.callback);
    }
}
