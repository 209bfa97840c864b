/*
 * Shows a panel dialog offering three export choices (share to WeChat, download, share to another
 * app) and reports the chosen action to the listener at most once per showing. show() first checks
 * that the host activity is alive and resets both flags. It then builds and shows the dialog,
 * registers itself with the entry as a transient panel, and binds the buttons. The close and
 * cancel buttons only dismiss the dialog, while each option goes through choose(). close()
 * detaches the dialog reference before dismissing it, so later calls only set the flag again.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatDialog;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;

/**
 * 抄表数据导出：下载/分享方式选择弹窗。
 * <p>生命周期遵循 {@link DismissiblePanel} 统一规则。</p>
 */
public class MeterDataDownloadDialogUtil implements DismissiblePanel {

    private static final String TAG = "tw_" + MeterDataDownloadDialogUtil.class.getSimpleName();

    public interface ActionListener {
        void onActionChosen(MeterDataExportManager.Action action);
    }

    private final Activity context;
    private AppCompatDialog dialog;
    private final MeterDataExportEntry entry;
    private final ActionListener actionListener;
    private boolean closed;
    /** 防重入：防止用户连点多个选项导致 onActionChosen 被多次调用。 */
    private boolean actionChosen;

    /**
     * The activity comes from entry.host(), so entry must be non-null or construction throws.
     */
    public MeterDataDownloadDialogUtil(MeterDataExportEntry entry, ActionListener actionListener) {
        this.entry = entry;
        this.context = entry.host();
        this.actionListener = actionListener;
    }

    public void show() {
        if (!ActivityUtils.isActivityAliveQuiet(context)) {
            logError(TAG + " show: activity unavailable");
            return;
        }
        // Both flags are reset on every show so a reused instance can accept one new choice.
        closed = false;
        actionChosen = false;

        dialog = new MeterPanelDialog(context, R.layout.dialog_meter_data_download);
        // Window features must be requested before the dialog shows its content, which is why this
        // precedes show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        MeterPanelDialog.applyPanelWindow(dialog);

        // Registration happens after the dialog exists, so the entry can close it through close()
        // at any time.
        entry.attachTransientPanel(this);

        // Each view is null-checked, so a layout that omits a button just loses that control
        // instead of crashing.
        ImageButton closeButton = dialog.findViewById(R.id.closeButton4MeterDataDownload);
        if (closeButton != null) {
            // This dismisses without going through close() or choose(), so no action is reported
            // and isClosed() keeps its current value.
            closeButton.setOnClickListener(v -> dialog.dismiss());
        }
        Button cancelButton = dialog.findViewById(R.id.cancelButton4MeterDataDownload);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(v -> dialog.dismiss());
        }

        View optionWeChat = dialog.findViewById(R.id.optionExcelToWeChat4MeterDataDownload);
        if (optionWeChat != null) {
            optionWeChat.setOnClickListener(v -> choose(MeterDataExportManager.Action.SHARE_WECHAT));
        }
        View optionDownload = dialog.findViewById(R.id.optionDownloadExcel4MeterDataDownload);
        if (optionDownload != null) {
            optionDownload.setOnClickListener(v -> choose(MeterDataExportManager.Action.DOWNLOAD));
        }
        View optionShare = dialog.findViewById(R.id.optionShareExcelThirdParty4MeterDataDownload);
        if (optionShare != null) {
            optionShare.setOnClickListener(v -> choose(MeterDataExportManager.Action.SHARE));
        }
    }

    private void choose(MeterDataExportManager.Action action) {
        // 防重入：确保 onActionChosen 仅被调用一次，避免连点导致多分支并发导出。
        if (actionChosen) {
            return;
        }
        // The flag is set before dismissing and notifying, so a second tap that arrives while the
        // dialog is closing returns at the check above.
        actionChosen = true;
        // dialog is null after close(), and it may already be dismissed, hence both checks.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (actionListener != null) {
            actionListener.onActionChosen(action);
        }
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // closed is set even when there is no dialog, so isClosed() reports true after any close()
        // call.
        closed = true;
        AppCompatDialog localDialog = dialog;
        if (localDialog == null) {
            return;
        }
        // Clearing the field before dismissing makes a repeated close() stop at the null check.
        dialog = null;
        try {
            if (localDialog.isShowing()) {
                localDialog.dismiss();
            }
        } catch (Exception e) {
            logError(TAG + " close: dismiss failed", e);
        }
    }

    /**
     * Logging failures, including a null logger, are swallowed so error reporting never throws
     * into UI code.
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
