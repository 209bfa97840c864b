/*
 * Produces only plain logcat lines and time-stamped file lines; the library's formatting options
 * are accepted but change nothing.
 */
package com.apkfuns.logutils;

import android.util.Log;

import com.apkfuns.log2file.LogFileEngineFactory;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the LogUtils library (com.apkfuns.logutils), which no registry serves. Written for this project from
 * its callers: logs to logcat and, when log-to-file is enabled, appends each line to a daily file in the set folder.
 */
public final class LogUtils {
    private static final LogConfig logConfig = new LogConfig();
    private static final Log2FileConfig log2FileConfig = new Log2FileConfig();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return logConfig;
    }

    public static Log2FileConfig getLog2FileConfig() {
        return log2FileConfig;
    }

    public static void d(String msg) {
        log(Log.DEBUG, "D", msg);
    }

    public static void i(String msg) {
        log(Log.INFO, "I", msg);
    }

    public static void w(String msg) {
        log(Log.WARN, "W", msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, "E", msg);
    }

    public static void e(String msg, Throwable t) {
        log(Log.ERROR, "E", msg + "\n" + stackTrace(t));
    }

    public static void e(Throwable t) {
        log(Log.ERROR, "E", stackTrace(t));
    }

    private static String stackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static void log(int priority, String level, String msg) {
        if (!logConfig.allowLog) {
            return;
        }
        Log.println(priority, logConfig.tagPrefix, String.valueOf(msg));
        log2FileConfig.write(level + " " + msg);
    }

    public static final class LogConfig {
        boolean allowLog = true;
        String tagPrefix = "LogUtils";

        public LogConfig configAllowLog(boolean allow) {
            allowLog = allow;
            return this;
        }

        public LogConfig configTagPrefix(String prefix) {
            tagPrefix = prefix;
            return this;
        }

        /**
         * Ignored here: the real LogUtils draws a border around each log entry when this is on,
         * while this stub never draws one.
         */
        public LogConfig configShowBorders(boolean show) {
            return this;
        }

        /**
         * Ignored here; the real LogUtils builds each log tag from this format, while this stub
         * always uses the bare tag prefix.
         */
        public LogConfig configFormatTag(String format) {
            return this;
        }
    }

    public static final class Log2FileConfig {
        private static final Pattern DATE = Pattern.compile("%d\\{([^}]+)\\}");
        private final ExecutorService writer = Executors.newSingleThreadExecutor();
        private boolean enable;
        private String path;
        private String nameFormat = "%d{yyyyMMdd}.txt";

        public Log2FileConfig configLog2FileEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public Log2FileConfig configLog2FilePath(String path) {
            this.path = path;
            return this;
        }

        public Log2FileConfig configLog2FileNameFormat(String format) {
            nameFormat = format;
            return this;
        }

        /**
         * The engine is ignored; write() below appends the file lines itself through a
         * single-thread executor.
         */
        public Log2FileConfig configLogFileEngine(LogFileEngineFactory engine) {
            return this;
        }

        /** Waits for the lines queued so far to reach the file. */
        public void flushAsync() {
            writer.submit(() -> { });
        }

        void write(String line) {
            if (!enable || path == null) {
                return;
            }
            Date now = new Date();
            Matcher m = DATE.matcher(nameFormat);
            StringBuffer name = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(name, new SimpleDateFormat(m.group(1), Locale.US).format(now));
            }
            m.appendTail(name);
            String stamp = new SimpleDateFormat("HH:mm:ss:SSS", Locale.US).format(now);
            writer.execute(() -> {
                try (FileWriter fw = new FileWriter(path + "/" + name, true)) {
                    fw.write(stamp + " " + line + "\n");
                } catch (Exception e) {
                    Log.e("LogUtils", "write log file failed: " + e);
                }
            });
        }
    }
}
