/*
 * Sends a household state command: cmd goes both to EnterpriseService.stopHousehold in run() and
 * to the HouseholdOperateCallback as its tag, so the callback is built with the same command that
 * is sent.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdOperateCallback;

/**
 * 用户启用禁用业务任务
 */
public class HouseholdStopRunner implements Runner {
    /**
     * Not checked here; whatever value the caller gives, including null, reaches both the service
     * and the callback.
     */
    private String cmd;
    private Long householdId;
    private Long enterpriseId;
    private HouseholdOperateCallback callback;

    public HouseholdStopRunner(Long householdId, Long enterpriseId, String cmd, BusinessChecker businessChecker) {
        this.cmd = cmd;
        this.householdId = householdId;
        this.enterpriseId = enterpriseId;
        this.callback = new HouseholdOperateCallback(cmd, businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.stopHousehold(this.householdId, this.cmd, this.callback);
    }
}
