/*
 * Starts a household history bill sync for one enterprise. Unlike the cycle runners it takes no
 * transaction id, so the callback is built from the enterprise id and checker alone. run()
 * initialises the callback and passes it, with its update time, to EnterpriseService.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdHistoryBillSyncCallback;

public class SyncHouseholdHistoryBillRunner implements Runner {

    private Long enterpriseId;
    private BusinessChecker checker;
    private HouseholdHistoryBillSyncCallback callback;

    public SyncHouseholdHistoryBillRunner(Long enterpriseId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.checker = checker;
        this.callback = new HouseholdHistoryBillSyncCallback(enterpriseId, checker);
    }

    @Override
    public void run() {
        // Must precede getUpdateTime on the next line so the request sees the post-init update
        // time.
        callback.init();
        EnterpriseService.syncHouseholdHistoryBill(enterpriseId, callback.getUpdateTime(), callback);
    }
}
