/*
 * Handles the response of an app update check by storing the release found under "data" in the
 * local app table and posting a new-version event. An app id not yet stored is added with the new
 * status and zero downloaded bytes. A stored app is overwritten only when its file id changed.
 * isManual decides who gets told: automatic checks announce only apps not stored before, while
 * manual checks always post an event. A response without "data", or with a failed status, posts an
 * event with a null app id.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.constant.SysAppConstant;
import com.cyrevik.tapwater.manager.db.manager.SysAppDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysApp;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.SysAppNewVersionEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class SysAppCheckUpdateCallback extends ResponseCallback {

    /**
     * This is true for a check the user started. Such checks always post an event when a release
     * is returned.
     */
    private boolean isManual;

    public SysAppCheckUpdateCallback(boolean isManual) {
        this.isManual = isManual;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject responseJson) {
        if (status.isSuccess()) {
            if (responseJson.containsKey("data")) {
                LogUtils.i("[][][responseJson:" + responseJson.toJSONString() + "]");
                JSONObject data = responseJson.getJSONObject("data");
                // The "file" sub-object supplies size, MD5 and file status. These three values are
                // copied onto the app only when that object is present and not empty.
                JSONObject fileInfo = data.getJSONObject("file");
                SysApp app = data.toJavaObject(SysApp.class);
                if (fileInfo != null && !fileInfo.isEmpty()) {
                    app.setFileSize(fileInfo.getLong("fileSize"));
                    app.setFileMd5(fileInfo.getString("fileMd5"));
                    app.setFileStatus(fileInfo.getInteger("status"));
                }
                LogUtils.i("[][][app:" + app + "]");
                Long appId = app.getAppId();
                // The stored record looked up by app id decides between adding the app and
                // updating it.
                SysApp oldApp = SysAppDaoManager.getInstance().getSysApp(appId);
                //APP在本地没有被更新过/fileId不相同
                if (oldApp == null) {
                    app.setUpdateStatus(SysAppConstant.UPDATE_STATUS_NEW);
                    app.setDownloadSize(0L);
                    SysAppDaoManager.getInstance().add(app);
                } else {
                    Long oldFileId = oldApp.getFileId();
                    Long newFileId = app.getFileId();
                    // The comparison uses long values because == on two Long objects compares
                    // references, not numbers.
                    if (oldFileId.longValue() != newFileId.longValue()) {
                        // A new file id is a new release: its version and file replace the stored
                        // ones, and the download state is reset, so size and path from the
                        // previous file are not carried over.
                        oldApp.setAppVersion(app.getAppVersion());
                        oldApp.setAppVersionCode(app.getAppVersionCode());
                        oldApp.setFileId(app.getFileId());
                        oldApp.setFileMd5(app.getFileMd5());
                        oldApp.setFileSize(app.getFileSize());
                        oldApp.setFileStatus(app.getFileStatus());
                        oldApp.setUpdateLog(app.getUpdateLog());
                        oldApp.setUpdateStatus(SysAppConstant.UPDATE_STATUS_NEW);
                        oldApp.setDownloadSize(0L);
                        oldApp.setUpdatePackageStorePath("");
                        SysAppDaoManager.getInstance().update(oldApp);
                    }
                }
                LogUtils.i("[][][check app update success,has new version,version:" + app.getAppVersion() + ",log:" + app.getUpdateLog() + "]");
                // Here is how the event is chosen. A new app on an automatic check sends the fresh
                // app. A manual check sends the stored record if one existed, otherwise the fresh
                // app. A known app on an automatic check posts nothing, even when its file id
                // changed.
                if (oldApp == null && !isManual) {
                    //oldApp=null,app is new and first auto check
                    SysAppNewVersionEvent event = new SysAppNewVersionEvent(status, app.getAppId(), isManual);
                    event.setAppInfo(app);
                    EventBus.getDefault().post(event);
                } else if (isManual) {
                    SysAppNewVersionEvent event = new SysAppNewVersionEvent(status, app.getAppId(), isManual);
                    // For a known app, the stored record is sent, so the event shows the local
                    // update status and download size. After a file id change, these have just
                    // been reset to new and zero.
                    event.setAppInfo(oldApp != null ? oldApp : app);
                    EventBus.getDefault().post(event);
                }
            } else {
                LogUtils.i("[][][check app update success,no update version]");
                // A successful response without "data" means no release, so the event has a null
                // app id.
                EventBus.getDefault().post(new SysAppNewVersionEvent(status, null, isManual));
            }
        } else {
            LogUtils.i("[][][check app update failed,responseJson:" + responseJson + "]");
            EventBus.getDefault().post(new SysAppNewVersionEvent(status, null, isManual));
        }
        return true;
    }

}
