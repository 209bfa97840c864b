/*
 * Delivers a staged export file to the user by saving it or by handing it to another app.
 * deliver() sends DOWNLOAD to the save path and every other action, including a null one, to the
 * share path. Saving first tries a background write to the public download directory. If that
 * write fails, the fallback is SaveFileHost on the main thread; if the direct write is
 * unsupported, the activity is null or the task is rejected, the fallback runs at once. Sharing
 * builds an ACTION_SEND intent around a FileProvider URI. The last-saved fields are volatile
 * because the worker thread writes them.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.util.PublicDownloadOwnership;
import com.cyrevik.tapwater.manager.util.ThreadUtils;

/**
 * 抄表数据导出：Excel 输出器。
 *
 * <ul>
 *   <li>{@link MeterDataExportManager.Action#DOWNLOAD}：
 *       以 {@link PublicDownloadWriter} 直写公共目录，
 *       不支持或失败时降级走 {@link SaveFileHost}（SAF 保存）。</li>
 *   <li>{@link MeterDataExportManager.Action#SHARE_WECHAT}：组装 ACTION_SEND 发往微信，
 *       未安装微信时给提示；微信不接收时回退系统分享面板。</li>
 *   <li>{@link MeterDataExportManager.Action#SHARE}：打开系统分享面板。</li>
 * </ul>
 */
public class MeterDataExportDelivery implements MeterDataExportManager.Delivery {

    private static final String TAG = "tw_" + MeterDataExportDelivery.class.getSimpleName();

    /** FileProvider authority。 */
    private static final String FILE_PROVIDER_AUTHORITY = "com.cyrevik.tapwater.manager.fileprovider";

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity activity;
    private final SaveFileHost saveFileHost;

    /** 最近一次成功保存后的最终文件名。 */
    private volatile String lastSavedFileName;
    /**
     * 最近一次成功直写后的显示用路径（"内部存储/相对目录/文件名"）；
     * 走 SAF 兜底时为 null。
     */
    private volatile String lastSavedDisplayPath;
    /**
     * 最近一次成功直写后的绝对路径，供复制使用；走 SAF 兜底时为 null。
     */
    private volatile String lastSavedCopyPath;

    public MeterDataExportDelivery(Activity activity, SaveFileHost saveFileHost) {
        this.activity = activity;
        this.saveFileHost = saveFileHost;
    }

    @Override
    public void deliver(MeterDataExportManager.DeliveryRequest request,
                        MeterDataExportManager.DeliveryCallback callback) {
        // A null request or callback returns without any callback, so the caller gets no result.
        if (request == null || callback == null) {
            return;
        }
        if (MeterDataExportManager.Action.DOWNLOAD == request.action) {
            deliverDownload(request, callback);
            return;
        }
        deliverShare(request, callback);
    }

