/*
 * Opens the greenDAO database through one shared helper and handles schema upgrades. onUpgrade
 * first tries an additive path that only adds a composite index for 205 to 206. Every other
 * version pair goes to MigrationHelper, which rebuilds the tables of the DAOs in MIGRATION_DAOS.
 * After either path, executeDataMigration runs version-gated UPDATE steps. If the table migration
 * throws, resetLocalCache logs the pending-row counts from DbUpgradeDiagnostics and then drops and
 * recreates every table. Persistent messages go through MyLogger whenever it returns an instance.
 */
package com.cyrevik.tapwater.manager.db.support;

import android.content.Context;
import android.util.Log;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.AppConfigItemDao;
import com.cyrevik.tapwater.manager.db.AppSearchHistoryDao;
import com.cyrevik.tapwater.manager.db.DaoMaster;
import com.cyrevik.tapwater.manager.db.DeviceCmdDao;
import com.cyrevik.tapwater.manager.db.DeviceDao;
import com.cyrevik.tapwater.manager.db.EnterpriseConfigDao;
import com.cyrevik.tapwater.manager.db.EnterpriseCycleBillDao;
import com.cyrevik.tapwater.manager.db.EnterpriseDao;
import com.cyrevik.tapwater.manager.db.EnterpriseMeterPriceDao;
import com.cyrevik.tapwater.manager.db.EnterpriseMeterTypeDao;
import com.cyrevik.tapwater.manager.db.HouseholdAdditionalFeeDao;
import com.cyrevik.tapwater.manager.db.HouseholdBalancesRecordDao;
import com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao;
import com.cyrevik.tapwater.manager.db.HouseholdDao;
import com.cyrevik.tapwater.manager.db.HouseholdHistoryBillDao;
import com.cyrevik.tapwater.manager.db.LocalConfigDao;
import com.cyrevik.tapwater.manager.db.MeterCycleBillDao;
import com.cyrevik.tapwater.manager.db.MeterCycleDateDao;
import com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao;
import com.cyrevik.tapwater.manager.db.MeterDao;
import com.cyrevik.tapwater.manager.db.MeterLocationDao;
import com.cyrevik.tapwater.manager.db.MeterPictureDao;
import com.cyrevik.tapwater.manager.db.MeterProofreadRecordDao;
import com.cyrevik.tapwater.manager.db.MeterReadRecordDao;
import com.cyrevik.tapwater.manager.db.MsgMessageDao;
import com.cyrevik.tapwater.manager.db.MsgTodoDao;
import com.cyrevik.tapwater.manager.db.PayOrderDao;
import com.cyrevik.tapwater.manager.db.SpaceDao;
import com.cyrevik.tapwater.manager.db.SpaceLeaseDao;
import com.cyrevik.tapwater.manager.db.SysAppDao;
import com.cyrevik.tapwater.manager.db.SysAppLogRecordDao;
import com.cyrevik.tapwater.manager.db.SysDataSyncRecordDao;
import com.cyrevik.tapwater.manager.db.SysUserDao;
import com.cyrevik.tapwater.manager.db.SysUserLoginRecordDao;
import com.cyrevik.tapwater.manager.db.SysUserMessageDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper{
    /**
     * IF NOT EXISTS makes this statement a no-op when the index is already there, so the ensure
     * step can run on any database at version 205 or later.
     */
    private static final String DDL_CREATE_INDEX_MCRR_ENT_CYCLE = "CREATE INDEX IF NOT EXISTS idx_mcrr_ent_cycle ON \"METER_CYCLE_READ_RECORD\" (\"ENTERPRISE_ID\" ASC,\"CYCLE_MONTH\" ASC,\"DEL_STATUS\" ASC,\"IS_INIT_RECORD\" ASC)";
    /**
     * Must stay equal to the index name inside the DDL string above; here it is only used in log
     * text.
     */
    static final String INDEX_MCRR_ENT_CYCLE_NAME = "idx_mcrr_ent_cycle";
    private static final String TAG = "tw_" + MySQLiteOpenHelper.class.getSimpleName();
    private static MySQLiteOpenHelper instance = null;

    /**
     * 参与升级迁移的全部 DAO 列表。
     */
    static final Class<? extends AbstractDao<?, ?>>[] MIGRATION_DAOS =  new Class[]{
            EnterpriseDao.class,
            EnterpriseConfigDao.class,
            MeterDao.class,
            MeterCycleReadRecordDao.class,
            MeterPictureDao.class,
            MeterReadRecordDao.class,
            SysUserDao.class,
            MeterProofreadRecordDao.class,
            HouseholdDao.class,
            HouseholdAdditionalFeeDao.class,
            SysDataSyncRecordDao.class,
            SysUserLoginRecordDao.class,
            EnterpriseCycleBillDao.class,
            MeterCycleDateDao.class,
            HouseholdCycleBillDao.class,
            MeterCycleBillDao.class,
            SysAppDao.class,
            SysAppLogRecordDao.class,
            EnterpriseMeterPriceDao.class,
            MeterLocationDao.class,
            HouseholdHistoryBillDao.class,
            HouseholdBalancesRecordDao.class,
            PayOrderDao.class,
            AppConfigItemDao.class,
            EnterpriseMeterTypeDao.class,
            DeviceDao.class,
            DeviceCmdDao.class,
            AppSearchHistoryDao.class,
            MsgMessageDao.class,
            MsgTodoDao.class,
            SysUserMessageDao.class,
            SpaceDao.class,
            SpaceLeaseDao.class,
            LocalConfigDao.class};

    /**
     * Passing null as the cursor factory means the platform default is used.
     */
    private MySQLiteOpenHelper(Context context, String name) {
        super(context, name, null);
    }

    /**
     * Only the first call's context and name are used; later calls with another name still get the
     * same helper.
     */
    public static MySQLiteOpenHelper getInstance(Context context, String name) {
        synchronized (MySQLiteOpenHelper.class){
            if(null == instance){
               instance = new MySQLiteOpenHelper(context, name);
            }
        }
        return instance;
    }

    /**
     * Reached when the stored schema version is older than the one DaoMaster declares.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("DB_UPGRADE", "数据库升级: " + oldVersion + " -> " + newVersion);
        useMigrationHelper(db, oldVersion, newVersion);
    }
    private void useMigrationHelper(Database db, int oldVersion, int newVersion) {
        try {
            // Only 205 to 206 takes this path. Data migration still runs after it, but with
            // oldVersion 205 none of its version checks match, so no UPDATE is executed.
            if (upgradeAdditivelyIfPossible(db, oldVersion, newVersion)) {
                executeDataMigration(db, oldVersion, newVersion);
                return;
            }
            // The listener lets MigrationHelper drop and recreate tables through DaoMaster, so the
            // new schema comes from the generated DAOs.
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    // true is passed whatever ifNotExists is, so tables that are already present
                    // are skipped instead of raising an error.
                    DaoMaster.createAllTables(db, true);//ifNotExists=true
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, MIGRATION_DAOS);
            // Runs only after the tables have their new columns, because the data UPDATEs refer to
            // columns that the rebuild may have added.
            executeDataMigration(db, oldVersion, newVersion);
        } catch (Exception e){
            // Only failures from the table migration (or from the additive step's logging) reach
            // this point, because executeDataMigration catches its own exceptions.
            resetLocalCache(db, oldVersion, newVersion, e);
        }
    }

    /**
     * 增量（additive）升级路径：不重建表，不动表数据。
     *
     * <p><b>205 -> 206</b>：以 {@code CREATE INDEX IF NOT EXISTS} 幂等补建
     * METER_CYCLE_READ_RECORD(ENTERPRISE_ID,CYCLE_MONTH,DEL_STATUS,IS_INIT_RECORD) 复合索引。
     * 补建失败时返回 false，由调用方降级走 {@link MigrationHelper} 整库重建。
     *
     * @return true 表示已按增量路径完成 ensure 索引（调用方随后执行数据迁移即可）；
     *         false 表示不适用增量路径或补建失败，需走 MigrationHelper 整库重建
     */
    private boolean upgradeAdditivelyIfPossible(Database db, int oldVersion, int newVersion) {
        // The pair must match exactly; for example 204 to 206 or 205 to 207 falls through to the
        // full MigrationHelper rebuild.
        if (oldVersion == 205 && newVersion == 206) {
            // 205 -> 206：仅 ensure 复合索引存在（幂等，不动表）
            if (!ensureMcrrEntCycleIndex(db)) {
                // 补建失败 → 降级走 MigrationHelper 整库重建
                logPersistentE(TAG + " 205 -> 206 additive 快路径补建索引失败，降级走 MigrationHelper 整库重建以重建索引", null);
                // Returning false sends the caller to MigrationHelper, which recreates the tables
                // and therefore the index as well.
                return false;
            }
            logPersistentI(TAG + " 数据库升级 205 -> 206（additive）：已确保索引 idx_mcrr_ent_cycle 存在，未做整库重建");
            return true;
        }
        return false;
    }

    /**
     * ensure METER_CYCLE_READ_RECORD 复合读性能索引存在（幂等）。
     *
     * <p>以 {@code CREATE INDEX IF NOT EXISTS} 补建索引，不重写表。返回 true 表示索引已确保存在；
     * false 表示建索引抛错（错误写入持久日志）。
     */
    static boolean ensureMcrrEntCycleIndex(Database db) {
        // Errors are reported by the return value rather than thrown, so the caller can choose to
        // fall back instead of reaching the reset.
        try {
            db.execSQL(DDL_CREATE_INDEX_MCRR_ENT_CYCLE);
            return true;
        } catch (Exception e) {
            // 建索引失败：记录持久错误，不在此抛出，由调用方决定后续处理
            logPersistentE(TAG + " 补建索引失败: " + INDEX_MCRR_ENT_CYCLE_NAME, e);
            return false;
        }
    }

    /** 兜底重建：迁移异常后本地缓存重置为干净安装态，数据由服务端重新同步补回（保证应用可启动）。 */
    static void resetLocalCache(Database db, int oldVersion, int newVersion, Exception e) {
        // This placeholder text is logged if the counting itself throws.
        String pendingSummary = "统计失败";
        try {
            // The counts must be taken before the drop below, because afterwards the rows they
            // describe no longer exist.
            pendingSummary = DbUpgradeDiagnostics.pendingDataSummary(db);
        } catch (Exception ignored) {
            // 统计失败不影响重置兜底
        }
        logPersistentE(TAG + " 数据库迁移失败(" + oldVersion + " -> " + newVersion
                + ")，按设计重置本地库以保证应用可启动；重置前本地待上报数据: "
                + pendingSummary, e);
        // Dropping and creating are in separate try blocks, so a failed drop still lets creation
        // run; creation uses IF NOT EXISTS, so any tables that survived are left in place.
        try {
            DaoMaster.dropAllTables(db, true);
        } catch (Exception exception) {
            logPersistentE(TAG + " 迁移兜底清表失败，继续尝试重建；oldVersion=" + oldVersion
                    + ", newVersion=" + newVersion, exception);
        }
        try {
            DaoMaster.createAllTables(db, true);
            logPersistentI(TAG + " 数据库迁移兜底完成：本地库已重置为全新安装结构，数据由服务端重新同步补回；oldVersion="
                    + oldVersion + ", newVersion=" + newVersion);
        } catch (Exception exception) {
            logPersistentE(TAG + " 迁移兜底重建表失败；oldVersion=" + oldVersion
                    + ", newVersion=" + newVersion, exception);
        }
    }

    /** 失败级持久日志（走 MyLogger，区别于易失 Logcat）。 */
    private static void logPersistentE(String message, Throwable tr) {
        // getInstance may return null, and in that case the message is skipped without any error.
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.e(message, tr);
        }
    }

    /** 非异常事件（如成功重置）的持久 info 日志，便于事后判断本地状态来源。 */
    private static void logPersistentI(String message) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.i(message);
        }
    }

    private void manualUpgrade(Database db, int oldVersion, int newVersion) {
        // 手动处理每个版本升级
        int version = oldVersion;
        while (version < newVersion) {
            switch (version) {
                case 1:
                    upgradeFromV1ToV2(db);
                    break;
                case 2:
                    upgradeFromV2ToV3(db);
                    break;
                case 3:
                    upgradeFromV3ToV4(db);
                    break;
                // 可以继续添加更多版本的升级逻辑
                default:
                    Log.w("DB_UPGRADE", "未知的版本升级: " + version);
                    break;
            }
            version++;
        }
    }
    private void executeDataMigration(Database db, int oldVersion, int newVersion) {
        try {
            Log.i("DB_UPGRADE", "开始数据迁移...");

            // The checks add up: oldVersion 1 runs all three steps, 150 runs only the V202 step,
            // and 202 or higher runs none.
            if (oldVersion < 2) {
                migrateDataForV2(db);
            }
            if (oldVersion < 3) {
                migrateDataForV3(db);
            }
            if (oldVersion < 202) {
                migrateDataForV202(db);
            }
            Log.i("DB_UPGRADE", "数据迁移完成");
        } catch (Exception e) {
            // A failure here is only logged. The upgrade still finishes with the new schema, and
            // the later steps in this try are not run.
            logPersistentE(TAG + " 升级后数据迁移失败；oldVersion=" + oldVersion
                    + ", newVersion=" + newVersion, e);
        }
    }

    private void upgradeFromV1ToV2(Database db) {
        Log.i("DB_UPGRADE", "执行 V1 -> V2 升级");
        // 这里添加V1->V2的特定升级代码
    }
    private void upgradeFromV2ToV3(Database db) {
        Log.i("DB_UPGRADE", "执行 V2 -> V3 升级");
        // 这里添加V2->V3的特定升级代码
    }

    private void upgradeFromV3ToV4(Database db) {
        Log.i("DB_UPGRADE", "执行 V3 -> V4 升级");
        // 这里添加V3->V4的特定升级代码
    }
    private void migrateDataForV202(Database db) {
        Log.i("DB_UPGRADE", "执行 V201 -> V202 数据迁移：设置存量delStatus默认值");

        // 企业周期账单表 del_status
        db.execSQL("UPDATE ENTERPRISE_CYCLE_BILL SET " +
                EnterpriseCycleBillDao.Properties.DelStatus.columnName + " = 0 WHERE " +
                EnterpriseCycleBillDao.Properties.DelStatus.columnName + " IS NULL");

        // 抄表日期表 del_status
        db.execSQL("UPDATE METER_CYCLE_DATE SET " +
                MeterCycleDateDao.Properties.DelStatus.columnName + " = 0 WHERE " +
                MeterCycleDateDao.Properties.DelStatus.columnName + " IS NULL");
    }
    private void migrateDataForV2(Database db) {
    }
    private void migrateDataForV3(Database db) {
        // V2到V3的数据迁移
    }
}
