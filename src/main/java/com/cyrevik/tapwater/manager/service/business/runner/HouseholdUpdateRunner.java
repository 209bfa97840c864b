/*
 * Pushes a Household object to EnterpriseService.updateHousehold in run(), along with the caller's
 * command string and a HouseholdOperateCallback built from that same command and the checker.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdOperateCallback;

/**
 * 用户更新任务
 */
public class HouseholdUpdateRunner implements Runner {

    private String cmd;
    /**
     * Kept by reference, so edits made to this household object before run() is called are what
     * gets sent.
     */
    private Household household;
    private HouseholdOperateCallback callback;

    public HouseholdUpdateRunner(Household household, String cmd, BusinessChecker businessChecker) {
        this.cmd = cmd;
        this.household = household;
        this.callback = new HouseholdOperateCallback(cmd, businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.updateHousehold(this.household, this.cmd, this.callback);
    }
}
