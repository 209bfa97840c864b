/*
 * Key and value strings for app-level configuration items: a permission-request key, a
 * camera-permission item, its "0"/"1" statuses and a privacy-protocol item.
 */
package com.cyrevik.tapwater.manager.constant;

public class AppConfigItemConstants {


    public static final String key_apply_permission = "apply_permission";

    public static final String permission_camera = "permission_camera";

    /**
     * 权限状态：未设置
     */
    public static final String permission_status_disable = "0";

    /**
     * 权限状态：已设置
     */
    public static final String permission_status_enable = "1";

    public static final String protocol_private = "protocol_private";
}
