/*
 * Fetches the top-up records of one household and hands them to the UI as an event instead of
 * storing them. next asks EnterpriseService for that household's list using this same callback.
 * success appends every mapped record to an in-memory list. finish then posts a
 * HouseholdBalancesRecordSyncEvent carrying that list, while failed posts the same event type with
 * no records attached.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.model.HouseholdBalancesRecord;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.HouseholdBalancesRecordSyncEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HouseholdBalancesRecordSyncCallback extends EnterpriseDataSyncCallback {

    private static final String TAG = "tw_HouseholdBalancesRecordSyncCallback";

    private Long householdId;
    /**
     * Grows across every success call for the life of this object and is never cleared in this
     * class, so each new fetch should use a fresh instance.
     */
    private List<HouseholdBalancesRecord> recordList = new ArrayList<>();

    public HouseholdBalancesRecordSyncCallback(Long enterpriseId, Long householdId, BusinessChecker syncHouseholdBalancesRecordChecker) {

        super(enterpriseId, "HOUSEHOLD_BALANCES_RECORD", syncHouseholdBalancesRecordChecker);
        setTransactionId(transactionId);

        this.householdId = householdId;

    }

    @Override
    public void success(JSONArray jsonArray) {

        int size = jsonArray.size();
        for(int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            HouseholdBalancesRecord householdBalancesRecord = JSONObject.toJavaObject(jsonObject, HouseholdBalancesRecord.class);
            // Records are only buffered here; nothing is written to the database.
            recordList.add(householdBalancesRecord);
        }

    }

    /**
     * Only the enterprise and household ids are sent on; lastSyncStartDate, pageNum and pageSize
     * are all ignored.
     */
    @Override
    public void next(Long enterpriseId, Date lastSyncStartDate, int pageNum, int pageSize) {

        //获取用水人充值记录
        EnterpriseService.getBalancesRecordList(enterpriseId, householdId, HouseholdBalancesRecordSyncCallback.this);

    }

    @Override
    public void failed(ResponseStatus responseStatus, Long enterpriseId) {

        // No records are set on this event, so subscribers receive only the status, enterprise id
        // and transaction id.
        HouseholdBalancesRecordSyncEvent event = new HouseholdBalancesRecordSyncEvent(responseStatus, enterpriseId, getTransactionId());
        EventBus.getDefault().post(event);

    }

    @Override
    public void finish(ResponseStatus responseStatus, Long enterpriseId) {

        HouseholdBalancesRecordSyncEvent event = new HouseholdBalancesRecordSyncEvent(responseStatus, enterpriseId, getTransactionId());
        // The whole accumulated list is attached, including every batch received before finish.
        event.setRecords(recordList);
        EventBus.getDefault().post(event);

    }
}
