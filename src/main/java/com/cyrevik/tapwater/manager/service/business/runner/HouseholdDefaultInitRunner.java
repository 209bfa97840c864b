/*
 * Asks EnterpriseService to create the default household for one enterprise, passing the
 * enterprise id and a callback built from that id and the checker.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdDefaultInitCallback;

/**
 * 默认用户初始化请求 Runner
 *
 */
public class HouseholdDefaultInitRunner implements Runner {

    private Long enterpriseId;
    private HouseholdDefaultInitCallback callback;

    public HouseholdDefaultInitRunner(Long enterpriseId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        // This callback takes the enterprise id first and the checker second, the opposite order
        // from the subscribe, name and reader callbacks.
        this.callback = new HouseholdDefaultInitCallback(this.enterpriseId, checker);
    }

    @Override
    public void run() {
        EnterpriseService.initDefaultHousehold(this.enterpriseId, this.callback);
    }
}
