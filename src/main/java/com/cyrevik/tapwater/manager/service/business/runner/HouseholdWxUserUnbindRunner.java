/*
 * Unbinds one Wx user from a household by passing both ids to
 * EnterpriseService.unbindHouseholdWxUser in run(), together with a HouseholdWxUserUnbindCallback.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdWxUserUnbindCallback;

/**
 * 用户-微信表删除任务
 */
public class HouseholdWxUserUnbindRunner implements Runner {
    private Long householdId;
    private Long wxUserId;
    private HouseholdWxUserUnbindCallback callback;

    public HouseholdWxUserUnbindRunner(Long householdId, Long wxUserId, BusinessChecker businessChecker) {
        this.householdId = householdId;
        this.wxUserId = wxUserId;
        // The callback receives the household id and the checker; wxUserId goes only to the
        // service call.
        this.callback = new HouseholdWxUserUnbindCallback(householdId, businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.unbindHouseholdWxUser(this.householdId, this.wxUserId, this.callback);
    }
}
