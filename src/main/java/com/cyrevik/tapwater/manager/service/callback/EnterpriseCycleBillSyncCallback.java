/*
 * Saves every cycle bill of a synced batch for an enterprise through
 * EnterpriseCycleBillDaoManager.saveCycleBill, one row at a time in server order. It reports under
 * the table name ENTERPRISE_CYCLE_BILL with the given transaction id. An optional checker is
 * passed both to the superclass and to its own field.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class EnterpriseCycleBillSyncCallback extends EnterpriseDataSyncNoPageCallback {

    private static final String TAG = "tw_" + EnterpriseCycleBillSyncCallback.class.getSimpleName();

    private BusinessChecker checker;

    /**
     * Passes no checker to the superclass and leaves the field null.
     */
    public EnterpriseCycleBillSyncCallback(Long enterpriseId, String tid) {
        super(enterpriseId, "ENTERPRISE_CYCLE_BILL", null);
        this.setTransactionId(tid);
    }

    public EnterpriseCycleBillSyncCallback(Long enterpriseId, String tid, BusinessChecker checker) {
        super(enterpriseId, "ENTERPRISE_CYCLE_BILL", checker);

        this.setTransactionId(tid);
        this.checker = checker;
    }

    @Override
    public void success(JSONArray data) {
        int size = data.size();
        for (int i = 0; i < size; ++i) {
            // Each element is converted with fastjson's toJavaObject and nothing is filtered or
            // deduplicated here, so how saveCycleBill treats an id that already exists decides the
            // stored result.
            EnterpriseCycleBill cycleBill = JSONObject.toJavaObject(data.getJSONObject(i), EnterpriseCycleBill.class);
            EnterpriseCycleBillDaoManager.getInstance().saveCycleBill(cycleBill);
        }
    }

    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {

    }

    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {

    }

}
