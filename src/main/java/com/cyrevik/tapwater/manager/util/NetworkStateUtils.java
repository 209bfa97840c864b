/*
 * Reports whether the device's active network both offers internet access and has been validated
 * by the system. A missing service, network or capabilities object, or any exception, counts as
 * offline.
 */
package com.cyrevik.tapwater.manager.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.cyrevik.tapwater.manager.MyLogger;

public class NetworkStateUtils {

    private static final String TAG = "tw_NetworkStateUtils";

    /**
     * 网络是否真实可用：
     * 1) 持有 NET_CAPABILITY_INTERNET
     * 2) 持有 NET_CAPABILITY_VALIDATED（系统已验证联网）
     * <p>
     * 任何链路异常、获取不到 Network 对象都按"未联网"处理。
     */
    public static boolean isValidated(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            // getActiveNetwork returns null when there is no default network.
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities == null) {
                return false;
            }
            // INTERNET alone only says the network should reach the internet; VALIDATED adds that
            // the system's connectivity check succeeded, so a network behind a captive portal
            // fails here.
            return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " isValidated failed", e);
            return false;
        }
    }
}
