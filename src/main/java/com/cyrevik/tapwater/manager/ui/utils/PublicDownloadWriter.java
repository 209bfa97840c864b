/*
 * Copies an already-built local file into the shared Downloads collection through MediaStore, and
 * cleans up rows left behind. write inserts a hidden pending row and records its Uri in a private
 * SharedPreferences registry keyed by the Uri string. It then streams the bytes in, clears
 * IS_PENDING and drops the registry entry. On any failure it deletes the row only when
 * PublicDownloadOwnership accepts it as this package's row from this attempt. cleanupOrphans later
 * walks the registry and settles each leftover entry. Outcomes are returned as Result reason codes
 * rather than thrown, and logging errors are swallowed.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.util.PublicDownloadOwnership;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * 把 App 已生成的本地文件直接拷进系统「公共下载目录」(MediaStore)，
 * 全程不弹系统选择器。
 *
 * 写入流程：以 {@code IS_PENDING = 1} 插入新行 → 登记到 pending 注册表 → 拷贝内容 →
 * 置 {@code IS_PENDING = 0} 发布 → 注销登记。任一步失败时删除本次新建的行；
 * 进程中途被杀留下的登记行由 {@link #cleanupOrphans} 回收。
 *
 * 删除前都用 {@link PublicDownloadOwnership} 复核 {@code OWNER_PACKAGE_NAME} 与
 * {@code DATE_ADDED}，不删除其它包或非本次新建的行。
 */
@SuppressWarnings("NewApi")
public final class PublicDownloadWriter {

    private static final String TAG = "tw_" + PublicDownloadWriter.class.getSimpleName();

    /** {@link #write} 的返回：是否成功 + 原因代码(成功也带)。 */
    public static final class Result {
        public final boolean ok;
        /** 成功时指向新建的 MediaStore Uri；失败为 null。 */
        public final Uri uri;
        /** 原因代码：成功为 "ok"，失败时说明失败环节。 */
        public final String reason;
        /**
         * 入库后系统真实落盘的显示名，可能与请求名不同。
         * 仅成功时有值。
         */
        public final String displayName;

        private Result(boolean ok, Uri uri, String reason, String displayName) {
            this.ok = ok;
            this.uri = uri;
            this.reason = reason;
            this.displayName = displayName;
        }

        static Result success(Uri uri, String displayName) {
            return new Result(true, uri, "ok", displayName);
        }

        /**
         * Failures carry no Uri or display name. The codes write uses are "no-context",
         * "bad-source", "insert-null", "copy-mismatch", "publish-failed", or "exception:" plus the
         * exception's simple class name, for example "exception:IOException".
         */
        static Result fail(String reason) {
            return new Result(false, null, reason, null);
        }
    }

    /** 拷贝进度回调：{@code done}/{@code total} 字节数。 */
    public interface Progress {
        void onProgress(long doneBytes, long totalBytes);
    }

    /**
     * Each read takes up to 32768 bytes. A 100000-byte source takes three full reads and one read
     * of 1696 bytes, so progress is reported four times.
     */
    private static final int BUFFER_SIZE = 32 * 1024;

    /** 本类自身的 pending 行登记表名。 */
    private static final String PENDING_PREFS = "meter_data_export_pending";

    private PublicDownloadWriter() {
    }

