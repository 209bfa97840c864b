/*
 * Wraps a batch of enterprise config records as a Runner: the constructor stores the list and
 * builds one update callback from the checker, and run passes both to
 * EnterpriseService.updateConfig.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseConfigUpdateCallback;

import java.util.List;

/**
 * 企业配置更新 runner
 *
 */
public class EnterpriseConfigUpdateRunner implements Runner {

    /**
     * The list is kept by reference, so edits the caller makes before run are what the service
     * receives.
     */
    List<EnterpriseConfig> list;

    private EnterpriseConfigUpdateCallback callback;

    public EnterpriseConfigUpdateRunner(List<EnterpriseConfig> list, BusinessChecker checker) {
        this.list = list;
        this.callback = new EnterpriseConfigUpdateCallback(checker);
    }

    @Override
    public void run() {
        EnterpriseService.updateConfig(list, this.callback);
    }
}
