/*
 * Routes the app's info and error logging either through the LogUtils library, which also writes
 * log files, or straight to android.util.Log when that library could not be set up or has thrown.
 * init must run with the application Context before getInstance returns anything but null. It
 * creates the single instance and calls initLogUtils, which picks an external or an internal log
 * directory and configures console and file output. The volatile log_init_success flag is shared
 * by every method: only a fully successful initLogUtils sets it, and any exception from a LogUtils
 * call clears it, so later calls use Log until init runs again. When setup fails,
 * reportLogInitFailure sends a device and app summary through EnterpriseService.
 */
package com.cyrevik.tapwater.manager;

import android.content.Context;
import android.util.Log;

import com.apkfuns.log2file.LogFileEngineFactory;
import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.FileUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class MyLogger {

    /**
     * Single shared instance; it is assigned only inside init's synchronized block and stays null
     * until init first runs.
     */
    private static MyLogger instance;

    /**
     * Read by every logging method to choose between LogUtils and android.util.Log; any caught
     * LogUtils exception clears it.
     */
    private volatile boolean log_init_success = false;//log_init_success表示LogUtils日志工具初始化成功

    /**
     * May be called more than once: later calls only retry initLogUtils, which returns at once if
     * setup already succeeded, so a failed setup can be retried with a fresh call.
     */
    public static void init(Context applicationContext) {
        if (instance != null) {
            getInstance().initLogUtils(applicationContext);
            return;
        }
        // Checks for null again under the class lock, so two threads that both passed the first
        // check still create only one instance.
        synchronized (MyLogger.class) {
            if (instance == null) {
                instance = new MyLogger();
            }
        }
        getInstance().initLogUtils(applicationContext);
    }

    /**
     * Returns null if init has not been called yet.
     */
    public static MyLogger getInstance() {
        return instance;
    }

    private MyLogger() {
        //私有化构造方法
    }

    /**
     * Asks the file config to write buffered lines out asynchronously; it does nothing before a
     * successful setup, and an exception switches all later logging to android.util.Log.
     */
    public void flush() {
        if (log_init_success) {
            try {
                LogUtils.getLog2FileConfig().flushAsync();
            } catch (Exception e) {
                log_init_success = false;
            }
        }
    }

    private void initLogUtils(Context applicationContext) {
        // A repeat call after success only notes it in logcat and keeps the existing
        // configuration.
        if (log_init_success) {
            Log.i("", "[][][log init success]");
            return;
        }
        try {
            // First choice is the external-storage location for Constants.store_log_dir, as
            // resolved by FileUtils.
            String log_dir = FileUtils.getExternalStorePath(applicationContext, Constants.store_log_dir);
            File external_log_dir = new File(log_dir);
            // Falls back only when the external directory is absent and cannot be created; an
            // existing directory is used as is.
            if ((!external_log_dir.exists()) && (!external_log_dir.mkdirs())) {
                // The same relative path, tapWater/log, but under the app's internal files
                // directory.
                String internal_log_path = applicationContext.getFilesDir().getAbsolutePath() + File.separator + Constants.store_log_dir;
                File internal_log_dir = new File(internal_log_path);
                if ((!internal_log_dir.exists()) && (!internal_log_dir.mkdirs())) {
                    Log.e("", "[][][LogUtils init failed, can not create log dir, external:" + log_dir + ", internal:" + internal_log_path);
                    // 采集一个log初始化失败的错误
                    reportLogInitFailure("can not create log dir, external:" + log_dir + ", internal:" + internal_log_path, null);
                    // Leaves log_init_success false, so every logging call keeps going to
                    // android.util.Log.
                    return;
                }
                log_dir = internal_log_path;
            }

            // Console output uses a tag prefix and no border lines, and its tag pattern holds the
            // time to the millisecond, the thread and the calling class.
            LogUtils.getLogConfig().configAllowLog(true)
                    .configTagPrefix("lbcb").configShowBorders(false)
                    .configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}");

            // File output goes to the chosen directory, one file per day named from the yyyyMMdd
            // pattern, written by LogFileEngineFactory.
            LogUtils.getLog2FileConfig().configLog2FileEnable(true)
                    .configLog2FilePath(log_dir)
                    .configLog2FileNameFormat("normal_%d{yyyyMMdd}.txt")
                    .configLogFileEngine(new LogFileEngineFactory(applicationContext));
            LogUtils.getLog2FileConfig().flushAsync();
            // Set only after every configuration step and the first flush have returned without an
            // exception.
            log_init_success = true;
            LogUtils.i("[][][LogUtils init success]");
        } catch (Exception e) {
            Log.e("", "[][][LogUtils init failed]", e);
            log_init_success = false;
            // 采集一个log初始化失败的错误
            reportLogInitFailure("exception", e);
        }
    }

    /**
     * Builds a plain-text report in memory: time, device and OS, app version, reason and, when
     * given, the stack trace. It passes the report to EnterpriseService.recordAppRuntimeLog with
     * the device id, the enterprise id and the logged-in user id (each null when absent) and a
     * file name of log_init_error_ plus DateUtils.getNowDate() with every '-' removed.
     */
    private void reportLogInitFailure(String reason, Throwable e) {
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            printWriter.println("---------LogInitFailure,time:" + DateUtils.getNowTime() + "-----------");
            printWriter.println("--------- androidId:" + MyApplication.getInstance().getAid() + "-----------");
            printWriter.println("--------- brandName:" + MyApplication.getInstance().getBrandName() + "-----------");
            printWriter.println("--------- model:" + MyApplication.getInstance().getModel() + "-----------");
            printWriter.println("--------- os version:" + MyApplication.getInstance().getAndroidVersion() + "," + MyApplication.getInstance().getSystemVersion() + "-----------");
            printWriter.println("--------- appVersion:" + MyApplication.getInstance().getAppVersion() + "," + MyApplication.getInstance().getAppVersionCode() + "-----------");
            printWriter.println("--------- reason:" + reason + "-----------");
            if (e != null) {
                e.printStackTrace(printWriter);
            }
            // Closing flushes the PrintWriter, so the whole report is in stringWriter before
            // toString reads it.
            printWriter.close();
            EnterpriseService.recordAppRuntimeLog(
                    MyApplication.getInstance().getAid(),
                    MyApplication.getEnterprise() != null ? MyApplication.getEnterprise().getEnterpriseId() : null,
                    MyApplication.getInstance().getLoginUser() != null ? MyApplication.getInstance().getLoginUser().getUserId() : null,
                    "log_init_error_" + DateUtils.getNowDate().replaceAll("-", "") + ".txt",
                    stringWriter.toString());
        } catch (Exception ex) {
            // A failure while reporting is only written to logcat, so initLogUtils never receives
            // an exception from here.
            Log.e("", "[][][reportLogInitFailure failed]", ex);
        }
    }

    public void d(String str) {
        // debug日志不输出
    }

    /**
     * Uses LogUtils while setup stands; if LogUtils throws, the flag is cleared and the same
     * message goes to Log.i, so the message is still written.
     */
    public void i(String str) {
        if (log_init_success) {
            try {
                LogUtils.i(str);
            } catch (Exception e) {
                log_init_success = false;
                Log.i("", str);
            }
        } else {
            Log.i("", str);
        }
    }

    /**
     * Same routing as i, falling back to Log.e for the same message.
     */
    public void e(String str) {
        if (log_init_success) {
            try {
                LogUtils.e(str);
            } catch (Exception e) {
                log_init_success = false;
                Log.e("", str);
            }
        } else {
            Log.e("", str);
        }
    }

    /**
     * The message and the throwable go to LogUtils as two separate entries, while the fallback
     * passes both to a single Log.e call.
     */
    public void e(String str, Throwable e) {
        if (log_init_success) {
            try {
                LogUtils.e(str);
                LogUtils.e(e);
            } catch (Exception e2) {
                log_init_success = false;
                Log.e("", str, e);
            }
        } else {
            Log.e("", str, e);
        }
    }
}
