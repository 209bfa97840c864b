/*
 * Android bitmap helpers that crop a screen-sized region, resize with separate axis scales,
 * recycle, and decode a byte array at reduced resolution. scaleBitmap and recycleBitmap recycle
 * the bitmap passed in, so callers must stop using it afterwards.
 */
package com.cyrevik.tapwater.manager.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Bitmap
 */
public class BitmapUtils {

    /**
     * The rect is in screen coordinates: the bitmap is stretched to screenSize, ignoring aspect
     * ratio, then cropped, so a rect reaching past screenSize makes createBitmap throw.
     */
    public static Bitmap getRectBitmap(Rect rect, Bitmap bitmap, Point screenSize) {

        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        int x = rect.left;
        int y = rect.top;

        Bitmap screenBitmap = Bitmap.createScaledBitmap(bitmap, screenSize.x, screenSize.y, false);
        Bitmap cropBitmap = Bitmap.createBitmap(screenBitmap, x, y, width, height);

        // The caller's bitmap is never recycled here; only the stretched copy is, and only when
        // scaling produced a separate one.
        if (screenBitmap != bitmap && !screenBitmap.isRecycled()) {
            screenBitmap.recycle();
        }
        return cropBitmap;
    }

    public static Bitmap scaleBitmap(Bitmap src, int dstWidth, int dstHeight) {
        int width = src.getWidth();
        int height = src.getHeight();
        // Each axis scales on its own, e.g. 200x100 to 100x100 gives 0.5 and 1.0, so aspect ratio
        // is not kept.
        float scaleWidth = ((float) dstWidth) / width;
        float scaleHeight = ((float) dstHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBmp = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        // The source is recycled here when a separate copy was made, so callers must not use src
        // after this call.
        if (newBmp != src) {
            src.recycle();
        }
        return newBmp;
    }

    public static void recycleBitmap(Bitmap src){
        // The check avoids recycling twice; a null src throws NullPointerException.
        if (!src.isRecycled()){
            src.recycle();
        }
    }

    public static Bitmap readBitmapFromByteArray(byte[] byteArray, int reqWidth, int reqHeight) {
        // 首先解码inJustDecodeBounds=true，检查尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);

        // 计算inSampleSize值
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Example: 4000x3000 with a 1000x1000 request is wider than tall, so round(3000/1000)
        // gives 3; the decoder may lower this to a power of two.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;

        // Returns null if the bytes cannot be decoded.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
    }
}
