/*
 * Stores sync records keyed by enterprise and table name. They are used to find when an
 * enterprise's data was last synced and whether a transaction id is already recorded. The instance
 * is created by init from MyApplication.mSession and reached through getInstance.
 * getDataSyncRecord requires at most one row per enterprise and table, and throws ServiceException
 * otherwise.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.SysDataSyncRecordDao;
import com.cyrevik.tapwater.manager.db.model.SysDataSyncRecord;
import com.cyrevik.tapwater.manager.exception.ServiceException;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SysDataSyncRecordDaoManager {
    private static final String TAG = "tw_SysDataSyncRecordDaoManager";

    private SysDataSyncRecordDao dataSyncRecordDao;
    private static SysDataSyncRecordDaoManager manager;
    private Context mContext;

    public static SysDataSyncRecordDaoManager getInstance() {
        return manager;
    }

    public static SysDataSyncRecordDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (SysDataSyncRecordDaoManager.class) {
            if (manager == null) {
                manager = new SysDataSyncRecordDaoManager(context);
            }
        }
        return manager;
    }

    private SysDataSyncRecordDaoManager(Context context) {
        this.mContext = context;
        dataSyncRecordDao = MyApplication.mSession.getSysDataSyncRecordDao();
    }

    /**
     * Returns null for no row and the row itself for exactly one. Two or more rows raise a
     * ServiceException naming the enterprise and table.
     */
    public SysDataSyncRecord getDataSyncRecord(Long enterpriseId, String tableName) {
        List<SysDataSyncRecord> list = dataSyncRecordDao.queryBuilder()
                .where(SysDataSyncRecordDao.Properties.EnterpriseId.eq(enterpriseId)
                        , SysDataSyncRecordDao.Properties.TableName.eq(tableName))
                .list();

        if (CollectionUtils.isEmpty(list)) {
            return null;
        } else if (list.size() == 1) {
            return list.get(0);
        } else {
            throw new ServiceException("SysDataSyncRecord 数据重复，企业ID:" + enterpriseId + ",数据:" + tableName);
        }
    }

    /**
     * A null enterprise id returns null without querying.
     */
    public Date getLastSyncTime(Long enterpriseId) {
        if (enterpriseId == null) {
            return null;
        }

        // Rows with a null SyncTime are skipped, so the result is the latest SyncTime across all
        // of the enterprise's tables.
        List<SysDataSyncRecord> list = dataSyncRecordDao.queryBuilder()
                .where(SysDataSyncRecordDao.Properties.EnterpriseId.eq(enterpriseId)
                        , SysDataSyncRecordDao.Properties.SyncTime.isNotNull())
                .orderDesc(SysDataSyncRecordDao.Properties.SyncTime)
                .limit(1)
                .list();

        if (CollectionUtils.isEmpty(list)) {
            return null;
        } else {
            return list.get(0).getSyncTime();
        }
    }

    /**
     * A count above zero means a record with this transaction id is already stored for that
     * enterprise and table.
     */
    public long countDataSyncRecord(Long enterpriseId, String tableName, String transactionId) {
        return dataSyncRecordDao.queryBuilder()
                .where(SysDataSyncRecordDao.Properties.EnterpriseId.eq(enterpriseId)
                        , SysDataSyncRecordDao.Properties.TableName.eq(tableName)
                        , SysDataSyncRecordDao.Properties.TransactionId.eq(transactionId))
                .count();
    }

    public void saveDataSyncRecord(SysDataSyncRecord record) {
        dataSyncRecordDao.insertOrReplace(record);
    }

    /**
     * Runs raw SQL that compares the enterprise column with the id written as a quoted string.
     * Entities already loaded into the session are not touched by it.
     */
    public void deleteByEnterpriseId(Long id) {
        dataSyncRecordDao.getDatabase().execSQL("delete from SYS_DATA_SYNC_RECORD where " + SysDataSyncRecordDao.Properties.EnterpriseId.columnName + "='" + id + "'");
    }

    public List<SysDataSyncRecord> getAll() {
        // Clears the cached entities of every DAO in the session, not only this one. The list then
        // reflects the database, including rows removed by raw SQL such as deleteByEnterpriseId.
        MyApplication.mSession.clear();
        return dataSyncRecordDao.queryBuilder().build().list();
    }

}
