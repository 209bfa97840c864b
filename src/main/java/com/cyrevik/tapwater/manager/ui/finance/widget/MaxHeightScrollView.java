/*
 * A ScrollView whose measured height can be capped at a pixel value set in code. Until
 * setMaxHeight is called, the parent's height spec passes through unchanged.
 */
package com.cyrevik.tapwater.manager.ui.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Integer.MAX_VALUE marks "no cap", so setMaxHeight(Integer.MAX_VALUE) turns the cap off
     * again.
     */
    private int maxHeight = Integer.MAX_VALUE;

    public MaxHeightScrollView(Context context) { super(context); }
    public MaxHeightScrollView(Context context, AttributeSet attrs) { super(context, attrs); }
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setMaxHeight(int height) {
        maxHeight = height;
        // Without a new layout pass, the new cap would only apply at the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once a max height is set, it replaces the parent's height spec as an upper bound.
        int h = maxHeight == Integer.MAX_VALUE
                ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, h);
    }
}
