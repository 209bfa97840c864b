/*
 * Downloads meter cycle bills for an enterprise and saves each one through
 * saveOrUpdateMeterCycleBill. Unlike the household sync, no local timestamp comparison happens, so
 * each incoming bill is written as received. next passes only the enterprise id and update time to
 * EnterpriseService.syncMeterCycleBill, with this callback as the receiver. failed and finish post
 * nothing, so no event tells a caller that this sync ended.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleBill;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.Date;

/**
 * 水表周期抄表单同步回调
 */
public class MeterCycleBillSyncCallback extends EnterpriseDataSyncCallback {
    private static final String TAG = "tw_MeterCycleBillSyncCallback";

    public MeterCycleBillSyncCallback(Long enterpriseId, String transactionId, BusinessChecker checker) {
        super(enterpriseId, "METER_CYCLE_BILL", checker);
        setTransactionId(transactionId);
    }

    @Override
    public void success(JSONArray array) {
        int size = array.size();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            MeterCycleBill bill = JSONObject.toJavaObject(jsonObject, MeterCycleBill.class);
            // Each bill is written as soon as it is parsed, so bills earlier in an array stay
            // saved even if a later element fails to convert.
            MeterCycleBillDaoManager.getInstance().saveOrUpdateMeterCycleBill(bill);
        }
    }

    @Override
    public void next(Long enterpriseId, Date updateTime, int pageIndex, int pageSize) {
        // pageIndex and pageSize are ignored; the request holds only enterprise id and update
        // time.
        EnterpriseService.syncMeterCycleBill(enterpriseId, updateTime, this);
    }

    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {
        // 同步失败不发事件
    }

    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {
        // 不发事件
    }
}
