/*
 * Reads and writes MeterPicture rows per enterprise through one shared manager instance.
 * countPictures and queryPictures use the same EnterpriseId filter, so the count matches the size
 * of the returned list, while insertPicture and deletePicture change single rows. init must be
 * called before getInstance returns anything, and the constructor needs MyApplication.mSession to
 * be set.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.MeterPictureDao;
import com.cyrevik.tapwater.manager.db.model.MeterPicture;

import java.util.List;

public class MeterPictureDaoManager {
    private static final String TAG = "tw_MeterPictureDaoManager";
    private static MeterPictureDaoManager manager;
    private MeterPictureDao meterPictureDao;
    private Context mContext;

    /**
     * Null until init has run.
     */
    public static MeterPictureDaoManager getInstance() {
        return manager;
    }

    public static MeterPictureDaoManager init(Context context) {
        if (manager != null) return manager;

        synchronized (MeterPictureDaoManager.class) {
            if (manager == null) {
                manager = new MeterPictureDaoManager(context);
            }
        }

        return manager;
    }

    private MeterPictureDaoManager(Context context) {
        this.mContext = context;
        meterPictureDao = MyApplication.mSession.getMeterPictureDao();
    }


    /**
     * countPictures
     *
     * @return
     */
    public Long countPictures(Long enterpriseId) {
        return meterPictureDao.queryBuilder()
                .where(MeterPictureDao.Properties.EnterpriseId.eq(enterpriseId))
                .orderDesc(MeterPictureDao.Properties.CreateTime)
                .count();
    }

    /**
     * queryPictures
     *
     * @return
     */
    public List<MeterPicture> queryPictures(Long enterpriseId) {
        // The newest pictures come first, sorted by CreateTime in descending order.
        return meterPictureDao.queryBuilder()
                .where(MeterPictureDao.Properties.EnterpriseId.eq(enterpriseId))
                .orderDesc(MeterPictureDao.Properties.CreateTime)
                .list();
    }


    /**
     * insertOrReplacePicture
     *
     * @param picture
     */
    public void insertPicture(MeterPicture picture) {
        // Runs as a transaction and replaces a row with the same key instead of adding a
        // duplicate.
        meterPictureDao.insertOrReplaceInTx(picture);
    }

    /**
     * deletePicture
     *
     * @param picture
     */
    public void deletePicture(MeterPicture picture) {
        // Deletes by the entity's key, so the passed picture must carry the key it was stored
        // under.
        meterPictureDao.delete(picture);
    }
}
