/*
 * A shared panel dialog that applies the panel theme and inflates the given layout when the dialog
 * is created. The static helper sizes the window of any AppCompatDialog to the panel width with a
 * content-fitted height. It returns without changes when the dialog or its window is null.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.cyrevik.tapwater.manager.R;

/**
 * 抄表弹窗统一面板样式，供本包内 Dialog 复用。
 */
class MeterPanelDialog extends AppCompatDialog {

    private final int layoutResId;

    MeterPanelDialog(Context context, int layoutResId) {
        super(context, R.style.Theme_MyApp_PanelDialog);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, not in the constructor, so views exist only once the
        // dialog has been created.
        setContentView(layoutResId);
    }

    /** 宽度为屏宽减去两侧边距，且不超过最大宽度；高度自适应。 */
    static void applyPanelWindow(AppCompatDialog dialog) {
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        int sideMargin = dialog.getContext().getResources().getDimensionPixelSize(
                R.dimen.meter_panel_side_margin);
        int maxWidthPx = dialog.getContext().getResources().getDimensionPixelSize(
                R.dimen.meter_panel_max_width);
        // Example: with a screen 1080 px wide, a 48 px side margin and a 960 px maximum, min(1080
        // − 96, 960) gives 960. On a 720 px screen the result is 624.
        int width = Math.min(metrics.widthPixels - 2 * sideMargin, maxWidthPx);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
