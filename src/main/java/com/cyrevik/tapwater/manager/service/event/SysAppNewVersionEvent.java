/*
 * Event carrying a ResponseStatus for BaseEvent, an app id and a manual flag set at construction,
 * plus SysApp details attached afterwards through setAppInfo.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.db.model.SysApp;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class SysAppNewVersionEvent extends BaseEvent {
    private boolean isManual;
    private Long appId;
    /**
     * Null until setAppInfo is called, since the constructor does not take it.
     */
    private SysApp appInfo;

    public SysAppNewVersionEvent(ResponseStatus responseStatus, Long appId, boolean isManual) {
        super(responseStatus);
        this.appId = appId;
        this.isManual = isManual;
    }

    public Long getAppId() {
        return appId;
    }

    public boolean isManual() {
        return isManual;
    }

    public SysApp getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(SysApp appInfo) {
        this.appInfo = appInfo;
    }
}
