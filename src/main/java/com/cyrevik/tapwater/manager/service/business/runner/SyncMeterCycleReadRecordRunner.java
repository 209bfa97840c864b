/*
 * Requests meter cycle read init records for one enterprise, one page at a time. run() initialises
 * a callback built from the enterprise id, transaction id and checker. It then passes the
 * callback's update time, page number and page size to EnterpriseService, with the callback itself
 * as the receiver.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterCycleReadRecordSyncCallback;

public class SyncMeterCycleReadRecordRunner implements Runner {

    private Long enterpriseId;
    private String transactionId;
    private BusinessChecker checker;
    private MeterCycleReadRecordSyncCallback callback;

    public SyncMeterCycleReadRecordRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.checker = checker;
        this.callback = new MeterCycleReadRecordSyncCallback(enterpriseId, transactionId, checker);
    }

    @Override
    public void run() {
        this.callback.init();
        // Every paging value comes from the callback after init, so the first page asked for is
        // the one init leaves set.
        EnterpriseService.getMeterCycleReadInitRecord(enterpriseId, callback.getUpdateTime(), callback.getPageNum(), callback.getPageSize(), callback);
    }

}
