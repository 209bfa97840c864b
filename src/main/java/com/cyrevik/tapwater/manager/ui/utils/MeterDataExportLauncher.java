/*
 * Runs one export for the entry. launch checks the activity and cycle date, queues orphan-file
 * cleanup on a background thread, shows the progress dialog, and only then asks
 * MeterDataExportManager to start a session with an ExportCallback and a delivery object. The
 * dialog's callbacks reach the session through a one-slot holder, because they are created before
 * start returns it. A cancel request opens a confirm dialog tracked by CancelConfirmState.
 * ExportCallback sends phase, byte, budget and retry events to the progress dialog, and on finish
 * closes both dialogs and shows a done dialog or a toast.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.util.ThreadUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 抄表数据导出宿主协调器。
 */
final class MeterDataExportLauncher {

    private static final String TAG = "tw_MeterDataExportLauncher";
    /** 取消确认提示阈值。*/
    private static final long CANCEL_CONFIRM_MENTION_BYTES = 1024L * 1024L;

    private final Activity host;
    private final SaveFileHost saveFileHost;
    /**
     * Holds null until start returns, so a cancel or continue pressed before then has no effect.
     */
    private final MeterDataExportManager.Session[] sessionHolder = new MeterDataExportManager.Session[1];
    /**
     * Its flag keeps a second cancel request from opening another confirm dialog on top of an open
     * one.
     */
    private final CancelConfirmState cancelConfirmState = new CancelConfirmState();
    private MeterDataExportProgressDialog progressDialog;

    MeterDataExportLauncher(Activity host, SaveFileHost saveFileHost) {
        this.host = host;
        this.saveFileHost = saveFileHost;
    }

    /**
     * 启动一个导出会话。
     */
    void launch(final Long enterpriseId, String cycleDate, final MeterDataExportManager.Action action) {
        // When the host is not alive, the error is only logged and no toast is shown.
        if (!ActivityUtils.isActivityAliveQuiet(host)) {
            logError(TAG + " launch: activity unavailable, action=" + action
                        + ", cycleDate=" + cycleDate);
            return;
        }
        if (cycleDate == null || cycleDate.length() == 0) {
            ToastUtils.showCenter(host, "抄表周期无效，无法导出", Toast.LENGTH_SHORT);
            logError(TAG + " 导出中止：cycleDate 为空, action=" + action);
            return;
        }
        // The background task gets the application context, so it does not hold a reference to the
        // activity.
        final Context appContext = host.getApplicationContext();
        ThreadUtils.exec(new Runnable() {
            @Override
            public void run() {
                PublicDownloadWriter.cleanupOrphans(appContext);
            }
        });
        // The dialog must exist before start, because ExportCallback calls progressDialog without
        // null checks.
        progressDialog = new MeterDataExportProgressDialog();
        progressDialog.show(host, new MeterDataExportProgressDialog.Callback() {
            @Override
            public void onCancelRequested() {
                showCancelConfirm();
            }

            @Override
            public void onCancelConfirmed() {
                if (sessionHolder[0] != null) {
                    sessionHolder[0].cancel();
                }
            }

            @Override
            public void onContinueWaiting() {
                if (sessionHolder[0] != null) {
                    sessionHolder[0].continueWaiting();
                }
            }
        });
        MeterDataExportDelivery delivery = new MeterDataExportDelivery(host, saveFileHost);
        // The same delivery goes to the manager and into ExportCallback, which later reads the
        // saved paths from it.
        sessionHolder[0] = MeterDataExportManager.getInstance().start(
                enterpriseId, cycleDate, action,
                new ExportCallback(delivery, action), delivery);
        // start 同步失败返回 null 时关闭进度框。
        if (sessionHolder[0] == null) {
            progressDialog.close();
            return;
        }
        // Handing the session to the host lets the entry cancel it in onDestroy.
        if (saveFileHost != null) {
            saveFileHost.attachExportSession(sessionHolder[0]);
        }
    }

    void onHostResumed() {
        if (progressDialog != null) {
            progressDialog.onHostResumed();
        }
    }

    /**
     * A repeat request while the confirm dialog is open is ignored. Both buttons clear the state,
     * and only onAbandon also cancels the session.
     */
    private void showCancelConfirm() {
        if (cancelConfirmState.showing) {
            return;
        }
        cancelConfirmState.showing = true;
        cancelConfirmState.dialog = new MeterDataExportCancelConfirmDialog();
        cancelConfirmState.dialog.show(host, buildCancelConfirmMessage(),
                new MeterDataExportCancelConfirmDialog.Callback() {
                    @Override
                    public void onAbandon() {
                        cancelConfirmState.showing = false;
                        cancelConfirmState.dialog = null;
                        if (sessionHolder[0] != null) {
                            sessionHolder[0].cancel();
                        }
                    }

                    @Override
                    public void onKeepWaiting() {
                        cancelConfirmState.showing = false;
                        cancelConfirmState.dialog = null;
                    }
                }, saveFileHost);
    }

