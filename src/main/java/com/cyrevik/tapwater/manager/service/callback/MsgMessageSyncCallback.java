/*
 * Pulls message records page by page for one enterprise and stores them locally. success converts
 * the whole page to MsgMessage objects first and then inserts them one by one. next requests a
 * page from EnterpriseService.getMessages with this callback, and finish and failed do nothing.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.MsgMessageDaoManager;
import com.cyrevik.tapwater.manager.db.model.MsgMessage;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgMessageSyncCallback extends EnterpriseDataSyncCallback {
    private static final String TAG = "tw_" + MsgMessageSyncCallback.class;

    public MsgMessageSyncCallback(Long enterpriseId, String transactionId, BusinessChecker checker) {
        super(enterpriseId, "MSG_MESSAGE", checker);
        setTransactionId(transactionId);
    }

    @Override
    public void success(JSONArray jsonData) {
        int size = jsonData.size();
        List<MsgMessage> msgMessages = new ArrayList<>(size);
        // Conversion runs outside any try, so a malformed item throws out of success before any
        // message in the page is stored.
        for (int i = 0; i < size; i++) {
            MsgMessage msgMessage = JSONObject.toJavaObject(jsonData.getJSONObject(i), MsgMessage.class);
            msgMessages.add(msgMessage);
        }
        for (MsgMessage m : msgMessages) {
            // Each insert has its own try, so a failed message is logged with its contents and the
            // rest still get stored.
            try {
                MsgMessageDaoManager.getInstance().insertMessage(m);
            } catch (Exception e) {
                Log.e(TAG, "save MsgMessage failed: " + m, e);
            }
        }
    }

    @Override
    public void next(Long enterpriseId, Date updateTime, int pageNum, int pageSize) {
        EnterpriseService.getMessages(enterpriseId, updateTime, pageNum, pageSize, this);
    }

    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {
    }

    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {
    }
}
