package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillPayEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付历史账单回调
 */
public class HouseholdHistoryBillPayCallback extends ResponseCallback {

    private static final String TAG = "tw_HouseholdHistoryBillPayCallback";

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        // The same pay event type as the cycle-bill pay callback is posted, with -1 in the bill-id
        // slot because this callback holds no bill id.
        EventBus.getDefault().post(new HouseholdCycleBillPayEvent(responseStatus, -1l));
        return true;
    }
}
