/*
 * Turns files in the external log directory into database records, uploads each unsynced one
 * through AppLogOssUploader, and then removes old local files. The two scan methods add a record
 * for each file whose path has none yet. uploadLogRecord runs one background batch at a time:
 * migrate once, upload each unsynced record, then clean up, repeating while new triggers arrive.
 * The static uploading and pendingRerun flags are the only state the calls share. Per record,
 * compress, upload, register, and store the resulting sync status.
 */
package com.cyrevik.tapwater.manager.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.SysAppLogRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.SysAppLogRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysAppLogRecord;
import com.cyrevik.tapwater.manager.db.model.SysUserLoginRecord;
import com.cyrevik.tapwater.manager.service.event.SysAppLogRecordEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.LoginService;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.FileUtils;
import com.cyrevik.tapwater.manager.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 应用日志上传服务：扫描本地日志目录并入库，压缩后上传再回调记录，
 * 本地只保留最近 7 个文件，超出且已同步成功（9）的文件才清理。
 */
public class SysAppLogRecordService {

    /**
     * Prefix for MyLogger messages, so this service's errors can be told apart from other log
     * lines.
     */
    private static final String TAG = "tw_SysAppLogRecordService";
    /**
     * True from the moment one caller wins the entry compareAndSet until the batch's finally block
     * runs, or until the thread pool rejects the task.
     */
    private static final AtomicBoolean uploading = new AtomicBoolean(false);
    /**
     * Set by any trigger that arrives while a batch is running; the batch checks it after each
     * pass and once more after clearing uploading.
     */
    private static final AtomicBoolean pendingRerun = new AtomicBoolean(false);
    private static final String PREF_NAME = "app_log_oss";
    /**
     * Once this preference is true, migrateLegacyOnce returns at once, so the reset runs only
     * until it first succeeds.
     */
    private static final String PREF_KEY_MIGRATE_DONE = "log_oss_migrate_v2217_done";
    /**
     * Used twice: as the day window for skipping recent normal logs, and as the count of newest
     * files that cleanup never touches.
     */
    private static final int KEEP_RECENT_LOG_FILES = 7;

    /** 当天日志文件名中的日期 yyyyMMdd */
    public static String getLogFileNameDate() {
        // Removing the dashes leaves the eight-digit form that file names carry and that the \d{8}
        // pattern below finds.
        String logDate = DateUtils.formatDateByYyyyMmDd(new Date(System.currentTimeMillis()));
        return logDate.replaceAll("-", "");
    }

    /** 将本地未入库的日志记录同步到数据库（跳过当天的 normal 日志，以及近 7 天内的 normal 日志） */
    public static void syncLocalAppLogRecord(Context context) {
        // The one-argument form always applies the recent-normal skip.
        syncLocalAppLogRecord(context, true);
    }

