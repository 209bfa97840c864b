/*
 * Handles the server's reply to confirming a cycle read record by returning the checker given at
 * construction and a fixed key. It treats every finished response as handled without reading its
 * body or changing any local data.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class MeterCycleReadRecordConfirmCallback extends ResponseCallback {

    private static final String TAG = "tw_" + MeterCycleReadRecordConfirmCallback.class.getSimpleName();

    private BusinessChecker checker;

    private Long meterCycleReadRecordId;

    public MeterCycleReadRecordConfirmCallback(BusinessChecker checker, Long meterCycleReadRecordId) {
        this.checker = checker;
        this.meterCycleReadRecordId = meterCycleReadRecordId;
    }

    @Override
    protected BusinessChecker getChecker() {
        return this.checker;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {

        // Success and failure both end here with true, and no local record is read or updated.
        return true;
    }

    @Override
    protected String getTableName() {
        return "METER_CYCLE_READ_RECORD_ConfirmMeterCycleReadRecord";
    }
}
