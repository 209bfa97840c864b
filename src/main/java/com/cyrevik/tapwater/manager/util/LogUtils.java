package com.cyrevik.tapwater.manager.util;

import android.util.Log;

/**
 * Tagged logcat logging for Kotlin callers. Debug lines stay out of the log files, as with
 * MyLogger.d.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
