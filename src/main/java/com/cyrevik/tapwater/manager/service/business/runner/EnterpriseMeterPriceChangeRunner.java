/*
 * Asks EnterpriseService to switch one meter to a given price record; enterprise id, transaction
 * id and checker go only into the price update callback, while run sends just the meter and price
 * ids.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseMeterPriceUpdateCallback;

public class EnterpriseMeterPriceChangeRunner implements Runner {

    private Long meterPriceId;
    private Long meterId;
    private EnterpriseMeterPriceUpdateCallback callback;

    public EnterpriseMeterPriceChangeRunner(Long enterpriseId, Long meterId, Long meterPriceId, String transactionId, BusinessChecker checker) {
        this.meterPriceId = meterPriceId;
        this.meterId = meterId;
        this.callback = new EnterpriseMeterPriceUpdateCallback(enterpriseId, transactionId, checker);
    }

    @Override
    public void run() {
        // Meter id comes before price id here, the reverse of the constructor's order; both are
        // Long, so a swap still compiles.
        EnterpriseService.changeEnterpriseMeterPrice(meterId, meterPriceId, this.callback);
    }
}
