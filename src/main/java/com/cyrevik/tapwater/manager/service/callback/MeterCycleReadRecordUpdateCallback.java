/*
 * Handles the reply to updating one cycle read record. If the operate value set before the reply
 * is "rest" and the server reports success, the reading's offline photo and stored first commit
 * time are removed for that enterprise. Every response is treated as handled.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class MeterCycleReadRecordUpdateCallback extends ResponseCallback {

    private BusinessChecker checker;

    private Long enterpriseId;

    private MeterCycleReadRecord readRecord;

    private String operate;

    /**
     * Only the value "rest" triggers cleanup. A null operate value, or any other value, leaves
     * local data alone.
     */
    public void setOperate(String operate) {
        this.operate = operate;
    }

    public MeterCycleReadRecordUpdateCallback(Long enterpriseId, MeterCycleReadRecord cycleReadRecord, BusinessChecker checker) {
        this.checker = checker;
        this.readRecord = cycleReadRecord;
        this.enterpriseId = enterpriseId;
        // getTableName reads checker and enterpriseId, so both must be assigned before the key is
        // registered here.
        checker.addCheck(getTableName());
    }

    @Override
    protected BusinessChecker getChecker() {
        return this.checker;
    }

    @Override
    protected String getTableName() {
        return this.checker.generateCheckKey("METER_CYCLE_READ_RECORD", enterpriseId);
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        // a cleared reading's offline photo and first save time are withdrawn once the server has cleared the reading
        if (status != null && status.isSuccess() && "rest".equals(operate)) {
            com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper.delete(enterpriseId, readRecord.getMeterRecordId());
            com.cyrevik.tapwater.manager.db.manager.MeterReadFirstCommitTimeStore.remove(enterpriseId, readRecord.getMeterRecordId());
        }
        return true;
    }
}
