package com.cyrevik.tapwater.manager.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕尺寸单位换算
 */
public class DisplayUtils {

    /**
     * dp 转 px，不取整
     */
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
