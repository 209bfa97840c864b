/*
 * Keeps a small persistent map of pending report records in SharedPreferences, and routes all
 * reads and writes through one single-thread executor so tasks run one at a time in submission
 * order. The save path hands the key, type, sequence and partner id to a k task. That task loads
 * "pending_map" with a(SharedPreferences), prunes stale entries with a(JSONObject, long), adds its
 * entry stamped with the current time, and trims the map to eight entries with access$11000.
 * Errors when submitting a task are logged, not thrown.
 */
package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

final class i {
    /**
     * With one worker thread, the read-modify-write of the stored map in one task never overlaps
     * another task from this executor.
     */
    private static final ExecutorService at = Executors.newSingleThreadExecutor(new j());

    interface a {
        void a(b record);
    }

    /**
     * Record type handed to callback a. If the task cannot be submitted, an empty instance is
     * delivered instead.
     */
    static final class b {
        String J;
        long aq;
        String partnerId;
    }

    static void a(Context context, String key, String type, long sequence, String partnerId) {
        // A null context, a null or empty key, or a null type makes this a no-op; partnerId may be
        // null.
        if (context == null || key == null || key.length() == 0 || type == null) {
            return;
        }
        // The application context is used so the queued task does not keep the caller's context,
        // such as an Activity.
        Context appContext = c(context);
        try {
            at.execute(new k(appContext, type, sequence, partnerId, key));
        } catch (Throwable e) {
            Log.w("MicroMsg.SDK.PayReport", "store save submit ex: " + e.getMessage());
        }
    }

    static void a(Context context, String key, a callback) {
        // Unlike the other entry points, there is no input check here; a null context is passed
        // through as null.
        Context appContext = context != null ? c(context) : null;
        m task = new m(appContext, key, callback);
        try {
            at.execute(task);
        } catch (Throwable e) {
            Log.w("MicroMsg.SDK.PayReport", "store resolve submit ex: " + e.getMessage());
            try {
                // The callback runs on the calling thread with an empty record, and any exception
                // it throws is swallowed.
                callback.a(new b());
            } catch (Throwable ignored) {
            }
        }
    }

    static void a(Context context, String key, String type) {
        if (context == null || key == null || key.length() == 0 || type == null) {
            return;
        }
        Context appContext = c(context);
        try {
            at.execute(new l(appContext, key, type));
        } catch (Throwable e) {
            Log.w("MicroMsg.SDK.PayReport", "store remove submit ex: " + e.getMessage());
        }
    }

    static JSONObject a(SharedPreferences sharedPreferences) {
        try {
            String string = sharedPreferences.getString("pending_map", null);
            // A missing, empty or unparsable stored string yields a fresh empty map, so callers
            // never get null.
            return (string == null || string.length() <= 0) ? new JSONObject() : new JSONObject(string);
        } catch (Throwable ignored) {
            return new JSONObject();
        }
    }

    // Removes entries without a save time or saved more than ten minutes before now
    static boolean a(JSONObject pendingMap, long now) {
        boolean removed = false;
        try {
            // Keys are collected first and removed after the scan, so the map is not changed while
            // keys() is being iterated.
            List<String> expiredKeys = new ArrayList<>();
            Iterator<String> keys = pendingMap.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject entry = pendingMap.optJSONObject(key);
                long savedAt = entry != null ? entry.optLong("w", 0L) : 0L;
                // Example with now = 1,000,000: an entry saved at 300,000 is 700,000 ms old and is
                // removed, while one saved at 500,000 is kept. An entry with no "w" reads as 0 and
                // is removed.
                if (savedAt <= 0 || now - savedAt > 600000) {
                    expiredKeys.add(key);
                }
            }
            for (String key : expiredKeys) {
                pendingMap.remove(key);
                removed = true;
            }
        } catch (Throwable ignored) {
        }
        return removed;
    }

    // Drops the oldest entries until at most eight remain
    static void access$11000(JSONObject pendingMap) {
        try {
            // Each pass rescans the map and removes the entry with the smallest "w", where a
            // missing "w" counts as 0. With ten entries, two passes run. On ties, the first key in
            // iteration order goes.
            while (pendingMap.length() > 8) {
                Iterator<String> keys = pendingMap.keys();
                String oldestKey = null;
                long oldestTime = Long.MAX_VALUE;
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject entry = pendingMap.optJSONObject(key);
                    long savedAt = entry != null ? entry.optLong("w", 0L) : 0L;
                    if (savedAt < oldestTime) {
                        oldestKey = key;
                        oldestTime = savedAt;
                    }
                }
                // This guard stops the loop if a pass selects no key.
                if (oldestKey == null) {
                    return;
                }
                pendingMap.remove(oldestKey);
            }
        } catch (Throwable ignored) {
        }
    }

    private static Context c(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            // Falls back to the given context when getApplicationContext returns null or throws.
            return applicationContext != null ? applicationContext : context;
        } catch (Throwable ignored) {
            return context;
        }
    }
}
