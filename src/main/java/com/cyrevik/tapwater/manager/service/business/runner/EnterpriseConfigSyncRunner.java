package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseConfigInitCallback;

public class EnterpriseConfigSyncRunner implements Runner {

    Long enterpriseId;
    private EnterpriseConfigInitCallback callback;

    public EnterpriseConfigSyncRunner(Long enterpriseId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.callback = new EnterpriseConfigInitCallback(enterpriseId, checker);
    }

    @Override
    public void run() {
        // Requests the configuration for one enterprise; the callback stores it and reports to the
        // chain's checker.
        EnterpriseService.getEnterpriseConfigs(enterpriseId, callback);
    }
}
