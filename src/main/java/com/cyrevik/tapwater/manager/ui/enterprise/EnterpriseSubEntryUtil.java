package com.cyrevik.tapwater.manager.ui.enterprise;

import com.cyrevik.tapwater.manager.session.EnterpriseSession;

/**
 * Entry rule of "add a sub-enterprise": only the administrator of the current enterprise may add
 * one under it (the server also checks the level limit).
 */
public final class EnterpriseSubEntryUtil {

    private EnterpriseSubEntryUtil() {
    }

    public static boolean canAddSubOfCurrent() {
        EnterpriseSession session = EnterpriseSession.getInstance();
        return session.currentEnterpriseIdOrNull() != null && session.isAdminOrSiteAdminOfCurrent();
    }
}
