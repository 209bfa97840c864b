/*
 * Syncs household balance records for one enterprise: run initialises the callback, reads its
 * update time, and passes the enterprise id, that time and the callback to
 * EnterpriseService.syncHouseholdBalancesRecords.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdBalancesRecordEnterpriseSyncCallback;

/**
 * 某个企业下所有用户的充值扣款记录 runner
 *
 */
public class HouseholdBalancesRecordEnterpriseSyncRunner implements Runner {
    private Long enterpriseId;
    private String transactionId;
    private BusinessChecker checker;
    private HouseholdBalancesRecordEnterpriseSyncCallback callback;

    public HouseholdBalancesRecordEnterpriseSyncRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.checker = checker;
        // Unlike the meter type sync runner, the transaction id is passed as given, with no UUID
        // put in for a null or empty one.
        this.callback = new HouseholdBalancesRecordEnterpriseSyncCallback(enterpriseId, transactionId, checker);
    }

    @Override
    public void run() {
        callback.init();
        EnterpriseService.syncHouseholdBalancesRecords(enterpriseId, callback.getUpdateTime(), callback);
    }
}
