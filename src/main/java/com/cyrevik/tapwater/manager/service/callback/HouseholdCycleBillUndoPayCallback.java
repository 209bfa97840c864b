/*
 * Reports the outcome of undoing a bill payment by posting the status with the bill id taken from
 * the stored PayOrder.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.model.PayOrder;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillUndoPayEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * 撤销支付账单回调
 */
public class HouseholdCycleBillUndoPayCallback extends ResponseCallback {

    private static final String TAG = "tw_HouseholdCycleBillUndoPayCallback";

    private PayOrder payOrder;

    public HouseholdCycleBillUndoPayCallback(PayOrder payOrder) {
        this.payOrder = payOrder;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        // Posted for every status; payOrder must be non-null, because its bill id is read here.
        EventBus.getDefault().post(new HouseholdCycleBillUndoPayEvent(responseStatus, payOrder.getHouseholdCycleBillId()));
        return true;
    }
}
