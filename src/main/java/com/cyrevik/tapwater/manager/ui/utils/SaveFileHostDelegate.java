/*
 * Saves a copy of an existing local file to a location the user picks in the system "save as"
 * picker. register() sets up the picker launcher. requestSaveFile checks its input, records the
 * source, name and callback in instance fields and in a static record, then opens the picker.
 * onCreateDocumentResult takes and clears that instance state and copies the file on a worker
 * thread, reporting through the callback. If this instance holds no callback, such as a new
 * Activity instance after recreation, it falls back to rescueAfterRecreate, which copies from the
 * static record and reports with a Toast.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.content.ContentResolver;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.util.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SaveFileHost 默认实现：通过 {@link ActivityResultContracts.CreateDocument} 拉起系统「另存为」面板，
 * 用户选定目标后在子线程把源文件拷贝过去。
 */
public class SaveFileHostDelegate {

    /**
     * Prefix added to every log line written through logError.
     */
    private static final String TAG = "tw_SaveFileHostDelegate";
    /**
     * 32 KiB read buffer used by both copy paths.
     */
    private static final int BUFFER_SIZE = 32 * 1024;
    /**
     * 跨重建补救记录的有效期（10 min），超时即丢弃。
     */
    private static final long RECREATE_RESCUE_TTL_MS = 600000L;

    /**
     * 待完成的保存请求。static 使其在 Activity 重建后仍可被新实例读取，
     * 以便 Picker 返回时原 callback 已丢失的情况下仍能完成拷贝。
     */
    private static volatile PendingRecord pendingAcrossRecreate;

    /**
     * Supplies launcher registration, the ContentResolver used for the target stream, and the UI
     * thread for toasts.
     */
    private final ComponentActivity activity;
    /**
     * Null until register() and again after release(); while it is null, requestSaveFile fails at
     * once.
     */
    private ActivityResultLauncher<String> launcher;

    /**
     * These three fields are set together in requestSaveFile and cleared together; a non-null
     * pendingCallback marks a request as in flight.
     */
    private File pendingSource;
    private String pendingName;
    private SaveFileHost.Callback pendingCallback;

    /**
     * Only stores the activity; register() must still be called before any save request.
     */
    public SaveFileHostDelegate(ComponentActivity activity) {
        this.activity = activity;
    }

    /**
     * 在 Activity {@code onCreate} 阶段调用：注册 CreateDocument launcher。
     */
    public void register() {
        // AndroidX requires registerForActivityResult before the activity reaches STARTED, which
        // is why this belongs in onCreate.
        launcher = activity.registerForActivityResult(
                new ActivityResultContracts.CreateDocument() {
                    // The launch input becomes the suggested file name, and the MIME type is
                    // overridden to the spreadsheet type on every launch.
                    @Override
                    public android.content.Intent createIntent(android.content.Context context, String input) {
                        return super.createIntent(context, input)
                                .setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                    }
                },
                this::onCreateDocumentResult);
    }

