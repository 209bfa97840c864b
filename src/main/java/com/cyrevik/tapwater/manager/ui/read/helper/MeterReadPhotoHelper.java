/*
 * Keeps a "commitInfo" JSON block inside each reading record's extraConfig string, holding the
 * photo file id, reader name, UTC commit time, meter value and device model, and uploads meter
 * photos to the file service. The write, merge and clear methods only rewrite the record's
 * extraConfig string and never save it, so the caller must persist the record afterwards.
 * getStatus and hasPhotoRecord read the block back. They treat the "-1" id as an offline
 * placeholder that needs a cache check, and getStatus also compares the commit time against a
 * validity window. Uploading first requests an upload URL with a token GET, then PUTs the file
 * bytes from inside that callback, while the calling thread blocks on a latch for the result.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.HttpClientUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * 抄表拍照流程辅助工具类
 *
 * 同时处理在线拍照和离线拍照两条路径：
 *   - 在线：commitInfo.photoFileIds[0] = 真实服务器 fileId
 *   - 离线：commitInfo.photoFileIds[0] = "-1"，需 MeterReadPhotoOfflineHelper 中存在对应离线缓存
 */
public class MeterReadPhotoHelper {

    /**
     * Prefix on every log message written by this helper, so its entries can be filtered together.
     */
    private static final String TAG = "tw_MeterReadPhotoHelper";

    /**
     * JSON keys for the commitInfo object stored under extraConfig; the readers and writers below
     * depend on these exact spellings.
     */
    private static final String KEY_COMMIT_INFO     = "commitInfo";
    private static final String KEY_PHOTO_FILE_IDS  = "photoFileIds";
    private static final String KEY_USER_NAME       = "userName";
    private static final String KEY_COMMIT_TIME     = "commitTime";
    private static final String KEY_METER_VALUE     = "meterValue";
    private static final String KEY_DEVICE_MODEL    = "deviceModel";

    /**
     * Path segment naming the file type in the upload-url request built by uploadPhotoSyncEx.
     */
    private static final String FILE_TYPE_METER_READ_PHOTO = "meterReadPhoto";
    /**
     * Generated upload names are prefix plus current millis plus suffix; for example, at millis
     * 123456 the name is meter_photo_123456.jpg.
     */
    private static final String UPLOAD_PHOTO_PREFIX = "meter_photo_";
    private static final String UPLOAD_PHOTO_SUFFIX = ".jpg";
    private static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";

    // ======================== PUT 上传专用 OkHttpClient ========================
    private static final int CONNECT_TIMEOUT_SECONDS = 30;
    /**
     * These timeouts apply only to the PUT in uploadToUrl. The upload-url GET goes through
     * HttpClientUtils and does not use this client.
     */
    private static final int WRITE_TIMEOUT_SECONDS   = 60;
    private static final int READ_TIMEOUT_SECONDS    = 30;

    /**
     * Built once when the class loads and shared by every upload, so all PUT calls reuse the same
     * client configuration.
     */
    private static final OkHttpClient UPLOAD_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();

    /** 等待获取上传地址及上传完成的最长时间（秒） */
    private static final long UPLOAD_LATCH_TIMEOUT_SECONDS = 90L;

    // ======================== 拍照状态常量 ========================
    public static final int STATUS_UNPHOTOED = 0;
    /**
     * Return codes of getStatus. Callers compare against these ints, so their values must stay
     * distinct.
     */
    public static final int STATUS_PHOTOED   = 1;
    public static final int STATUS_EXPIRED   = 2;

    /** 离线拍照的占位 fileId，区分于真实服务器 fileId */
    public static final String OFFLINE_FILE_ID = "-1";

    /**
     * Kept as a long so that validMinutes * MILLIS_PER_MINUTE is computed in long arithmetic; 30
     * minutes gives 1,800,000 ms.
     */
    private static final long MILLIS_PER_MINUTE = 60_000;

    /**
     * uploadToUrl 的结果枚举，调用层据此区分网络失败/服务端失败/成功。
     */
    private enum PutResult { OK, NETWORK_ERROR, SERVER_ERROR }

    // ======================== commitInfo 读写 ========================

