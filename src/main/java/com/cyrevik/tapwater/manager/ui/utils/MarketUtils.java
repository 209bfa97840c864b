package com.cyrevik.tapwater.manager.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 跳转到各个平台的应用市场
 */
public class MarketUtils {

    private static final String HUAWEI_MARKET = "com.huawei.appmarket";
    private static final String XIAOMI_MARKET = "com.xiaomi.market";
    private static final String OPPO_MARKET = "com.oppo.market";
    private static final String VIVO_MARKET = "com.bbk.appstore";
    private static final String HONOR_MARKET = "com.hihonor.appmarket";
    private static final String TENCENT_MARKET = "com.tencent.android.qqdownloader";


    /**
     * 跳转到指定市场
     */
    public static void goToMarket(Context context, String packageName) {


        String brand = DeviceUtils.getDeviceBrand();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context passed in may not be an Activity, and starting an activity
        // from such a context requires a new task.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 根据手机品牌选择应用市场
        switch (brand) {
            case "huawei":
                marketIntent.setPackage(HUAWEI_MARKET);
                break;
            case "xiaomi":
                marketIntent.setPackage(XIAOMI_MARKET);
                break;
            case "oppo":
                marketIntent.setPackage(OPPO_MARKET);
                break;
            case "vivo":
                marketIntent.setPackage(VIVO_MARKET);
                break;
            case "honor":
                marketIntent.setPackage(HONOR_MARKET);
                break;
            default:
                marketIntent.setPackage(TENCENT_MARKET);
                break;
        }

        marketIntent.setData(Uri.parse("market://details?id=" + packageName));
        context.startActivity(marketIntent);
    }
}
