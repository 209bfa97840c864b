/*
 * Syncs an enterprise's household cycle bills from the server into the local database in batches.
 * next passes lastSyncStartDate and this same callback to EnterpriseService. Each batch then
 * arrives in success, where every element is mapped to a HouseholdCycleBill and saved or updated.
 * The failed and finish hooks are empty, so the end of the sync publishes no event.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.Date;

public class HouseholdCycleBillSyncCallback extends EnterpriseDataSyncCallback {

    private static final String TAG = "tw_HouseholdCycleBillSyncCallback";
    private MyLogger logger = MyLogger.getInstance();

    public HouseholdCycleBillSyncCallback(Long enterpriseId, String transactionId, BusinessChecker syncEnterpriseHouseholdCycleBillChecker) {
        super(enterpriseId, "HOUSEHOLD_CYCLE_BILL", syncEnterpriseHouseholdCycleBillChecker);
        // The transaction id is stored after the base is built, tying this run's responses to it.
        setTransactionId(transactionId);
    }

    @Override
    public void success(JSONArray jsonArray) {

        int size = jsonArray.size();
        for(int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            HouseholdCycleBill householdCycleBill = JSONObject.toJavaObject(jsonObject, HouseholdCycleBill.class);

            // Save-or-update means a bill received again in a later batch replaces the stored copy
            // instead of duplicating it.
            HouseholdCycleBillDaoManager.getInstance().saveOrUpdateHouseholdCycleBill(householdCycleBill);

        }
    }

    /**
     * Resumes from lastSyncStartDate only. pageNum and pageSize are not passed on.
     */
    @Override
    public void next(Long enterpriseId, Date lastSyncStartDate, int pageNum, int pageSize) {

        EnterpriseService.syncHouseholdCycleBill(enterpriseId, lastSyncStartDate, HouseholdCycleBillSyncCallback.this);

    }

    /**
     * Empty: failure posts nothing, and bills already written stay in the database.
     */
    @Override
    public void failed(ResponseStatus responseStatus, Long enterpriseId) {

    }

    @Override
    public void finish(ResponseStatus responseStatus, Long enterpriseId) {

    }
}
