/*
 * Acts as a NestedScrollView, except that an IllegalArgumentException thrown by the parent's
 * size-change handling is swallowed instead of crashing.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class SafeNestedScrollView extends NestedScrollView {

    public SafeNestedScrollView(Context context) {
        super(context);
    }

    public SafeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            // Only IllegalArgumentException is caught; any other exception still propagates.
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (IllegalArgumentException e) {
            // 忽略父类在异常尺寸下抛出的 IllegalArgumentException，避免崩溃
        }
    }
}
