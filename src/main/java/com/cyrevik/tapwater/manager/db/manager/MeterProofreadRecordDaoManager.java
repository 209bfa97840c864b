/*
 * Stores meter proofreading records locally and feeds two readers. The upload path asks for every
 * record of an enterprise whose SyncStatus is not Constants.sync_commit_success, and the per-meter
 * history lists one meter's records newest first. saveOrUpdate writes a record whether it is new
 * or changed, so saving it again with the success status under the same key drops it from the
 * pending list. init must run before getInstance, after MyApplication.mSession is set up.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.MeterProofreadRecordDao;
import com.cyrevik.tapwater.manager.db.model.MeterProofreadRecord;

import java.util.List;

public class MeterProofreadRecordDaoManager {
    private static final String TAG = "tw_MeterProofreadRecordDaoManager";
    private static MeterProofreadRecordDaoManager manager;
    private MeterProofreadRecordDao meterProofreadRecordDao;
    private Context mContext;

    /**
     * Null until init has run.
     */
    public static MeterProofreadRecordDaoManager getInstance() {
        return manager;
    }

    public static MeterProofreadRecordDaoManager init(Context context) {
        if (manager != null) return manager;

        synchronized (MeterProofreadRecordDaoManager.class) {
            if (manager == null) {
                manager = new MeterProofreadRecordDaoManager(context);
            }
        }

        return manager;
    }

    private MeterProofreadRecordDaoManager(Context context) {
        this.mContext = context;
        meterProofreadRecordDao = MyApplication.mSession.getMeterProofreadRecordDao();
    }


    /**
     * query meterProofreadList
     *
     * @return
     */
    public List<MeterProofreadRecord> queryProofreadRecord4WaitCommit(Long enterPriseId) {
        // Any status value other than success counts as pending; in SQL a row whose SyncStatus is
        // NULL fails the not-equal test and is left out.
        return meterProofreadRecordDao.queryBuilder()
                .where(
                        MeterProofreadRecordDao.Properties.SyncStatus.notEq(Constants.sync_commit_success),
                        MeterProofreadRecordDao.Properties.EnterpriseId.eq(enterPriseId)
                ).list();
    }

    /**
     * query meterProofreadList
     *
     * @return
     */
    public List<MeterProofreadRecord> queryProofreadRecord(Long meterId) {
        // Filters on the meter only, not on the enterprise.
        return meterProofreadRecordDao.queryBuilder()
                .where(MeterProofreadRecordDao.Properties.MeterId.eq(meterId))
                .orderDesc(MeterProofreadRecordDao.Properties.CreateTime)
                .list();
    }

    /**
     * add Or Update MeterProofreadRecord
     *
     * @param record
     */
    public void saveOrUpdate(MeterProofreadRecord record) {
        // Transactional insert-or-replace, keyed on the record's key.
        meterProofreadRecordDao.insertOrReplaceInTx(record);
    }

    /**
     * delete MeterProofreadRecord
     *
     * @param record
     */
    public void deleteProofreadRecord(MeterProofreadRecord record) {
        meterProofreadRecordDao.delete(record);
    }
}
