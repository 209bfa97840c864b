/*
 * Reports a household-add response as a HouseholdAddEvent, attaching the new household id from
 * "data" on success. It also gives ResponseCallback the checker passed in and a table name built
 * from the household's name.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.HouseholdAddEvent;
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class HouseholdAddCallback extends ResponseCallback {

    private BusinessChecker checker;
    private HouseholdAddVo household;

    public HouseholdAddCallback(HouseholdAddVo household, BusinessChecker checker) {
        this.checker = checker;
        this.household = household;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject myJson) {
        HouseholdAddEvent event = new HouseholdAddEvent(status);
        if (status.isSuccess()) {
            // On success myJson must not be null. "data" is read as a Long, and a missing "data"
            // leaves the id null.
            Long householdId = myJson.getLong("data");
            event.setNewHouseholdId(householdId);
        }
        EventBus.getDefault().post(event);
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return this.checker;
    }

    @Override
    protected String getTableName() {
        // Joins the prefix and the name, for example a household named A12 gives "HOUSEHOLD_A12",
        // and a null name gives "HOUSEHOLD_null".
        return "HOUSEHOLD_" + household.getHouseholdName();
    }
}
