/*
 * Stores pages of cycle read records pulled from the server in the local database. Each item is
 * turned into the model, marked as committed, and matched to a local row by its meter record id.
 * Unmatched items are inserted and matched ones overwrite the existing row. Deleted items also
 * lose their offline photo, and deleted or committed ones lose their stored first commit time.
 * next asks the enterprise service for another page and passes this same callback, so every page
 * goes through success in the same way.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterReadFirstCommitTimeStore;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper;

import java.util.Date;

public class MeterCycleReadRecordSyncCallback extends EnterpriseDataSyncCallback {

    private static final String TAG = "tw_" + MeterCycleReadRecordSyncCallback.class.getSimpleName();

    public MeterCycleReadRecordSyncCallback(Long enterpriseId, String transactionId, BusinessChecker checker) {
        super(enterpriseId, "METER_CYCLE_READ_RECORD", checker);
        this.setTransactionId(transactionId);
    }

    @Override
    public void success(JSONArray data) {
        int count = data.size();
        for (int i = 0; i < count; i++) {
            JSONObject item = data.getJSONObject(i);
            MeterCycleReadRecord cycleReadRecord = JSONObject.toJavaObject(item, MeterCycleReadRecord.class);
            // Items get the commit-success sync status before saving, so the insert path and the
            // update path both store them that way.
            cycleReadRecord.setSyncStatus(Constants.sync_commit_success);
            Long recordId = cycleReadRecord.getMeterRecordId();
            Integer delStatus = cycleReadRecord.getDelStatus();

            // A record with no delStatus counts as not deleted.
            if (delStatus != null && delStatus == Constants.del_yes) {
                MeterReadPhotoOfflineHelper.delete(cycleReadRecord.getEnterpriseId(), recordId);
            }

            // Lookup is by the server's meter record id, not by the local primary key, which only
            // the existing row holds.
            MeterCycleReadRecord existRecord = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId);
            if (existRecord == null) {
                MeterCycleReadRecordDaoManager.getInstance().insertCycleReadRecord(cycleReadRecord);
            } else {
                String oldPhotoFileId = MeterReadPhotoHelper.getFirstPhotoFileId(existRecord);
                String newPhotoFileId = MeterReadPhotoHelper.getFirstPhotoFileId(cycleReadRecord);
                // A photo id that appears, differs or disappears counts as a change. For example,
                // null to "a" is a change and "a" to null is a change, but null to null is not.
                // The result is only logged and does not alter the update.
                boolean photoFileIdChanged = oldPhotoFileId == null && newPhotoFileId != null ||
                        oldPhotoFileId != null && !oldPhotoFileId.equals(newPhotoFileId);
                if (photoFileIdChanged) {
                    MyLogger.getInstance().i(
                            "[MeterCycleReadRecordSyncCallback][]" +
                                    "[photoFileId changed, recordId=" + recordId +
                                    ", old=" + oldPhotoFileId + ", new=" + newPhotoFileId + "]"
                    );
                }
                cycleReadRecord.setId(existRecord.getId()); // 注意这里，一定要赋值，保证找到要更新的数据
                MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordFromServer(cycleReadRecord);
            }

            // 已删除或已提交的记录，清除本地保存的首次提交时间
            if ((delStatus != null && delStatus == Constants.del_yes) || cycleReadRecord.getCommitTime() != null) {
                // The store is keyed by enterprise id and meter record id, not by the local row
                // id.
                MeterReadFirstCommitTimeStore.remove(cycleReadRecord.getEnterpriseId(), recordId);
            }
        }
    }

    @Override
    public void next(Long enterpriseId, Date date, int pageIndex, int pageSize) {
        // Requests the given page of initial cycle read records and passes this object as the
        // callback again.
        EnterpriseService.getMeterCycleReadInitRecord(enterpriseId, date, pageIndex, pageSize, this);
    }

    /**
     * A failed page leaves the local table as it was.
     */
    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {

    }

    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {

    }
}
