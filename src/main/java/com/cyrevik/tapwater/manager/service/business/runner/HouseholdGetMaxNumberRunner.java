/*
 * Requests an enterprise's household max number: the constructor builds a
 * HouseholdGetMaxNumberCallback from the enterprise id and checker, and run() passes the same id
 * and that callback to EnterpriseService.getEnterpriseMaxNumber.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdGetMaxNumberCallback;

public class HouseholdGetMaxNumberRunner implements Runner {
    private Long enterpriseId;
    private HouseholdGetMaxNumberCallback callback;

    public HouseholdGetMaxNumberRunner(Long enterpriseId, BusinessChecker businessChecker) {
        this.enterpriseId = enterpriseId;
        // The callback is given the enterprise id as well as the checker, so both the request and
        // the callback carry the same id.
        this.callback = new HouseholdGetMaxNumberCallback(enterpriseId, businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.getEnterpriseMaxNumber(enterpriseId, callback);
    }
}
