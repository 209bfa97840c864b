package com.apkfuns.log2file;

import android.content.Context;

/**
 * Stand-in for the log2file library (com.apkfuns.log2file), which no registry serves. LogUtils' stand-in writes the
 * files itself; this engine only carries the context the callers hand over.
 */
public class LogFileEngineFactory {
    private final Context context;

    public LogFileEngineFactory(Context context) {
        this.context = context;
    }
}
