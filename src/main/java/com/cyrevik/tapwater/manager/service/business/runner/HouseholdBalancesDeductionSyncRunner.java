/*
 * Deducts an amount from a household's balance: run passes the household id, amount and remark to
 * EnterpriseService.balanceDeduction with a generic household operation callback.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdOperateCallback;

/**
 * 用户余额扣款 runner
 *
 */
public class HouseholdBalancesDeductionSyncRunner implements Runner {
    private Long householdId;
    private Double amount;
    private String remark;
    private HouseholdOperateCallback callback;

    public HouseholdBalancesDeductionSyncRunner(Long householdId, Double amount, String remark, BusinessChecker checker) {
        this.householdId = householdId;
        this.amount = amount;
        this.remark = remark;
        // The label "balanceDeduction" tags this callback; the recharge runner uses
        // "balanceRecharge", and the delete runner passes its caller's cmd.
        this.callback = new HouseholdOperateCallback("balanceDeduction", checker);
    }

    @Override
    public void run() {
        EnterpriseService.balanceDeduction(householdId, amount, remark, this.callback);
    }
}
