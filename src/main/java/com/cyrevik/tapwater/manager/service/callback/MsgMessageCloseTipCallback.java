/*
 * Completes the close-tip request for one message without reading the reply. It supplies the
 * checker and the "MSG_MESSAGE_MessageCloseTip" label to the base class and returns true for every
 * finished response.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class MsgMessageCloseTipCallback extends ResponseCallback {
    private static final String TAG = "tw_MsgMessageCloseTipCallback";
    private BusinessChecker checker;
    private Long messageId;

    public MsgMessageCloseTipCallback(BusinessChecker checker, Long messageId) {
        this.checker = checker;
        this.messageId = messageId;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject jsonObject) {
        // No event is posted, so the outcome reaches no listener through this class.
        return true;
    }

    @Override
    protected String getTableName() {
        return "MSG_MESSAGE_MessageCloseTip";
    }
}
