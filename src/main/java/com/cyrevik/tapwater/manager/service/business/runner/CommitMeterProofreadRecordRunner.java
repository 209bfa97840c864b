/*
 * Submits one meter proofread record. The constructor pairs the record and checker in a
 * MeterProofreadRecordCommitCallback, and run sends the record with that callback through
 * EnterpriseService.commitMeterProofreadRecord. Each run call issues a new request but reuses the
 * one callback built at construction.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.db.model.MeterProofreadRecord;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterProofreadRecordCommitCallback;

public class CommitMeterProofreadRecordRunner implements Runner {

    MeterProofreadRecord proofreadRecord;
    private BusinessChecker checker;
    private MeterProofreadRecordCommitCallback callback;

    public CommitMeterProofreadRecordRunner(MeterProofreadRecord proofreadRecord, BusinessChecker checker) {
        this.proofreadRecord = proofreadRecord;
        this.checker = checker;
        this.callback = new MeterProofreadRecordCommitCallback(proofreadRecord, checker);
    }

    @Override
    public void run() {
        EnterpriseService.commitMeterProofreadRecord(proofreadRecord, callback);
    }
}
