/*
 * Undoes an earlier household change by record id: run() calls
 * EnterpriseService.undoChangeHousehold with the record id and a HouseholdOperateCallback tagged
 * "changeUndo".
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdOperateCallback;

/**
 * 撤销用户水表转户任务
 */
public class MeterChangeUndoRunner implements Runner {
    private Long enterpriseId;
    /**
     * Identifies the change record to undo; it is the only id sent to the service.
     */
    private Long recordId;
    private HouseholdOperateCallback callback;

    public MeterChangeUndoRunner(Long enterpriseId, Long recordId, BusinessChecker businessChecker) {
        this.enterpriseId = enterpriseId;
        this.recordId = recordId;
        this.callback = new HouseholdOperateCallback("changeUndo", businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.undoChangeHousehold(recordId, this.callback);
    }
}
