/*
 * Pulls an enterprise's household top-up records from the server in batches and writes each record
 * straight into the local database. next hands this same callback to EnterpriseService together
 * with lastSyncStartDate, so every response comes back into success. There, each JSON element is
 * mapped to a HouseholdBalancesRecord and saved. The failure and finish hooks are empty, so no
 * event is published when the sync ends.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.HouseholdBalancesRecord;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.Date;

public class HouseholdBalancesRecordEnterpriseSyncCallback extends EnterpriseDataSyncCallback {

    private static final String TAG = "tw_HouseholdBalancesRecordEnterpriseSyncCallback";

    public HouseholdBalancesRecordEnterpriseSyncCallback(Long enterpriseId, String transactionId, BusinessChecker syncEnterpriseHouseholdBalancesRecordChecker) {
        // The transaction id passed in is stored on the base after super runs, so responses for
        // this run can carry it.
        super(enterpriseId, "HOUSEHOLD_BALANCES_RECORD_list", syncEnterpriseHouseholdBalancesRecordChecker);
        setTransactionId(transactionId);
    }

    @Override
    public void success(JSONArray jsonArray) {

        int size = jsonArray.size();
        for(int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Each element is saved as soon as it is mapped, so records saved from earlier
            // elements stay saved if a later element fails to convert.
            HouseholdBalancesRecord householdBalancesRecord = JSONObject.toJavaObject(jsonObject, HouseholdBalancesRecord.class);
            HouseholdBalancesRecordDaoManager.getInstance().save(householdBalancesRecord);

        }

    }

    /**
     * Resumes from lastSyncStartDate only. pageNum and pageSize are not passed on.
     */
    @Override
    public void next(Long enterpriseId, Date lastSyncStartDate, int pageNum, int pageSize) {

        //获取用水人充值记录
        EnterpriseService.syncHouseholdBalancesRecords(enterpriseId, lastSyncStartDate,  HouseholdBalancesRecordEnterpriseSyncCallback.this);


    }

    /**
     * Empty: a failed sync publishes nothing and leaves records already saved in place.
     */
    @Override
    public void failed(ResponseStatus responseStatus, Long enterpriseId) {

    }

    @Override
    public void finish(ResponseStatus responseStatus, Long enterpriseId) {

    }
}
