/*
 * Syncs meter prices for one enterprise through EnterpriseService.syncEnterpriseMeterPrice. The
 * result goes to an EnterpriseMeterPriceSyncCallback, which is initialised at the start of run().
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseMeterPriceSyncCallback;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class SyncEnterpriseMeterPriceRunner implements Runner {

    private Long enterpriseId;

    private String transactionId;
    private BusinessChecker checker;

    private EnterpriseMeterPriceSyncCallback callback;

    public SyncEnterpriseMeterPriceRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;

        this.transactionId = transactionId;
        this.checker = checker;

        // StringUtils.isEmpty is true for null or "", and in that case the callback gets a fresh
        // random UUID string. The field keeps the caller's value, and run() sends that field to
        // the service. For example, with null passed in, the callback holds a new UUID while the
        // service receives null.
        this.callback = new EnterpriseMeterPriceSyncCallback(this.enterpriseId, StringUtils.isEmpty(this.transactionId) ? UUID.randomUUID().toString() : this.transactionId, this.checker);
    }

    @Override
    public void run() {
        this.callback.init();
        EnterpriseService.syncEnterpriseMeterPrice(this.enterpriseId, this.transactionId, this.callback);
    }
}
