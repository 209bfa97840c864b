/*
 * Requests the per-day amount list of one meter through EnterpriseService.getMonitorDayAmountList.
 * Unlike the other monitor runners here, its MonitorDayAmountListCallback also receives the meter
 * id, alongside the checker and enterprise id.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MonitorDayAmountListCallback;

public class MonitorDayAmountListRunner implements Runner {

    private Long enterpriseId;
    private Long meterId;

    private String transactionId;
    private BusinessChecker checker;

    private MonitorDayAmountListCallback callback;

    public MonitorDayAmountListRunner(Long enterpriseId, Long meterId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.meterId = meterId;

        this.transactionId = transactionId;
        this.checker = checker;

        // The meter id given to the callback here is the same one that run() sends to the service.
        this.callback = new MonitorDayAmountListCallback(this.checker, enterpriseId, this.meterId);
    }

    @Override
    public void run() {
        EnterpriseService.getMonitorDayAmountList(this.meterId, this.callback);
    }
}
