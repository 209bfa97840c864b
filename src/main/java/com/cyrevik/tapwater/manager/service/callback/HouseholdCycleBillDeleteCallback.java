/*
 * Reports the outcome of a bill-delete request by posting the status and the bill id it was
 * created with.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillDeleteEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除账单回调
 */
public class HouseholdCycleBillDeleteCallback extends ResponseCallback {

    private static final String TAG = "tw_HouseholdCycleBillDeleteCallback";
    private Long householdCycleBillId;

    public HouseholdCycleBillDeleteCallback(Long householdCycleBillId) {
        this.householdCycleBillId = householdCycleBillId;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        // Posted for success and failure alike; the id lets subscribers match the reply to the
        // bill they asked to delete.
        EventBus.getDefault().post(new HouseholdCycleBillDeleteEvent(responseStatus, householdCycleBillId));
        return true;
    }
}
