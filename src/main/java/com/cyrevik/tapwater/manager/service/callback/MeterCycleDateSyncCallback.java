/*
 * Stores every meter cycle date from a single unpaged reply, through the no-page superclass
 * EnterpriseDataSyncNoPageCallback. Each element is mapped to a MeterCycleDate, given
 * Constants.del_no when its delStatus is absent, and saved with saveCycleDate. failed and finish
 * do nothing, so this sync posts no completion event.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleDateDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 抄表周期同步回调（无分页）
 */
public class MeterCycleDateSyncCallback extends EnterpriseDataSyncNoPageCallback {
    private static final String TAG = "tw_MeterCycleDateSyncCallback";

    public MeterCycleDateSyncCallback(Long enterpriseId, String transactionId, BusinessChecker checker) {
        super(enterpriseId, "METER_CYCLE_DATE", checker);
        setTransactionId(transactionId);
    }

    @Override
    public void success(JSONArray array) {
        int size = array.size();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            MeterCycleDate cycleDate = JSONObject.toJavaObject(jsonObject, MeterCycleDate.class);
            // 服务端省略 delStatus 时补默认 0
            if (cycleDate.getDelStatus() == null) {
                // For example, a row sent without delStatus is saved with Constants.del_no, while
                // a row sent with a value keeps it unchanged.
                cycleDate.setDelStatus(Constants.del_no);
            }
            MeterCycleDateDaoManager.getInstance().saveCycleDate(cycleDate);
        }
    }

    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {
        // 失败不发事件
    }

    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {
        // 不发事件
    }
}
