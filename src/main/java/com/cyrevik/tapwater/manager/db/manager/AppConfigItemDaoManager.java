/*
 * Keeps generic key/value settings in the AppConfigItem table through the greenDAO DAO taken from
 * MyApplication.mSession. init must run before getInstance, which otherwise returns null, and
 * later init calls return the first instance. get and save use Key as the lookup column. The
 * permission methods store rows under the fixed key apply_permission, with Value, SecondValue and
 * ThirdValue holding the enterprise id, the account and the status.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.AppConfigItemDao;
import com.cyrevik.tapwater.manager.db.DaoSession;
import com.cyrevik.tapwater.manager.db.model.AppConfigItem;

import java.util.Date;
import java.util.List;

public class AppConfigItemDaoManager {
    private static final String TAG = "tw_" + AppConfigItemDaoManager.class.getSimpleName();

    private static AppConfigItemDaoManager manager;
    private Context mContext;
    private DaoSession daoSession;
    private AppConfigItemDao appConfigItemDao;

    public static AppConfigItemDaoManager getInstance() {
        return manager;
    }

    public static AppConfigItemDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (PayOrderDaoManager.class) {
            if (manager == null) {
                manager = new AppConfigItemDaoManager(context);
            }
        }
        return manager;
    }

    private AppConfigItemDaoManager(Context context) {
        this.mContext = context;
        this.appConfigItemDao = MyApplication.mSession.getAppConfigItemDao();
    }

    /**
     * greenDAO's unique() expects at most one row per key; save keeps that true by updating the
     * first match instead of adding another row.
     */
    public AppConfigItem get(String key) {
        return appConfigItemDao.queryBuilder().where(AppConfigItemDao.Properties.Key.eq(key)
        ).unique();
    }

    public void save(String key, String value, String secondValue, String thirdValue, String desc) {
        List<AppConfigItem> existing = appConfigItemDao.queryBuilder()
                .where(AppConfigItemDao.Properties.Key.eq(key)).limit(1).list();
        // Reusing the first stored row for this key keeps its primary key, so save() updates it in
        // place; a new item has no id yet, so save() inserts it.
        AppConfigItem item = existing.isEmpty() ? new AppConfigItem() : existing.get(0);
        item.setKey(key);
        item.setValue(value);
        item.setSecondValue(secondValue);
        item.setThirdValue(thirdValue);
        item.setDesc(desc);
        item.setLastUpdateTime(new Date());
        appConfigItemDao.save(item);
    }


    public List<AppConfigItem> getPermissionStatus(Long enterpriseId, String userAccount) {
        return appConfigItemDao.queryBuilder().where(AppConfigItemDao.Properties.Key.eq("apply_permission"),
                AppConfigItemDao.Properties.Value.eq(String.valueOf(enterpriseId)),
                AppConfigItemDao.Properties.SecondValue.eq(userAccount)).list();
    }

    /**
     * The enterprise id is stored as its decimal string, matching how getPermissionStatus compares
     * Value: 42 becomes "42", and a null id becomes "null".
     */
    public void savePermissionStatus(Long enterpriseId, String userAccount, String status) {
        AppConfigItem item = new AppConfigItem();
        item.setKey("apply_permission");
        item.setValue(String.valueOf(enterpriseId));
        item.setSecondValue(userAccount);
        item.setThirdValue(status);
        item.setLastUpdateTime(new Date(System.currentTimeMillis()));
        this.appConfigItemDao.insertOrReplace(item);
    }
}
