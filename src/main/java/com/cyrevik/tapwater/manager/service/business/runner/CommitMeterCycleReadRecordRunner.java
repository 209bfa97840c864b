/*
 * Submits one round of cycle meter read records. The constructor builds a commit callback from the
 * same list and checker, and run passes the list, callback and checker to
 * CycleReadRecordCommitBatching.commit, which sends them in one call or in serial slices.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterCycleReadRecordCommitCallback;

import java.util.List;

public class CommitMeterCycleReadRecordRunner implements Runner {

    List<MeterCycleReadRecord> readRecords;
    private final BusinessChecker checker;
    private final MeterCycleReadRecordCommitCallback callback;

    public CommitMeterCycleReadRecordRunner(List<MeterCycleReadRecord> readRecords, BusinessChecker checker) {
        this.readRecords = readRecords;
        this.checker = checker;
        // The callback is created once here, so repeated run calls on this instance share the same
        // callback object.
        this.callback = new MeterCycleReadRecordCommitCallback(readRecords, checker);
    }

    @Override
    public void run() {
        // 分批 + 串行上报：记录数在单批上限内时只调用一次。
        CycleReadRecordCommitBatching.commit(readRecords, callback, checker);
    }
}
