/*
 * Syncs household additional fees for one enterprise. The constructor only stores the id,
 * transaction id and checker. run() builds a new HouseholdAdditionalFeeSyncCallback, initialises
 * it, and calls EnterpriseService.syncHouseholdAdditionalFee with the id and the callback's update
 * time.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdAdditionalFeeSyncCallback;

public class SyncHouseholdAdditionalFeeRunner implements Runner {
    private final static String TAG = "tw_SyncHouseholdAdditionalFeeRunner";

    private Long enterpriseId;

    private String transactionId;

    private BusinessChecker checker;

    private HouseholdAdditionalFeeSyncCallback callback;

    public SyncHouseholdAdditionalFeeRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.checker = checker;
    }

    @Override
    public void run() {
        // Made here rather than in the constructor, so the field stays null until run() and each
        // run() starts from a new callback.
        this.callback = new HouseholdAdditionalFeeSyncCallback(this.enterpriseId, this.transactionId, this.checker);
        this.callback.init();
        EnterpriseService.syncHouseholdAdditionalFee(this.enterpriseId, this.callback.getUpdateTime(), this.callback);
    }
}
