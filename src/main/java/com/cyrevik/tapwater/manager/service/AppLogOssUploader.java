/*
 * Compresses the tail of a log file into a gzip file in the app cache and sends it to object
 * storage in three steps. A business POST asks for a presigned upload URL, the gzip is PUT
 * straight to that URL with a separate OkHttp client, and `record` registers the upload using the
 * `fileId` and `recordToken` from the first step. Callers run `compress`, then `upload`, then
 * `record`, and finally `cleanupTemp`. Each step returns a `Result` whose `Kind` tells the caller
 * whether to retry, give up, treat the object as missing or upload again. Business calls wait on a
 * latch, so `upload` and `record` block the calling thread for up to `LATCH_TIMEOUT_SECONDS` per
 * request.
 */
package com.cyrevik.tapwater.manager.service;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.util.AppUfeatureUtils;
import com.cyrevik.tapwater.manager.util.HttpClientUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

/**
 * App 日志 OSS 上传器。
 * 将 .log 尾部压缩为 .gz，经预签名 URL 直传 OSS。
 * 流程：申请URL → PUT上传 → 登记入库。
 */
public class AppLogOssUploader {
    private static final String TAG = "tw_AppLogOssUploader";

    private static final String URL_UPLOAD = "/mobile/app/log/oss/upload-url";
    private static final String URL_RECORD = "/mobile/app/log/oss/record";

    private static final String CONTENT_TYPE_GZIP = "application/gzip";

    /**
     * Business codes in this inclusive range are terminal, unless `classifyBusiness` already
     * matched one of the specific codes below, which it checks first.
     */
    private static final int CODE_BUSINESS_DOMAIN_MIN = 18000;
    private static final int CODE_BUSINESS_DOMAIN_MAX = 18999;
    private static final int CODE_OSS_OBJECT_NOT_EXIST = 18007;
    private static final int CODE_RATE_LIMITED = 18011;
    private static final int CODE_RECORD_TOKEN_INVALID = 18012;

    private static final int CONNECT_TIMEOUT_SECONDS = 30;
    private static final int WRITE_TIMEOUT_SECONDS = 120;
    private static final int READ_TIMEOUT_SECONDS = 30;
    /**
     * Upper bound on each wait for a business callback; when it expires with no result, the step
     * reports `RETRYABLE`.
     */
    private static final long LATCH_TIMEOUT_SECONDS = 120L;

    /**
     * The `L` suffix keeps the product in long arithmetic: 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    public static final long MAX_FILE_SIZE = 100L * 1024 * 1024;

    /** 源日志截断上限 200MB，超出时只压缩尾部 */
    public static final long SOURCE_CAP = 200L * 1024 * 1024;

    /**
     * Shared by all PUTs to presigned URLs and built without the business headers; the longer
     * write timeout gives room to stream large gzip bodies.
     */
    private static final OkHttpClient PUT_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();

    /** 上传失败的归类 */
    public enum Kind {
        RETRYABLE,          // 网络失败 / PUT 5xx / PUT 403（URL 过期）/ 业务码 18011、<0 或 >=500
        TERMINAL,           // 业务码 18000-18999 / PUT 其余非 2xx
        OBJECT_NOT_EXIST,   // 业务码 18007
        RE_UPLOAD           // 业务码 18012（recordToken 失效）
    }

    /** 一步流程结果；成功时携带申请得到的信息 */
    public static class Result {
        public boolean ok;
        public Kind kind;
        /**
         * Set only by `classifyPut` on HTTP 403; `upload` uses it to fetch a fresh URL exactly
         * once.
         */
        public boolean urlExpired;   // PUT 返回 403
        // 申请成功时填充
        public String fileId;
        public String uploadUrl;
        public String recordToken;
        public String contentType;
        // 登记成功时填充
        public String appLogRecordId;

        /**
         * A success leaves `kind` null, so callers should test `ok` before reading `kind`.
         */
        static Result success() {
            Result r = new Result();
            r.ok = true;
            return r;
        }

        static Result fail(Kind kind) {
            Result r = new Result();
            r.ok = false;
            r.kind = kind;
            return r;
        }
    }

    private AppLogOssUploader() {
    }

    // ==================== 文件工具 ====================

