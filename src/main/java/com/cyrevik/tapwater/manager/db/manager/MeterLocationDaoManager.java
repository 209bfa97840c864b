/*
 * Keeps meter GPS location records in the local database until they are synced. save builds a new
 * MeterLocation flagged with Constants.fv_sync_no, queryList4NotSync returns every row still
 * carrying that flag, and update writes back an entity the caller has changed. init must run once
 * before getInstance is used, and only after MyApplication.mSession exists, because the
 * constructor takes the DAO from it.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.MeterLocationDao;
import com.cyrevik.tapwater.manager.db.model.MeterLocation;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.List;

public class MeterLocationDaoManager {
    private static final String TAG = "tw_MeterLocationDaoManager";
    private static MeterLocationDaoManager manager;
    private MeterLocationDao meterLocationDao;
    private Context mContext;

    /**
     * Returns null until init has been called at least once.
     */
    public static MeterLocationDaoManager getInstance() {
        return manager;
    }

    public static MeterLocationDaoManager init(Context context) {
        if (manager != null) return manager;

        synchronized (MeterLocationDaoManager.class) {
            if (manager == null) {
                manager = new MeterLocationDaoManager(context);
            }
        }

        return manager;
    }

    private MeterLocationDaoManager(Context context) {
        this.mContext = context;
        meterLocationDao = MyApplication.mSession.getMeterLocationDao();
    }

    /**
     * Filters only on the sync flag, so rows of every meter and every creator come back, in no
     * stated order.
     */
    public List<MeterLocation> queryList4NotSync() {
        return meterLocationDao.queryBuilder().where(
                MeterLocationDao.Properties.IsSync.eq(Constants.fv_sync_no)).list();
    }

    /**
     * save
     *
     * @param meterId
     * @param longitude
     * @param latitude
     * @param address
     * @param createId
     */
    public void save(Long meterId, String longitude, String latitude, String address, Long createId) {
        MeterLocation location = new MeterLocation();
        location.setMeterId(meterId);
        location.setIsSync(Constants.fv_sync_no);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setAddress(address);
        // The creation time is the current UTC time from DateUtils, not a value supplied by the
        // caller.
        location.setCreateTime(DateUtils.getNowUtcTime());
        location.setCreateId(createId);
        meterLocationDao.insertOrReplace(location);
    }

    public void update(MeterLocation location) {
        meterLocationDao.insertOrReplace(location);
    }
}
