/*
 * Reports the outcome of a cycle-bill payment by posting the status with the bill id from the
 * stored PayOrder, then logging the raw response.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.model.PayOrder;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillPayEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付账单回调
 */
public class HouseholdCycleBillPayCallback extends ResponseCallback {

    private static final String TAG = "tw_HouseholdCycleBillPayCallback";

    private PayOrder payOrder;

    public HouseholdCycleBillPayCallback(PayOrder payOrder) {
        this.payOrder = payOrder;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        // The event is posted for any status; payOrder must be non-null, since its bill id is read
        // here.
        EventBus.getDefault().post(new HouseholdCycleBillPayEvent(responseStatus, payOrder.getHouseholdCycleBillId()));

        // The log is written after the post, so it runs after any subscribers that EventBus
        // delivers to on this thread.
        Log.i(TAG, "response: " + response);

        return true;
    }
}
