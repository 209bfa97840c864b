/*
 * Pulls payment orders for one enterprise and saves each through PayOrderDaoManager as soon as it
 * is converted. next asks EnterpriseService.syncPayOrders for orders using the given transaction
 * time, and finish and failed do nothing.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.PayOrderDaoManager;
import com.cyrevik.tapwater.manager.db.model.PayOrder;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.Date;

public class PayOrderSyncCallback extends EnterpriseDataSyncCallback {
    private static final String TAG = "tw_PayOrderSyncCallback";

    public PayOrderSyncCallback(Long enterpriseId, String transactionId, BusinessChecker checker) {
        super(enterpriseId, "PAY_ORDER", checker);
        setTransactionId(transactionId);
    }

    @Override
    public void success(JSONArray jsonData) {
        int size = jsonData.size();
        // There is no try here, so an exception on one item leaves the page partly stored: earlier
        // orders are already saved and later ones are skipped.
        for (int i = 0; i < size; i++) {
            PayOrder order = JSONObject.toJavaObject(jsonData.getJSONObject(i), PayOrder.class);
            PayOrderDaoManager.getInstance().save(order);
        }
    }

    @Override
    public void next(Long enterpriseId, Date transactionTime, int pageNum, int pageSize) {
        // pageNum and pageSize are not passed on; only the enterprise id and the transaction time
        // go to the request.
        EnterpriseService.syncPayOrders(enterpriseId, transactionTime, this);
    }

    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {
    }

    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {
    }
}