    /** 压缩到 cache/log_upload/<name>.gz，使用默认上限 200MB */
    public static File compress(File source) {
        // A null or missing source yields null rather than an exception, so callers must
        // null-check the result.
        if (source == null || !source.exists()) {
            return null;
        }
        File dir = getUploadCacheDir();
        if (dir == null) {
            MyLogger.getInstance().e(TAG + " compress: cache dir unavailable");
            return null;
        }
        // The target name appends `.gz` to the full source name (for example `app.log` becomes
        // `app.log.gz`), and `FileOutputStream` overwrites any earlier file of that name.
        return compress(source, new File(dir, source.getName() + ".gz"));
    }

    /** 使用默认上限 200MB 做尾部 gzip */
    public static File compress(File source, File target) {
        return compress(source, target, SOURCE_CAP);
    }

    /** 按上限对 .log 取尾部 maxBytes 后 gzip 压缩到 target */
    static File compress(File source, File target, long maxBytes) {
        if (source == null || target == null || !source.exists()) {
            return null;
        }
        long len = source.length();
        // Example: a 250 MiB log with a 200 MiB cap gives skip = 50 MiB, so only the last 200 MiB
        // are compressed; a 150 MiB log gives skip 0. The cut can start partway through a line.
        long skip = len > maxBytes ? len - maxBytes : 0L;
        RandomAccessFile raf = null;
        try {
            // Only the seek path opens a `RandomAccessFile`; it sits outside try-with-resources,
            // so the finally block closes it.
            if (skip > 0) {
                // 大文件只 seek 到尾部 maxBytes 再 gzip
                raf = new RandomAccessFile(source, "r");
                raf.seek(skip);
                // Try-with-resources closes the gzip stream before the file stream, which writes
                // the gzip trailer; `target` is returned only after that, so it is complete.
                try (OutputStream out = new FileOutputStream(target);
                     GZIPOutputStream gz = new GZIPOutputStream(out)) {
                    copy(raf, gz);
                }
            } else {
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = new FileOutputStream(target);
                     GZIPOutputStream gz = new GZIPOutputStream(out)) {
                    copy(in, gz);
                }
            }
            return target;
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " compress failed: " + source.getAbsolutePath(), e);
            // Any failure deletes the partly written target, so a null return never leaves a
            // truncated `.gz` behind.
            if (target.exists()) {
                target.delete();
            }
            return null;
        } finally {
            closeQuietly(raf);
        }
    }

    public static void cleanupTemp(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Prefers external cache and falls back to internal cache. Returns null when there is no
     * application instance, no cache directory, or the `log_upload` folder cannot be created.
     */
    private static File getUploadCacheDir() {
        Context app = MyApplication.getInstance();
        if (app == null) {
            return null;
        }
        File cacheDir = app.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = app.getCacheDir();
        }
        if (cacheDir == null) {
            return null;
        }
        File dir = new File(cacheDir, "log_upload");
        // The `exists` check comes first because `mkdirs` returns false for a folder that already
        // exists.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    // ==================== 申请 → PUT；登记单独调用 ====================

    /**
     * 申请 upload-url → PUT。
     * PUT 返回 403（URL 过期）时重新申请一次 URL 后重试 PUT。
     */
    public static Result upload(File file, String logType, String logName, String deviceId) {
        // The size sent is the length of the file passed in, normally the gzip from `compress`; a
        // failed request is returned unchanged with its `Kind`.
        Result requested = requestUploadUrl(logType, logName, deviceId, file.length());
        if (!requested.ok) {
            return requested;
        }
        Result put = put(requested.uploadUrl, requested.contentType, file);
        if (!put.ok) {
            // Only a 403 triggers a refresh, and only once: if the second PUT also fails, its
            // result (possibly `RETRYABLE` with `urlExpired` again) goes back to the caller.
            if (put.kind == Kind.RETRYABLE && put.urlExpired) {
                // URL 403 过期 => 重新申请一次 URL 后重试 PUT
                Result refreshed = requestUploadUrl(logType, logName, deviceId, file.length());
                if (!refreshed.ok) {
                    return refreshed;
                }
                put = put(refreshed.uploadUrl, refreshed.contentType, file);
                // Identifiers are copied only on success, so a failed result carries no `fileId`
                // or `recordToken`.
                if (put.ok) {
                    put.fileId = refreshed.fileId;
                    put.recordToken = refreshed.recordToken;
                }
                return put;
            }
            return put;
        }
        // The success result gets the request step's identifiers, which the caller passes on to
        // `record`.
        put.fileId = requested.fileId;
        put.recordToken = requested.recordToken;
        return put;
    }

    /**
     * Uses the record-step parsing, so on success `data` is read as a string into
     * `appLogRecordId`. Code 18012 comes back as `RE_UPLOAD`, meaning the token no longer works
     * and the whole upload must be redone.
     */
    public static Result record(String fileId, String logType, String logName, String deviceId, String recordToken) {
        MyApplication app = MyApplication.getInstance();
        Map<String, Object> body = new HashMap<>(8);
        body.put("fileId", fileId);
        body.put("deviceId", deviceId);
        body.put("logType", logType);
        body.put("logName", logName);
        body.put("recordToken", recordToken);
        body.put("appVersionName", app.getAppVersion());
        body.put("deviceModel", app.getModel());
        body.put("deviceBaseVersion", app.getAndroidVersion());
        return postBusinessSync(URL_RECORD, body, true);
    }

    // ==================== 内部：业务请求 ====================

    private static Result requestUploadUrl(String logType, String logName, String deviceId, long fileSize) {
        MyApplication app = MyApplication.getInstance();
        Map<String, Object> body = new HashMap<>(12);
        body.put("deviceId", deviceId);
        body.put("logType", logType);
        // The remote file name comes from `logName` plus `.gz`, not from the local gzip file's
        // name.
        body.put("fileName", logName + ".gz");
        body.put("logName", logName);
        body.put("contentType", CONTENT_TYPE_GZIP);
        body.put("fileSize", fileSize);
        body.put("appVersionName", app.getAppVersion());
        // The version code is sent as a string, while `fileSize` stays a long.
        body.put("appVersionCode", String.valueOf(app.getAppVersionCode()));
        body.put("deviceModel", app.getModel());
        body.put("deviceBrandName", app.getBrandName());
        body.put("deviceBaseVersion", app.getAndroidVersion());
        return postBusinessSync(URL_UPLOAD, body, false);
    }

    /**
     * 业务请求走 HttpClientUtils.doPostWithHeaders，
     * 通过 CountDownLatch 同步等回调拿到解析结果；请求失败或超时未返回视为 RETRYABLE。
     */
    private static Result postBusinessSync(String url, Map<String, Object> body, final boolean isRecordStep) {
        // The one-element array lets the callback, which runs on another thread, hand back its
        // result; the `countDown`/`await` pair makes that write visible to this thread.
        final Result[] holder = new Result[1];
        final CountDownLatch latch = new CountDownLatch(1);

        HttpClientUtils.doPostWithHeaders(url, body, AppUfeatureUtils.buildHeaderMap(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                holder[0] = Result.fail(Kind.RETRYABLE);
                latch.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    // The body is read completely before parsing; the latch is released and the
                    // response closed in finally even when reading or parsing throws.
                    String raw = responseBody == null ? null : responseBody.string();
                    holder[0] = parseBusinessResponse(raw, isRecordStep);
                } catch (Exception e) {
                    MyLogger.getInstance().e(TAG + " business response read failed", e);
                    holder[0] = Result.fail(Kind.RETRYABLE);
                } finally {
                    latch.countDown();
                    response.close();
                }
            }
        });

        await(latch);
        // A null holder means the wait timed out or was interrupted before any callback ran, and
        // that case is reported as `RETRYABLE`.
        return holder[0] == null ? Result.fail(Kind.RETRYABLE) : holder[0];
    }

    /**
     * Blank or unparseable text is `RETRYABLE`. Example: `{"code":18003}` gives `TERMINAL`, while
     * `{"code":200,"data":{"uploadUrl":"u","recordToken":"t"}}` gives success with the default
     * content type.
     */
    static Result parseBusinessResponse(String raw, boolean isRecordStep) {
        if (StringUtils.isBlank(raw)) {
            return Result.fail(Kind.RETRYABLE);
        }
        JSONObject resp;
        try {
            resp = JSONObject.parseObject(raw);
        } catch (Exception e) {
            return Result.fail(Kind.RETRYABLE);
        }
        if (resp == null) {
            return Result.fail(Kind.RETRYABLE);
        }
        // A missing `code` becomes -1, which `classifyBusiness` maps to `RETRYABLE`; an explicit
        // JSON null gives a null code, which also maps to `RETRYABLE`.
        Integer code = resp.containsKey("code") ? resp.getInteger("code") : Integer.valueOf(-1);
        String msg = resp.containsKey("msg") ? resp.getString("msg") : "";
        if (code == null || code != 200) {
            Kind kind = classifyBusiness(new ResponseStatus(code, msg, null));
            return Result.fail(kind);
        }
        Result r = Result.success();
        if (isRecordStep) {
            // record 成功 data 为 App 日志记录 ID
            r.appLogRecordId = resp.getString("data");
            return r;
        }
        JSONObject data = resp.getJSONObject("data");
        String uploadUrl = data == null ? null : data.getString("uploadUrl");
        String recordToken = data == null ? null : data.getString("recordToken");
        // A missing `data` or `uploadUrl` is terminal, while a missing `recordToken` is only
        // retryable.
        if (data == null || StringUtils.isBlank(uploadUrl)) {
            return Result.fail(Kind.TERMINAL);
        }
        if (StringUtils.isBlank(recordToken)) {
            // 缺 recordToken 按可重试处理
            return Result.fail(Kind.RETRYABLE);
        }
        // `fileId` is not checked and may be null.
        r.fileId = data.getString("fileId");
        r.uploadUrl = uploadUrl;
        r.recordToken = recordToken;
        // A content type sent by the server takes precedence over gzip, and `put` sends that same
        // type.
        r.contentType = StringUtils.defaultIfBlank(data.getString("contentType"), CONTENT_TYPE_GZIP);
        return r;
    }

    // ==================== 内部：直传 ====================

    private static Result put(String uploadUrl, String contentType, File file) {
        String mediaType = StringUtils.isBlank(contentType) ? CONTENT_TYPE_GZIP : contentType;
        try {
            RequestBody body = RequestBody.create(MediaType.parse(mediaType), file);
            Request request = new Request.Builder()
                    .url(uploadUrl)
                    .put(body)
                    .build();
            // 直传预签名 URL，使用独立的 PUT_CLIENT
            try (Response response = PUT_CLIENT.newCall(request).execute()) {
                Result r = classifyPut(response.code());
                if (!r.ok) {
                    MyLogger.getInstance().e(TAG + " put failed, http=" + response.code());
                }
                return r;
            }
        } catch (IOException e) {
            MyLogger.getInstance().e(TAG + " put io error", e);
            return Result.fail(Kind.RETRYABLE);
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " put error", e);
            return Result.fail(Kind.TERMINAL);
        }
    }

    /**
     * Examples: 204 gives success, 403 gives `RETRYABLE` with `urlExpired`, 503 gives `RETRYABLE`,
     * and 404, 1xx or 3xx give `TERMINAL`.
     */
    static Result classifyPut(int httpCode) {
        if (httpCode >= 200 && httpCode < 300) {
            return Result.success();
        }
        if (httpCode == 403) {
            Result r = Result.fail(Kind.RETRYABLE);
            r.urlExpired = true;
            return r;
        }
        if (httpCode >= 500) {
            return Result.fail(Kind.RETRYABLE);
        }
        return Result.fail(Kind.TERMINAL);
    }

    /**
     * Check order matters. 18007 gives `OBJECT_NOT_EXIST` and 18011 gives `RETRYABLE` even though
     * both lie in the terminal range. 18003 gives `TERMINAL`, -5 gives `RETRYABLE`, 502 and 20000
     * give `RETRYABLE` (both ≥ 500), and 400 gives `TERMINAL`.
     */
    static Kind classifyBusiness(ResponseStatus status) {
        if (status == null) {
            // 无业务码保守按可重试
            return Kind.RETRYABLE;
        }
        Integer code = status.getCode();
        if (code == null) {
            return Kind.RETRYABLE;
        }
        if (code == CODE_OSS_OBJECT_NOT_EXIST) {
            return Kind.OBJECT_NOT_EXIST;
        }
        if (code == CODE_RATE_LIMITED) {
            return Kind.RETRYABLE;
        }
        if (code == CODE_RECORD_TOKEN_INVALID) {
            return Kind.RE_UPLOAD;
        }
        if (code < 0) {
            // 所有 <0 的码一律按可重试处理
            return Kind.RETRYABLE;
        }
        if (code >= CODE_BUSINESS_DOMAIN_MIN && code <= CODE_BUSINESS_DOMAIN_MAX) {
            return Kind.TERMINAL;
        }
        if (code >= 500) {
            return Kind.RETRYABLE;
        }
        return Kind.TERMINAL;
    }

    // ==================== 内部工具 ====================

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KiB chunks until end of stream.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Reads from the file's current pointer, so the earlier `seek` decides where the copied tail
     * begins.
     */
    private static void copy(RandomAccessFile in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Errors raised while closing are dropped, so cleanup in finally cannot hide the original
     * result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void await(CountDownLatch latch) {
        try {
            // The timed wait's boolean result is ignored; the caller tells a timeout apart only by
            // the holder still being null.
            latch.await(LATCH_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
