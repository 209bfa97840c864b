/*
 * Integer sync states of an app log record: -1 failed, 0 pending, 1 uploaded, 9 synced.
 */
package com.cyrevik.tapwater.manager.constant;

public class SysAppLogRecordConstant {
    public static final int sync_status_fail = -1;  // -1 同步失败

    public static final int sync_status_new = 0;  // 0 待处理
    public static final int sync_upload_ok = 1;  // 1 已上传
    public static final int sync_success = 9;  // 9 同步成功
}
