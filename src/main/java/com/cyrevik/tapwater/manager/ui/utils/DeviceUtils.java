/*
 * Maps the lower-cased Build.BRAND and Build.MANUFACTURER to one of a few brand keys by substring
 * match, falling back to "other" when nothing matches.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.os.Build;

public class DeviceUtils {
    
    /**
     * 根据设备的品牌和生产商信息来判断设备品牌
     * @return 品牌名称："huawei"、"honor"、"xiaomi"、"oppo"、"vivo"、"other"
     */
    public static String getDeviceBrand() {
        String brand = Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        
        // 判断是荣耀设备
        if (brand.contains("honor") || manufacturer.contains("honor")) {
            return "honor";
        }
        
        // 判断是华为设备
        if (brand.contains("huawei") || manufacturer.contains("huawei")) {
            return "huawei";
        }
        
        // 判断是小米设备
        if (brand.contains("xiaomi") || brand.contains("redmi")) {
            return "xiaomi";
        }
        
        // 判断是OPPO设备
        if (brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus")) {
            return "oppo";
        }
        
        // 判断是vivo设备
        if (brand.contains("vivo") || brand.contains("iqoo")) {
            return "vivo";
        }
        
        return "other";
    }
}
