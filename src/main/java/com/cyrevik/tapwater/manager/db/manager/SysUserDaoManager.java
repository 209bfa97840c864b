/*
 * Wraps the DAO for system-user rows in a process-wide singleton and offers lookup by user id or
 * user name, insert-or-replace, deletion by key, and a stamp of the local last-login time. init
 * must run once, after MyApplication.mSession is set, before getInstance returns anything but
 * null. After that, each method goes straight to the DAO with no caching, so every read reflects
 * the table as it is at that moment.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.SysUserDao;
import com.cyrevik.tapwater.manager.db.model.SysUser;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SysUserDaoManager {

    private static final String TAG = "tw_SysUserDaoManager";

    private static SysUserDaoManager manager;
    private Context mContext;
    private SysUserDao userDao;

    /**
     * Returns null until init has created the instance.
     */
    public static SysUserDaoManager getInstance() {
        return manager;
    }

    public static SysUserDaoManager init(Context context) {
        // Later calls ignore their context and hand back the instance built by the first call.
        if (manager != null) {
            return manager;
        }
        synchronized (SysUserDaoManager.class) {
            if (manager == null) {
                manager = new SysUserDaoManager(context);
            }
        }
        return manager;
    }

    private SysUserDaoManager(Context context) {
        this.mContext = context;
        userDao = MyApplication.mSession.getSysUserDao();
    }

    /**
     * 查询
     *
     * @param userId
     * @return
     */
    public SysUser getUser(Long userId) {
        // A null id returns null at once, without building a query.
        if (userId == null) {
            return null;
        }
        List<SysUser> list = userDao.queryBuilder().where(SysUserDao.Properties.UserId.eq(userId)).list();
        if (CollectionUtils.isNotEmpty(list)) {
            // If several rows share the id, the first row the query returns wins.
            return list.get(0);
        }
        return null;
    }
    /**
     * Unlike getUser, there is no null guard here; the name goes straight into the equality
     * condition.
     */
    public SysUser getUserByUserName(String userName) {
        List<SysUser> list = userDao.queryBuilder().where(SysUserDao.Properties.UserName.eq(userName)).list();
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 新增or修改
     *
     * @param user
     */
    public void saveOrUpdateUser(SysUser user) {
        userDao.insertOrReplace(user);
    }

    public void updateLastLoginDate(Long userId) {
        // Read-modify-write: the whole row is fetched, its local login time is set to now, and the
        // entire row is written back through insertOrReplace.
        SysUser user = getUser(userId);
        if (user == null) {
            MyLogger.getInstance().e(TAG + " updateLastLoginDate: user not found,userId=" + userId);
            return;
        }
        user.setLocalLastLoginTime(new Date(System.currentTimeMillis()));
        saveOrUpdateUser(user);
    }

    /**
     * 删除
     *
     * @param userId
     */
    public void clearUser(Long userId) {
        userDao.deleteByKey(userId);
    }
}
