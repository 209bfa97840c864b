/*
 * Wraps the DAO for user login records in a process-wide singleton, built once by init after
 * MyApplication.mSession is ready. It picks one record in one of three ways: by user id, by the
 * last-login flag, or by the newest update time. Saves replace whole rows, and deletion goes by
 * primary key.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.SysUserLoginRecordDao;
import com.cyrevik.tapwater.manager.db.model.SysUserLoginRecord;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SysUserLoginRecordDaoManager {

    private static final String TAG = "tw_SysUserLoginRecordDaoManager";

    private static SysUserLoginRecordDaoManager manager;
    private Context mContext;
    private SysUserLoginRecordDao userLoginRecordDao;

    /**
     * Returns null until init has run.
     */
    public static SysUserLoginRecordDaoManager getInstance() {
        return manager;
    }

    public static SysUserLoginRecordDaoManager init(Context context) {
        // Idempotent: only the first call's context is kept, and later calls return the same
        // instance.
        if (manager != null) {
            return manager;
        }
        synchronized (SysUserLoginRecordDaoManager.class) {
            if (manager == null) {
                manager = new SysUserLoginRecordDaoManager(context);
            }
        }
        return manager;
    }

    private SysUserLoginRecordDaoManager(Context context) {
        this.mContext = context;
        userLoginRecordDao = MyApplication.mSession.getSysUserLoginRecordDao();
    }

    /**
     * 查询
     *
     * @param userId
     * @return
     */
    public SysUserLoginRecord getLoginRecord(Long userId) {
        List<SysUserLoginRecord> list = userLoginRecordDao.queryBuilder().where(SysUserLoginRecordDao.Properties.UserId.eq(userId)).list();
        if (CollectionUtils.isNotEmpty(list)) {
            // When several records match the user id, the first row the query returns is used; no
            // match gives null.
            return list.get(0);
        }
        return null;
    }

    public SysUserLoginRecord getLastLogin() {
        // Matches rows whose flag equals 1; there is no ordering, so if several rows carry the
        // flag, the one returned depends on the query's natural order.
        List<SysUserLoginRecord> list = userLoginRecordDao.queryBuilder().where(SysUserLoginRecordDao.Properties.IsLastLogin.eq(1)).list();
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public SysUserLoginRecord getLatestRecord() {
        // Sorting by update time descending and limiting to one gives the most recently touched
        // record whatever its flag; an empty table yields null.
        List<SysUserLoginRecord> list = userLoginRecordDao.queryBuilder().orderDesc(SysUserLoginRecordDao.Properties.UpdateTime).limit(1).list();
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 新增or修改
     *
     * @param loginRecord
     */
    public void saveOrUpdateUser(SysUserLoginRecord loginRecord) {
        // Insert-or-replace, so a record whose key already exists overwrites that row in full.
        userLoginRecordDao.insertOrReplace(loginRecord);
    }

    /**
     * 删除
     *
     * @param userId
     */
    public void clear(Long userId) {
        // Deletes the row whose primary key equals the given value.
        userLoginRecordDao.deleteByKey(userId);
    }

}
