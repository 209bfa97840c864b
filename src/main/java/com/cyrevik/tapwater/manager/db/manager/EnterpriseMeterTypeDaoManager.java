/*
 * Reads and saves an enterprise's meter types through the session's EnterpriseMeterTypeDao after a
 * one-time init. The single lookup by type code ignores status, while the list lookup returns only
 * enabled types.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.EnterpriseMeterTypeConstant;
import com.cyrevik.tapwater.manager.db.EnterpriseMeterTypeDao;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;

import java.util.List;

public class EnterpriseMeterTypeDaoManager {
    private static final String TAG ="tw_"+EnterpriseMeterTypeDaoManager.class.getSimpleName();
    private Context mContext;
    private EnterpriseMeterTypeDao enterpriseMeterTypeDao;

    private static EnterpriseMeterTypeDaoManager manager = null;

    public static EnterpriseMeterTypeDaoManager getInstance(){
        return manager;
    }
    /**
     * Double-checked lazy creation: later calls ignore their Context and return the first
     * instance.
     */
    public static EnterpriseMeterTypeDaoManager init(Context context){
        if(manager!=null){
            return manager;
        }
        synchronized (EnterpriseMeterTypeDaoManager.class){
            if(manager == null){
                manager = new EnterpriseMeterTypeDaoManager(context);
            }
        }
        return manager;
    }


    private EnterpriseMeterTypeDaoManager(Context context) {
        this.mContext = context;
        enterpriseMeterTypeDao = MyApplication.mSession.getEnterpriseMeterTypeDao();
    }


    public EnterpriseMeterType getMeterType(Long enterpriseId,int meterType){
        // unique() expects at most one row for each enterprise and meter type code and returns
        // null when none exists. Disabled types are found too.
        EnterpriseMeterType type = enterpriseMeterTypeDao.queryBuilder()
                .where(EnterpriseMeterTypeDao.Properties.EnterpriseId.eq(enterpriseId)
                        ,EnterpriseMeterTypeDao.Properties.MeterType.eq(meterType))
                .unique();
        return type;
    }
    public List<EnterpriseMeterType> getMeterTypes(Long enterpriseId){
        // Lists only rows whose Status equals status_enable, with no ORDER BY applied.
        return enterpriseMeterTypeDao.queryBuilder()
                .where(EnterpriseMeterTypeDao.Properties.EnterpriseId.eq(enterpriseId)
                    ,EnterpriseMeterTypeDao.Properties.Status.eq(EnterpriseMeterTypeConstant.status_enable))
                .list();
    }


    public void save(EnterpriseMeterType meterType){
        // insertOrReplace overwrites any existing row that has the same key.
        enterpriseMeterTypeDao.insertOrReplace(meterType);
    }



}
