/*
 * Syncs devices for one enterprise. run() calls init() on the DeviceSyncCallback, then calls
 * EnterpriseService.getDevices with the enterprise id and the update time, page number and page
 * size taken from that callback. The callback also receives the result.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.DeviceSyncCallback;

public class SyncDeviceRunner implements Runner {

    private Long enterpriseId;

    private String transactionId;
    private BusinessChecker checker;
    private DeviceSyncCallback callback;

    public SyncDeviceRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;

        this.transactionId = transactionId;
        this.checker = checker;

        // Created once in the constructor, so each run() on this runner re-initialises the same
        // callback.
        this.callback = new DeviceSyncCallback(this.enterpriseId, this.transactionId, this.checker);
    }

    @Override
    public void run() {
        this.callback.init();
        EnterpriseService.getDevices(this.enterpriseId, this.callback.getUpdateTime(), this.callback.getPageNum(), this.callback.getPageSize(), this.callback);
    }
}
