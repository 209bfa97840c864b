/*
 * Starts a meter cycle date sync for one enterprise. The constructor builds a callback from the
 * enterprise id, transaction id and checker. run() initialises that callback and passes it to
 * EnterpriseService with its update time, so the same object both sets and receives the request.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterCycleDateSyncCallback;

public class SyncMeterCycleDateRunner implements Runner {

    private Long enterpriseId;
    private String transactionId;
    private BusinessChecker checker;
    private MeterCycleDateSyncCallback callback;

    public SyncMeterCycleDateRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.checker = checker;
        this.callback = new MeterCycleDateSyncCallback(enterpriseId, transactionId, checker);
    }

    @Override
    public void run() {
        // Called first so getUpdateTime on the next line is read after init has run.
        callback.init();
        EnterpriseService.syncMeterCycleDate(enterpriseId, callback.getUpdateTime(), callback);
    }

}
