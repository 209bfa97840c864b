package com.cyrevik.tapwater.manager.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for messages sent through the WeChat OpenSDK.
 */
public class WeiXinOpenSdkUtil {

    private WeiXinOpenSdkUtil() {
    }

    /** PNG bytes of the bitmap (thumbData); recycles the bitmap when needRecycle is set. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
