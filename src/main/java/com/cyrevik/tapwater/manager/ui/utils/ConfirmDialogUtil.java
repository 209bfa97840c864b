/*
 * Shows a modal confirm dialog whose confirm step can finish later. Pressing confirm locks the
 * dialog, shows the in-progress button text and hands control to the caller's listener, passing
 * this instance. The caller then reports back through setConfirmResult, which dismisses on success
 * or unlocks on failure; if the listener throws, the dialog unlocks at once. The
 * confirmSelectDoing flag is the shared state that makes the back key, close button and cancel
 * button ignore input while a confirm runs. show() must run before setConfirmResult, since show()
 * creates the dialog and finds the confirm button.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrevik.tapwater.manager.R;

public class ConfirmDialogUtil {
    private static final String TAG = "tw_ConfirmDialogUtil";
    private Context context;
    private Dialog dialog;
    private Button confirmButton4ConfirmSelectDialog;
    /**
     * True from the confirm press until success or reset; while true, back, close and cancel do
     * nothing.
     */
    private boolean confirmSelectDoing = false;
    private String confirmMessage;
    private String confirmButtonTitle;
    private String confirmButtonDoingTitle;
    private String dialogTitle;
    private ConfirmOnClickListener onClickListener;

    /**
     * Called from the confirm button's click handler. An implementation that starts background
     * work must later call setConfirmResult, since nothing else unlocks the dialog.
     */
    public interface ConfirmOnClickListener{
        void onClick(ConfirmDialogUtil dialogUtil, View view);
    }


    /**
     * Uses fixed default texts for the title, the confirm button and its in-progress label.
     */
    public ConfirmDialogUtil(Context context, String confirmMessage, ConfirmOnClickListener onClickListener) {
        this.context = context;
        this.confirmMessage = confirmMessage;
        this.onClickListener = onClickListener;
        this.dialogTitle = "确认操作";
        this.confirmButtonTitle = "确认";
        this.confirmButtonDoingTitle = "确认中...";
    }

    public ConfirmDialogUtil(Context context, String dialogTitle, String confirmMessage,
                             String confirmButtonTitle, String confirmButtonDoingTitle, ConfirmOnClickListener onClickListener) {
        this.context = context;
        this.confirmMessage = confirmMessage;
        this.onClickListener = onClickListener;
        this.dialogTitle = dialogTitle;
        this.confirmButtonTitle = confirmButtonTitle;
        this.confirmButtonDoingTitle = confirmButtonDoingTitle;
    }

    public void show() {
        // A new Dialog is built on every call, so the dialog and confirmButton4ConfirmSelectDialog
        // fields always refer to the most recently shown one.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tip_confirm_select);
        View titleBarLayout4ConfirmSelect = dialog.findViewById(R.id.titleBarLayout4ConfirmSelect);
        if (titleBarLayout4ConfirmSelect != null) {
            titleBarLayout4ConfirmSelect.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.surface));
        }
        // A transparent window background with full width and wrapped height lets the layout draw
        // its own background across the screen width.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ((TextView)dialog.findViewById(R.id.titleTextView4ConfirmSelectDialog)).setText(dialogTitle);
        ((TextView)dialog.findViewById(R.id.messageTextView4ConfirmSelectDialog)).setText(confirmMessage);
        // While a confirm runs, the key is not consumed here, and because doConfirm made the
        // dialog non-cancelable, the default back handling does not close it either.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK && !confirmSelectDoing) {
                dialog.dismiss();
                return true;
            } else {
                return false;
            }
        });
        ((ImageButton)dialog.findViewById(R.id.closeButton44ConfirmSelectDialog)).setOnClickListener(v -> {
            if (!confirmSelectDoing) {
                dialog.dismiss();
            }
        });
        ((Button)dialog.findViewById(R.id.cancelButton4ConfirmSelectDialog)).setOnClickListener(v -> {
            if (!confirmSelectDoing) {
                dialog.dismiss();
            }
        });
        confirmButton4ConfirmSelectDialog =
                (Button)dialog.findViewById(R.id.confirmButton4ConfirmSelectDialog);
        confirmButton4ConfirmSelectDialog.setOnClickListener(v -> {
            //界面变更：锁定不能操作，如果成功，关闭 dialog，如果失败，则解锁操作
            doConfirm();
            try {
                onClickListener.onClick(ConfirmDialogUtil.this, v);
            } catch (Exception e) {
                // A thrown exception means no result will come back, so the dialog is unlocked
                // here instead of waiting for setConfirmResult.
                restDialog();
                Log.e(TAG, "show: failed", e);
            }
        });
        dialog.show();
    }

    /**
     * Success clears the flag and dismisses; failure restores the button label and cancelability
     * so the user can retry or close.
     */
    public void setConfirmResult(boolean success) {
        if (success) {
            confirmSelectDoing = false;
            dialog.dismiss();
        } else {
            restDialog();
        }
    }

    private void doConfirm() {
        // Non-cancelable stops back-key and outside-touch cancellation while the confirm runs.
        dialog.setCancelable(false);
        confirmSelectDoing = true;
        confirmButton4ConfirmSelectDialog.setEnabled(false);
        confirmButton4ConfirmSelectDialog.setText(confirmButtonDoingTitle);
    }

    private void restDialog() {
        dialog.setCancelable(true);
        confirmSelectDoing = false;
        confirmButton4ConfirmSelectDialog.setEnabled(true);
        confirmButton4ConfirmSelectDialog.setText(confirmButtonTitle);
    }
}