    /**
     * @param skipRecentNormal true 时近 7 天内的 normal 日志不入库；false 时不做该判定
     */
    public static void syncLocalAppLogRecord(Context context, boolean skipRecentNormal) {
        // 以当前日志归属的登录记录确定 userId 和 enterpriseId
        SysUserLoginRecord scope = LoginService.getLogScopeRecord();
        // With no scope record, userId and enterpriseId are saved as null rather than aborting the
        // scan.
        Long enterpriseId = (null == scope) ? null : scope.getEnterpriseId();
        Long userId = (null == scope) ? null : scope.getUserId();
        String logDir = FileUtils.getExternalStorePath(context, Constants.store_log_dir);
        File logStoreDir = new File(logDir);
        if (!logStoreDir.exists()) {
            LogUtils.w("[][syncLocalAppLogRecord][failed,log dir not exist,dir:" + logDir + "]");
            return;
        }

        // The first run of eight digits in a name is read as yyyyMMdd; later digit runs are
        // ignored.
        Pattern pattern = Pattern.compile("\\d{8}");
        String logNameContain = getLogFileNameDate();
        // File.list returns null when the path is not a readable directory, so there is nothing to
        // scan.
        String[] fileNames = logStoreDir.list();
        if (null == fileNames) {
            return;
        }
        for (String fileName : fileNames) {
            // 跳过当天的 normal 日志文件
            if (!shouldSkipTodayLog(fileName, logNameContain)) {
                String logFileStorePath = logDir + File.separatorChar + fileName;
                // The full path is the dedup key: a file that already has a record of any status
                // is left alone, so rescans never add duplicates.
                SysAppLogRecord sysAppLogRecord = SysAppLogRecordDaoManager.getInstance().getSysLogRecord(logFileStorePath);
                if (null == sysAppLogRecord) {
                    SysAppLogRecord logRecord = new SysAppLogRecord();
                    logRecord.setFileStorePath(logFileStorePath);
                    // The type is the text before the first underscore; a name without an
                    // underscore uses the whole name as its type.
                    String logType = fileName.split("_")[0];
                    logRecord.setLogType(logType);
                    logRecord.setLogName(fileName);
                    logRecord.setSyncStatus(SysAppLogRecordConstant.sync_status_new);
                    logRecord.setUserId(userId);
                    logRecord.setEnterpriseId(enterpriseId);
                    logRecord.setDeviceId(MyApplication.getInstance().getAid());
                    Matcher matcher = pattern.matcher(fileName);
                    Date logDate = null;
                    if (matcher.find()) {
                        String match = matcher.group();
                        // Digits ABCDEFGH are rebuilt as "ABCD-EF-GH" for the dashed-date parser;
                        // a name with no digit run keeps a null log date.
                        logDate = DateUtils.getDateByYyyyMmDd(match.substring(0, 4) + "-" + match.substring(4, 6) + "-" + match.substring(6, 8));
                        logRecord.setLogDate(logDate);
                    }
                    // normal 日志日期在近 7 天内的不入库
                    if (skipRecentNormal && ("normal".equals(logType)) && null != logDate) {
                        Calendar beforeSevenCalendar = Calendar.getInstance();
                        // The cutoff is now minus seven days, including the current time of day,
                        // so a file dated six days back is after it and is skipped.
                        beforeSevenCalendar.add(Calendar.DAY_OF_YEAR, -KEEP_RECENT_LOG_FILES);
                        if (logDate.after(beforeSevenCalendar.getTime())) {
                            // A skipped file gets no record, so a later scan sees it again and
                            // saves it once its date falls outside the window.
                            continue;
                        }
                    }
                    SysAppLogRecordDaoManager.getInstance().save(logRecord);
                }
            }
        }
    }

    /** 将本地当天未入库的日志记录同步到数据库，并触发上传 */
    public static void syncNowLocalAppLogRecord(Context context) {
        SysUserLoginRecord scope = LoginService.getLogScopeRecord();
        Long enterpriseId = (null == scope) ? null : scope.getEnterpriseId();
        Long userId = (null == scope) ? null : scope.getUserId();
        String logDir = FileUtils.getExternalStorePath(context, Constants.store_log_dir);
        File logStoreDir = new File(logDir);
        if (!logStoreDir.exists()) {
            LogUtils.w("[][syncNowLocalAppLogRecord][failed,log dir not exist,dir:" + logDir + "]");
            return;
        }
        Pattern pattern = Pattern.compile("\\d{8}");
        String logNameContain = getLogFileNameDate();
        String[] fileNames = logStoreDir.list();
        if (null == fileNames) {
            return;
        }
        for (String fileName : fileNames) {
            // Unlike the other scan, this one takes every file whose name contains today's date,
            // normal logs included.
            if (fileName.indexOf(logNameContain) != -1) {
                String logFileStorePath = logDir + File.separatorChar + fileName;
                SysAppLogRecord sysAppLogRecord = SysAppLogRecordDaoManager.getInstance().getSysLogRecord(logFileStorePath);
                if (null == sysAppLogRecord) {
                    SysAppLogRecord logRecord = new SysAppLogRecord();
                    logRecord.setFileStorePath(logFileStorePath);
                    String logType = fileName.split("_")[0];
                    logRecord.setLogType(logType);
                    logRecord.setLogName(fileName);
                    logRecord.setSyncStatus(SysAppLogRecordConstant.sync_status_new);
                    logRecord.setUserId(userId);
                    logRecord.setEnterpriseId(enterpriseId);
                    logRecord.setDeviceId(MyApplication.getInstance().getAid());
                    Matcher matcher = pattern.matcher(fileName);
                    if (matcher.find()) {
                        String match = matcher.group();
                        logRecord.setLogDate(DateUtils.getDateByYyyyMmDd(match.substring(0, 4) + "-" + match.substring(4, 6) + "-" + match.substring(6, 8)));
                    }
                    SysAppLogRecordDaoManager.getInstance().save(logRecord);
                }
            }
        }
        // The upload is triggered even when no new record was saved, so records left from earlier
        // scans are retried too.
        uploadLogRecord();
    }

