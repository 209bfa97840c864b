/*
 * Reports the outcome of sending a bill notice by logging the raw response and posting the cycle
 * and house ids with the status.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillNotifyEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送收费账单通知回调
 */
public class HouseholdCycleBillNotifyCallback extends ResponseCallback {

    private static final String TAG = "tw_HouseholdCycleBillNotifyCallback";

    private Long householdCycleId;
    private Long houseId;

    public HouseholdCycleBillNotifyCallback(Long householdCycleId, Long houseId) {
        this.householdCycleId = householdCycleId;
        this.houseId = houseId;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {

        // The full response is logged before the event is posted, whatever the status.
        Log.i(TAG, "response: " + response);

        // Here the status is the last constructor argument, unlike the other bill events, where it
        // comes first.
        EventBus.getDefault().post(new HouseholdCycleBillNotifyEvent(householdCycleId, houseId, responseStatus));

        return true;
    }
}
