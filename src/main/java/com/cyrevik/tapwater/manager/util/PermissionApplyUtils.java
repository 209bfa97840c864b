/*
 * Wraps runtime permission checks and requests, and keeps per-user flags in the app config store
 * for whether the camera permission has been asked for and whether the privacy policy has been
 * read. The result handlers write the camera flag, and the has-methods read the flags back,
 * counting any stored row as set.
 */
package com.cyrevik.tapwater.manager.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.cyrevik.tapwater.manager.db.AppConfigItemDaoService;
import com.cyrevik.tapwater.manager.db.manager.AppConfigItemDaoManager;
import com.cyrevik.tapwater.manager.db.model.AppConfigItem;

import java.util.List;

public class PermissionApplyUtils {

    /**
     * Request codes come back in the permission and activity result callbacks, so each value must
     * stay unique for a result to be matched to its request.
     */
    public static final int REQUEST_CODE_GALLERY = 102;
    public static final int REQUEST_CODE_CAMERA = 103;
    public static final int REQUEST_PERMISSION_CAMERA = 104;
    public static final int REQUEST_CODE_INSTALL = 10003;
    public static final int REQUEST_CODE_AUDIO = 10004;
    public static final int REQUEST_CODE_UPLOAD_QRCODECHARGE_PICTURE = 5001;

    /**
     * 检查是否有相机权限
     */
    public static boolean hasCameraPermission(Context context) {
        // Checks only the current grant, independent of the stored asked-for flag.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限
     *
     * @param context     上下文
     * @param requestCode 请求码
     * @param permissions 需要请求的权限
     */
    public static void requestPermission(Context context, int requestCode, String... permissions) {
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        Activity activity = ((Activity) context);
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * 处理权限请求结果
     */
    public static void handlePermissionGranted(List<String> perms) {
        // Grant and denial store the same record, so the flag means the camera permission was
        // asked for, not that it was granted.
        if (perms.contains(Manifest.permission.CAMERA)) {
            // 记录已申请过相机权限
            AppConfigItemDaoService.saveApplyPermissionStatus("0", "permission_camera");
        }
    }

    /**
     * 处理权限拒绝结果
     */
    public static void handlePermissionDenied(List<String> perms) {
        if (perms.contains(Manifest.permission.CAMERA)) {
            // 记录已申请过相机权限
            AppConfigItemDaoService.saveApplyPermissionStatus("0", "permission_camera");
        }
    }

    // 判断是否已经申请过相机权限
    public static boolean hasApplyCameraPermission() {
        // The presence of any row is the answer; the stored value is not read.
        List<AppConfigItem> permissionStatus = AppConfigItemDaoManager.getInstance().getPermissionStatus(AppConfigItemDaoService.getLoginUserId(), "permission_camera");
        if (permissionStatus == null || permissionStatus.isEmpty()) return false;

        return true;
    }

    /**
     * 判断是否已阅读 App 个人信息保护政策
     */
    public static boolean hasReadPrivateProtocol() {
        // Uses the same key that handleReadPrivateProtocol writes.
        List<AppConfigItem> permissionStatus = AppConfigItemDaoManager.getInstance().getPermissionStatus(AppConfigItemDaoService.getLoginUserId(), "protocol_private");
        if (permissionStatus == null || permissionStatus.isEmpty()) return false;

        return true;
    }

    /**
     * 处理 App 个人信息保护政策阅读情况
     */
    public static void handleReadPrivateProtocol(boolean bRead) {
        // The status is stored per login user id, so switching users gives a separate answer. Only
        // a read is stored, since hasReadPrivateProtocol counts any stored row as read.
        if (!bRead) return;
        AppConfigItemDaoManager.getInstance().savePermissionStatus(AppConfigItemDaoService.getLoginUserId(), "protocol_private", "1");
    }
}
