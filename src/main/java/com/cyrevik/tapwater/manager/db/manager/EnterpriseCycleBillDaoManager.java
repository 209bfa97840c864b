/*
 * Reads and writes enterprise cycle bills through one greenDAO EnterpriseCycleBillDao taken from
 * MyApplication.mSession, and wipes an enterprise's local billing data. init must run once, after
 * the session exists; until then getInstance returns null. Every instance method then goes through
 * that one DAO. Most reads are scoped to one enterprise, keep only rows whose DelStatus is
 * Constants.del_no or null, and return the newest CreateTime first. clearAll reaches past this
 * table with raw deletes across ten enterprise-keyed tables and then clears the session's cached
 * entities.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;
import android.util.Log;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.EnterpriseCycleBillConstant;
import com.cyrevik.tapwater.manager.db.EnterpriseCycleBillDao;
import com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao;
import com.cyrevik.tapwater.manager.db.HouseholdHistoryBillDao;
import com.cyrevik.tapwater.manager.db.MeterCycleBillDao;
import com.cyrevik.tapwater.manager.db.MeterCycleDateDao;
import com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao;
import com.cyrevik.tapwater.manager.db.MsgMessageDao;
import com.cyrevik.tapwater.manager.db.MsgTodoDao;
import com.cyrevik.tapwater.manager.db.PayOrderDao;
import com.cyrevik.tapwater.manager.db.SysDataSyncRecordDao;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.greendao.database.Database;

public class EnterpriseCycleBillDaoManager {
    /**
     * Log tag used by the Log.i calls in the cache deletion helpers.
     */
    private static final String TAG ="tw_"+EnterpriseCycleBillDaoManager.class.getSimpleName();
    private Context mContext;
    private EnterpriseCycleBillDao enterpriseCycleBillDao;

    /**
     * Process-wide instance, set only by init; it stays null until init has run.
     */
    private static EnterpriseCycleBillDaoManager manager = null;

    public static EnterpriseCycleBillDaoManager getInstance(){
        return manager;
    }
    /**
     * Double-checked creation. The unsynchronized check returns quickly once the instance is
     * built, and the second check inside the class lock stops two racing callers from each
     * constructing one. A later call with another Context returns the first instance unchanged.
     */
    public static EnterpriseCycleBillDaoManager init(Context context){
        if(manager!=null){
            return manager;
        }
        synchronized (EnterpriseCycleBillDaoManager.class){
            if(manager == null){
                manager = new EnterpriseCycleBillDaoManager(context);
            }
        }
        return manager;
    }
    private EnterpriseCycleBillDaoManager(Context context) {
        this.mContext = context;
        // Needs MyApplication.mSession to be open already. The DAO is captured once here and
        // reused by every query.
        enterpriseCycleBillDao = MyApplication.mSession.getEnterpriseCycleBillDao();
    }



    /**
     * 查询账单
     *
     * @param enterpriseId
     * @return
     */
    public List<EnterpriseCycleBill> queryListByEnterprise(Long enterpriseId,Date cycleDate){
        // The nested or() builds (DelStatus = del_no OR DelStatus IS NULL), which where() ANDs
        // with the other conditions, so rows with no deletion status still count as live.
        // cycleDate is matched by its epoch milliseconds from getTime(), so only a bill stored
        // with exactly that instant matches, and cycleDate must be non-null.
        return enterpriseCycleBillDao.queryBuilder()
                .where(EnterpriseCycleBillDao.Properties.EnterpriseId.eq(enterpriseId)
                        ,EnterpriseCycleBillDao.Properties.CycleDate.eq(cycleDate.getTime())
                        , enterpriseCycleBillDao.queryBuilder()
                                .or(EnterpriseCycleBillDao.Properties.DelStatus.eq(Constants.del_no)
                                        ,EnterpriseCycleBillDao.Properties.DelStatus.isNull()
                                )
                )
                .orderDesc(EnterpriseCycleBillDao.Properties.CreateTime)
                .list();
    }


    /**
     * 根据企业ID和状态查询账单列表,按照创建时间排序
     * @param enterpriseId
     * @return
     */
    public List<EnterpriseCycleBill> queryBillList4FinishReading(Long enterpriseId){
        // Uses the same live-row filter, plus Status equal to
        // EnterpriseCycleBillConstant.status_finish, newest created first.
        return  enterpriseCycleBillDao.queryBuilder()
                .where(EnterpriseCycleBillDao.Properties.EnterpriseId.eq(enterpriseId)
                        , EnterpriseCycleBillDao.Properties.Status.eq(EnterpriseCycleBillConstant.status_finish)
                        , enterpriseCycleBillDao.queryBuilder()
                                .or(EnterpriseCycleBillDao.Properties.DelStatus.eq(Constants.del_no)
                                        ,EnterpriseCycleBillDao.Properties.DelStatus.isNull()
                                )
                )
                .orderDesc(EnterpriseCycleBillDao.Properties.CreateTime)
                .list();
    }


    /**
     * 查询账单
     *
     * @param enterpriseId
     * @return
     */
    public Long countList(Long enterpriseId){
        // Counts in the database with the same enterprise and live-row conditions as getList,
        // without loading any rows.
        return enterpriseCycleBillDao.queryBuilder()
                .where(EnterpriseCycleBillDao.Properties.EnterpriseId.eq(enterpriseId)
                        , enterpriseCycleBillDao.queryBuilder()
                                .or(EnterpriseCycleBillDao.Properties.DelStatus.eq(Constants.del_no)
                                        ,EnterpriseCycleBillDao.Properties.DelStatus.isNull())
                        )
                .count();
    }


    /**
     * 查询账单列表
     *
     * @param enterpriseId
     * @return
     */
    public List<EnterpriseCycleBill> queryPageList(Long enterpriseId ,int start, int pagesize){
        // Parameters are bound by position: this single entry fills the one ? in the enterprise_id
        // clause.
        List<String> sqlParams = new ArrayList<>();
        sqlParams.add("" + enterpriseId);

        // where
        String where = " where 1=1 ";
        where += " and enterprise_id = ? ";
        where += " and ("+EnterpriseCycleBillDao.Properties.DelStatus.columnName+" = '0' or "+EnterpriseCycleBillDao.Properties.DelStatus.columnName+" IS NULL) ";

        // order by
        String orderSql = " order by ";
        // Paging is stable only because every page uses the same descending CreateTime order.
        orderSql += EnterpriseCycleBillDao.Properties.CreateTime.columnName + " desc ";

        // limit
        String limitSql = " limit " + start + "," + pagesize;

        // sql
        String sql = where + orderSql + limitSql;

        return enterpriseCycleBillDao.getSession().queryRaw(EnterpriseCycleBill.class, sql, sqlParams.toArray(new String[sqlParams.size()]));
    }



    /**
     * Unpaged form of queryPageList: every live bill of the enterprise, newest created first.
     */
    public List<EnterpriseCycleBill> queryBillAllList(Long enterpriseId){
        return enterpriseCycleBillDao.queryBuilder()
                .where(EnterpriseCycleBillDao.Properties.EnterpriseId.eq(enterpriseId)
                        , enterpriseCycleBillDao.queryBuilder()
                                .or(EnterpriseCycleBillDao.Properties.DelStatus.eq(Constants.del_no)
                                        ,EnterpriseCycleBillDao.Properties.DelStatus.isNull())
                      )
                .orderDesc(EnterpriseCycleBillDao.Properties.CreateTime)
                .list();
    }

    /**
     * Unlike the other latest-row lookups, this one orders by CycleDate. It therefore picks the
     * bill with the latest cycle even if a bill for an older cycle was created later. It returns
     * null when the enterprise has no live bill.
     */
    public  EnterpriseCycleBill queryLastBill(Long enterpriseId) {
        List<EnterpriseCycleBill> billList =
        enterpriseCycleBillDao.queryBuilder()
                .where(EnterpriseCycleBillDao.Properties.EnterpriseId.eq(enterpriseId)
                        , enterpriseCycleBillDao.queryBuilder()
                                .or(EnterpriseCycleBillDao.Properties.DelStatus.eq(Constants.del_no)
                                        ,EnterpriseCycleBillDao.Properties.DelStatus.isNull())
                )
                .orderDesc(EnterpriseCycleBillDao.Properties.CycleDate)
                .limit(1)
                .list();
        if(CollectionUtils.isEmpty(billList)){
            return null;
        }
        return billList.get(0);
    }
    /**
     * The limit caps the row count after sorting, so limit=3 gives the three most recently created
     * live bills.
     */
    public List<EnterpriseCycleBill> queryBillAllList(Long enterpriseId,int limit){
        return enterpriseCycleBillDao.queryBuilder()
                .where(EnterpriseCycleBillDao.Properties.EnterpriseId.eq(enterpriseId)
                        , enterpriseCycleBillDao.queryBuilder()
                                .or(EnterpriseCycleBillDao.Properties.DelStatus.eq(Constants.del_no)
                                        ,EnterpriseCycleBillDao.Properties.DelStatus.isNull()))
                .orderDesc(EnterpriseCycleBillDao.Properties.CreateTime)
                .limit(limit)
                .list();
    }

    // 根据显示的日期获取周期名称
    public String getCycleDisplayName(Long enterpriseId, String cycleDisplayDate) {
        // When several live bills share the display date, the most recently created one supplies
        // the name.
        List<EnterpriseCycleBill> enterpriseCycleBills  =  enterpriseCycleBillDao.queryBuilder()
                .where(EnterpriseCycleBillDao.Properties.EnterpriseId.eq(enterpriseId),
                        EnterpriseCycleBillDao.Properties.CycleDisplayDate.eq(cycleDisplayDate),
                        enterpriseCycleBillDao.queryBuilder().or(EnterpriseCycleBillDao.Properties.DelStatus.eq(Constants.del_no),EnterpriseCycleBillDao.Properties.DelStatus.isNull()))
                .orderDesc(EnterpriseCycleBillDao.Properties.CreateTime)
                .list();

        return enterpriseCycleBills.get(0).getCycleDisplayName();
    }


    /**
     * Runs the same query as queryBillAllList(Long).
     */
    public List<EnterpriseCycleBill> getList(Long enterpriseId){
        return enterpriseCycleBillDao.queryBuilder()
                .where(EnterpriseCycleBillDao.Properties.EnterpriseId.eq(enterpriseId),
                        enterpriseCycleBillDao.queryBuilder()
                                .or(EnterpriseCycleBillDao.Properties.DelStatus.eq(Constants.del_no)
                                        ,EnterpriseCycleBillDao.Properties.DelStatus.isNull())
                    )
                .orderDesc(EnterpriseCycleBillDao.Properties.CreateTime)
                .list();
    }
    /**
     * Drops the deletion filter, so soft-deleted bills are returned as well.
     */
    public List<EnterpriseCycleBill> getListIncludeAllDelStatus(Long enterpriseId){
        return enterpriseCycleBillDao.queryBuilder()
                .where(EnterpriseCycleBillDao.Properties.EnterpriseId.eq(enterpriseId))
                .orderDesc(EnterpriseCycleBillDao.Properties.CreateTime)
                .list();
    }

    /**
     * limit(1) leaves at most one row for unique(), which returns that row or null. The row is
     * chosen by CreateTime, not by CycleDate as in queryLastBill.
     */
    public EnterpriseCycleBill getLast(Long enterpriseId){
        return enterpriseCycleBillDao.queryBuilder()
                .where(EnterpriseCycleBillDao.Properties.EnterpriseId.eq(enterpriseId),
                        enterpriseCycleBillDao.queryBuilder()
                                .or(EnterpriseCycleBillDao.Properties.DelStatus.eq(Constants.del_no)
                                        ,EnterpriseCycleBillDao.Properties.DelStatus.isNull()))
                .orderDesc(EnterpriseCycleBillDao.Properties.CreateTime)
                .limit(1)
                .unique();
    }



    public EnterpriseCycleBill get(Long enterpriseId, String cycleDate) {
        // The string is parsed by DateUtils.getDateByYyyyMmDd and compared by milliseconds.
        // unique() expects no more than one live bill for each enterprise and cycle date.
        return enterpriseCycleBillDao.queryBuilder()
                .where(EnterpriseCycleBillDao.Properties.EnterpriseId.eq(enterpriseId),
                        EnterpriseCycleBillDao.Properties.CycleDate.eq(DateUtils.getDateByYyyyMmDd(cycleDate).getTime()),
                        enterpriseCycleBillDao.queryBuilder()
                                .or(EnterpriseCycleBillDao.Properties.DelStatus.eq(Constants.del_no)
                                        ,EnterpriseCycleBillDao.Properties.DelStatus.isNull()))
                .unique();
    }


    public EnterpriseCycleBill getById(Long cycleBillId) {
        // A null id returns null without running a query.
        if(cycleBillId == null) {
            return null;
        } else {
            return enterpriseCycleBillDao.queryBuilder()
                    .where(EnterpriseCycleBillDao.Properties.EnterpriseCycleBillId.eq(cycleBillId),
                            enterpriseCycleBillDao.queryBuilder()
                                    .or(EnterpriseCycleBillDao.Properties.DelStatus.eq(Constants.del_no)
                                            ,EnterpriseCycleBillDao.Properties.DelStatus.isNull()
                                    )
                    )
                    .unique();
        }
    }

    /**
     * 保存周期性账单
     *
     * @param cycleBill
     */
    public  void saveCycleBill(EnterpriseCycleBill cycleBill){
        // Fills a missing deletion status with del_no before writing, so the stored row carries an
        // explicit live flag. insertOrReplaceInTx then overwrites any row with the same key inside
        // a transaction.
        if(cycleBill!=null){
            if(cycleBill.getDelStatus()==null){
                cycleBill.setDelStatus(Constants.del_no);
            }
        }
        enterpriseCycleBillDao.insertOrReplaceInTx(cycleBill);
    }

    /**
     * Writes through MyLogger only when its instance exists; calls made before it is set up are
     * dropped silently.
     */
    private static void logPersistentI(String content) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.i(content);
        }
    }

    /**
     * Writes only when both the logger and a cause are present.
     */
    private static void logPersistentE(String content, Throwable cause) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null && cause != null) {
            logger.e(content, cause);
        }
    }
    public void clearAll(Long enterpriseId) {
        logPersistentI("[][clearAll][enterpriseId=" + enterpriseId + "] start");
        // Rows are removed with raw SQL rather than through the DAOs. Each statement runs on its
        // own, so a failure partway leaves the earlier tables already emptied for this enterprise.
        // The id is quoted as text in each WHERE.
        Database database = enterpriseCycleBillDao.getDatabase();
        // 删除账单相关表数据
        // 1,抄表记录删除
        database.execSQL("delete from METER_CYCLE_BILL where " + MeterCycleBillDao.Properties.EnterpriseId.columnName + "='" + enterpriseId + "'");
        // 2,户号历史账单删除
        database.execSQL("delete from HOUSEHOLD_HISTORY_BILL where " + HouseholdHistoryBillDao.Properties.EnterpriseId.columnName + "='" + enterpriseId + "'");
        // 3,户号周期账单删除
        database.execSQL("delete from HOUSEHOLD_CYCLE_BILL where " + HouseholdCycleBillDao.Properties.EnterpriseId.columnName + "='" + enterpriseId + "'");
        // 4,抄表流水删除
        database.execSQL("delete from METER_CYCLE_READ_RECORD where " + MeterCycleReadRecordDao.Properties.EnterpriseId.columnName + "='" + enterpriseId + "'");
        // The enterprise's offline photos and stored first-commit times are cleared alongside the
        // reading tables.
        MeterReadPhotoOfflineHelper.deleteEnterprise(enterpriseId);
        MeterReadFirstCommitTimeStore.removeEnterprise(enterpriseId);
        // 5,顶账说明删除
        database.execSQL("delete from METER_CYCLE_DATE where " + MeterCycleDateDao.Properties.EnterpriseId.columnName + "='" + enterpriseId + "'");
        // 6,账单周期删除
        database.execSQL("delete from ENTERPRISE_CYCLE_BILL where " + EnterpriseCycleBillDao.Properties.EnterpriseId.columnName + "='" + enterpriseId + "'");
        // 7,消息删除
        database.execSQL("delete from MSG_MESSAGE where " + MsgMessageDao.Properties.EnterpriseId.columnName + "='" + enterpriseId + "'");
        // 8,代办待删除
        database.execSQL("delete from MSG_TODO where " + MsgTodoDao.Properties.EnterpriseId.columnName + "='" + enterpriseId + "'");
        // 9,同步账单记录删除
        database.execSQL("delete from SYS_DATA_SYNC_RECORD where " + SysDataSyncRecordDao.Properties.EnterpriseId.columnName + "='" + enterpriseId + "'");
        // 10，支付订单表删除
        database.execSQL("delete from PAY_ORDER where " + PayOrderDao.Properties.EnterpriseId.columnName + "='" + enterpriseId + "'");
        // DaoSession.clear() empties greenDAO's identity scopes, so entities cached before the raw
        // deletes are not handed back by later queries.
        MyApplication.mSession.clear();
        logPersistentI("[][clearAll][enterpriseId=" + enterpriseId + "] done");
    }

    /**
     * 清除缓存
     */
    private void deleteCache() {
        // Each top-level entry of the app cache directory is only marked with deleteOnExit, so
        // removal happens when the VM exits, not now. If listFiles returns null, the method ends
        // without marking anything.
        File file = MyApplication.getInstance().getCacheDir();
        File[] files =  file.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i ++) {
            try {
                files[i].deleteOnExit();
                Log.i(TAG, "deleteCache: " + files[i].getPath());
            } catch (Exception e) {
                logPersistentE(TAG + " deleteCache:", e);
            }
        }
    }

    /**
     * 删除文件夹和文件
     *
     * @param file
     */
    private void delete(File file) {
        // Walks directories depth first, marking the children before the directory itself. A
        // directory whose listing returns null is left unmarked.
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i ++) {
                delete(files[i]);
            }
        }
        file.deleteOnExit();
        Log.i(TAG, "delete: " + file.getPath());
    }



}
