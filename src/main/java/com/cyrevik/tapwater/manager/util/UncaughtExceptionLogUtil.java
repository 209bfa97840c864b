package com.cyrevik.tapwater.manager.util;

import android.os.Build;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃信息写入本地日志目录。Each crash gets its own file named crash_yyyyMMddHHmmssSSS.txt, so the
 * log record scan files it under type "crash" with its date.
 */
public class UncaughtExceptionLogUtil {

    public static void writertToFile(Throwable throwable) {
        if (throwable == null || MyApplication.getInstance() == null) {
            return;
        }
        Date now = new Date();
        File dir = new File(FileUtils.getExternalStorePath(MyApplication.getInstance(), Constants.store_log_dir));
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String fileName = "crash_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(now) + ".txt";
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new OutputStreamWriter(
                    new FileOutputStream(new File(dir, fileName)), StandardCharsets.UTF_8));
            writer.println("time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            writer.println("device:" + Build.MANUFACTURER + " " + Build.MODEL + ", sdk:" + Build.VERSION.SDK_INT);
            // printStackTrace includes every "Caused by" section.
            throwable.printStackTrace(writer);
            writer.flush();
        } catch (IOException e) {
            // Called from the crash handler, which must not fail; the crash is also in the normal log.
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
