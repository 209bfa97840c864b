/*
 * Fetches monitoring data for one meter from a start time via
 * EnterpriseService.getMonitorDataList. The result goes to a MonitorDataListCallback that carries
 * the checker and enterprise id.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MonitorDataListCallback;

public class MonitorDataListRunner implements Runner {

    private Long enterpriseId;
    private Long meterId;
    /**
     * Passed to the service exactly as given, with no parsing or format check here, so its format
     * must be one the service accepts.
     */
    private String startTime;

    private String transactionId;
    private BusinessChecker checker;

    private MonitorDataListCallback callback;

    public MonitorDataListRunner(Long enterpriseId, Long meterId, String startTime, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.meterId = meterId;
        this.startTime = startTime;

        this.transactionId = transactionId;
        this.checker = checker;

        this.callback = new MonitorDataListCallback(this.checker, enterpriseId);
    }

    @Override
    public void run() {
        EnterpriseService.getMonitorDataList(this.meterId, this.startTime, this.callback);
    }
}
