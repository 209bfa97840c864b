/*
 * Starts a household cycle bill sync for one enterprise. The constructor builds one callback from
 * the enterprise id, transaction id and checker. run() initialises that callback and hands it to
 * EnterpriseService together with the update time it reports, so the callback also receives the
 * response.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdCycleBillSyncCallback;

public class SyncHouseholdCycleBillRunner implements Runner {

    private Long enterpriseId;
    private String transactionId;
    private BusinessChecker checker;
    private HouseholdCycleBillSyncCallback callback;

    public SyncHouseholdCycleBillRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.checker = checker;
        // The runner creates exactly one callback, so calling run() again reuses the same callback
        // instance.
        this.callback = new HouseholdCycleBillSyncCallback(enterpriseId, transactionId, checker);
    }

    @Override
    public void run() {
        // init runs before getUpdateTime is read, so the update time sent is the one present after
        // init.
        callback.init();
        EnterpriseService.syncHouseholdCycleBill(enterpriseId, callback.getUpdateTime(), callback);
    }

}
