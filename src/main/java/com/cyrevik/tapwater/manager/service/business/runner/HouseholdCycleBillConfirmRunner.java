/*
 * Confirms one household's cycle bill: the constructor builds a confirm callback from the checker,
 * household id and bill id, and run passes the same two ids with that callback to
 * EnterpriseService.confirm.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdCycleBillConfirmCallback;

/**
 * 用户账单核对runner
 *
 */
public class HouseholdCycleBillConfirmRunner implements Runner {

    private Long enterpriseId;
    private String transactionId;
    private BusinessChecker checker;
    private Long householdCycleBillId;
    private Long householdId;
    private HouseholdCycleBillConfirmCallback callback;

    /**
     * Three Long parameters sit in a row (enterprise, household, bill id), so swapping any two
     * compiles; only the household and bill ids reach the service.
     */
    public HouseholdCycleBillConfirmRunner(Long enterpriseId, Long householdId, Long householdCycleBillId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.checker = checker;
        this.householdCycleBillId = householdCycleBillId;
        this.householdId = householdId;
        this.callback = new HouseholdCycleBillConfirmCallback(checker, this.householdId, this.householdCycleBillId);
    }

    @Override
    public void run() {
        EnterpriseService.confirm(this.householdId, this.householdCycleBillId, this.callback);
    }
}
