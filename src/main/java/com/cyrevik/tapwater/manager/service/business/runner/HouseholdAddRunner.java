/*
 * Adds a household from a HouseholdAddVo: the same object goes both into the add callback,
 * together with the checker, and into EnterpriseService.addHousehold along with that callback.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdAddCallback;
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo;

/***
 * 用户添加 Runner
 *
 */
public class HouseholdAddRunner implements Runner {
    private HouseholdAddVo household;
    private HouseholdAddCallback callback;

    public HouseholdAddRunner(HouseholdAddVo household, BusinessChecker checker) {
        this.household = household;
        // The callback and the service call get the same vo reference, not copies.
        this.callback = new HouseholdAddCallback(household, checker);
    }

    @Override
    public void run() {
        EnterpriseService.addHousehold(this.household, this.callback);
    }
}