    /** 当前 Android 版本是否支持直存公共目录(API 29 起)。 */
    public static boolean isSupported() {
        // Q is API 29; cleanupOrphans does nothing below it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 优先采用系统实际落盘名；query 失败或无结果时退回请求名，不影响已成功的写入。
     */
    private static String queryDisplayName(ContentResolver resolver, Uri uri,
                                           String requestedName) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String actual = cursor.getString(0);
                // A null or empty name falls through to the requested name, the same as a failed
                // query or a missing row.
                if (actual != null && actual.length() > 0) return actual;
            }
        } catch (Exception exception) {
            logError(TAG + " 回查 DISPLAY_NAME 失败，退回请求名: "
                    + exception, exception);
        } finally {
            if (cursor != null) cursor.close();
        }
        return requestedName;
    }

    /**
     * 把 {@code sourceFile} 直接拷进公共下载目录，不弹任何选择器。
     *
     * @param displayName     目标文件名(含扩展名)。
     * @param sourceFile      已生成好的本地文件。
     * @param startTimeMillis 本次写入开始时间；登记进 pending 注册表，并用于判定行是否为本次新建。
     * @param progress        字节级进度回调(在调用线程上回调)，可为 null。
     * @return 成功时带 Uri 与最终落盘名；失败时 reason 为失败原因代码。
     */
    public static Result write(Context context, String displayName, File sourceFile,
                               long startTimeMillis, Progress progress) {
        if (context == null) {
            return Result.fail("no-context");
        }
        // A missing or zero-length source is rejected before any MediaStore row exists, so there
        // is nothing to clean up.
        if (sourceFile == null || !sourceFile.exists() || sourceFile.length() <= 0) {
            return Result.fail("bad-source");
        }
        ContentResolver resolver = context.getContentResolver();
        Uri pendingUri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, displayName);
            // The MIME type is fixed to an .xlsx spreadsheet whatever the source file holds.
            values.put(MediaStore.Downloads.MIME_TYPE,
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            values.put(MediaStore.Downloads.RELATIVE_PATH,
                    PublicDownloadOwnership.buildRelativePath());
            // Inserting with IS_PENDING = 1 keeps the row hidden from other apps until publish
            // clears the flag.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            pendingUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (pendingUri == null) {
                // 同名冲突/被拒：由调用方降级 SAF。
                logError(TAG + " insert 返回 null（同名冲突/被拒），降级 SAF");
                return Result.fail("insert-null");
            }

            // 写入字节前先登记该行；进程中途被杀时由 cleanupOrphans 按登记回收。
            registerPending(context, pendingUri, startTimeMillis);
            long written = copy(resolver, pendingUri, sourceFile, progress);
            if (written != sourceFile.length()) {
                // 字节数不一致：删除本次 pending 行，不发布半截文件。
                logError(TAG + " 拷贝字节数不一致: copied=" + written
                        + ", source=" + sourceFile.length());
                safeDelete(context, pendingUri, startTimeMillis);
                return Result.fail("copy-mismatch");
            }
            if (!publish(resolver, pendingUri)) {
                // 发布失败 = 行仍是 pending(用户在文件管理器不可见)，删除并按失败处理。
                logError(TAG + " IS_PENDING=0 更新返回 0 行，按失败处理");
                safeDelete(context, pendingUri, startTimeMillis);
                return Result.fail("publish-failed");
            }
            // 行已发布，释放登记。
            unregisterPending(context, pendingUri);
            return Result.success(pendingUri,
                    queryDisplayName(resolver, pendingUri, displayName));
        } catch (Exception exception) {
            // 任一阶段异常：尝试删掉本次新建的 pending 行。
            logError(TAG + " 直写公共目录异常，降级 SAF: " + exception, exception);
            // pendingUri is still null when insert itself threw, and safeDelete returns at once in
            // that case.
            safeDelete(context, pendingUri, startTimeMillis);
            return Result.fail("exception:" + exception.getClass().getSimpleName());
        }
    }

    /**
     * 回收进程崩溃/被杀后仍留在注册表里的 pending 行。
     * 清理失败只记录日志。
     */
    public static void cleanupOrphans(Context context) {
        // A null context or an API level below 29 returns without touching the registry.
        if (context == null || !isSupported()) {
            return;
        }
        try {
            // Only the keys are used here, each a registered Uri string; the stored start time is
            // not read.
            Map<String, ?> registered = pendingPrefs(context).getAll();
            if (registered == null || registered.isEmpty()) return;
            long now = System.currentTimeMillis();
            for (Map.Entry<String, ?> entry : registered.entrySet()) {
                // cleanupOne catches its own exceptions, so one bad entry does not stop the loop;
                // the outer catch covers reading the registry.
                cleanupOne(context, Uri.parse(entry.getKey()), now);
            }
        } catch (Exception exception) {
            logError(TAG + " 回收 pending 孤儿失败: " + exception, exception);
        }
    }

    /**
     * 回收单条登记的 pending 行。
     *
     * <p>只删除属于本包、仍为 pending 且已超过 TTL 的行；非本包的行只注销登记，不删除。
     */
    private static void cleanupOne(Context context, Uri pendingUri, long now) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(pendingUri,
                    new String[]{MediaStore.MediaColumns.IS_PENDING,
                            MediaStore.Downloads.DATE_ADDED,
                            MediaStore.MediaColumns.OWNER_PACKAGE_NAME},
                    null, null, null);
            // With no row left there is nothing to delete, so only the stale registry entry is
            // removed.
            if (cursor == null || !cursor.moveToFirst()) {
                unregisterPending(context, pendingUri);
                return;
            }
            // Column indexes follow the projection order: IS_PENDING, DATE_ADDED, then
            // OWNER_PACKAGE_NAME.
            int isPending = cursor.getInt(0);
            long dateAdded = cursor.getLong(1);
            String owner = cursor.getString(2);
            if (isPending == 0) {
                // 已发布：不是僵尸
                unregisterPending(context, pendingUri);
                return;
            }
            // DATE_ADDED is in seconds, so the row's own add time is passed as the start time
            // after multiplying by 1000 into milliseconds. For example, 1000 seconds becomes
            // 1000000 ms.
            if (!PublicDownloadOwnership.shouldDeleteRow(owner, dateAdded,
                    context.getPackageName(), dateAdded * 1000L)) {
                logError(TAG + " 跳过回收非本包贡献的 pending 行: " + pendingUri);
                unregisterPending(context, pendingUri);
                return;
            }
            // 300_000 ms is the five-minute TTL. A pending row of this package that has not passed
            // it is not deleted, yet its entry is still removed below, so later cleanups will not
            // see it.
            if (PublicDownloadOwnership.isPendingExpired(dateAdded, now, 300_000L)) {
                resolver.delete(pendingUri, null, null);
                logError(TAG + " 已回收 pending 孤儿行（API29 无平台兜底）: "
                        + pendingUri);
            }
            // 无论是否删除，都注销登记
            unregisterPending(context, pendingUri);
        } catch (Exception exception) {
            // An exception skips unregistering, so the next cleanupOrphans call tries this Uri
            // again.
            logError(TAG + " 回收 pending 行失败: " + pendingUri
                    + ", " + exception, exception);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    // ── 私有工具 ────────────────────────────────────────────────────────────────

    private static long copy(ContentResolver resolver, Uri target, File source,
                             Progress progress) throws IOException {
        // The output is opened before the input. If opening the source then fails, the finally
        // block still closes the output.
        OutputStream output = resolver.openOutputStream(target);
        if (output == null) {
            throw new IOException("openOutputStream-null");
        }
        long total = source.length();
        long copied = 0;
        InputStream input = null;
        try {
            input = new FileInputStream(source);
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            // After each chunk, progress gets the running byte count and the total, where the
            // total is the source length taken before the loop. The callback runs on the calling
            // thread.
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                copied += count;
                if (progress != null) {
                    progress.onProgress(copied, total);
                }
            }
            output.flush();
            return copied;
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    private static boolean publish(ContentResolver resolver, Uri target) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        // Exactly one updated row counts as published; any other count makes write treat the
        // publish as failed.
        return resolver.update(target, values, null, null) == 1;
    }

    /**
     * 仅当该行属于本包且为本次新建时才删除并注销登记；否则保留登记，待 TTL 后回收。
     */
    private static void safeDelete(Context context, Uri target, long startTimeMillis) {
        // Null means insert never produced a row.
        if (target == null) return;
        try {
            if (!isOwnRecentRow(context, target, startTimeMillis)) {
                // 不盲删：登记保留，由 cleanupOrphans 在 TTL 后回收。
                logError(TAG + " 跳过删除：该行不是本次新建"
                        + "（保留登记待 TTL 后回收）: " + target);
                return;
            }
            // The entry is removed only after delete returns. A throwing delete is logged and
            // leaves the entry registered.
            context.getContentResolver().delete(target, null, null);
            unregisterPending(context, target);
        } catch (Exception exception) {
            logError(TAG + " 删除失败: " + target + ", " + exception, exception);
        }
    }

    /**
     * 判定该行是否为本包在 {@code startTimeMillis} 之后新建的行；是则返回 true(可安全删)。
     * 查询失败或无结果时返回 false。
     */
    private static boolean isOwnRecentRow(Context context, Uri uri, long startTimeMillis) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.OWNER_PACKAGE_NAME,
                            MediaStore.Downloads.DATE_ADDED}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            // Columns 0 and 1 follow the projection order: owner package, then DATE_ADDED.
            return PublicDownloadOwnership.shouldDeleteRow(cursor.getString(0),
                    cursor.getLong(1), context.getPackageName(), startTimeMillis);
        } catch (Exception ignored) {
            // Any query error yields false, which makes safeDelete keep both the row and its
            // entry.
            return false;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    // ── 本类自身的 pending 行登记 ─────────────────────────────────────────────
    //
    // 这只是写入期间的临时状态，不是完成标记。发布成功或删除成功都会移除对应 key。

    private static SharedPreferences pendingPrefs(Context context) {
        // MODE_PRIVATE limits the registry file to this app.
        return context.getSharedPreferences(PENDING_PREFS, Context.MODE_PRIVATE);
    }

    private static void registerPending(Context context, Uri target, long registeredAtMillis) {
        try {
            // 用 commit 同步写入，确保写入内容前登记已生效。
            pendingPrefs(context).edit().putLong(target.toString(), registeredAtMillis).commit();
        } catch (Exception exception) {
            // A failed registration is only logged, and write continues with the copy.
            logError(TAG + " 登记 pending 行失败: " + exception, exception);
        }
    }

    private static void unregisterPending(Context context, Uri target) {
        try {
            // apply writes to disk asynchronously, unlike the commit in registerPending.
            pendingPrefs(context).edit().remove(target.toString()).apply();
        } catch (Exception exception) {
            logError(TAG + " 注销 pending 行失败: " + exception, exception);
        }
    }

    /**
     * Close errors are ignored so they cannot replace the copy's own result or exception.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    private static void closeQuietly(OutputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Swallows every exception and tolerates a null logger, so logging can never throw into the
     * write or cleanup paths.
     */
    private static void logError(String message) {
        try {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.e(message);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same guarantee as the one-argument form, with the throwable passed along.
     */
    private static void logError(String message, Throwable throwable) {
        try {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.e(message, throwable);
            }
        } catch (Exception ignored) {
        }
    }
}
