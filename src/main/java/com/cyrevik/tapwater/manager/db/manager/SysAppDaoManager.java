/*
 * Keeps records of app packages and their update progress in the local database through SysAppDao,
 * as a singleton built by init. Lookups pick a row by app id, by package name, or by package plus
 * version. The write methods insert, update, or change only the status, store path or download
 * size. The two field updaters load the row through getSysApp, change it in memory and write it
 * back with update; when no row has that id they log an error instead.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.SysAppConstant;
import com.cyrevik.tapwater.manager.db.SysAppDao;
import com.cyrevik.tapwater.manager.db.model.SysApp;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SysAppDaoManager {
    private static final String TAG = "tw_SysAppDaoManager";

    private SysAppDao appDao;
    private static SysAppDaoManager manager;
    private Context mContext;

    public static SysAppDaoManager getInstance() {
        return manager;
    }

    public static SysAppDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (SysAppDaoManager.class) {
            if (manager == null) {
                manager = new SysAppDaoManager(context);
            }
        }
        return manager;
    }

    private SysAppDaoManager(Context context) {
        this.mContext = context;
        appDao = MyApplication.mSession.getSysAppDao();
    }

    /**
     * AppId is not treated as unique here. When several rows share it, the first row the query
     * returns is used, with no ordering applied.
     */
    public SysApp getSysApp(Long appId) {
        List<SysApp> list = appDao.queryBuilder()
                .where(SysAppDao.Properties.AppId.eq(appId))
                .list();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Leaves out rows whose UpdateStatus is 9 or -2. It then sorts by AppVersionCode descending,
     * so the highest version code for the package comes first.
     */
    public SysApp getNewSysApp(String packageName) {
        List<SysApp> list = appDao.queryBuilder()
                .where(SysAppDao.Properties.AppPackageName.eq(packageName)
                        , SysAppDao.Properties.UpdateStatus.notIn(9, -2))
                .orderDesc(SysAppDao.Properties.AppVersionCode)
                .list();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Returns the first row for the package whose status is UPDATE_STATUS_INSTALLING, or null if
     * there is none.
     */
    public SysApp getInstallingApp(String packageName) {
        List<SysApp> list = appDao.queryBuilder()
                .where(SysAppDao.Properties.AppPackageName.eq(packageName)
                        , SysAppDao.Properties.UpdateStatus.eq(SysAppConstant.UPDATE_STATUS_INSTALLING))
                .list();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Matches package, version name and version code together, and keeps rows in every status
     * except UPDATE_STATUS_INSTALL_OK.
     */
    public List<SysApp> getUninstallSysApp(String packageName, String version, Long versionCode) {
        return appDao.queryBuilder()
                .where(SysAppDao.Properties.UpdateStatus.notEq(SysAppConstant.UPDATE_STATUS_INSTALL_OK)
                        , SysAppDao.Properties.AppPackageName.eq(packageName)
                        , SysAppDao.Properties.AppVersion.eq(version)
                        , SysAppDao.Properties.AppVersionCode.eq(versionCode))
                .list();
    }

    /**
     * A null download size becomes 0 before saving, so the stored row always holds a number. The
     * caller's object is changed as well.
     */
    public void add(SysApp app) {
        if (app.getDownloadSize() == null) {
            app.setDownloadSize(0L);
        }
        appDao.insertOrReplace(app);
    }

    /**
     * greenDAO update writes by primary key, so the entity must already have one.
     */
    public void update(SysApp app) {
        appDao.update(app);
    }

    public void updateUpdateStatus(Long appId, Integer updateStatus) {
        updateUpdateStatus(appId, updateStatus, null);
    }

    /**
     * A null path leaves the stored UpdatePackageStorePath unchanged, so only the status is
     * updated in that case.
     */
    public void updateUpdateStatus(Long appId, Integer updateStatus, String updatePackageStorePath) {
        SysApp app = getSysApp(appId);
        if (app != null) {
            app.setUpdateStatus(updateStatus);
            if (updatePackageStorePath != null) {
                app.setUpdatePackageStorePath(updatePackageStorePath);
            }
            update(app);
        } else {
            LogUtils.e("[" + TAG + "][updateUpdateStatus][failed,case:not find app,appId:" + appId + ",updateStatus:" + updateStatus + "]");
        }
    }

    /**
     * Sets the download size on the first row with this app id, and logs an error when no such row
     * exists.
     */
    public void updateDownloadSize(Long appId, Long downloadSize) {
        SysApp app = getSysApp(appId);
        if (app != null) {
            app.setDownloadSize(downloadSize);
            update(app);
        } else {
            LogUtils.e("[" + TAG + "][updateUpdateStatus][failed,appId:" + appId + ",downloadSize:" + downloadSize + "]");
        }
    }

}