    /**
     * Integer division truncates. For example, 3,500,000 bytes gives 3500000 / 1048576 = 3, so the
     * text reads "已下载 3MB". Anything below 1048576 bytes, including the case with no dialog, gets
     * the generic text.
     */
    private String buildCancelConfirmMessage() {
        long downloaded = progressDialog == null ? 0L : progressDialog.getDownloadedBytes();
        if (downloaded >= CANCEL_CONFIRM_MENTION_BYTES) {
            return "已下载 " + (downloaded / CANCEL_CONFIRM_MENTION_BYTES) + "MB，取消后需要重新导出。";
        }
        return "导出仍在进行，取消后需要重新导出。";
    }

    /**
     * A null date returns null, which the callers treat as an invalid cycle. Locale.US keeps the
     * digits ASCII on any device. A new formatter is built on each call because SimpleDateFormat
     * instances are not thread-safe to share.
     */
    static String formatCycleDate(Date cycleDate) {
        if (cycleDate == null) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cycleDate);
    }

    // ========================= 内部回调实现 =========================
    private final class ExportCallback implements MeterDataExportManager.Callback {

        private final MeterDataExportDelivery delivery;
        private final MeterDataExportManager.Action action;

        ExportCallback(MeterDataExportDelivery delivery, MeterDataExportManager.Action action) {
            this.delivery = delivery;
            this.action = action;
        }

        @Override
        public void onPhase(MeterDataExportManager.Phase phase, String message) {
            // Every phase except DOWNLOADING replaces the message with spinner text. Skipping
            // DOWNLOADING keeps the byte-progress text from being overwritten.
            if (MeterDataExportManager.Phase.DOWNLOADING == phase) {
                return; // 下载阶段由字节级进度接管
            }
            progressDialog.showSpinner(message);
        }

        @Override
        public void onDownloadProgress(long written, long total) {
            progressDialog.setDownloadProgress(written, total);
        }

        @Override
        public void onBudgetExhausted() {
            // Puts the dialog into continue-or-cancel mode. In that mode, cancel skips the confirm
            // dialog.
            progressDialog.showContinueWaiting();
        }

        @Override
        public void onNetworkRetrying(int attempt, int maxRetry) {
            progressDialog.showNetworkRetrying(attempt, maxRetry);
        }

        @Override
        public void onFinished(MeterDataExportManager.Terminal terminal, String errorMessage) {
            // Both dialogs are closed before the liveness check, so they go away even when no
            // result is shown.
            progressDialog.close();
            closeCancelConfirm();
            // 宿主已失效则静默返回。
            if (!ActivityUtils.isActivityAliveQuiet(host)) {
                return;
            }

            // Only a successful DOWNLOAD gets the done dialog. Every other outcome gets a toast,
            // which prefers the manager's message and otherwise uses a default chosen by whether
            // the export succeeded.
            if (MeterDataExportManager.Terminal.SUCCESS == terminal
                    && MeterDataExportManager.Action.DOWNLOAD == action) {
                showDownloadDoneDialog();
                return;
            }
            String msg = errorMessage;
            if (msg == null || msg.length() == 0) {
                msg = MeterDataExportManager.Terminal.SUCCESS == terminal
                        ? "已完成" : "导出失败，请重试";
            }
            ToastUtils.showCenter(host, msg, Toast.LENGTH_SHORT);
        }

        private void closeCancelConfirm() {
            if (cancelConfirmState.dialog != null) {
                cancelConfirmState.dialog.close();
                cancelConfirmState.dialog = null;
            }
            cancelConfirmState.showing = false;
        }

        private void showDownloadDoneDialog() {
            // When no display path exists, the message names the file and refers to the directory
            // picked in the system panel. The done dialog is given the copy path, and falls back
            // to the display path when the copy path is null or empty.
            String displayPath = delivery.getLastSavedDisplayPath();
            String fileName = delivery.getLastSavedFileName();
            String message;
            if (displayPath != null) {
                message = "文件已保存到：\n" + displayPath;
            } else {
                message = "文件已保存：" + (fileName == null ? "" : fileName)
                        + "\n位置为您在系统面板中选择的目录。";
            }
            String copyPath = delivery.getLastSavedCopyPath();
            MeterDataDownloadDoneDialog done = new MeterDataDownloadDoneDialog();
            done.show(host, message,
                    (copyPath == null || copyPath.length() == 0) ? displayPath : copyPath,
                    saveFileHost);
        }
    }

    /**
     * Errors from the logger are swallowed, so logging can never abort launch.
     */
    private static void logError(String message) {
        try {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.e(message);
            }
        } catch (Exception ignored) {
            // 日志异常不外抛，吞掉即可。
        }
    }

    /**
     * showing and dialog are set together in showCancelConfirm and cleared together by both
     * confirm buttons and by closeCancelConfirm.
     */
    private static final class CancelConfirmState {
        boolean showing;
        MeterDataExportCancelConfirmDialog dialog;
    }
}
