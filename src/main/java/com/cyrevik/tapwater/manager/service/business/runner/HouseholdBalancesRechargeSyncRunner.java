/*
 * Records a balance recharge for one household: run passes the household id, payment way, amount
 * and remark to EnterpriseService.balancesRecharge with an operation callback labelled
 * "balanceRecharge".
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdOperateCallback;

/**
 * 用户余额充值同步 Runner
 *
 */
public class HouseholdBalancesRechargeSyncRunner implements Runner {
    private Long househodId;
    private Integer payWay;
    /**
     * A boxed Double passed on unchanged: this runner does no null, sign or rounding check.
     */
    private Double amount;
    private String remark;

    private HouseholdOperateCallback callback;

    public HouseholdBalancesRechargeSyncRunner(Long househodId, Integer payWay, Double amount, String remark, BusinessChecker checker) {
        this.househodId = househodId;
        this.payWay = payWay;
        this.amount = amount;
        this.remark = remark;
        this.callback = new HouseholdOperateCallback("balanceRecharge", checker);
    }

    @Override
    public void run() {
        EnterpriseService.balancesRecharge(this.househodId, this.payWay, this.amount, this.remark, this.callback);
    }
}
