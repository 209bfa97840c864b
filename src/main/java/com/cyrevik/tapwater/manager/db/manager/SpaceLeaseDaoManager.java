/*
 * Singleton wrapper around SpaceLeaseDao that lists leases by space or by household and stores
 * them. Every query drops rows whose DelStatus differs from Constants.del_no. The two active
 * variants also require Status to equal the literal ACTIVE. The instance comes from init and
 * relies on MyApplication.mSession being ready.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.SpaceLeaseDao;
import com.cyrevik.tapwater.manager.db.model.SpaceLease;

import java.util.List;

public class SpaceLeaseDaoManager {
    private static final String TAG = "tw_SpaceLeaseDaoManager";

    private SpaceLeaseDao spaceLeaseDao;
    private static SpaceLeaseDaoManager manager;
    private Context mContext;

    public static SpaceLeaseDaoManager getInstance() {
        return manager;
    }

    public static SpaceLeaseDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (SpaceLeaseDaoManager.class) {
            if (manager == null) {
                manager = new SpaceLeaseDaoManager(context);
            }
        }
        return manager;
    }

    private SpaceLeaseDaoManager(Context context) {
        this.mContext = context;
        spaceLeaseDao = MyApplication.mSession.getSpaceLeaseDao();
    }

    /**
     * Returns leases whatever their Status. The list is empty, not null, when none match.
     */
    public List<SpaceLease> getSpaceLeaseListBySpaceId(Long spaceId) {
        return spaceLeaseDao.queryBuilder()
                .where(SpaceLeaseDao.Properties.SpaceId.eq(spaceId),
                        SpaceLeaseDao.Properties.DelStatus.eq(Constants.del_no))
                .list();
    }

    /**
     * Same as the method above, except that Status must match the string ACTIVE exactly, case
     * included.
     */
    public List<SpaceLease> getActiveSpaceLeaseListBySpaceId(Long spaceId) {
        return spaceLeaseDao.queryBuilder()
                .where(SpaceLeaseDao.Properties.SpaceId.eq(spaceId),
                        SpaceLeaseDao.Properties.Status.eq("ACTIVE"),
                        SpaceLeaseDao.Properties.DelStatus.eq(Constants.del_no))
                .list();
    }

    /**
     * Keyed by household rather than space, so one household's active leases across several spaces
     * come back in a single list.
     */
    public List<SpaceLease> getActiveSpaceLeaseListByHouseholdId(Long householdId) {
        return spaceLeaseDao.queryBuilder()
                .where(SpaceLeaseDao.Properties.HouseholdId.eq(householdId),
                        SpaceLeaseDao.Properties.Status.eq("ACTIVE"),
                        SpaceLeaseDao.Properties.DelStatus.eq(Constants.del_no))
                .list();
    }

    /**
     * Insert-or-replace on the lease's key.
     */
    public void save(SpaceLease spaceLease) {
        spaceLeaseDao.insertOrReplace(spaceLease);
    }

}