    /**
     * 触发「另存为」系统面板：
     * <ul>
     *     <li>source 文件不存在 → onFailed；</li>
     *     <li>已有 pending 操作仍在进行中 → 拒绝新请求并 onFailed；</li>
     *     <li>launcher 未注册 → onFailed；</li>
     *     <li>launcher.launch 自身抛异常 → onFailed。</li>
     * </ul>
     *
     * @param defaultName 初始文件名
     * @param source      待保存的源文件
     * @param callback    结果回调
     */
    public void requestSaveFile(String defaultName, File source, SaveFileHost.Callback callback) {
        // Checks run in a fixed order (source, in-flight request, launcher), so no pending state
        // is touched until all three pass.
        if (source == null || !source.exists()) {
            if (callback != null) {
                callback.onFailed("导出文件已失效，请重新导出");
            }
            return;
        }
        if (pendingCallback != null) {
            if (callback != null) {
                callback.onFailed("已有保存操作在进行中，请稍候");
            }
            return;
        }
        if (launcher == null) {
            logError(TAG + " launcher 未注册，无法另存为");
            if (callback != null) {
                callback.onFailed("当前页面不支持另存为，请改用「分享 Excel」");
            }
            return;
        }
        // State is stored before launch so the result callback, which may run on this same
        // instance, can read it.
        pendingSource = source;
        pendingName = defaultName;
        pendingCallback = callback;

        // 记录跨重建补救信息：Picker 返回时若 callback 已丢失，新实例仍能据此完成拷贝。
        pendingAcrossRecreate = new PendingRecord(source.getAbsolutePath(), defaultName, System.currentTimeMillis());

        try {
            launcher.launch(defaultName);
        } catch (Exception e) {
            logError(TAG + " 拉起另存为失败: " + e, e);
            // The callback is read before clearing so the failure can still be reported, and
            // clearing lets the next request through.
            SaveFileHost.Callback cb = pendingCallback;
            clearPendingInstance();
            if (cb != null) {
                cb.onFailed("无法打开系统保存面板，请重试");
            }
        }
    }

    /**
     * 页面销毁时释放引用。
     */
    public void release() {
        // Only instance state is cleared; the static record is left so a recreated instance's
        // result callback can still use it.
        clearPendingInstance();
        launcher = null;
    }

    /**
     * Values are copied out and cleared first, so a new request can start while this copy runs.
     */
    private void onCreateDocumentResult(Uri targetUri) {
        SaveFileHost.Callback cb = pendingCallback;
        File src = pendingSource;
        String name = pendingName;
        clearPendingInstance();
        // callback 已丢失（页面重建）时由 rescueAfterRecreate 接管。
        if (cb == null) {
            // A null callback means this instance never issued the request, so the static record
            // is the only source of what to copy.
            rescueAfterRecreate(targetUri);
            return;
        }
        // 用户已在 Picker 中做出选择，清除跨重建记录。
        clearRescueRecord();
        // A null Uri is the contract's result when the picker is dismissed without a choice.
        if (targetUri == null) {
            cb.onUserCancelled();
            return;
        }
        if (src == null || !src.exists()) {
            cb.onFailed("导出文件已失效，请重新导出");
            return;
        }
        // Reaching here needs a chosen target, a live callback and an existing source file.
        copyToTarget(targetUri, src, name, cb);
    }

