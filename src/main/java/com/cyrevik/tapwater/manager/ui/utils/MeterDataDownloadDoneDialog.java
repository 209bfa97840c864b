/*
 * Shows a completion dialog after an export with an optional message and a copy-path button. The
 * button is hidden when the path is null or empty. Showing again on the same instance first closes
 * the previous dialog. The dialog can be cancelled by back or by touching outside. Copying writes
 * the path to the system clipboard and reports the outcome with a toast. When a host is given, the
 * dialog registers with it as a transient panel so the host can close it.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

/**
 * 抄表数据下载完成提示弹窗。
 * <p>展示保存结果文案；有保存路径时提供"复制路径"按钮，否则隐藏该按钮。</p>
 */
public class MeterDataDownloadDoneDialog implements DismissiblePanel {

    private static final String TAG = "tw_" + MeterDataDownloadDoneDialog.class.getSimpleName();

    /**
     * Non-null only while a dialog from the latest show() has not been closed through close().
     */
    private AppCompatDialog dialog;
    private boolean closed;

    /**
     * @param activity 当前 Activity
     * @param message  提示文案（可空）
     * @param path     可复制的保存路径（为空时隐藏复制按钮）
     * @param host     {@link SaveFileHost}，非空时登记本弹窗为临时面板
     */
    public void show(Activity activity, String message, String path, SaveFileHost host) {
        if (!ActivityUtils.isActivityAliveQuiet(activity)) {
            return;
        }
        // close() dismisses any dialog left from an earlier show() and sets closed to true, so
        // closed must then be reset for this new showing.
        close();
        closed = false;

        dialog = new MeterPanelDialog(activity, R.layout.dialog_meter_data_download_done);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back or an outside touch dismisses the dialog directly without calling close(), so
        // closed and the dialog field keep their values until close() runs.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        MeterPanelDialog.applyPanelWindow(dialog);

        TextView messageTextView = dialog.findViewById(R.id.messageTextView4MeterDataDownloadDone);
        // A null message leaves whatever text the layout defines.
        if (messageTextView != null && message != null) {
            messageTextView.setText(message);
        }

        Button closeButton = dialog.findViewById(R.id.closeButton4MeterDataDownloadDone);
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> close());
        }

        Button copyBtn = dialog.findViewById(R.id.copyPathButton4MeterDataDownloadDone);
        if (copyBtn != null) {
            // For example, a path of "" hides the button, while "/storage/x.xlsx" binds the copy
            // action to that exact string.
            if (path == null || path.length() == 0) {
                copyBtn.setVisibility(View.GONE);
            } else {
                copyBtn.setOnClickListener(v -> copyPath(activity, path));
            }
        }

        // Registration comes last, after the dialog is fully set up.
        if (host != null) {
            host.attachTransientPanel(this);
        }
    }

    /**
     * 复制文件保存路径到系统剪贴板。
     * <p>剪贴板不可用或出现异常时提示用户手动记录路径，并记录日志；异常不向外抛出。</p>
     */
    private void copyPath(Activity activity, String path) {
        try {
            // getSystemService can return null, and that case is handled below with the same toast
            // as a thrown error.
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                // 剪贴板服务不可用：提示用户并记录路径
                ToastUtils.showCenter(activity, "复制失败，请手动记录路径", Toast.LENGTH_SHORT);
                MyLogger.getInstance().e(TAG + " 剪贴板服务不可用, path=" + path);
                return;
            }
            ClipData clip = ClipData.newPlainText("抄表数据保存路径", path);
            cm.setPrimaryClip(clip);
            ToastUtils.showCenter(activity, "路径已复制", Toast.LENGTH_SHORT);
        } catch (Exception e) {
            // Any clipboard failure is reported with a toast and logged along with the path, and
            // nothing propagates to the click handler.
            ToastUtils.showCenter(activity, "复制失败，请手动记录路径", Toast.LENGTH_SHORT);
            MyLogger.getInstance().e(TAG + " 复制路径失败: " + path, e);
        }
    }

    @Override
    public void close() {
        // Repeated close() calls do nothing until show() resets the flag.
        if (closed) {
            return;
        }
        closed = true;
        AppCompatDialog localDialog = dialog;
        if (localDialog == null) {
            return;
        }
        // The field is cleared before dismissing, so isShowing() reports false even if dismiss
        // throws.
        dialog = null;
        try {
            if (localDialog.isShowing()) {
                localDialog.dismiss();
            }
        } catch (Exception e) {
            logError(TAG + " close: dismiss failed", e);
        }
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    /** 弹窗当前是否可见。 */
    public boolean isShowing() {
        // Reading the field once avoids a null between the check and the call if close() clears it
        // meanwhile.
        AppCompatDialog localDialog = dialog;
        return localDialog != null && localDialog.isShowing();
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
