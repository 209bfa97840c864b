/*
 * Requests a change of an enterprise's administrator. run passes the enterprise ID, admin name,
 * admin phone and validate code to EnterpriseService.modifyEnterpriseAdmin with an
 * EnterpriseAdminUpdateCallback. That callback is built in the constructor from the checker and
 * the enterprise ID.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseAdminUpdateCallback;

public class EnterpriseAdminUpdateRunner implements Runner {

    private Long enterpriseId;
    private String adminName;
    private String adminPhone;
    private String validateCode;
    private String transactionId;
    private BusinessChecker checker;
    private EnterpriseAdminUpdateCallback callback;

    public EnterpriseAdminUpdateRunner(Long enterpriseId, String adminName, String adminPhone, String validateCode, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.adminName = adminName;
        this.adminPhone = adminPhone;
        this.validateCode = validateCode;
        this.transactionId = transactionId;
        this.checker = checker;
        // this.enterpriseId is read after the assignment above, so the callback receives the
        // constructor argument rather than null.
        this.callback = new EnterpriseAdminUpdateCallback(checker, this.enterpriseId);
    }

    @Override
    public void run() {
        EnterpriseService.modifyEnterpriseAdmin(enterpriseId ,adminName, adminPhone, validateCode, callback);
    }
}
