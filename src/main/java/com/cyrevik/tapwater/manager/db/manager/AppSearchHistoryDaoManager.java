/*
 * Records search terms per enterprise in the AppSearchHistory table, split into two groups by a
 * type string taken from the isLogin flag ("2" when true, "1" otherwise). save either inserts a
 * row with a use count of 1 or raises the count and update time of the matching row. getLastList
 * reads back the 50 most recently used terms for one group, and clean removes every row of an
 * enterprise with a raw SQL statement. init must run before getInstance returns anything but null.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.AppSearchHistoryDao;
import com.cyrevik.tapwater.manager.db.DaoSession;
import com.cyrevik.tapwater.manager.db.model.AppSearchHistory;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AppSearchHistoryDaoManager {
    private static final String TAG = "tw_" + AppSearchHistoryDaoManager.class.getSimpleName();

    private static AppSearchHistoryDaoManager manager;
    private Context mContext;
    private DaoSession daoSession;
    private AppSearchHistoryDao appSearchHistoryDao;

    public static AppSearchHistoryDaoManager getInstance() {
        return manager;
    }

    public static AppSearchHistoryDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (PayOrderDaoManager.class) {
            if (manager == null) {
                manager = new AppSearchHistoryDaoManager(context);
            }
        }
        return manager;
    }

    private AppSearchHistoryDaoManager(Context context) {
        this.mContext = context;
        this.appSearchHistoryDao = MyApplication.mSession.getAppSearchHistoryDao();
    }


    public void save(Long enterpriseId, String text, boolean isLogin) {
        String type = isLogin ? "2" : "1";
        // Matching on enterprise, exact text and type together means the same text searched under
        // both isLogin values is kept as two separate rows.
        List<AppSearchHistory> list = this.appSearchHistoryDao.queryBuilder().where(AppSearchHistoryDao.Properties.EnterpriseId.eq(enterpriseId), AppSearchHistoryDao.Properties.Text.eq(text), AppSearchHistoryDao.Properties.Type.eq(type)).list();
        if (CollectionUtils.isEmpty(list)) {
            AppSearchHistory item = new AppSearchHistory();
            item.setEnterpriseId(enterpriseId);
            item.setType(type);
            item.setText(text);
            item.setCreateTime(new Date());
            item.setUpdateTime(new Date());
            item.setUseTimes(1);
            this.appSearchHistoryDao.insertOrReplace(item);
        } else {
            // Only the first match is changed: a term used three times has useTimes 3 and becomes
            // 4, and its new update time moves it to the top of getLastList.
            AppSearchHistory item = list.get(0);
            item.setUseTimes(item.getUseTimes() + 1);
            item.setUpdateTime(new Date());
            this.appSearchHistoryDao.insertOrReplace(item);
        }
    }


    public List<AppSearchHistory> getLastList(Long enterpriseId, boolean isLogin) {
        String type = isLogin ? "2" : "1";
        return this.appSearchHistoryDao.queryBuilder().where(AppSearchHistoryDao.Properties.EnterpriseId.eq(enterpriseId),
                AppSearchHistoryDao.Properties.Type.eq(type)
        ).orderDesc(AppSearchHistoryDao.Properties.UpdateTime).limit(50).list();
    }

    /**
     * Deletes both type groups of the enterprise at once, because the statement filters only on
     * the enterprise column.
     */
    public void clean(Long enterpriseId){
        this.appSearchHistoryDao.getDatabase().execSQL("delete from APP_SEARCH_HISTORY where " + AppSearchHistoryDao.Properties.EnterpriseId.columnName + " = '" + enterpriseId + "'");
    }
}
