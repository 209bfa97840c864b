/*
 * Shows modal dialogs through static helpers. showConfirmTip builds a Dialog from a layout, makes
 * its window background transparent and full-width, sets the message, and wires the back key, the
 * close button and the confirm button so that each one only dismisses it, with no callback. Both
 * showConfirmDialog overloads instead construct a ConfirmDialogUtil from the message, optional
 * button text, colour and description, and a listener, then show it at once.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrevik.tapwater.manager.R;

/**
 * 仅仅给用户提示信息的对话框工具类，这里的对话框，用户点击确定按钮，对话框就自动消失，无法执行回调的消息通知
 */
public class TipDialogUtils {


    /**
     * 确认提示信息的对话框
     *
     * @param context 上下文参数，上下文参数，如果是fragment里应该使用getActivity()
     * @param message 需要提示信息
     */
    public static void showConfirmTip(Context context, final String message) {


        // context must be able to host a window, such as an Activity; each call creates a new
        // dialog, so repeated calls open separate dialogs.
        final Dialog confirmMessageDialog = new Dialog(context);
        // The content view has to be set before the findViewById calls below, because before that
        // they return null.
        confirmMessageDialog.setContentView(R.layout.dialog_tip_confirm_message);
        if (confirmMessageDialog.getWindow() != null) {
            //设置窗口为透明，外层布局是不透明的时候，就会显示软件的背景，类似于蒙层
            confirmMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            //设置dialog的大小，宽度占满屏幕，高度自适应
            confirmMessageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //设置显示的提示信息
        TextView messageTextView = confirmMessageDialog.findViewById(R.id.messageTextView4ConfirmMessageDialog);
        // The views are looked up by ID in that layout; if one is missing, findViewById returns
        // null and this call throws.
        messageTextView.setText(message);
        //确定dialog界面可获取 返回键
        confirmMessageDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true consumes the back key after dismissing; any other key returns false
            // and gets its default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                return true;
            }
            return false;
        });

        //关闭按钮
        ImageButton closeImageButton = confirmMessageDialog.findViewById(R.id.closeButton44ConfirmMessageDialog);
        // Closing reports nothing back to the caller; it only dismisses.
        closeImageButton.setOnClickListener(v -> confirmMessageDialog.dismiss());

        //确认按钮
        Button confirmButton = confirmMessageDialog.findViewById(R.id.confirmButton4ConfirmMessageDialog);
        // Confirming dismisses the same way as closing, so the caller cannot tell which button was
        // pressed.
        confirmButton.setOnClickListener(v -> confirmMessageDialog.dismiss());


        // show comes last, after the message and all listeners are in place.
        confirmMessageDialog.show();
    }


    /**
     * 确认对话框
     * 用户执行操作前，需要提示的对话框，这里仅仅是提示信息，用户如果选择确定，则通过回调函数，通知用户点击了确定
     *
     * @param context                  上下文参数，如果是fragment里应该使用getActivity()
     * @param message                  消息信息
     * @param confirmOnClickListener   确定按钮点击回调函数
     */
    public static void showConfirmDialog(Context context, final String message, ConfirmDialogUtil.ConfirmOnClickListener confirmOnClickListener) {
        // Passes only the message and listener, so the button look is left to ConfirmDialogUtil's
        // own defaults.
        new ConfirmDialogUtil(context, message,  confirmOnClickListener).show();
    }


    /**
     * 确认对话框
     * 用户执行操作前，需要提示的对话框，这里仅仅是提示信息，用户如果选择确定，则通过回调函数，通知用户点击了确定
     *
     * @param context                  上下文参数，如果是fragment里应该使用getActivity()
     * @param message                  消息信息
     * @param confirmButtonText        确定按钮显示的文字
     * @param confirmButtonColor       确定按钮的颜色
     * @param confirmButtonDescription 确认按钮的备注信息
     * @param confirmOnClickListener   确定按钮点击回调函数
     */
    public static void showConfirmDialog(Context context, final String message, final String confirmButtonText, final String confirmButtonColor, final String confirmButtonDescription, ConfirmDialogUtil.ConfirmOnClickListener confirmOnClickListener) {
        // The button text, colour and description are passed through unchanged; none of them is
        // checked here.
        new ConfirmDialogUtil(context, message, confirmButtonText, confirmButtonColor, confirmButtonDescription, confirmOnClickListener).show();
    }
}
