/*
 * Applies a lease change between a household and a space. The constructor stores the command and
 * the ids and builds one SpaceLeaseOperateCallback from them. run() then picks the
 * EnterpriseService call according to the command string.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import android.util.Log;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.SpaceLeaseOperateCallback;

/**
 * 空间租凭管理 变动操作
 */
public class SpaceLeaseOperateRunner implements Runner {

    private final String TAG = "tw_SpaceLeaseOperateRunner";

    private String operationCmd;

    private Long enterpriseId;
    private Long householdId;
    private Long spaceId;

    private SpaceLeaseOperateCallback callback;

    public SpaceLeaseOperateRunner(String operationCmd, Long enterpriseId, Long householdId, Long spaceId, BusinessChecker checker) {
        this.operationCmd = operationCmd;

        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.spaceId = spaceId;

        this.callback = new SpaceLeaseOperateCallback(operationCmd, householdId, spaceId, checker);
    }

    @Override
    public void run() {
        // Matching is exact and case-sensitive: "LEASE" calls spaceLeaseForce and "TERMINATE"
        // calls spaceLeaseTerminate. Any other value, including "lease" or null, only logs a
        // warning and sends no request. A null command throws no exception because equals is
        // called on the literal.
        if ("LEASE".equals(this.operationCmd)) {
            EnterpriseService.spaceLeaseForce(this.enterpriseId, this.householdId, this.spaceId, this.callback);
        } else if ("TERMINATE".equals(this.operationCmd)) {
            EnterpriseService.spaceLeaseTerminate(this.enterpriseId, this.householdId, this.spaceId, this.callback);
        } else {
            Log.w(TAG, "run: unknown operationCmd: " + this.operationCmd);
        }
    }
}
