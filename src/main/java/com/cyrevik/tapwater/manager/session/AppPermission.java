/*
 * Decides locally whether the current view may use given capabilities. Admins pass outright.
 * Otherwise access is granted when any role key held in the current enterprise view matches any
 * role of any requested capability. The no-argument path reads both inputs from EnterpriseSession
 * and then defers to the pure overload.
 */
package com.cyrevik.tapwater.manager.session;

import java.util.List;

/**
 * 本地权限判定入口。
 *
 * 判定原则：
 * - 管理员一律放行（{@link EnterpriseSession#isAdminOrSiteAdminOfCurrent()}）；
 * - 其他视角按「当前视角下的角色集合」与 {@link Capability#roles} 取交集。
 *
 * 本类只做判定，不弹 Toast；需要 Toast 的场景走 {@link PermissionGuard#require}。
 */
public final class AppPermission {

    private AppPermission() {
    }

    /** 管理员（含 siteAdmin）直接放行 */
    public static boolean isAdmin() {
        return EnterpriseSession.getInstance().isAdminOrSiteAdminOfCurrent();
    }

    /**
     * 入口点/接口级判定：
     * - 管理员放行；
     * - 否则「当前视角下的角色集合」与 caps 的角色并集有交集 → 放行。
     */
    static boolean allow(Capability... caps) {
        // Both inputs are evaluated before the pure overload runs, so role keys are read even for
        // an admin.
        return allow(isAdmin(), currentRoleKeys(), caps);
    }

    /** 纯函数版本（注入管理员标志与角色 key 列表，不依赖 MyApplication/SharedPreferences） */
    static boolean allow(boolean isAdmin, List<String> roleKeys, Capability... caps) {
        if (isAdmin) {
            return true;
        }
        // Null caps or keys deny access, and so does an empty caps array because the loop finds
        // nothing. Example: allow(false, ["siteTollman"], METER_READ, BILL) returns true through
        // BILL's CASHIER role.
        if (caps == null || roleKeys == null) {
            return false;
        }
        for (Capability cap : caps) {
            if (cap == null || cap.roles == null) {
                continue;
            }
            for (Role role : cap.roles) {
                if (role != null && roleKeys.contains(role.key)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> currentRoleKeys() {
        return EnterpriseSession.getInstance().getCurrentRoleKeys();
    }
}
