/*
 * Handles the reply to committing one proofread record. A failure posts a sync event with the
 * record unchanged. A success stores the server's id in the record, marks it committed, saves it
 * locally and then posts the same kind of event. Every response is treated as handled.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.manager.MeterProofreadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterProofreadRecord;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.MeterProofreadRecordSyncEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class MeterProofreadRecordCommitCallback extends ResponseCallback {

    private MeterProofreadRecord record;

    private BusinessChecker checker;

    public MeterProofreadRecordCommitCallback(MeterProofreadRecord record, BusinessChecker checker) {
        this.record = record;
        this.checker = checker;
        this.checker.addCheck(this.getTableName());
    }

    /**
     * This constructor leaves the checker null and registers no key.
     */
    public MeterProofreadRecordCommitCallback(MeterProofreadRecord record) {
        this.record = record;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        if (!status.isSuccess()) {
            EventBus.getDefault().post(new MeterProofreadRecordSyncEvent(status, record));
            return true;
        }
        // 新增对应的 服务器主键
        Long serverRecordId = response.getLong("data");
        // Replacing the id changes the key that getTableName builds. The key registered in the
        // constructor was built from the id held before the commit.
        record.setId(serverRecordId);
        //更新本地的同步状态
        record.setSyncStatus(Constants.sync_commit_success);
        MeterProofreadRecordDaoManager.getInstance().saveOrUpdate(record);

        // This is posted after saving, so receivers get the record with its server id and
        // committed status.
        EventBus.getDefault().post(new MeterProofreadRecordSyncEvent(status, record));
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return this.checker;
    }

    @Override
    protected String getTableName() {
        return this.checker.generateCheckKey("METER_PROOFREAD_RECORD", this.record.getId());
    }
}
