/*
 * Shows a full-screen dialog with a transparent background whose only content is one tip text
 * view. Callers get an instance from getInstance, show it with show(String) and close it with
 * hidden(); tipText keeps the text so that onCreate can apply it when the view is first built.
 */
package com.cyrevik.tapwater.manager.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrevik.tapwater.manager.R;

/**
 * 权限引导弹窗 // 说明：全屏展示权限说明文案 // 边界：仅提供信息展示，不影响权限申请
 */

public class PermissionTipDialog extends Dialog{
    private static final String TAG = "tw_PermissionTipDialog";

    // 说明：提示文案容器 // 边界：仅展示说明内容
    private TextView dialogTipTextView;

    // 说明：提示文案内容 // 边界：仅展示传参内容
    private String tipText;

    /**
     * Dialog 实例 // 说明：创建弹窗
     */
    public static PermissionTipDialog getInstance(Context context) {
        return new PermissionTipDialog(context);
    }

    public PermissionTipDialog(Context context) {
        // 说明：使用预设弹窗主题
        super(context, R.style.PermissionTipDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 说明：设置弹窗布局
        setContentView(R.layout.dialog_full_screen);
        // 说明：获取窗口参数
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // 说明：窗口宽高铺满
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 说明：复位各类边距
        layoutParams.horizontalMargin = 0.0f;
        layoutParams.verticalMargin = 0.0f;
        // setAttributes pushes the edited parameters, which are full width and height with no
        // margins, to the window.
        this.getWindow().setAttributes(layoutParams);

        // 说明：访问提示文案视图
        dialogTipTextView = (TextView) findViewById(R.id.dialogTipTextView);
        // 说明：设置提示文案
        dialogTipTextView.setText(tipText);

        // 说明：背景透明
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * 显示弹窗并设置文案 // 说明：更新提示文本
     */
    public void show(String tipText){
        // On the first call, show() runs onCreate before tipText is assigned, so the view starts
        // with the previous text (null at first). The lines below then write the new text into the
        // view, which now exists.
        show();
        this.tipText = tipText;
        if(dialogTipTextView != null){
            dialogTipTextView.setText(tipText);
        }
    }

    /**
     * 隐藏弹窗 // 说明：关闭弹窗
     */
    public void hidden(){
        this.dismiss();
    }

}
