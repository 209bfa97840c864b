/*
 * Reports whether location is turned on for either GPS or network positioning.
 */
package com.cyrevik.tapwater.manager.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    /**
     * 判断GPS或网络定位是否开启
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // GPS卫星定位
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // WLAN或移动网络定位
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider alone counts as on; location permission and whether a fix is available
        // are not checked.
        if (gps || network) {
            return true;
        }

        return false;
    }
}
