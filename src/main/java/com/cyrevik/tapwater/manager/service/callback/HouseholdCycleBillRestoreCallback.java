/*
 * Reports the outcome of a bill-restore request by posting the status and the bill id it was
 * created with.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillRestoreEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * 恢复账单回调
 */
public class HouseholdCycleBillRestoreCallback extends ResponseCallback {

    private static final String TAG = "tw_HouseholdCycleBillRestoreCallback";
    private Long householdCycleBillId;

    public HouseholdCycleBillRestoreCallback(Long householdCycleBillId) {
        this.householdCycleBillId = householdCycleBillId;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        // Posted whatever the status; subscribers use the id to match the reply to their request.
        EventBus.getDefault().post(new HouseholdCycleBillRestoreEvent(responseStatus, householdCycleBillId));
        return true;
    }
}
