/*
 * Holds the outcome of an app update check: whether a newer version exists, the app record and an
 * error text.
 */
package com.cyrevik.tapwater.manager.ui.newmain.vo;

import com.cyrevik.tapwater.manager.db.model.SysApp;

public class CheckAppUpdateResultVo {
    /**
     * Defaults to false, so a result that never had this set reads as "no new version".
     */
    private boolean hasNewVersion;
    private SysApp app;
    /**
     * Null unless set, so a caller can use a non-null value to tell a failed check apart.
     */
    private String error;

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public SysApp getApp() {
        return app;
    }

    public void setApp(SysApp app) {
        this.app = app;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "CheckAppUpdateResultVo{" +
                "hasNewVersion=" + hasNewVersion +
                ", app=" + app +
                ", error='" + error + '\'' +
                '}';
    }
}
