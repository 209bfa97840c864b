/*
 * Fetches the enterprise's reader list: the constructor builds a list callback from the checker
 * and enterprise id, and run calls EnterpriseService.getEnterpriseReaderList with only that
 * callback.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseReaderListCallback;

/**
 * 维护员列表 runner
 *
 */
public class EnterpriseReaderListRunner implements Runner {

    private Long enterpriseId;
    private String transactionId;
    private BusinessChecker checker;
    private EnterpriseReaderListCallback callback;

    public EnterpriseReaderListRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.checker = checker;
        this.callback = new EnterpriseReaderListCallback(checker, this.enterpriseId);
    }

    @Override
    public void run() {
        // No enterprise id is passed to the service; the only enterprise id involved is the one
        // given to the callback's constructor.
        EnterpriseService.getEnterpriseReaderList(callback);
    }
}
