/*
 * Syncs an enterprise's historical household bills into the local database in batches. next sends
 * lastSyncStartDate and this same callback to EnterpriseService, and each batch comes back into
 * success. There, every element is mapped to a HouseholdHistoryBill and saved or updated. The
 * failed and finish hooks are empty.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.HouseholdHistoryBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.HouseholdHistoryBill;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.Date;

public class HouseholdHistoryBillSyncCallback extends EnterpriseDataSyncCallback {

    private static final String TAG = "tw_HouseholdHistoryBillSyncCallback";
    private MyLogger logger = MyLogger.getInstance();

    /**
     * Unlike the other two enterprise sync callbacks, this constructor takes no transaction id and
     * sets none.
     */
    public HouseholdHistoryBillSyncCallback(Long enterpriseId, BusinessChecker syncEnterpriseHistoryBillChecker) {
        super(enterpriseId, "HOUSEHOLD_HISTORY_BILL", syncEnterpriseHistoryBillChecker);
    }

    @Override
    public void success(JSONArray jsonArray) {

        int size = jsonArray.size();
        for(int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            HouseholdHistoryBill householdHistoryBill = JSONObject.toJavaObject(jsonObject, HouseholdHistoryBill.class);

            // Save-or-update keeps a bill received again in a later batch from being stored twice.
            HouseholdHistoryBillDaoManager.getInstance().saveOrUpdate(householdHistoryBill);

        }
    }

    /**
     * Resumes from lastSyncStartDate only. pageNum and pageSize are not passed on.
     */
    @Override
    public void next(Long enterpriseId, Date lastSyncStartDate, int pageNum, int pageSize) {

        EnterpriseService.syncHouseholdHistoryBill(enterpriseId, lastSyncStartDate, HouseholdHistoryBillSyncCallback.this);

    }

    /**
     * Empty: nothing is posted on failure, and bills already written are kept.
     */
    @Override
    public void failed(ResponseStatus responseStatus, Long enterpriseId) {

    }

    @Override
    public void finish(ResponseStatus responseStatus, Long enterpriseId) {

    }

}
