/*
 * Registers a new monitor meter on a device. run() passes the device id, meter name and install
 * address to EnterpriseService.addMonitorMeter. The reply goes to a MonitorMeterAddCallback built
 * with the checker and enterprise id.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MonitorMeterAddCallback;

public class MonitorMeterAddRunner implements Runner {

    private Long enterpriseId;
    private Long deviceId;
    private String meterName;
    private String installAddress;

    private String transactionId;
    private BusinessChecker checker;

    private MonitorMeterAddCallback callback;

    /**
     * The enterprise id is not part of the add request and reaches only the callback. The name and
     * address are forwarded with no check here.
     */
    public MonitorMeterAddRunner(Long enterpriseId, Long deviceId, String meterName, String installAddress, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.deviceId = deviceId;
        this.meterName = meterName;
        this.installAddress = installAddress;

        this.transactionId = transactionId;
        this.checker = checker;

        this.callback = new MonitorMeterAddCallback(this.checker, enterpriseId);
    }

    @Override
    public void run() {
        EnterpriseService.addMonitorMeter(this.deviceId, this.meterName, this.installAddress, this.callback);
    }
}
