/*
 * Renames an enterprise through EnterpriseService.modifyEnterpriseName, with a callback built in
 * the constructor from the checker and enterprise id.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseNameUpdateCallback;

/**
 * 企业名称修改 runner
 *
 */
public class EnterpriseNameUpdateRunner implements Runner {

    private Long enterpriseId;
    private String transactionId;
    private BusinessChecker checker;
    private String newEnterpriseName;
    private EnterpriseNameUpdateCallback callback;

    /**
     * The new name comes before the transaction id; both are Strings, so a swapped call still
     * compiles.
     */
    public EnterpriseNameUpdateRunner(Long enterpriseId, String newEnterpriseName, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.checker = checker;
        this.newEnterpriseName = newEnterpriseName;
        // The checker reaches the service only through this callback.
        this.callback = new EnterpriseNameUpdateCallback(checker, this.enterpriseId);
    }

    @Override
    public void run() {
        EnterpriseService.modifyEnterpriseName(enterpriseId, newEnterpriseName, callback);
    }
}
