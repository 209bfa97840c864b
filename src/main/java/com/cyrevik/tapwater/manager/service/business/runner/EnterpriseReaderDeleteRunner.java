/*
 * Removes one reader user from an enterprise: the constructor builds a delete callback from the
 * checker and enterprise id, and run passes the enterprise id, user id and callback to
 * EnterpriseService.deleteEnterpriseReader.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseReaderDeleteCallback;

/**
 * 维护员删除 runner
 *
 */
public class EnterpriseReaderDeleteRunner implements Runner {
    private Long enterpriseId;
    private Long userId;
    private String transactionId;
    private BusinessChecker checker;
    private EnterpriseReaderDeleteCallback callback;

    /**
     * enterpriseId and userId are both Long, so swapping them compiles but targets the wrong
     * record.
     */
    public EnterpriseReaderDeleteRunner(Long enterpriseId, Long userId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.userId = userId;
        this.transactionId = transactionId;
        this.checker = checker;
        this.callback = new EnterpriseReaderDeleteCallback(checker, this.enterpriseId);
    }

    @Override
    public void run() {
        EnterpriseService.deleteEnterpriseReader(enterpriseId, userId, callback);
    }
}
