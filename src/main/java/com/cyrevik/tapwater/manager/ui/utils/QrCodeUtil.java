/*
 * Renders a text string as a QR code bitmap with the zxing QRCodeWriter. The text is encoded as
 * UTF-8 into a bit matrix with a one-module margin. Each cell becomes an opaque black or white
 * pixel, copied into a new ARGB_8888 bitmap.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具类 (基于 zxing 核心库)
 */
public class QrCodeUtil {

    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        // Null or empty content returns null without calling zxing.
        if (content == null || content.isEmpty()) return null;

        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1); // 设置边框为1 (较小)

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            // The buffer is row-major, so pixel (x, y) sits at y * width + x. At width 200, pixel
            // (5, 2) is index 405.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // Encoding failures are printed and returned as null, so callers must null-check.
            return null;
        }
    }
}
