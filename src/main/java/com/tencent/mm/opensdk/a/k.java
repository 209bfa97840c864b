/*
 * Background task that stores one pending entry under its key in the private
 * "wx_pay_report_pending" preferences. It reads the map, drops expired entries, writes {t: type,
 * s: sequence, p: partner id, w: now}, trims the map to eight entries and commits. Any exception
 * is logged, and nothing is written if it occurs before the commit.
 */
package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

final class k implements Runnable {
    final Context au;
    final String an;
    final String ax;
    final long aw;
    final String av;

    /**
     * The key is the last constructor argument, matching the call in i.a(Context, String, String,
     * long, String).
     */
    k(Context context, String type, long sequence, String partnerId, String key) {
        this.au = context;
        this.av = type;
        this.aw = sequence;
        this.ax = partnerId;
        this.an = key;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences sharedPreferences = this.au.getSharedPreferences("wx_pay_report_pending", 0);
            JSONObject pendingMap = i.a(sharedPreferences);
            long currentTimeMillis = System.currentTimeMillis();
            // Pruning runs before the insert, so expiry never removes the entry this run adds.
            i.a(pendingMap, currentTimeMillis);
            JSONObject entry = new JSONObject();
            entry.put("t", this.av);
            entry.put("s", this.aw);
            // putOpt leaves out "p" when partnerId is null.
            entry.putOpt("p", this.ax);
            entry.put("w", currentTimeMillis);
            pendingMap.put(this.an, entry);
            // If eight entries were already stored, the new one makes nine, and the entry with the
            // smallest "w" is dropped.
            i.access$11000(pendingMap);
            // commit writes synchronously, which blocks only the executor thread and not the
            // caller.
            sharedPreferences.edit().putString("pending_map", pendingMap.toString()).commit();
        } catch (Throwable e) {
            Log.w("MicroMsg.SDK.PayReport", "store save ex: " + e.getMessage());
        }
    }
}
