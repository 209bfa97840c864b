/*
 * Looks up and stores enterprise records through the session's EnterpriseDao, behind the same
 * init/getInstance singleton as the other DAO managers. updateAdminContacts reads the enterprises
 * an administrator owns and writes each one back through insertEnterprise.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.EnterpriseDao;
import com.cyrevik.tapwater.manager.db.model.Enterprise;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseDaoManager {
    private Context mContext;
    private EnterpriseDao enterpriseDao;

    private static EnterpriseDaoManager manager = null;

    public static EnterpriseDaoManager getInstance(){
        return manager;
    }
    public static EnterpriseDaoManager init(Context context){
        if(manager!=null){
            return manager;
        }
        synchronized (EnterpriseDaoManager.class){
            if(manager == null){
                manager = new EnterpriseDaoManager(context);
            }
        }
        return manager;
    }
    private EnterpriseDaoManager(Context context) {
        this.mContext = context;
        enterpriseDao = MyApplication.mSession.getEnterpriseDao();
    }




    /**
     * 查询企业
     *
     * @param enterpriseId
     * @return
     */
    public Enterprise queryEnterprise(Long enterpriseId){
        // A null id returns null without a query; unique() also yields null when no enterprise
        // matches.
        if(enterpriseId == null){
            return null;
        }
        return enterpriseDao.queryBuilder().where(EnterpriseDao.Properties.EnterpriseId.eq(enterpriseId)).unique();
    }
    public List<Enterprise> queryEnterprisesBySysUser(Long userId){
        // A null user gets an empty mutable list, which also makes updateAdminContacts do nothing.
        if(userId == null){
            return new ArrayList<>();
        }
        return enterpriseDao.queryBuilder().where(EnterpriseDao.Properties.AdminId.eq(userId)).list();
    }

    /** The sites the user administers take the user's new nick name as their contact name (the site page shows it). */
    public void updateAdminContacts(Long userId, String nickName){
        // Each enterprise is saved in its own transaction, so a failure partway leaves the earlier
        // ones already updated.
        for (Enterprise e : queryEnterprisesBySysUser(userId)) {
            e.setEnterpriseContacts(nickName);
            insertEnterprise(e);
        }
    }

    public void insertEnterprise(Enterprise enterprise){
        enterpriseDao.insertOrReplaceInTx(enterprise);
    }

    public void updateLastLoginTime(Enterprise enterprise) {
        // update writes every column of the entity, matched by its primary key.
        enterpriseDao.update(enterprise);
    }


}
