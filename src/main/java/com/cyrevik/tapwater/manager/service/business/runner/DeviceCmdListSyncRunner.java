/*
 * Starts a paged download of meter commands for one enterprise. The constructor builds a
 * DeviceCmdListSyncCallback from the enterprise ID, transaction ID and checker. run first calls
 * init on that callback and only then reads its update time, page number and page size to issue
 * the getMeterCmds request.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.DeviceCmdListSyncCallback;

public class DeviceCmdListSyncRunner implements Runner {

    private Long enterpriseId;
    private String transactionId;
    private BusinessChecker checker;
    private DeviceCmdListSyncCallback callback;

    public DeviceCmdListSyncRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.checker = checker;
        this.callback = new DeviceCmdListSyncCallback(enterpriseId, transactionId, checker);
    }

    @Override
    public void run() {
        callback.init();
        EnterpriseService.getMeterCmds(enterpriseId, callback.getUpdateTime(), callback.getPageNum(), callback.getPageSize(), callback);
    }
}
