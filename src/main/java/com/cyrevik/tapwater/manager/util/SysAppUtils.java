/*
 * Resolves download-directory files for an APK by file id: the partial file is "<id>.apk.parts"
 * and the finished one is "<id>.apk". Also holds two string transforms that replace each decimal
 * digit d with 9 − d. toUpperCase additionally swaps letter case.
 */
package com.cyrevik.tapwater.manager.util;

import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.Constants;

import java.io.File;
import java.io.IOException;

public class SysAppUtils {

    public static File getApkPartsFilePath(Long fileId) {
        try {
            // Delegates to FileUtils with the application instance and
            // Constants.store_download_dir. On IOException the error is logged and null is
            // returned, so callers must handle null.
            return FileUtils.getExternalStoreFileNoExistAutoCreate(
                    MyApplication.getInstance(),
                    Constants.store_download_dir,
                    fileId + ".apk.parts");
        } catch (IOException e) {
            LogUtils.e("[][getApkFilePath][failed,fileId:" + fileId + ",case:" + e.getMessage() + "]");
            e.printStackTrace();
        }
        return null;
    }

    public static File getApkFilePath(Long fileId) {
        try {
            return FileUtils.getExternalStoreFileNoExistAutoCreate(
                    MyApplication.getInstance(),
                    Constants.store_download_dir,
                    fileId + ".apk");
        } catch (IOException e) {
            LogUtils.e("[][getApkFilePath][failed,fileId:" + fileId + ",case:" + e.getMessage() + "]");
            e.printStackTrace();
        }
        return null;
    }

    public static String toLowerCase(String text) {
        int tmp;
        StringBuilder resultText = new StringBuilder();
        for (int i=0,len=text.length();i<len;i++) {
            String nextStr = text.substring(i, i+1);
            if (Character.isDigit(nextStr.toCharArray()[0])) {
                // Each digit d becomes 9 − d and other characters pass through, so "a19-x" gives
                // "a80-x". text must be non-null.
                tmp = 9 - Integer.valueOf(nextStr);
                resultText.append(tmp);
            } else {
                resultText.append(nextStr);
            }
        }
        return resultText.toString();
    }

    public static String toUpperCase(String text) {
        int tmp;
        StringBuilder resultText = new StringBuilder();
        for (int i=0,len=text.length();i<len;i++) {
            String nextStr = text.substring(i, i + 1);
            if (Character.isDigit(nextStr.toCharArray()[0])) {
                tmp = 9 - Integer.valueOf(nextStr);
                resultText.append(tmp);
            } else if (Character.isUpperCase(nextStr.toCharArray()[0])) {
                // Uppercase letters become lowercase and everything else goes through
                // String.toUpperCase, so "aB3" gives "Ab6".
                resultText.append(nextStr.toLowerCase());
            } else {
                resultText.append(nextStr.toUpperCase());
            }
        }
        return resultText.toString();
    }
}
