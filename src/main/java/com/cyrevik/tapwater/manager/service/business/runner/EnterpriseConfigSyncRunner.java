package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseConfigUpdateCallback;

public class EnterpriseConfigSyncRunner implements Runner {

    Long enterpriseId;
    private EnterpriseConfigUpdateCallback callback;

    public EnterpriseConfigSyncRunner(Long enterpriseId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.callback = new EnterpriseConfigUpdateCallback(checker);
    }

    @Override
    public void run() {
        // Requests the configuration for one enterprise. Only the enterprise id is passed to the
        // service here.
        EnterpriseService.getEnterpriseConfigs(enterpriseId);
    }
}
