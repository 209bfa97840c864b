/*
 * Syncs an enterprise's meter price list in one unpaged request, inserting each price not yet
 * stored and saving over it otherwise. It registers itself with the checker under
 * ENTERPRISE_METER_PRICE, and its failed and finish hooks do nothing.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 同步企业可用表价格列表
 */
public class EnterpriseMeterPriceSyncCallback extends EnterpriseDataSyncNoPageCallback {
    private final static String TAG = "tw_EnterpriseMeterPriceSyncCallback";
    private static final String TABLE_NAME = "ENTERPRISE_METER_PRICE";

    /**
     * The transaction id set here is the one the base class passes when it records the sync time.
     */
    public EnterpriseMeterPriceSyncCallback(Long enterpriseId, String transactionId, BusinessChecker checker) {
        super(enterpriseId, TABLE_NAME, checker);
        setTransactionId(transactionId);
    }

    @Override
    public void success(JSONArray jsonArray) {
        int len = jsonArray.size();
        for (int i = 0; i < len; ++i) {
            EnterpriseMeterPrice enterpriseMeterPrice = JSONObject.toJavaObject(jsonArray.getJSONObject(i),
                    EnterpriseMeterPrice.class);
            // Lookup is by meterPriceId alone, so two rows with the same id in one response result
            // in one add followed by one save.
            if (EnterpriseMeterPriceDaoManager.getInstance().getMeterPrice(enterpriseMeterPrice.getMeterPriceId())
                    == null) {
                EnterpriseMeterPriceDaoManager.getInstance().add(enterpriseMeterPrice);
            } else {
                EnterpriseMeterPriceDaoManager.getInstance().save(enterpriseMeterPrice);
            }
        }
    }

    /**
     * Failures are left to the base class, which logs them; nothing is rolled back or recorded.
     */
    @Override
    public void failed(ResponseStatus responseStatus, Long enterpriseId) {
    }

    @Override
    public void finish(ResponseStatus responseStatus, Long enterpriseId) {
    }

}
