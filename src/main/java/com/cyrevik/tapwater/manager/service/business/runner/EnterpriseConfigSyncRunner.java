package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseConfigInitCallback;

public class EnterpriseConfigSyncRunner implements Runner {

    Long enterpriseId;
    private final BusinessChecker checker;

    public EnterpriseConfigSyncRunner(Long enterpriseId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.checker = checker;
    }

    @Override
    public void run() {
        // Requests the configuration for one enterprise. Only the enterprise id is passed to the
        // service here.
        EnterpriseService.getEnterpriseConfigs(enterpriseId, new EnterpriseConfigInitCallback(enterpriseId) {
            @Override
            protected BusinessChecker getChecker() {
                return checker;
            }

            @Override
            protected String getTableName() {
                return "ENTERPRISE_CONFIG";
            }
        });
    }
}
