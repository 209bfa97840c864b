/*
 * Deletes a household for a given cycle date: run sends the household id, cycle date string and
 * command to EnterpriseService.delHousehold, with an operation callback labelled by the same
 * command.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdOperateCallback;

/**
 * 用户删除 runner
 *
 */
public class HouseholdDelRunner implements Runner {
    private String cmd;
    private Long householdId;
    private Long enterpriseId;
    private String cycleDate;
    private HouseholdOperateCallback callback;

    /**
     * cycleDate and cmd are adjacent Strings, so their order has to be kept; cmd also becomes the
     * callback's label.
     */
    public HouseholdDelRunner(Long enterpriseId, Long householdId, String cycleDate, String cmd, BusinessChecker checker) {
        this.cmd = cmd;
        this.householdId = householdId;
        this.enterpriseId = enterpriseId;
        this.cycleDate = cycleDate;
        this.callback = new HouseholdOperateCallback(cmd, checker);
    }

    @Override
    public void run() {
        EnterpriseService.delHousehold(this.householdId, this.cycleDate, this.cmd, this.callback);
    }
}
