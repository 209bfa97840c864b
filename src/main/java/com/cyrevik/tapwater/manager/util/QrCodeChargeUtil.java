/*
 * Locates a QR code image for a charging mode in the app's internal files directory and reports
 * whether that file exists. The file name is derived from the id and is not stored anywhere.
 */
package com.cyrevik.tapwater.manager.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

import org.apache.commons.codec.digest.DigestUtils;

public class QrCodeChargeUtil {
    private static final String TAG = "tw_QrCodeChargeUtil";

    public static boolean hasQrCode(Context context, Long chargingModeId) {
        File qrCodeFile = new File(getQrCodeImagePath(context, chargingModeId));
        if (qrCodeFile.exists()) return true;
        Log.i(TAG, "hasQrCode: false");
        return false;
    }

    public static String getQrCodeImagePath(Context context, Long chargingModeId) {
        return context.getFilesDir() + File.separator + getQrCodeImageName(chargingModeId);
    }

    public static String getQrCodeImageName(Long chargingModeId) {
        // Hex MD5 of the id followed by "_wx", so a null id hashes the text "null_wx".
        return DigestUtils.md5Hex(chargingModeId + "_wx");
    }
}
