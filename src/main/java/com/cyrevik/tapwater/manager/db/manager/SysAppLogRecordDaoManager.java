/*
 * Tracks log files waiting to go to a platform, one SysAppLogRecord per file, each looked up by
 * its FileStorePath. A record moves from sync_status_new to sync_upload_ok when uploadSuccess
 * stores the returned file id. It then moves to sync_success when syncSuccess stores the
 * platform's record id. resetToNew and resetUploadedToNew move records back to new, and markFail
 * moves them to the fail status. Each state change loads the record by path, edits it and writes
 * it back with update.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.SysAppLogRecordConstant;
import com.cyrevik.tapwater.manager.db.SysAppLogRecordDao;
import com.cyrevik.tapwater.manager.db.model.SysAppLogRecord;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

    public class SysAppLogRecordDaoManager {
        private static final String TAG = "tw_SysAppLogRecordDaoManager";

        private SysAppLogRecordDao appLogRecordDao;
        private static SysAppLogRecordDaoManager manager;
        private Context mContext;

        /**
         * Returns null until init has run.
         */
        public static SysAppLogRecordDaoManager getInstance() {
            return manager;
        }

        public static SysAppLogRecordDaoManager init(Context context) {
            if (manager != null) {
                return manager;
            }
            synchronized (SysAppLogRecordDaoManager.class) {
                if (manager == null) {
                    manager = new SysAppLogRecordDaoManager(context);
                }
            }
            return manager;
        }

        private SysAppLogRecordDaoManager(Context context) {
            this.mContext = context;
            appLogRecordDao = MyApplication.mSession.getSysAppLogRecordDao();
        }

        /**
         * unique throws if two records share the path, and returns null when none matches it.
         */
        public SysAppLogRecord getSysLogRecord(String logFilePath) {
            return appLogRecordDao.queryBuilder()
                    .where(SysAppLogRecordDao.Properties.FileStorePath.eq(logFilePath))
                    .unique();
        }

        /**
         * Returns records still at either of the first two steps, new or uploaded. Failed and
         * fully synced records are left out.
         */
        public List<SysAppLogRecord> getUnsyncLogRecords() {
            return appLogRecordDao.queryBuilder()
                    .where(SysAppLogRecordDao.Properties.SyncStatus.in(SysAppLogRecordConstant.sync_status_new, SysAppLogRecordConstant.sync_upload_ok))
                    .list();
        }

        /**
         * Returns the newest successful record by LogDate, or null when no record has synced yet.
         */
        public SysAppLogRecord getLastSyncSuccessLogRecord() {
            List<SysAppLogRecord> list = appLogRecordDao.queryBuilder()
                    .where(SysAppLogRecordDao.Properties.SyncStatus.eq(SysAppLogRecordConstant.sync_success))
                    .orderDesc(SysAppLogRecordDao.Properties.LogDate)
                    .limit(1)
                    .list();
            if (CollectionUtils.isEmpty(list)) {
                return null;
            } else {
                return list.get(0);
            }
        }

        /**
         * A missing record is logged and skipped, so nothing is changed.
         */
        public void uploadSuccess(String logFilePath, Long fileId) {
            SysAppLogRecord logRecord = getSysLogRecord(logFilePath);
            if (logRecord == null) {
                MyLogger.getInstance().e("[" + TAG + "][uploadSuccess][record not found,path:" + logFilePath + "]");
                return;
            }
            logRecord.setFileId(fileId);
            logRecord.setSyncStatus(SysAppLogRecordConstant.sync_upload_ok);
            appLogRecordDao.update(logRecord);
        }

        /**
         * Stores the platform-side record id alongside the success status. A missing path is
         * logged and ignored.
         */
        public void syncSuccess(String logFilePath, Long appLogRecordId) {
            SysAppLogRecord logRecord = getSysLogRecord(logFilePath);
            if (logRecord == null) {
                MyLogger.getInstance().e("[" + TAG + "][syncSuccess][record not found,path:" + logFilePath + "]");
                return;
            }
            logRecord.setSyncStatus(SysAppLogRecordConstant.sync_success);//跟随平台同步成功
            logRecord.setAppLogRecordId(appLogRecordId);
            appLogRecordDao.update(logRecord);
        }

        /**
         * Also clears the file id, so the record carries no file id from the earlier upload. A
         * missing record is ignored without logging.
         */
        public void resetToNew(String logFilePath) {
            SysAppLogRecord logRecord = getSysLogRecord(logFilePath);
            if (logRecord == null) {
                return;
            }
            logRecord.setFileId(null);
            logRecord.setSyncStatus(SysAppLogRecordConstant.sync_status_new);
            appLogRecordDao.update(logRecord);
        }

        /**
         * Only the status changes; any stored file id is kept.
         */
        public void markFail(String logFilePath) {
            SysAppLogRecord logRecord = getSysLogRecord(logFilePath);
            if (logRecord == null) {
                return;
            }
            logRecord.setSyncStatus(SysAppLogRecordConstant.sync_status_fail);
            appLogRecordDao.update(logRecord);
        }

        /**
         * Every record at sync_upload_ok goes back to new with its file id cleared, one update per
         * row. Any record with a null or empty device id gets currentDeviceId. Returns early,
         * without logging, when no record is in that state.
         */
        public void resetUploadedToNew(String currentDeviceId) {
            List<SysAppLogRecord> list = appLogRecordDao.queryBuilder()
                    .where(SysAppLogRecordDao.Properties.SyncStatus.eq(SysAppLogRecordConstant.sync_upload_ok))
                    .list();
            if (CollectionUtils.isEmpty(list)) {
                return;
            }

            for (SysAppLogRecord logRecord : list) {
                logRecord.setFileId(null);
                logRecord.setSyncStatus(SysAppLogRecordConstant.sync_status_new);
                if (logRecord.getDeviceId() == null || logRecord.getDeviceId().length() == 0) {
                    logRecord.setDeviceId(currentDeviceId);
                }
                appLogRecordDao.update(logRecord);
            }
            LogUtils.i("[" + TAG + "][resetUploadedToNew][count:" + list.size() + "]");
        }

        /**
         * Insert-or-replace keyed on the record's primary key.
         */
        public void save(SysAppLogRecord record) {
            appLogRecordDao.insertOrReplace(record);
        }

    }
