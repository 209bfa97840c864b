/*
 * Deletes one enterprise meter price record through EnterpriseService, using the same callback
 * type as the price change and update runners; enterprise id, transaction id and checker feed only
 * that callback, and run passes the price id with it.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseMeterPriceUpdateCallback;

public class EnterpriseMeterPriceDelRunner implements Runner {

    private Long meterPriceId;
    private EnterpriseMeterPriceUpdateCallback callback;

    public EnterpriseMeterPriceDelRunner(Long enterpriseId, Long meterPriceId, String transactionId, BusinessChecker checker) {
        this.meterPriceId = meterPriceId;
        this.callback = new EnterpriseMeterPriceUpdateCallback(enterpriseId, transactionId, checker);
    }

    @Override
    public void run() {
        EnterpriseService.delEnterpriseMeterPrice(meterPriceId, this.callback);
    }
}
