/*
 * Asks EnterpriseService.getMonitorDataLast for the latest monitoring data of one meter. The
 * service call gets only the meter id. The enterprise id and checker reach the result handling
 * only through the MonitorDataLastCallback built in the constructor.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MonitorDataLastCallback;

public class MonitorDataLastRunner implements Runner {

    private Long enterpriseId;
    private Long meterId;

    private String transactionId;
    private BusinessChecker checker;

    private MonitorDataLastCallback callback;

    public MonitorDataLastRunner(Long enterpriseId, Long meterId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.meterId = meterId;

        this.transactionId = transactionId;
        this.checker = checker;

        // Built once per runner, so repeated run() calls on the same instance share this callback.
        this.callback = new MonitorDataLastCallback(this.checker, enterpriseId);
    }

    @Override
    public void run() {
        EnterpriseService.getMonitorDataLast(this.meterId, this.callback);
    }
}
