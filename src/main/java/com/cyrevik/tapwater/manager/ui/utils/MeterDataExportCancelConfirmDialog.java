/*
 * Asks the user to confirm cancelling an export, with one button to abandon and one to keep
 * waiting. The dialog cannot be dismissed by back or an outside touch. Both buttons route through
 * dismissWithCallback(), which closes the dialog and then calls exactly one Callback method, at
 * most once per showing. show() closes any earlier dialog from this instance and resets the state.
 * It then registers with the optional host, which can later close the dialog through close()
 * without any callback firing.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;

/**
 * 抄表数据导出：取消操作的二次确认弹窗。
 * <p>两个按钮：</p>
 * <ul>
 *   <li><b>"放弃"</b> —— 通过 {@link Callback#onAbandon()} 通知上游；</li>
 *   <li><b>"继续等待"</b> —— 通过 {@link Callback#onKeepWaiting()} 通知上游。</li>
 * </ul>
 *
 * <p>生命周期遵循 {@link DismissiblePanel} 统一规则；弹窗不可取消，也不响应外部点击。</p>
 */
public class MeterDataExportCancelConfirmDialog implements DismissiblePanel {

    private static final String TAG = "tw_" + MeterDataExportCancelConfirmDialog.class.getSimpleName();

    /** 选择回调：用户点"放弃"或"继续等待"。 */
    public interface Callback {
        void onAbandon();
        void onKeepWaiting();
    }

    private AppCompatDialog dialog;
    private boolean closed;
    /** 保证每次展示只回调一次。 */
    private boolean callbackFired;

    public void show(Activity activity, String message, Callback callback, SaveFileHost host) {
        if (!ActivityUtils.isActivityAliveQuiet(activity)) {
            return;
        }
        // close() dismisses a leftover dialog and sets closed, which is then reset for this
        // showing.
        close();
        closed = false;
        callbackFired = false;

        dialog = new MeterPanelDialog(activity, R.layout.dialog_meter_data_export_cancel_confirm);
        // Not cancelable, so the user can leave only through one of the two buttons unless a host
        // closes the panel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        MeterPanelDialog.applyPanelWindow(dialog);

        TextView messageTextView = dialog.findViewById(R.id.messageTextView4MeterDataCancelConfirm);
        if (messageTextView != null && message != null) {
            messageTextView.setText(message);
        }
        Button abandonButton = dialog.findViewById(R.id.abandonButton4MeterDataCancelConfirm);
        if (abandonButton != null) {
            // true selects onAbandon and false selects onKeepWaiting, so the flag decides the
            // branch below.
            abandonButton.setOnClickListener(v -> dismissWithCallback(true, callback));
        }
        Button keepWaitingButton = dialog.findViewById(R.id.keepWaitingButton4MeterDataCancelConfirm);
        if (keepWaitingButton != null) {
            keepWaitingButton.setOnClickListener(v -> dismissWithCallback(false, callback));
        }

        if (host != null) {
            host.attachTransientPanel(this);
        }
    }

    /**
     * 统一关闭入口：通过 {@code callbackFired} 守护回调只触发一次。
     *
     * <p>先 {@link #close()} 关闭本弹窗，再触发回调。</p>
     */
    private void dismissWithCallback(boolean abandon, Callback callback) {
        if (callbackFired) {
            return;
        }
        // Set before anything else, so a second tap during dismissal is ignored.
        callbackFired = true;
        // Closing comes first, so the callback already sees isClosed() as true.
        close();
        // With a null callback the dialog still closes and no choice is reported.
        if (callback == null) {
            return;
        }
        if (abandon) {
            callback.onAbandon();
        } else {
            callback.onKeepWaiting();
        }
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Idempotent until the next show(); a close from the host leaves callbackFired unchanged
        // and reports no choice.
        if (closed) {
            return;
        }
        closed = true;
        if (dialog != null) {
            AppCompatDialog localDialog = dialog;
            dialog = null;
            try {
                if (localDialog.isShowing()) {
                    localDialog.dismiss();
                }
            } catch (Exception e) {
                logError(TAG + " close: dismiss failed", e);
            }
        }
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
