/*
 * Stores per-enterprise settings as name/value rows in EnterpriseConfig and offers typed getters
 * for known setting names. Writes go through insertEnterprise, which removes other rows with the
 * same enterprise and name, upserts the given row and posts an EnterpriseConfigUpdateEvent on the
 * default EventBus; updateConfigValue(Long, String, String) also goes through it. The typed
 * getters read through getEnterpriseConfigValue and turn an absent or empty value into 0 or null.
 * init must run first, because the getters call getInstance and clear empties the DaoSession
 * passed to init.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.DaoSession;
import com.cyrevik.tapwater.manager.db.EnterpriseConfigDao;
import com.cyrevik.tapwater.manager.db.event.EnterpriseConfigUpdateEvent;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class EnterpriseConfigDaoManager {
    private static final String TAG = "tw_" + EnterpriseConfigDaoManager.class.getSimpleName();

    private static EnterpriseConfigDaoManager manager;
    private Context mContext;
    private DaoSession daoSession;
    private EnterpriseConfigDao enterpriseConfigDao;

    public static EnterpriseConfigDaoManager getInstance() {
        return manager;
    }

    public static EnterpriseConfigDaoManager init(Context context, DaoSession session) {
        if (manager != null) {
            return manager;
        }
        synchronized (EnterpriseConfigDaoManager.class) {
            if (manager == null) {
                manager = new EnterpriseConfigDaoManager(context, session);
            }
        }
        return manager;
    }

    private EnterpriseConfigDaoManager(Context context, DaoSession session) {
        this.mContext = context;
        this.daoSession = session;
        this.enterpriseConfigDao = MyApplication.mSession.getEnterpriseConfigDao();
    }

    public List<EnterpriseConfig> queryEnterpriseConfig(Long enterpriseId) {
        return this.enterpriseConfigDao.queryBuilder().where(EnterpriseConfigDao.Properties.EnterpriseId.eq(enterpriseId)).list();
    }

    /**
     * Throws on a null enterprise id instead of querying; when several rows share a name, only the
     * value of the first row returned is used.
     */
    public String getEnterpriseConfigValue(Long enterpriseId, String configItem) {
        if (enterpriseId == null) {
            throw new RuntimeException("enterpriseId is null");
        }
        List<EnterpriseConfig> list = queryEnterpriseConfig(enterpriseId, configItem);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0).getEnterpriseConfigValue();
    }

    public List<EnterpriseConfig> queryEnterpriseConfig(Long enterpriseId, String configItem) {
        return this.enterpriseConfigDao.queryBuilder().where(EnterpriseConfigDao.Properties.EnterpriseId.eq(enterpriseId),
                EnterpriseConfigDao.Properties.EnterpriseConfigName.eq(configItem)).list();
    }

    public void insertEnterprise(EnterpriseConfig config) {
        // Duplicates are removed only when the row carries both a config id and an enterprise id;
        // a row without a config id, such as the one updateConfigValue builds for a new name,
        // skips this cleanup.
        if (config.getEnterpriseConfigId() != null && config.getEnterpriseId() != null) {
            List<EnterpriseConfig> list = queryEnterpriseConfig(config.getEnterpriseId(), config.getEnterpriseConfigName());
            if (CollectionUtils.isNotEmpty(list)) {
                for (EnterpriseConfig o : list) {
                    // The row whose config id equals the incoming one is kept: with incoming id 7
                    // and stored ids 5 and 7, row 5 is deleted and row 7 is then replaced.
                    if (!o.getEnterpriseConfigId().equals(config.getEnterpriseConfigId())) {
                        this.enterpriseConfigDao.delete(o);
                    }
                }
            }

        }

        this.enterpriseConfigDao.insertOrReplaceInTx(config);
        // The event is posted after every write, including writes that change nothing, and it
        // carries the same object that was stored.
        EnterpriseConfigUpdateEvent event = new EnterpriseConfigUpdateEvent(config);
        EventBus.getDefault().post(event);
    }

    /**
     * Writes the entity directly, without the duplicate cleanup or the update event that
     * insertEnterprise performs.
     */
    public void updateConfigValue(EnterpriseConfig config) {
        this.enterpriseConfigDao.update(config);
    }

    /**
     * Creates the row when the enterprise has no setting of this name and otherwise changes the
     * first match; both paths go through insertEnterprise, so the update event is posted either
     * way.
     */
    public void updateConfigValue(Long enterpriseId, String configItem, String configValue) {
        List<EnterpriseConfig> list = queryEnterpriseConfig(enterpriseId, configItem);
        if (CollectionUtils.isEmpty(list)) {
            EnterpriseConfig obj = new EnterpriseConfig();
            obj.setEnterpriseId(enterpriseId);
            obj.setEnterpriseConfigName(configItem);
            obj.setEnterpriseConfigValue(configValue);
            insertEnterprise(obj);
        } else {
            EnterpriseConfig config = list.get(0);
            config.setEnterpriseConfigValue(configValue);
            insertEnterprise(config);
        }
    }

    /**
     * Null arguments do nothing. Every row matching the enterprise and name is deleted, and no
     * update event is posted.
     */
    public void deleteConfigValue(Long enterpriseId, String configItem) {
        if (enterpriseId != null && configItem != null) {
            List<EnterpriseConfig> list = queryEnterpriseConfig(enterpriseId, configItem);
            if (CollectionUtils.isEmpty(list)) {
                return;
            }

            for (EnterpriseConfig o : list) {
                this.enterpriseConfigDao.delete(o);
            }

        }
    }

    /**
     * Removes all settings of the enterprise with a single delete statement and leaves loaded
     * entities attached, then clears the session's identity scope so that no cached
     * EnterpriseConfig objects outlive the deleted rows.
     */
    public void clear(Long enterpriseId) {
        QueryBuilder<EnterpriseConfig> qb = this.enterpriseConfigDao.queryBuilder();
        DeleteQuery<EnterpriseConfig> bd = qb.where(EnterpriseConfigDao.Properties.EnterpriseId.eq(enterpriseId)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }


    /**
     * A missing or empty value reads as 0; any other value goes through Integer.valueOf, so "1"
     * gives 1 while "1.0" throws NumberFormatException.
     */
    public int getDailyMeterReadingStatus(Long enterpriseId) {
        String value = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "dailyMeterReadingStatus");
        if (StringUtils.isEmpty(value)) {
            return 0;
        }
        return Integer.valueOf(value);
    }

    public int getMeterReadType(Long enterpriseId) {
        String value = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "meterReadType");
        if (StringUtils.isEmpty(value)) {
            return 0;
        }
        return Integer.valueOf(value);
    }

    public int getBusinessType(Long enterpriseId) {
        String value = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "businessType");
        if (StringUtils.isEmpty(value)) {
            return 0;
        }
        return Integer.valueOf(value);
    }

    /**
     * Unlike the int getters, an absent merchant id or merchant type comes back as null, so
     * callers must check before unboxing.
     */
    public Long getMerchantId(Long enterpriseId) {
        String value = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "merchantId");
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        return Long.valueOf(value);
    }

    public Integer getMerchantType(Long enterpriseId) {
        String value = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "merchantType");
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        return Integer.valueOf(value);
    }

    public int getSpaceManageStatus(Long enterpriseId) {
        String value = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "spaceManageStatus");
        if (StringUtils.isEmpty(value)) {
            return 0;
        }
        return Integer.valueOf(value);
    }

    /**
     * Returns the raw stored string, or null when unset; saveHouseholdListModel writes it through
     * updateConfigValue and so posts the update event.
     */
    public String getHouseholdListModel(Long enterpriseId) {
        return EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "householdListModel");
    }

    public void saveHouseholdListModel(Long enterpriseId, String type) {
        updateConfigValue(enterpriseId, "householdListModel", type);
    }
}
