/*
 * Runs an enterprise data subscription for one billing month: the constructor builds a subscribe
 * callback bound to the checker and enterprise id, and run hands the enterprise id, the month
 * string and that callback to EnterpriseService.dataSubscribe.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseDataSubscribeCallback;

/**
 * 企业数据授权 runner
 *
 */
public class EnterpriseDataSubscribeRunner implements Runner {

    private Long enterpriseId;
    private String cycleMonth;
    private String transactionId;
    private BusinessChecker checker;
    private EnterpriseDataSubscribeCallback callback;

    public EnterpriseDataSubscribeRunner(Long enterpriseId, String cycleMonth, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.cycleMonth = cycleMonth;
        this.transactionId = transactionId;
        this.checker = checker;
        // Built once here, so repeated run calls reuse the same callback instance.
        this.callback = new EnterpriseDataSubscribeCallback(checker, this.enterpriseId);
    }

    @Override
    public void run() {
        EnterpriseService.dataSubscribe(enterpriseId, cycleMonth, callback);
    }
}
