/*
 * Pages through the space lease list of one enterprise. run() initialises the
 * SpaceLeaseSyncCallback, then calls EnterpriseService.getSpaceLeaseList with the enterprise id,
 * the callback's update time, page number and page size, and the callback as receiver.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.SpaceLeaseSyncCallback;

public class SpaceLeaseSyncRunner implements Runner {

    private Long enterpriseId;

    private String transactionId;
    private BusinessChecker checker;
    private SpaceLeaseSyncCallback callback;

    public SpaceLeaseSyncRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;

        this.transactionId = transactionId;
        this.checker = checker;

        this.callback = new SpaceLeaseSyncCallback(this.enterpriseId, this.transactionId, this.checker);
    }

    @Override
    public void run() {
        // Has to run before the three getters on the next line are evaluated.
        this.callback.init();
        EnterpriseService.getSpaceLeaseList(this.enterpriseId, this.callback.getUpdateTime(), this.callback.getPageNum(), this.callback.getPageSize(), this.callback);
    }
}
