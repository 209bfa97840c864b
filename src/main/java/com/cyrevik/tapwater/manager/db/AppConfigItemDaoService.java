package com.cyrevik.tapwater.manager.db;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.manager.AppConfigItemDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysUser;

/**
 * Records per login user which permissions have been asked for, in the AppConfigItem table.
 */
public class AppConfigItemDaoService {

    private AppConfigItemDaoService() {
    }

    /**
     * The id of the logged-in user, or null when no one is logged in.
     */
    public static Long getLoginUserId() {
        MyApplication app = MyApplication.getInstance();
        SysUser user = app == null ? null : app.getLoginUser();
        return user == null ? null : user.getUserId();
    }

    /**
     * Stores status for the permission under the current login user id.
     */
    public static void saveApplyPermissionStatus(String status, String permission) {
        AppConfigItemDaoManager.getInstance().savePermissionStatus(getLoginUserId(), permission, status);
    }
}
