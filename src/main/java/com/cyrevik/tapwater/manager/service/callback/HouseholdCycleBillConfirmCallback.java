/*
 * Handles the reply to a cycle-bill confirm request. The caller's BusinessChecker and a fixed
 * table name are exposed to the ResponseCallback base through getChecker and getTableName. Unlike
 * the other checker-holding callbacks here, the constructor does not call addCheck.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class HouseholdCycleBillConfirmCallback extends ResponseCallback {

    private static final String TAG = "tw_HouseholdCycleBillConfirmCallback";

    private Long householdId;
    private Long householdCycleBillId;
    private BusinessChecker checker;

    public HouseholdCycleBillConfirmCallback(BusinessChecker checker, Long householdId, Long householdCycleBillId) {

        this.checker = checker;

        this.householdId = householdId;
        this.householdCycleBillId = householdCycleBillId;

    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        // Returns true for every status and posts no event, so nothing in this class reports the
        // outcome.
        return true;
    }

    @Override
    protected String getTableName() {
        // The table name is a fixed string that identifies this request to the checker.
        return "HOUSEHOLD_CYCLE_BILL_ConfirmCycleBill";
    }

}
