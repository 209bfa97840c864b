/*
 * Keeps string configuration values in a local table, keyed by enterprise id, config type and
 * config key, so each enterprise's values are kept apart. Reads return null or an empty map when
 * arguments are missing or a query fails. Writes look up the existing row and either insert or
 * update it. Every public method catches exceptions and logs them through MyLogger instead of
 * throwing. One instance is created by init, and the package-private constructor lets a DaoSession
 * be passed in directly.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.DaoSession;
import com.cyrevik.tapwater.manager.db.LocalConfigDao;
import com.cyrevik.tapwater.manager.db.model.LocalConfig;
import com.cyrevik.tapwater.manager.db.support.InQueryBatching;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 本地键值配置表 CRUD 工具。
 * - 使用 enterpriseId 做企业隔离
 */
public class LocalConfigDaoManager {

    private static final String TAG = "tw_" + LocalConfigDaoManager.class.getSimpleName();
    private static LocalConfigDaoManager manager;

    /**
     * Final and set once in the constructor, so every method uses the DAO of the session given at
     * construction.
     */
    private final LocalConfigDao localConfigDao;

    public static LocalConfigDaoManager getInstance() {
        return manager;
    }

    public static LocalConfigDaoManager init(Context context, DaoSession session) {
        if (manager != null) {
            return manager;
        }
        synchronized (LocalConfigDaoManager.class) {
            if (manager == null) {
                manager = new LocalConfigDaoManager(context, session);
            }
        }
        return manager;
    }

    private LocalConfigDaoManager(Context context, DaoSession session) {
        // A null session falls back to MyApplication.mSession. The context parameter is not
        // stored.
        this(session != null ? session : MyApplication.mSession);
    }

    /** 可注入 DaoSession */
    LocalConfigDaoManager(DaoSession session) {
        // Rejects a null session so that localConfigDao is never null afterward.
        if (session == null) {
            throw new IllegalArgumentException("daoSession is null");
        }
        this.localConfigDao = session.getLocalConfigDao();
    }

    public String getValue(Long enterpriseId, String configType, String configKey) {
        // A missing enterprise id, type or key gives null without querying, the same result as a
        // missing row or a failed query.
        if (enterpriseId == null || StringUtils.isEmpty(configType) || StringUtils.isEmpty(configKey)) {
            return null;
        }
        try {
            LocalConfig data = queryOne(enterpriseId, configType, configKey);
            return data != null ? data.getConfigValue() : null;
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " getValue failed, enterpriseId=" + enterpriseId + ", configType=" + configType, e);
            return null;
        }
    }

    public Map<String, String> getValueMap(Long enterpriseId, String configType) {
        Map<String, String> result = new HashMap<>();
        if (enterpriseId == null || StringUtils.isEmpty(configType)) {
            return result;
        }
        try {
            List<LocalConfig> list = localConfigDao
                    .queryBuilder()
                    .where(LocalConfigDao.Properties.EnterpriseId.eq(enterpriseId),
                            LocalConfigDao.Properties.ConfigType.eq(configType))
                    .list();
            // If two rows share a key, the later one in query order overwrites the earlier one in
            // the map.
            for (LocalConfig item : list) {
                result.put(item.getConfigKey(), item.getConfigValue());
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " getValueMap failed, enterpriseId=" + enterpriseId + ", configType=" + configType, e);
        }
        return result;
    }

    public Map<String, String> getValueMap(Long enterpriseId, String configType, Collection<String> keys) {
        Map<String, String> result = new HashMap<>();
        if (enterpriseId == null || StringUtils.isEmpty(configType) || keys == null || keys.isEmpty()) {
            return result;
        }
        try {
            // The keys are split into batches, each queried with an IN clause, and all results go
            // into one map. Keys with no row are simply absent from the map.
            for (List<String> batch : InQueryBatching.partition(keys, "LocalConfigDaoManager.getValueMap(keys)")) {
                List<LocalConfig> list = localConfigDao
                        .queryBuilder()
                        .where(LocalConfigDao.Properties.EnterpriseId.eq(enterpriseId),
                                LocalConfigDao.Properties.ConfigType.eq(configType),
                                LocalConfigDao.Properties.ConfigKey.in(batch))
                        .list();
                for (LocalConfig item : list) {
                    result.put(item.getConfigKey(), item.getConfigValue());
                }
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " getValueMap(keys) failed, enterpriseId=" + enterpriseId + ", configType=" + configType, e);
        }
        return result;
    }

    public void putValue(Long enterpriseId, String configType, String configKey, String configValue) {
        if (enterpriseId == null || StringUtils.isEmpty(configType) || StringUtils.isEmpty(configKey)) {
            return;
        }
        try {
            LocalConfig data = queryOne(enterpriseId, configType, configKey);
            // On insert, CreateTime and UpdateTime get the same UTC timestamp; on update, only
            // UpdateTime changes.
            String nowString = DateUtils.getNowUtcTimeStr();
            if (data == null) {
                data = new LocalConfig();
                data.setEnterpriseId(enterpriseId);
                data.setConfigType(configType);
                data.setConfigKey(configKey);
                data.setConfigValue(configValue);
                data.setCreateTime(nowString);
                data.setUpdateTime(nowString);
                // The update path modifies the row returned by queryOne, so there is at most one
                // row per enterprise, type and key as long as writes go through this method.
                localConfigDao.insert(data);
            } else {
                data.setConfigValue(configValue);
                data.setUpdateTime(nowString);
                localConfigDao.update(data);
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " putValue failed, enterpriseId=" + enterpriseId + ", configType=" + configType, e);
        }
    }

    public void removeValue(Long enterpriseId, String configType, String configKey) {
        // This method does no argument checks; whatever queryOne or delete throws is logged and
        // ignored.
        try {
            LocalConfig data = queryOne(enterpriseId, configType, configKey);
            if (data != null) {
                localConfigDao.delete(data);
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " removeValue failed, enterpriseId=" + enterpriseId + ", configKey=" + configKey, e);
        }
    }

    public void removeByEnterprise(Long enterpriseId) {
        if (enterpriseId == null) {
            return;
        }
        try {
            // Bulk DELETE of every config row for the enterprise. Entities already cached in the
            // session's identity scope are not detached.
            localConfigDao
                    .queryBuilder()
                    .where(LocalConfigDao.Properties.EnterpriseId.eq(enterpriseId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " removeByEnterprise failed, enterpriseId=" + enterpriseId, e);
        }
    }

    /**
     * unique throws if more than one row has the same enterprise, type and key; callers catch and
     * log that.
     */
    private LocalConfig queryOne(Long enterpriseId, String configType, String configKey) {
        return localConfigDao
                .queryBuilder()
                .where(LocalConfigDao.Properties.EnterpriseId.eq(enterpriseId),
                        LocalConfigDao.Properties.ConfigType.eq(configType),
                        LocalConfigDao.Properties.ConfigKey.eq(configKey))
                .unique();
    }
}
