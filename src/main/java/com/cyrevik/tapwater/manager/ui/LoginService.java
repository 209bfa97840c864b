/*
 * Keeps the local "last logged in" marker on stored login records, along with the enterprise
 * anchor. Each record holds an isLastLogin flag: setLastLoginRecordState moves that flag to the
 * given user, and clearLastLoginRecordState lowers it. The getters read the flagged record back,
 * and getLogScopeRecord falls back to the newest record. updateLocalEnterpriseAnchor writes a new
 * enterprise ID onto both the flagged record and the current user. All storage goes through the
 * DAO managers.
 */
package com.cyrevik.tapwater.manager.ui;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysUserLoginRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.db.model.SysUserLoginRecord;

import java.util.Date;

public class LoginService {
    private static final String TAG = "tw_" + LoginService.class.getSimpleName();

    public static SysUserLoginRecord getLastLoginRecordState() {
        SysUserLoginRecord lastLoginRecord = SysUserLoginRecordDaoManager.getInstance().getLastLogin();
        if (lastLoginRecord != null) return lastLoginRecord;
        return null;
    }

    /**
     * Lowers the flag and stamps the update time; if no record is flagged, nothing is written.
     * Errors are logged, not thrown.
     */
    public static void clearLastLoginRecordState(){
        try {
            SysUserLoginRecord lastLoginRecord = SysUserLoginRecordDaoManager.getInstance().getLastLogin();
            if (lastLoginRecord != null) {
                lastLoginRecord.setIsLastLogin(0);
                lastLoginRecord.setUpdateTime(new Date(System.currentTimeMillis()));
                SysUserLoginRecordDaoManager.getInstance().saveOrUpdateUser(lastLoginRecord);
            }
        } catch (Exception e){
            MyLogger.getInstance().e(TAG + " clearLastLoginRecordState failed", e);
        }
    }

    /**
     * Prefers the flagged record and falls back to the most recent one, so a logged-out device can
     * still return a record; the result is null only when both lookups find none.
     */
    public static SysUserLoginRecord getLogScopeRecord() {
        SysUserLoginRecord lastLoginRecord = getLastLoginRecordState();
        if (lastLoginRecord == null) {
            lastLoginRecord = SysUserLoginRecordDaoManager.getInstance().getLatestRecord();
        }
        return lastLoginRecord;
    }

    public static void setLastLoginRecordState(Long userId, String userName, String phonenumber) {
        SysUser user = SysUserDaoManager.getInstance().getUser(userId);
        SysUserLoginRecord lastLoginRecord = SysUserLoginRecordDaoManager.getInstance().getLastLogin();
        SysUserLoginRecord sysUserLoginRecord = SysUserLoginRecordDaoManager.getInstance().getLoginRecord(userId);
        // Example: user 7 holds the flag and user 9 logs in with no stored record, so user 7's
        // record is lowered to 0 and a new record for user 9 gets 1. When user 9 logs in again,
        // both lookups return user 9's record and nothing is lowered.
        if (lastLoginRecord != null && (sysUserLoginRecord == null || sysUserLoginRecord.getUserId().longValue() != lastLoginRecord.getUserId().longValue())) {
            // 上次登录记录不属于当前 userId 时，取消其最后登录标记
            lastLoginRecord.setIsLastLogin(0);
            SysUserLoginRecordDaoManager.getInstance().saveOrUpdateUser(lastLoginRecord);
        }
        if (sysUserLoginRecord == null) {
            sysUserLoginRecord = new SysUserLoginRecord();
            sysUserLoginRecord.setUserId(userId);
        }
        // The enterprise ID is copied only when the user exists in the local user table; otherwise
        // the record keeps its previous value, or none for a new record.
        if (user != null) sysUserLoginRecord.setEnterpriseId(user.getEnterpriseId());
        sysUserLoginRecord.setIsLastLogin(1);
        sysUserLoginRecord.setUserName(userName);
        sysUserLoginRecord.setPhonenumber(phonenumber);
        sysUserLoginRecord.setUpdateTime(new Date(System.currentTimeMillis()));

        SysUserLoginRecordDaoManager.getInstance().saveOrUpdateUser(sysUserLoginRecord);
    }

    /**
     * 更新本地最后登录记录与 SysUser 表中当前登录用户的 enterpriseId。
     */
    public static void updateLocalEnterpriseAnchor(Long enterpriseId) {
        // A null ID is ignored, so neither store is overwritten with null.
        if (enterpriseId == null) {
            return;
        }
        try {
            SysUserLoginRecord lr = SysUserLoginRecordDaoManager.getInstance().getLastLogin();
            if (lr != null) {
                lr.setEnterpriseId(enterpriseId);
                lr.setUpdateTime(new Date(System.currentTimeMillis()));
                SysUserLoginRecordDaoManager.getInstance().saveOrUpdateUser(lr);
            }
            SysUser app = MyApplication.getInstance() != null ? MyApplication.getInstance().getLoginUser() : null;
            if (app != null && app.getUserId() != null) {
                SysUser su = SysUserDaoManager.getInstance().getUser(app.getUserId());
                if (su == null) {
                    // If the user table has no row for this user, the in-memory login user is
                    // updated and saved instead.
                    su = app;
                }
                su.setEnterpriseId(enterpriseId);
                SysUserDaoManager.getInstance().saveOrUpdateUser(su);
            }
            MyLogger.getInstance().i("[STARTUP][anchor] updated,eid=" + enterpriseId
                + ",lastLoginUpdated=" + (lr != null));
        } catch (Exception e) {
            // Failures are logged and swallowed; a failure after the record is saved leaves only
            // the record updated.
            MyLogger.getInstance().e(TAG + " updateLocalEnterpriseAnchor failed,enterpriseId:" + enterpriseId, e);
        }
    }
}
