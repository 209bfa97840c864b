/*
 * Handles the reply to a face-to-face payment request for a cycle bill. It pulls a QR code value
 * and its total out of the response's "data" object, using empty strings when they are missing. It
 * then posts both with the status and the bill id taken from the stored PayOrder.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.model.PayOrder;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillPayByFace2FaceEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * 当面付回调
 */
public class HouseholdCycleBillPayByFace2FaceCallback extends ResponseCallback {

    private static final String TAG = "tw_HouseholdCycleBillPayByFace2FaceCallback";

    private PayOrder payOrder;

    public HouseholdCycleBillPayByFace2FaceCallback(PayOrder payOrder) {
        this.payOrder = payOrder;
    }

    /**
     * 从 response 的 data 中读取 sqbQrcode4Face2Face 和 total4SqbQrcode4Face2Face，缺失时为空字符串
     */
    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {

        // Each field is checked on its own, so one can be filled while the other stays empty.
        String sqbQrcode4Face2Face = "";
        if(null != response && response.containsKey("data") && response.getJSONObject("data").containsKey("sqbQrcode4Face2Face")) {
            sqbQrcode4Face2Face = response.getJSONObject("data").getString("sqbQrcode4Face2Face");
        }

        String total4SqbQrcode4Face2Face = "";
        if(null != response && response.containsKey("data") && response.getJSONObject("data").containsKey("total4SqbQrcode4Face2Face")) {
            total4SqbQrcode4Face2Face = response.getJSONObject("data").getString("total4SqbQrcode4Face2Face");
        }

        // The event is posted even on failure, and both values are then usually empty strings;
        // payOrder must be non-null here.
        EventBus.getDefault().post(new HouseholdCycleBillPayByFace2FaceEvent(responseStatus, payOrder.getHouseholdCycleBillId(), sqbQrcode4Face2Face, total4SqbQrcode4Face2Face));

        return true;
    }
}
