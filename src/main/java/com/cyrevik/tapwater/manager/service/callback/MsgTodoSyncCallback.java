/*
 * Pulls to-do records page by page for one enterprise and stores them locally. success converts
 * the whole page to MsgTodo objects first and then inserts each through MsgTodoDaoManager. next
 * requests a page from EnterpriseService.getTodos with this callback, and finish and failed do
 * nothing.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgTodoSyncCallback extends EnterpriseDataSyncCallback {
    private static final String TAG = "tw_" + MsgTodoSyncCallback.class;

    public MsgTodoSyncCallback(Long enterpriseId, String transactionId, BusinessChecker checker) {
        super(enterpriseId, "MSG_TODO", checker);
        setTransactionId(transactionId);
    }

    @Override
    public void success(JSONArray jsonData) {
        int size = jsonData.size();
        List<MsgTodo> msgTodos = new ArrayList<>(size);
        // Conversion runs outside any try, so a malformed item throws out of success before any
        // to-do in the page is stored.
        for (int i = 0; i < size; i++) {
            MsgTodo msgTodo = JSONObject.toJavaObject(jsonData.getJSONObject(i), MsgTodo.class);
            msgTodos.add(msgTodo);
        }
        for (MsgTodo m : msgTodos) {
            // Each insert has its own try, so a failed to-do is logged with its contents and the
            // rest still get stored.
            try {
                MsgTodoDaoManager.getInstance().insert(m);
            } catch (Exception e) {
                Log.e(TAG, "save msgTodo failed: " + m, e);
            }
        }
    }

    @Override
    public void next(Long enterpriseId, Date updateTime, int pageNum, int pageSize) {
        EnterpriseService.getTodos(enterpriseId, updateTime, pageNum, pageSize, this);
    }

    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {

    }

    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {

    }
}
