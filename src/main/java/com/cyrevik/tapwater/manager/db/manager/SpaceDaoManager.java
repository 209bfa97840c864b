/*
 * Singleton wrapper around SpaceDao that fetches a space by id and saves spaces. It is built once
 * by init from MyApplication.mSession and reached through getInstance, which returns null before
 * init.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.SpaceDao;
import com.cyrevik.tapwater.manager.db.model.Space;

public class SpaceDaoManager {
    private static final String TAG = "tw_SpaceDaoManager";

    private SpaceDao spaceDao;
    private static SpaceDaoManager manager;
    private Context mContext;

    public static SpaceDaoManager getInstance() {
        return manager;
    }

    public static SpaceDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (SpaceDaoManager.class) {
            if (manager == null) {
                manager = new SpaceDaoManager(context);
            }
        }
        return manager;
    }

    private SpaceDaoManager(Context context) {
        this.mContext = context;
        spaceDao = MyApplication.mSession.getSpaceDao();
    }

    /**
     * Returns null when no row has this id.
     */
    public Space getSpaceById(Long spaceId) {
        return spaceDao.queryBuilder()
                .where(SpaceDao.Properties.Id.eq(spaceId))
                .unique();
    }

    /**
     * Overwrites any stored row with the same key.
     */
    public void save(Space space) {
        spaceDao.insertOrReplace(space);
    }

}
