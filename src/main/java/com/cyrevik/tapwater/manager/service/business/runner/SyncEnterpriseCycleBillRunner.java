/*
 * Syncs cycle bills of one enterprise. run() initialises the EnterpriseCycleBillSyncCallback, then
 * calls EnterpriseService.syncEnterpriseCycleBill with the enterprise id, the callback's update
 * time and the callback itself.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseCycleBillSyncCallback;

public class SyncEnterpriseCycleBillRunner implements Runner {

    private Long enterpriseId;

    private String transactionId;
    private BusinessChecker checker;

    private EnterpriseCycleBillSyncCallback callback;

    public SyncEnterpriseCycleBillRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;

        this.transactionId = transactionId;
        this.checker = checker;

        this.callback = new EnterpriseCycleBillSyncCallback(this.enterpriseId, this.transactionId, this.checker);
    }

    @Override
    public void run() {
        // Must precede getUpdateTime() on the next line, whose value becomes the request's time;
        // no paging values are sent.
        this.callback.init();
        EnterpriseService.syncEnterpriseCycleBill(this.enterpriseId, this.callback.getUpdateTime(), this.callback);
    }
}