    /** 上传本地未同步的日志：串行单任务执行，运行中再次触发时标记补跑；
     *  先 flush MyLogger 把日志缓冲落盘再读盘。 */
    public static void uploadLogRecord() {
        // The flush comes before the guard, so a call that only marks a rerun still pushes
        // buffered lines to disk.
        MyLogger.getInstance().flush(); // 保证正在写的日志在读盘前已落盘
        // Only one caller can flip the flag from false to true; every other caller only requests a
        // rerun and returns.
        if (!uploading.compareAndSet(false, true)) {
            pendingRerun.set(true);
            MyLogger.getInstance().i("[][uploadLogRecord][already running, mark rerun]");
            return;
        }
        // ThreadUtils.exec reports whether the task was accepted; the result is checked after the
        // call.
        boolean submitted = ThreadUtils.exec(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 本轮执行期间有新的触发时再跑一轮
                            boolean rerun;
                            do {
                                // Cleared before the pass reads the database, so a trigger that
                                // arrives during the pass is seen at its end.
                                pendingRerun.set(false);
                                // Called on every pass, but after the first success it is just a
                                // preference read.
                                migrateLegacyOnce();
                                // uploadOne catches everything it throws, so one bad file cannot
                                // stop the others in the list.
                                List<SysAppLogRecord> sysAppLogRecords = SysAppLogRecordDaoManager.getInstance().getUnsyncLogRecords();
                                if (CollectionUtils.isNotEmpty(sysAppLogRecords)) {
                                    for (SysAppLogRecord sysAppLogRecord : sysAppLogRecords) {
                                        uploadOne(sysAppLogRecord);
                                    }
                                }
                                // Cleanup runs after the uploads, so files marked synced in this
                                // pass can be deleted in the same pass.
                                cleanupOldLocalLogFiles(MyApplication.getInstance());
                                rerun = pendingRerun.get();
                            } while (rerun);
                        } catch (Exception e) {
                            MyLogger.getInstance().e(TAG + " uploadLogRecord batch failed", e);
                        } finally {
                            uploading.set(false);
                            // 先复位 uploading 再补跑，避免入口的 compareAndSet 失败把补跑丢掉
                            if (pendingRerun.compareAndSet(true, false)) {
                                MyLogger.getInstance().i("[][uploadLogRecord][pending, rerun]");
                                // The recursive call flushes again and submits a fresh task; it
                                // does not run the batch inline on this thread.
                                uploadLogRecord();
                            }
                        }
                    }
                }
        );
        // 线程池拒绝时复位 uploading，避免其永久为 true 导致之后不再上传
        if (!submitted) {
            // Without this reset the flag would stay true, and every later call would only mark a
            // rerun that never runs.
            uploading.set(false);
            MyLogger.getInstance().e(TAG + " submit upload task failed: rejected by thread pool");
        }
    }

    /** 单文件上传：压缩后上传拿到 fileId 和 recordToken，再调用 record 登记 */
    private static void uploadOne(SysAppLogRecord sysAppLogRecord) {
        String logFileStorePath = sysAppLogRecord.getFileStorePath();
        // 记录缺少 deviceId 时用当前 aid
        String deviceId = StringUtils.isNotBlank(sysAppLogRecord.getDeviceId()) ? sysAppLogRecord.getDeviceId() : MyApplication.getInstance().getAid();
        try {
            // syncStatus=1（已上传但未登记，无 recordToken）重置为 0
            if (sysAppLogRecord.getSyncStatus() != null && sysAppLogRecord.getSyncStatus() == SysAppLogRecordConstant.sync_upload_ok) {
                // After the reset the full compress, upload and record sequence runs again and
                // produces a new fileId.
                SysAppLogRecordDaoManager.getInstance().resetToNew(logFileStorePath);
                LogUtils.i("[][uploadOne][status==1 without recordToken, reset to 0:" + logFileStorePath + "]");
            }
            File file = new File(logFileStorePath);
            if (!file.exists()) {
                // A source file that no longer exists is marked failed instead of being retried.
                markTerminal(logFileStorePath, "file missing");
                return;
            }
            // 先在本地压缩，再上传压缩后的文件
            File gzFile = null;
            // The inner finally removes the temporary archive on every return path; cleanupTemp
            // gets null when compress returned null or threw.
            try {
                gzFile = AppLogOssUploader.compress(file);
                if (gzFile == null) {
                    markTerminal(logFileStorePath, "gzip fail");
                    return;
                }
                // 压缩后超过 100MB 不上传
                if (gzFile.length() > AppLogOssUploader.MAX_FILE_SIZE) {
                    markTerminal(logFileStorePath, "too large");
                    return;
                }
                AppLogOssUploader.Result r = AppLogOssUploader.upload(gzFile, sysAppLogRecord.getLogType(), sysAppLogRecord.getLogName(), deviceId);
                if (!r.ok) {
                    // 终态失败标 -1，其余只记日志，下轮重试
                    if (r.kind == AppLogOssUploader.Kind.TERMINAL) {
                        markTerminal(logFileStorePath, "upload terminal");
                    } else {
                        MyLogger.getInstance().e(TAG + " upload retryable: " + logFileStorePath);
                    }
                    return;
                }
                // The server returns fileId as a string; a null or non-numeric value makes the
                // record terminal, because uploadSuccess needs a Long.
                Long fileId = parseLong(r.fileId);
                if (fileId == null) {
                    markTerminal(logFileStorePath, "invalid fileId:" + r.fileId);
                    return;
                }
                // fileId is stored before registration, so if the record call fails in a retryable
                // way the next pass finds the upload_ok status and resets it.
                SysAppLogRecordDaoManager.getInstance().uploadSuccess(logFileStorePath, fileId);
                // The raw fileId string and the token from this upload go to record together; a
                // token from an earlier attempt is never reused.
                handleRecordResult(sysAppLogRecord,
                        AppLogOssUploader.record(r.fileId, sysAppLogRecord.getLogType(), sysAppLogRecord.getLogName(), deviceId, r.recordToken));
            } finally {
                AppLogOssUploader.cleanupTemp(gzFile);
            }
        } catch (Throwable t) {
            // Throwable is caught so that errors as well as exceptions leave the batch loop
            // running.
            MyLogger.getInstance().e(TAG + " uploadOne unexpected: " + logFileStorePath, t);
        }
    }

    /** 按 record 登记结果更新同步状态 */
    private static void handleRecordResult(SysAppLogRecord sysAppLogRecord, AppLogOssUploader.Result r) {
        String logFileStorePath = sysAppLogRecord.getFileStorePath();
        if (r.ok) {
            // A missing or unparsable appLogRecordId is passed on as null; the record is still
            // marked synced.
            SysAppLogRecordDaoManager.getInstance().syncSuccess(logFileStorePath, parseLong(r.appLogRecordId));
            // The event carries the record's localId, so a listener can match it to the row it is
            // showing.
            EventBus.getDefault().post(new SysAppLogRecordEvent(
                    new ResponseStatus(200, "操作成功", null), sysAppLogRecord.getLocalId()));
            LogUtils.i("[][uploadLogRecord][synced:" + logFileStorePath + "]");
        } else if (r.kind == AppLogOssUploader.Kind.OBJECT_NOT_EXIST || r.kind == AppLogOssUploader.Kind.RE_UPLOAD) {
            // 对象不存在或要求重传：重置为 0，下轮重新上传
            SysAppLogRecordDaoManager.getInstance().resetToNew(logFileStorePath);
            LogUtils.i("[][uploadLogRecord][reset to 0, kind=" + r.kind + ":" + logFileStorePath + "]");
        } else if (r.kind == AppLogOssUploader.Kind.TERMINAL) {
            markTerminal(logFileStorePath, "record terminal");
        } else {
            // A retryable failure leaves the status as uploadSuccess set it; the next pass resets
            // it through the check at the top of uploadOne.
            MyLogger.getInstance().e(TAG + " record retryable: " + logFileStorePath);
        }
    }

    /**
     * Every terminal case ends here, so each failed record gets one log line with its reason.
     */
    private static void markTerminal(String logFileStorePath, String reason) {
        SysAppLogRecordDaoManager.getInstance().markFail(logFileStorePath);
        MyLogger.getInstance().e(TAG + " mark terminal(-1): " + logFileStorePath + ", reason=" + reason);
    }

    /** 一次性迁移：按当前 aid 把已上传的记录重置为待上传，完成后在 SharedPreferences 中标记，不再执行 */
    private static void migrateLegacyOnce() {
        try {
            SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean(PREF_KEY_MIGRATE_DONE, false)) {
                return;
            }
            SysAppLogRecordDaoManager.getInstance().resetUploadedToNew(MyApplication.getInstance().getAid());
            // The flag is written only after the reset returns without throwing; after a failure
            // the migration is tried again in the next pass.
            sharedPreferences.edit().putBoolean(PREF_KEY_MIGRATE_DONE, true).apply();
            LogUtils.i("[][migrateLegacyOnce][done]");
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " migrateLegacyOnce failed", e);
        }
    }

    /** 清理本地旧日志文件：由 selectBeyondRecent 选出最近 7 个之外的文件，只删除已同步成功（9）的 */
    private static void cleanupOldLocalLogFiles(Context context) {
        try {
            String logDir = FileUtils.getExternalStorePath(context, Constants.store_log_dir);
            File logStoreDir = new File(logDir);
            if (!logStoreDir.exists()) {
                return;
            }
            // selectBeyondRecent 已排除当天文件
            List<File> oldFiles = selectBeyondRecent(logStoreDir.listFiles(), getLogFileNameDate(), KEEP_RECENT_LOG_FILES);
            for (File oldFile : oldFiles) {
                // The lookup key is the absolute path; a file with no record is kept, whatever its
                // age.
                SysAppLogRecord record = SysAppLogRecordDaoManager.getInstance().getSysLogRecord(oldFile.getAbsolutePath());
                // 仅已同步成功（9）才清理，其余本地保留
                if (record == null || record.getSyncStatus() == null || record.getSyncStatus() != SysAppLogRecordConstant.sync_success) {
                    continue;
                }
                if (oldFile.delete()) {
                    MyLogger.getInstance().i(TAG + " cleanup local log: " + oldFile.getName());
                } else {
                    MyLogger.getInstance().e(TAG + " cleanup local log failed: " + oldFile.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " cleanupOldLocalLogFiles failed", e);
        }
    }

    /** 是否为当天的 normal 日志文件：名字含 dateText 且以 normal 开头 */
    static boolean shouldSkipTodayLog(String fileName, String dateText) {
        // Null inputs give false, so the caller does not skip the file.
        return fileName != null && dateText != null && fileName.indexOf(dateText) != -1 && fileName.startsWith("normal");
    }

    /** 按最后修改时间从新到旧排序，返回第 keepRecent 个之后且名字不含 dateText 的文件 */
    static List<File> selectBeyondRecent(File[] files, String dateText, int keepRecent) {
        List<File> oldFiles = new ArrayList<>();
        // With keepRecent files or fewer nothing is returned: with 10 files and keepRecent 7, only
        // the three oldest are candidates.
        if (files == null || files.length <= keepRecent) {
            return oldFiles;
        }
        // The copy is sorted, so the caller's array keeps its order.
        File[] sorted = files.clone();
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Sorted newest first by modification time; Arrays.sort on objects is stable, so
                // files with equal times keep their listed order.
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        for (int i = keepRecent; i < sorted.length; i++) {
            File f = sorted[i];
            // Today's files are kept even beyond position keepRecent, but those among the newest
            // still take up keep slots.
            if (dateText == null || !f.getName().contains(dateText)) {
                oldFiles.add(f);
            }
        }
        return oldFiles;
    }

    /**
     * Surrounding whitespace is trimmed; null or unparsable text gives null instead of an
     * exception.
     */
    private static Long parseLong(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Long.valueOf(s.trim());
        } catch (Exception e) {
            return null;
        }
    }
}
