/*
 * Returns REDIRECT only when the enterprise, its admin id and the user are all present and the
 * user's audit status is exactly 0. Otherwise it returns the first check that fails, tested in the
 * same order as the enum constants.
 */
package com.cyrevik.tapwater.manager.ui.newmain.helper;

import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.db.model.SysUser;

public final class UserAuditRedirectDecider {

    private UserAuditRedirectDecider() {
    }

    public static Decision decide(Enterprise enterpriseInfo, SysUser sysUser) {
        if (enterpriseInfo == null) return Decision.SKIP_ENTERPRISE_MISSING;
        if (enterpriseInfo.getAdminId() == null) return Decision.SKIP_ADMIN_ID_MISSING;
        if (sysUser == null) return Decision.SKIP_ADMIN_USER_MISSING;
        // A null audit status counts as audited, so only an explicit 0 leads to REDIRECT.
        if (sysUser.getAuditStatus() == null || sysUser.getAuditStatus() != 0) return Decision.SKIP_AUDITED;
        return Decision.REDIRECT;
    }

    public enum Decision {
        SKIP_ENTERPRISE_MISSING,
        SKIP_ADMIN_ID_MISSING,
        SKIP_ADMIN_USER_MISSING,
        SKIP_AUDITED,
        REDIRECT
    }
}
