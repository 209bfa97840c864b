/*
 * Parses the server's answer to a team-dissolution request and republishes it as one
 * EnterpriseCancelEvent tagged with the caller's uuid. On success it reads the cancelled
 * enterprise id and, when it is an object, the enterprise that is now current. On a failure with
 * code 17015 it reads the unpaid bill count and the balance total instead. Parse errors are logged
 * and swallowed, so the event is always posted, carrying whatever fields were read before the
 * error.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.EnterpriseCancelEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseVoParser;

import org.greenrobot.eventbus.EventBus;

/**
 * 解散团队结果,解析服务端返回的data
 */
public class EnterpriseCancelCallback extends ResponseCallback {

    private static final String TAG = "tw_" + EnterpriseCancelCallback.class.getSimpleName();

    /**
     * Echoed in the event so that a subscriber can match the reply to the request it issued.
     */
    private final String uuid;
    
    public EnterpriseCancelCallback(String uuid) {
        this.uuid = uuid;
    }
    
    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        // All four stay null unless the matching branch fills them, and the event carries null for
        // anything not read.
        Long cancelledEnterpriseId = null;
        EnterpriseBrief currentEnterprise = null;
        Integer unpaidBillCount = null;
        String balanceTotal = null;
        try {
            // A null response leaves data null, which skips every field read but still reaches the
            // post below.
            JSONObject data =  (response == null ? null : response.getJSONObject("data"));
            if (status.isSuccess()) {
                if (data != null) {
                    cancelledEnterpriseId = EnterpriseVoParser.toLong(data.get("cancelledEnterpriseId"));
                    // The instanceof test skips a missing or non-object value, such as JSON null
                    // or a string, and leaves currentEnterprise null instead of throwing.
                    if (data.get("currentEnterprise") instanceof JSONObject) {
                        currentEnterprise = EnterpriseBrief.fromJson(data.getJSONObject("currentEnterprise"));
                    }
                }
            } else {
                // code 17015 时data中带有未缴账单数和余额合计
                if (status.getCode() != null && 17015 == status.getCode()) {
                    if (data != null) {
                        unpaidBillCount = data.getInteger("unpaidBillCount");
                        balanceTotal = data.getString("balanceTotal");
                    }
                }
            }
        } catch (Exception e) {
            // The error goes to both logcat and the app logger, and control falls through so that
            // the event is still posted.
            Log.e(TAG, "parse cancel data failed", e);
            MyLogger.getInstance().e(TAG + " parse cancel data failed,code:" + status.getCode(), e);
        }
        EventBus.getDefault().post(new EnterpriseCancelEvent(uuid, status, cancelledEnterpriseId, currentEnterprise, unpaidBillCount, balanceTotal));
        return true;
    }
}
