/*
 * Requests meters for one enterprise, one page at a time. run() initialises a callback built from
 * the enterprise id, transaction id and checker. It then passes that callback's update time, page
 * number and page size to EnterpriseService, with the callback as the receiver of the response.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterSyncCallback;

public class SyncMeterRunner implements Runner {

    private Long enterpriseId;
    private String transactionId;
    private BusinessChecker checker;
    private MeterSyncCallback callback;

    public SyncMeterRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.checker = checker;
        this.callback = new MeterSyncCallback(enterpriseId, transactionId, checker);
    }

    @Override
    public void run() {
        this.callback.init();
        // Reads the update time and paging values only after init on the line above.
        EnterpriseService.getMeters(this.enterpriseId, this.callback.getUpdateTime(), this.callback.getPageNum(), this.callback.getPageSize(), this.callback);
    }

}