    /**
     * 从 extraConfig 中读取 commitInfo JSONObject，不存在返回 null
     */
    public static JSONObject readCommitInfo(MeterCycleReadRecord record) {
        // The record must be non-null, because this call sits outside the try. An empty
        // extraConfig, a missing commitInfo key, or any parse failure all yield null, and a parse
        // failure is also logged.
        String extraConfig = record.getExtraConfig();
        if (StringUtils.isEmpty(extraConfig)) return null;
        try {
            return JSONObject.parseObject(extraConfig).getJSONObject(KEY_COMMIT_INFO);
        } catch (Exception e) {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.e(TAG + " readCommitInfo failed: " + extraConfig, e);
            }
        }
        return null;
    }

    /**
     * 判断给定 fileId 是否是离线占位值。
     */
    public static boolean isOfflineFileId(String fileId) {
        // Calling equals on the constant means a null fileId gives false instead of throwing.
        return OFFLINE_FILE_ID.equals(fileId);
    }

    /**
     * 构建 commitInfo JSONObject 写入 record 的 extraConfig 中
     * 不调用 DAO，由调用方统一保存。
     */
    public static void writeCommitInfo(MeterCycleReadRecord record,
                                       String fileId,
                                       String meterValue,
                                       String userName,
                                       String deviceModel) {
        // Delegates to the full overload, with the current UTC time as the commit time.
        writeCommitInfo(record, fileId, meterValue, userName, deviceModel, DateUtils.getNowUtcTimeStr());
    }

    /**
     * 构建 commitInfo JSONObject 写入 record 的 extraConfig 中
     * 不调用 DAO，由调用方统一保存。
     *
     * @param commitTime UTC 时间字符串(yyyy-MM-dd HH:mm:ss)，为空则使用当前时间。
     */
    public static void writeCommitInfo(MeterCycleReadRecord record,
                                       String fileId,
                                       String meterValue,
                                       String userName,
                                       String deviceModel,
                                       String commitTime) {
        // A null or empty commitTime is replaced with the current UTC time, so the stored block
        // always has a commit time.
        if (!StringUtils.isNotEmpty(commitTime)) {
            commitTime = DateUtils.getNowUtcTimeStr();
        }
        try {
            String extraConfig = record.getExtraConfig();
            // The existing extraConfig is parsed so its other top-level keys survive; only the
            // commitInfo entry is replaced, and it is replaced as a whole.
            JSONObject extra = StringUtils.isNotEmpty(extraConfig)
                    ? JSONObject.parseObject(extraConfig)
                    : new JSONObject();

            JSONObject commitInfo = new JSONObject();

            // photoFileIds 数组，当前只放一个值
            JSONArray photoFileIds = new JSONArray(Collections.singletonList(fileId));
            // The array always holds exactly one id, for example ["-1"] for an offline photo,
            // which getFirstPhotoFileId and getStatus read at index 0.
            commitInfo.put(KEY_PHOTO_FILE_IDS, photoFileIds);

            commitInfo.put(KEY_USER_NAME, userName);
            commitInfo.put(KEY_COMMIT_TIME, commitTime);
            commitInfo.put(KEY_METER_VALUE, meterValue);
            commitInfo.put(KEY_DEVICE_MODEL, deviceModel);
            extra.put(KEY_COMMIT_INFO, commitInfo);
            record.setExtraConfig(extra.toJSONString());
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " writeCommitInfo failed", e);
            // This path runs when the existing extraConfig cannot be parsed. A fresh object
            // holding only commitInfo replaces the old string, so any other keys it held are
            // dropped.
            JSONObject extra = new JSONObject();
            JSONObject commitInfo = new JSONObject();
            commitInfo.put(KEY_PHOTO_FILE_IDS, new JSONArray(Collections.singletonList(fileId)));
            commitInfo.put(KEY_USER_NAME, userName);
            commitInfo.put(KEY_COMMIT_TIME, commitTime);
            commitInfo.put(KEY_METER_VALUE, meterValue);
            commitInfo.put(KEY_DEVICE_MODEL, deviceModel);
            extra.put(KEY_COMMIT_INFO, commitInfo);
            record.setExtraConfig(extra.toJSONString());
        }
    }

    /**
     * 获取 commitInfo 中 photoFileIds 的第一个 fileId。
     * 在线：返回真实服务器 fileId；离线：返回 "-1"；不存在：返回 null
     */
    public static String getFirstPhotoFileId(MeterCycleReadRecord record) {
        // Returns null when there is no commitInfo, no photoFileIds, or an empty array; otherwise
        // it returns the first element as a string.
        JSONObject commitInfo = readCommitInfo(record);
        if (commitInfo == null) return null;
        JSONArray photoFileIds = commitInfo.getJSONArray(KEY_PHOTO_FILE_IDS);
        if (photoFileIds == null || photoFileIds.isEmpty()) return null;
        return photoFileIds.getString(0);
    }

    /**
     * 离线转在线时，将服务器 fileId 合并进 commitInfo（覆盖 photoFileIds）
     * @param record     待更新的 record
     * @param commitInfo record 中尚无 commitInfo 时用于补全其他字段
     * @param fileId     离线缓存换取的真实 fileId
     */
    public static void mergeOfflinePhoto(MeterCycleReadRecord record,
                                         JSONObject commitInfo,
                                         String fileId) {
        // Returns silently on a null record or an empty fileId, leaving extraConfig untouched.
        if (record == null || fileId == null || fileId.isEmpty()) return;
        try {
            String extraConfig = record.getExtraConfig();
            JSONObject extra = StringUtils.isNotEmpty(extraConfig)
                    ? JSONObject.parseObject(extraConfig)
                    : new JSONObject();

            JSONObject currentCommitInfo = extra.getJSONObject(KEY_COMMIT_INFO);
            // With no existing commitInfo, the four other fields are copied from the passed
            // commitInfo; if that is null too, the new block ends up holding only photoFileIds.
            if (currentCommitInfo == null) {
                currentCommitInfo = new JSONObject();
                if (commitInfo != null) {
                    currentCommitInfo.put(KEY_COMMIT_TIME, commitInfo.getString(KEY_COMMIT_TIME));
                    currentCommitInfo.put(KEY_METER_VALUE, commitInfo.getString(KEY_METER_VALUE));
                    currentCommitInfo.put(KEY_USER_NAME,   commitInfo.getString(KEY_USER_NAME));
                    currentCommitInfo.put(KEY_DEVICE_MODEL, commitInfo.getString(KEY_DEVICE_MODEL));
                }
            }

            // 只替换 photoFileIds，其他字段不动
            currentCommitInfo.put(KEY_PHOTO_FILE_IDS, new JSONArray(Collections.singletonList(fileId)));
            // An existing commitInfo keeps its time, value, user and model; only the id array is
            // swapped, for example from ["-1"] to the server id.
            extra.put(KEY_COMMIT_INFO, currentCommitInfo);
            record.setExtraConfig(extra.toJSONString());
        } catch (Exception e) {
            // setExtraConfig is the last step in the try, so on any failure the record keeps its
            // previous extraConfig.
            MyLogger.getInstance().e(TAG + " mergeOfflinePhoto failed, recordId=" + record.getMeterRecordId(), e);
        }
    }

    /**
     * 从 extraConfig 中移除 commitInfo 字段
     */
    public static void clearCommitInfo(MeterCycleReadRecord record) {
        // Does nothing for an empty extraConfig; a parse failure is logged and leaves the string
        // unchanged.
        String extraConfig = record.getExtraConfig();
        if (StringUtils.isEmpty(extraConfig)) return;
        try {
            JSONObject extra = JSONObject.parseObject(extraConfig);
            extra.remove(KEY_COMMIT_INFO);
            record.setExtraConfig(extra.toJSONString());
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " clearCommitInfo failed", e);
        }
    }

    // ======================== 验证逻辑 ========================

    /**
     * 获取拍照状态，三态判断：
     * - UNPHOTOED（未拍照）：无 commitInfo / 无 commitTime / 无 photoFileIds
     *   / 离线占位 fileId 但无对应离线缓存
     * - EXPIRED（已超时）：时间超 validMinutes 分钟
     * - PHOTOED（已拍照）：未超时
     *
     * @param record       待校验的 record
     * @param validMinutes 拍照时长合法性校验（分钟）
     * @return STATUS_UNPHOTOED / STATUS_EXPIRED / STATUS_PHOTOED
     */
    public static int getStatus(MeterCycleReadRecord record, int validMinutes) {
        // The checks run in a fixed order: the block must exist, commitTime and an id must be
        // present, an offline id must have a cache entry, and only then is the time window
        // checked.
        JSONObject commitInfo = readCommitInfo(record);
        if (commitInfo == null) return STATUS_UNPHOTOED;

        String commitTime = commitInfo.getString(KEY_COMMIT_TIME);
        JSONArray photoFileIds = commitInfo.getJSONArray(KEY_PHOTO_FILE_IDS);
        if (StringUtils.isEmpty(commitTime) || photoFileIds == null || photoFileIds.isEmpty()) {
            return STATUS_UNPHOTOED;
        }

        // 离线占位 fileId 需要验证离线缓存是否真实存在
        if (isOfflineFileId(photoFileIds.getString(0))) {
            // The cache lookup is keyed by enterprise id, record id and the stored commitTime
            // string, passed through unchanged.
            if (!MeterReadPhotoOfflineHelper.hasValidCache(record.getEnterpriseId(),
                    record.getMeterRecordId(),
                    commitTime)) {
                return STATUS_UNPHOTOED;
            }
        }

        try {
            // commitTime 存 UTC 时间字符串(yyyy-MM-dd HH:mm:ss)
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A new formatter is created per call because SimpleDateFormat is not thread-safe. It
            // is set to UTC so the stored string is read as UTC whatever the device zone is.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            long commitTimeMid = sdf.parse(commitTime).getTime();
            // Elapsed time must strictly exceed the window. With validMinutes 30, 31 minutes
            // elapsed gives 1,860,000 > 1,800,000, so EXPIRED; exactly 30 minutes gives PHOTOED. A
            // commit time in the future gives negative elapsed time, so PHOTOED.
            boolean isExpired = (System.currentTimeMillis() - commitTimeMid) > (validMinutes * MILLIS_PER_MINUTE);
            return isExpired ? STATUS_EXPIRED : STATUS_PHOTOED;
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " getStatus: parse time failed", e);
            // An unparseable commitTime counts as no photo, not as expired.
            return STATUS_UNPHOTOED;
        }
    }

    /**
     * 判断是否有合法的拍照记录
     *
     * @param record       待校验的 record
     * @param validMinutes 拍照时长合法性校验（分钟）
     */
    public static boolean hasValidPhoto(MeterCycleReadRecord record, int validMinutes) {
        // Both EXPIRED and UNPHOTOED give false here.
        return getStatus(record, validMinutes) == STATUS_PHOTOED;
    }

    /**
     * 判断 recordPhoto 是否是空数组（[] 或空字符串）
     */
    private static boolean isEmptyPhotoJson(String photoJson) {
        // Only null, blank, or exactly "[]" after trimming count as empty; any other text counts
        // as content.
        if (photoJson == null) return true;
        String trimmed = photoJson.trim();
        return trimmed.isEmpty() || "[]".equals(trimmed);
    }

    /**
     * 判断是否有有效照片记录
     * 优先检查 recordPhoto，为空时 fallback 到 extraConfig
     */
    public static boolean hasPhotoRecord(MeterCycleReadRecord record) {
        // Unlike getStatus, this check applies no time window, so an expired photo still counts as
        // a record.
        if (record == null) return false;
        // The record's own hasPhoto flag gates everything; when it is false, neither recordPhoto
        // nor commitInfo is consulted.
        if (!record.hasPhoto()) return false;
        // recordPhoto 有内容
        if (!isEmptyPhotoJson(record.getRecordPhoto())) return true;
        // recordPhoto 为空时 fallback 到 extraConfig commitInfo
        JSONObject commitInfo = readCommitInfo(record);
        if (commitInfo == null) return false;
        JSONArray ids = commitInfo.getJSONArray(KEY_PHOTO_FILE_IDS);
        String commitTime = commitInfo.getString(KEY_COMMIT_TIME);
        // The same presence rules as getStatus: at least one id and a non-empty commitTime.
        if (ids == null || ids.isEmpty() || commitTime == null || commitTime.isEmpty()) return false;
        // 离线占位：需真实缓存存在
        if (isOfflineFileId(ids.getString(0))) {
            return MeterReadPhotoOfflineHelper.hasValidCache(
                    record.getEnterpriseId(), record.getMeterRecordId(), commitTime);
        }
        // A non-placeholder id is accepted as is, with no server check.
        return true;
    }

    // ======================== 文件服务上传 ========================

    /**
     * 上传照片到文件服务，返回真实 fileId
     * 会阻塞等待结果，需在子线程调用
     *
     * @param context   应用上下文
     * @param localPath 本地图片路径
     * @return 真实 fileId，失败返回 null
     */
    public static String uploadPhotoSync(Context context, String localPath) {
        // Collapses every failure kind into null; use uploadPhotoSyncEx when the kind of failure
        // matters.
        UploadResult result = uploadPhotoSyncEx(context, localPath);
        return result.isSuccess() ? result.fileId : null;
    }

    /**
     * {@link #uploadPhotoSync(Context, String)} 的扩展版本，返回结构化产出。
     *
     * @param context   应用上下文
     * @param localPath 本地图片路径
     * @return 产出对象，便于调用方区分网络类/服务端类/未知类失败
     */
    public static UploadResult uploadPhotoSyncEx(Context context, String localPath) {
        // The name is unique only down to the millisecond of the call.
        String fileName = UPLOAD_PHOTO_PREFIX + System.currentTimeMillis() + UPLOAD_PHOTO_SUFFIX;
        String url = "/mobile/file-record/" + FILE_TYPE_METER_READ_PHOTO + "/upload-url?fileName=" + fileName;

        // The one-element array lets the anonymous callback hand its result to the waiting thread.
        // countDown happens-before await returns, so the write is visible after the wait.
        final UploadResult[] resultHolder = new UploadResult[1];
        CountDownLatch latch = new CountDownLatch(1);

        // The upload URL is requested first; the PUT happens inside this callback.
        HttpClientUtils.doGetWithToken(url, null, new ResponseCallback() {
            @Override
            public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
                try {
                    if (status.isSuccess() && response != null) {
                        JSONObject data = response.getJSONObject("data");
                        // A success status with no data object counts as a server failure.
                        if (data == null) {
                            resultHolder[0] = UploadResult.server();
                            return true;
                        }
                        String fileId   = data.getString("fileId");
                        String uploadUrl = data.getString("uploadUrl");
                        // The PUT runs synchronously on the thread that delivers this callback and
                        // before countDown, so the 90-second wait covers both the GET and the PUT.
                        PutResult putResult = uploadToUrl(uploadUrl, localPath);
                        if (putResult == PutResult.OK) {
                            resultHolder[0] = UploadResult.success(fileId);
                        } else if (putResult == PutResult.NETWORK_ERROR) {
                            resultHolder[0] = UploadResult.network();
                        } else {
                            resultHolder[0] = UploadResult.server();
                        }
                    } else if (status.getCode() != null
                            && status.getCode() == -10002) {
                        // 网络类错误码
                        resultHolder[0] = UploadResult.network();
                    } else {
                        // Any other non-success status is logged with its code, which may be null,
                        // and classed as a server failure.
                        MyLogger.getInstance().e(TAG + " uploadPhotoSyncEx: getUploadUrl failed, code="
                                + (status.getCode() == null ? "null" : status.getCode()));
                        resultHolder[0] = UploadResult.server();
                    }
                } catch (Exception e) {
                    MyLogger.getInstance().e(TAG + " uploadPhotoSyncEx: parse response failed", e);
                    // A thrown exception while handling the response gives UNKNOWN; the finally
                    // block still releases the latch.
                    resultHolder[0] = UploadResult.unknown();
                    return true;
                } finally {
                    // The latch is released on every path out of this callback, so the waiting
                    // thread never blocks for the full timeout when a response arrives.
                    latch.countDown();
                }
                return true;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // An IO-level failure of the GET is classed as a network error.
                MyLogger.getInstance().e(TAG + " uploadPhotoSyncEx: network error", e);
                resultHolder[0] = UploadResult.network();
                latch.countDown();
            }
        });

        try {
            // On timeout the method returns NETWORK_ERROR at once, and a result the callback
            // writes later is not read.
            if (!latch.await(UPLOAD_LATCH_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                MyLogger.getInstance().e(TAG + " uploadPhotoSyncEx: timeout after " + UPLOAD_LATCH_TIMEOUT_SECONDS + "s");
                return UploadResult.network();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers up the stack can still see the interruption.
            Thread.currentThread().interrupt();
            MyLogger.getInstance().e(TAG + " uploadPhotoSyncEx: interrupted", e);
            return UploadResult.network();
        }

        UploadResult result = resultHolder[0];
        // Guards against the latch being released without a stored result, reporting UNKNOWN.
        return result == null ? UploadResult.unknown() : result;
    }

    /**
     * 上传结果。
     */
    public static class UploadResult {
        /**
         * Callers use these four kinds to tell network, server and unexpected failures apart.
         */
        public enum Outcome { SUCCESS, NETWORK_ERROR, SERVER_ERROR, UNKNOWN }

        public final Outcome outcome;
        public final String fileId;   // 成功时为服务端返回的 fileId

        /**
         * Instances are created only through the package-private factories below; every
         * non-success factory leaves fileId null.
         */
        private UploadResult(Outcome outcome, String fileId) {
            this.outcome = outcome;
            this.fileId = fileId;
        }

        public boolean isSuccess() { return outcome == Outcome.SUCCESS; }

        static UploadResult success(String fileId) { return new UploadResult(Outcome.SUCCESS, fileId); }
        static UploadResult network()               { return new UploadResult(Outcome.NETWORK_ERROR, null); }
        static UploadResult server()                { return new UploadResult(Outcome.SERVER_ERROR, null); }
        static UploadResult unknown()               { return new UploadResult(Outcome.UNKNOWN, null); }
    }

    /**
     * PUT 上传文件到存储 URL
     */
    private static PutResult uploadToUrl(String uploadUrl, String localPath) {
        // A missing local file and a non-2xx reply map to SERVER_ERROR, any IOException (reading
        // the file or the HTTP call) maps to NETWORK_ERROR, and any other exception maps to
        // SERVER_ERROR.
        try {
            File file = new File(localPath);
            if (!file.exists()) {
                MyLogger.getInstance().e(TAG + " uploadToUrl: file not found: " + localPath);
                return PutResult.SERVER_ERROR;
            }

            // The whole photo is loaded into memory and sent as one octet-stream body.
            byte[] fileBytes = readFileBytes(file);

            RequestBody requestBody = RequestBody.create(
                    MediaType.parse(CONTENT_TYPE_OCTET_STREAM), fileBytes);

            Request request = new Request.Builder()
                    .url(uploadUrl)
                    .put(requestBody)
                    .build();

            // try-with-resources closes the response and its body once the status has been read.
            try (Response response = UPLOAD_CLIENT.newCall(request).execute()) {
                // isSuccessful covers HTTP codes 200 to 299; the response body is not read.
                return response.isSuccessful() ? PutResult.OK : PutResult.SERVER_ERROR;
            }
        } catch (IOException e) {
            MyLogger.getInstance().e(TAG + " uploadToUrl: io error", e);
            return PutResult.NETWORK_ERROR;
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " uploadToUrl failed", e);
            return PutResult.SERVER_ERROR;
        }
    }

    /**
     * 读取文件为字节数组
     */
    private static byte[] readFileBytes(File file) throws IOException {
        // The buffer size comes from file.length() cast to int. A single read may return fewer
        // bytes than requested, so the loop keeps reading until the buffer is full or the stream
        // reports end of file.
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try (FileInputStream fis = new FileInputStream(file)) {
            int offset = 0;
            while (offset < size) {
                int read = fis.read(bytes, offset, size - offset);
                if (read == -1) break;
                offset += read;
            }
        }
        return bytes;
    }

    // ======================== 设备信息 ========================

    /**
     * 获取设备型号信息
     */
    public static String getDeviceModel() {
        // Joins manufacturer and model with a space; for example, manufacturer "Acme" and model
        // "M1" give "Acme M1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
