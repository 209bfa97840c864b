/*
 * Fetches one household's balance record list: the constructor builds a sync callback from the
 * enterprise id, household id and checker, and run initialises that callback before calling
 * EnterpriseService.getBalancesRecordList.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdBalancesRecordSyncCallback;

/**
 * 某个用户下余额充值记录 runner
 *
 */
public class HouseholdBalancesRecordSyncRunner implements Runner{

    private Long enterpriseId;
    private Long househodId;
    private BusinessChecker checker;
    private HouseholdBalancesRecordSyncCallback callback;

    public HouseholdBalancesRecordSyncRunner(Long enterpriseId, Long househodId, BusinessChecker checker){
        this.enterpriseId = enterpriseId;
        this.househodId = househodId;
        this.checker = checker;
        this.callback = new HouseholdBalancesRecordSyncCallback(enterpriseId, househodId, checker);
    }

    @Override
    public void run() {
        // Unlike the enterprise-wide sync, no update time is read after init; the service gets
        // only the two ids and the callback.
        this.callback.init();
        EnterpriseService.getBalancesRecordList(this.enterpriseId, this.househodId, this.callback);
    }
}
