/*
 * Syncs payment orders of one enterprise. run() initialises the PayOrderSyncCallback, then calls
 * EnterpriseService.syncPayOrders with the enterprise id and the callback's update time. No page
 * number or size is sent, unlike the paged sync runners.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.PayOrderSyncCallback;

public class PayOrderSyncRunner implements Runner {

    private Long enterpriseId;

    private String transactionId;
    private BusinessChecker checker;
    private PayOrderSyncCallback callback;

    public PayOrderSyncRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;

        this.transactionId = transactionId;
        this.checker = checker;

        this.callback = new PayOrderSyncCallback(this.enterpriseId, this.transactionId, this.checker);
    }

    @Override
    public void run() {
        // Precedes getUpdateTime() so the time sent comes from the initialised callback.
        this.callback.init();
        EnterpriseService.syncPayOrders(this.enterpriseId, this.callback.getUpdateTime(), this.callback);
    }
}