    private void deliverDownload(final MeterDataExportManager.DeliveryRequest request,
                                 final MeterDataExportManager.DeliveryCallback callback) {
        // 优先在后台直写公共下载目录，失败或任务被拒时降级 SAF。
        if (PublicDownloadWriter.isSupported() && activity != null) {
            // exec reports whether the task was accepted; when it is not, the method falls through
            // to the fallback.
            boolean submitted = ThreadUtils.exec(new Runnable() {
                @Override
                public void run() {
                    PublicDownloadWriter.Result r = PublicDownloadWriter.write(
                            activity, request.fileName, request.stagedFile, System.currentTimeMillis(), null);
                    // On success, onDelivered is called on the worker thread, not on the main
                    // thread.
                    if (r.ok) {
                        // 记录最终文件名、显示用路径与可复制的绝对路径。
                        String relPath = PublicDownloadOwnership.buildRelativePath();
                        // For example, a null or empty displayName from the writer falls back to
                        // request.fileName.
                        String displayName = r.displayName != null && r.displayName.length() != 0
                                ? r.displayName : request.fileName;
                        lastSavedFileName = displayName;
                        lastSavedDisplayPath = "内部存储/" + relPath + "/" + displayName;
                        // A null external storage directory is passed on as a null root to the
                        // path builder.
                        lastSavedCopyPath = PublicDownloadOwnership.buildAbsolutePath(
                                Environment.getExternalStorageDirectory() == null
                                        ? null : Environment.getExternalStorageDirectory().getAbsolutePath(),
                                displayName);
                        callback.onDelivered("已保存到「下载/laobiaochaobiao」");
                        return;
                    }
                    logError(TAG + " 直写公共目录失败(" + r.reason + ")，降级 SAF");
                    // 切回主线程走 SAF 兜底。
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            fallbackToSaveFileHost(request, callback);
                        }
                    });
                }
            });
            if (submitted) {
                return;
            }
            logError(TAG + " 直写任务被拒（线程池饱和），直接降级 SAF");
        }
        // Reached when direct writing is unsupported, the activity is null or the task was
        // rejected.
        fallbackToSaveFileHost(request, callback);
    }

    private void fallbackToSaveFileHost(MeterDataExportManager.DeliveryRequest request,
                                        MeterDataExportManager.DeliveryCallback callback) {
        SaveFileHost host = saveFileHost;
        if (host == null) {
            logError(TAG + " 无 SAF 兜底宿主，无法交付到用户可见位置");
            // Without a host the request fails with a message pointing the user to the share
            // option.
            callback.onFailed("当前页面无法保存文件，请改用「分享 Excel」发送给其他应用");
            return;
        }
        host.requestSaveFile(request.fileName, request.stagedFile, new SaveFileHost.Callback() {
            @Override
            public void onSaved() {
                // The SAF result has no known path, so both paths are cleared and the getters
                // cannot return values from an earlier direct write.
                lastSavedFileName = request.fileName;
                lastSavedDisplayPath = null;
                lastSavedCopyPath = null;
                callback.onDelivered("已保存");
            }

            @Override
            public void onUserCancelled() {
                callback.onUserCancelled();
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /** 返回最近一次直写成功后的绝对路径；走 SAF 兜底时为 null。 */
    public String getLastSavedCopyPath() {
        return lastSavedCopyPath;
    }

    public String getLastSavedFileName() {
        return lastSavedFileName;
    }

    /**
     * 返回最近一次成功直写后 "内部存储/相对目录/文件名" 的显示路径。
     * 仅在直写成功后有值。
     */
    public String getLastSavedDisplayPath() {
        return lastSavedDisplayPath;
    }

    private void deliverShare(MeterDataExportManager.DeliveryRequest request,
                              MeterDataExportManager.DeliveryCallback callback) {
        // Checked first, because startActivity on a finishing activity cannot show the share
        // target.
        if (activity == null || activity.isFinishing()) {
            logError(TAG + " 宿主已不可用，无法拉起分享");
            callback.onFailed("页面已关闭，无法分享，请稍后重试");
            return;
        }
        try {
            Uri shareUri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, request.stagedFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            // The URI is also set as ClipData, since Android applies read grants to the intent's
            // data and ClipData, not to EXTRA_STREAM alone.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setClipData(ClipData.newUri(activity.getContentResolver(), request.fileName, shareUri));
            boolean wechat = MeterDataExportManager.Action.SHARE_WECHAT == request.action;
            if (wechat) {
                // Without WeChat installed, the request fails without launching anything.
                if (!ActivityUtils.isWeChatInstalled(activity.getPackageManager())) {
                    callback.onFailed("没有找到微信APP");
                    return;
                }
                // 先尝试直接打开微信，失败再回退系统分享面板。
                intent.setPackage(WECHAT_PACKAGE);
            }
            try {
                // The WeChat intent is started directly, while the plain share always goes through
                // the system chooser.
                activity.startActivity(wechat ? intent : Intent.createChooser(intent, "分享抄表数据"));
            } catch (ActivityNotFoundException e) {
                if (wechat) {
                    logError(TAG + " 微信不接受 Excel 分享，回退系统面板", e);
                    // Clearing the package turns the intent into a general share; if the chooser
                    // also fails, the exception reaches the outer catch.
                    intent.setPackage(null);
                    activity.startActivity(Intent.createChooser(intent, "分享抄表数据"));
                } else {
                    // Rethrown so the outer catch reports that no app accepts Excel files.
                    throw e;
                }
            }
            // Success here means an activity was launched, not that the file was sent.
            callback.onDelivered(wechat ? "已打开微信，请在微信中完成发送" : "已打开分享面板，请选择应用");
        } catch (ActivityNotFoundException e) {
            logError(TAG + " 没有可接收 Excel 的应用", e);
            callback.onFailed("没有可接收 Excel 的应用");
        } catch (Exception e) {
            logError(TAG + " 分享失败: " + e, e);
            callback.onFailed("分享失败，请重试");
        }
    }

    /** 把 {@link Runnable} 投递到主线程执行；宿主不可用时跳过。 */
    private void runOnMain(Runnable runnable) {
        // runOnUiThread runs the runnable at once when already on the UI thread, and posts it
        // otherwise.
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(runnable);
                return;
            }
        } catch (Exception e) {
            logError(TAG + " runOnMain 失败: " + e, e);
        }
        // Reached when the activity is null or finishing, or when posting threw.
        logError(TAG + " 主线程不可用，跳过交付降级");
    }

    /**
     * Both helpers swallow every exception, including a missing logger instance.
     */
    private static void logError(String message) {
        try {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.e(message);
            }
        } catch (Exception ignore) {
        }
    }

    private static void logError(String message, Throwable throwable) {
        try {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.e(message, throwable);
            }
        } catch (Exception ignore) {
        }
    }

}
