/*
 * Fetches the household list for one enterprise page by page. run() initialises a callback built
 * from the enterprise id, transaction id and checker. It then asks EnterpriseService for the page
 * the callback names, giving its update time, page number and page size, with the callback as
 * receiver.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdSyncCallback;

public class SyncHouseholdRunner implements Runner {

    private Long enterpriseId;
    private String transactionId;
    private BusinessChecker checker;
    private HouseholdSyncCallback callback;

    public SyncHouseholdRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.checker = checker;
        this.callback = new HouseholdSyncCallback(enterpriseId, transactionId, checker);
    }

    @Override
    public void run() {
        callback.init();
        // All three request values are read from the callback after init, so the first request
        // uses what init leaves.
        EnterpriseService.getHouseholdList(enterpriseId, callback.getUpdateTime(), callback.getPageNum(), callback.getPageSize(), callback);
    }

}
