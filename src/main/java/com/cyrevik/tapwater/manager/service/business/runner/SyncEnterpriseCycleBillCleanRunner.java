/*
 * Starts a clean-up sync of cycle bills for one enterprise. run() initialises the
 * EnterpriseCycleBillCleanSyncCallback and calls EnterpriseService.getEnterpriseList4Clean with
 * the enterprise id and that callback.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseCycleBillCleanSyncCallback;

public class SyncEnterpriseCycleBillCleanRunner implements Runner {

    private Long enterpriseId;

    private String transactionId;
    private BusinessChecker checker;

    private EnterpriseCycleBillCleanSyncCallback callback;

    public SyncEnterpriseCycleBillCleanRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;

        this.transactionId = transactionId;
        this.checker = checker;

        this.callback = new EnterpriseCycleBillCleanSyncCallback(this.enterpriseId, this.transactionId, this.checker);
    }

    @Override
    public void run() {
        this.callback.init();
        // Unlike the other sync runners, this call reads no update time or paging values from the
        // callback. init() still runs first, and only the id and the callback are sent.
        EnterpriseService.getEnterpriseList4Clean(this.enterpriseId, this.callback);
    }
}
