/*
 * Requests the Wx users linked to one household: run() calls
 * EnterpriseService.getHouseholdWxUserList with the household id and the callback built by
 * whichever constructor was used.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdWxUserGetCallback;

/**
 * 用户-微信表查询列表任务
 */
public class HouseholdWxUserGetRunner implements Runner {
    private Long householdId;
    private HouseholdWxUserGetCallback callback;

    public HouseholdWxUserGetRunner(Long householdId, BusinessChecker businessChecker) {
        this.householdId = householdId;
        this.callback = new HouseholdWxUserGetCallback(householdId, businessChecker);
    }

    /**
     * Builds the callback without a BusinessChecker, for callers that have none; the request sent
     * in run() is the same as with the other constructor.
     */
    public HouseholdWxUserGetRunner(Long householdId) {
        this.householdId = householdId;
        this.callback = new HouseholdWxUserGetCallback(householdId);
    }

    @Override
    public void run() {
        EnterpriseService.getHouseholdWxUserList(this.householdId, this.callback);
    }
}