    /**
     * 子线程拷贝，回调在工作线程触发。失败时不删除目标中已写入的内容。
     */
    private void copyToTarget(Uri targetUri, File src, String name, SaveFileHost.Callback cb) {
        // The resolver is fetched on the calling thread and captured for the worker.
        final ContentResolver resolver = activity.getContentResolver();
        // A false return is treated as the task not running, and the failure is reported on the
        // calling thread.
        boolean submitted = ThreadUtils.exec(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                OutputStream out = null;
                long written = 0;
                try {
                    in = new FileInputStream(src);
                    // openOutputStream can return null for a provider that gives no stream.
                    out = resolver.openOutputStream(targetUri);
                    if (out == null) {
                        cb.onFailed("目标文件无法写入，请重试");
                        return;
                    }
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int n;
                    // Example: a 100000-byte source reads 32768 three times, then 1696; written
                    // ends at 100000.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                    }
                    // Flushed before the finally block closes both streams.
                    out.flush();
                } catch (Exception e) {
                    logError(TAG + " 保存到目标失败: " + e, e);
                    cb.onFailed("保存失败，请重试");
                    return;
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
                // Compared after the streams close; any shortfall is reported as a failure, and
                // the target keeps the bytes already written.
                if (written != src.length()) {
                    // 写入字节与源文件大小不一致，视为失败。
                    logError(TAG + " 保存字节数不一致: written=" + written + ", source=" + src.length()
                             + ", name=" + name);
                    cb.onFailed("保存不完整，请重试");
                    return;
                }
                // Runs on the worker thread, so a callback that updates views must post to the UI
                // thread itself.
                cb.onSaved();
            }
        });
        if (!submitted) {
            // 线程池拒绝任务时立即回调失败。
            cb.onFailed("系统繁忙，请稍后重试");
        }
    }

    /**
     * Clears instance fields only, never the static rescue record.
     */
    private void clearPendingInstance() {
        pendingSource = null;
        pendingName = null;
        pendingCallback = null;
    }

    /**
     * 丢弃跨重建补救记录。
     */
    private void clearRescueRecord() {
        pendingAcrossRecreate = null;
    }


    /**
     * Activity 重建后原 callback 已丢失时，按静态记录完成拷贝，并以 Toast 告知结果。
     */
    private void rescueAfterRecreate(Uri targetUri) {
        // Read and cleared in one step so each record is used for at most one rescue.
        PendingRecord rescue = pendingAcrossRecreate;
        pendingAcrossRecreate = null;
        // Cancellation or a missing record ends the rescue without any message.
        if (targetUri == null || rescue == null) return; // null targetUri 表示用户取消
        // Example: a record created at T and read at T+11 min gives an age of 660000 ms, which is
        // over 600000, so it is skipped.
        long age = System.currentTimeMillis() - rescue.createdAtMs;
        if (age > RECREATE_RESCUE_TTL_MS) {
            // 超过有效期不再补救。
            logError(TAG + " 跨重建抢救记录已过期，跳过: " + rescue.fileName);
            return;
        }
        File src = new File(rescue.sourcePath);
        if (!src.exists()) {
            logError(TAG + " 跨重建抢救失败：源文件不存在 " + rescue.sourcePath);
            return;
        }
        // Logged through logError so the rescue shows up in the same error log.
        logError(TAG + " 页面重建后继续保存: " + rescue.fileName);
        final ContentResolver resolver = activity.getContentResolver();
        boolean submitted = ThreadUtils.exec(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                OutputStream out = null;
                // Stays false unless the copy finishes and the byte count equals the source
                // length.
                boolean success = false;
                try {
                    in = new FileInputStream(src);
                    out = resolver.openOutputStream(targetUri);
                    if (out == null) {
                        // Returning inside try skips the toast at the end, so a null stream
                        // produces no message.
                        return;
                    }
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int n;
                    long written = 0;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                    }
                    out.flush();
                    success = (written == src.length());
                } catch (Exception e) {
                    logError(TAG + " 跨重建抢救写入失败: " + e, e);
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
                // One Toast reports either outcome, because there is no callback to notify.
                toastOnUi(success ? "已保存" : "保存不完整，请重新导出后再保存");
            }
        });
        if (!submitted) {
            // 线程池拒绝任务：提示用户重新导出。
            logError(TAG + " 跨重建抢救任务被拒（线程池饱和）");
            toastOnUi("系统繁忙，保存未完成，请重新导出");
        }
    }

    /**
     * 在主线程显示 Toast（调用方可能位于工作线程）。
     */
    private void toastOnUi(final String message) {
        try {
            // The Toast is posted to the UI thread and skipped if the activity is already
            // finishing.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) return;
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // 提示失败不影响主流程，仅记录。
            logError(TAG + " 提示失败: " + e, e);
        }
    }

    /**
     * Null-tolerant close that swallows IOException, so closing in finally never replaces the
     * original outcome.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }

    private static void closeQuietly(OutputStream out) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Swallows a null logger and any exception, so logging can never break a save or copy path.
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

    private static void logError(String message, Throwable tr) {
        try {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.e(message, tr);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 跨重建补救记录：源文件路径、文件名与创建时间。
     */
    private static final class PendingRecord {

        /**
         * Immutable snapshot; createdAtMs is compared with the current time against the 10-minute
         * limit.
         */
        final String sourcePath;
        final String fileName;
        final long createdAtMs;

        PendingRecord(String sourcePath, String fileName, long createdAtMs) {
            this.sourcePath = sourcePath;
            this.fileName = fileName;
            this.createdAtMs = createdAtMs;
        }
    }
}
