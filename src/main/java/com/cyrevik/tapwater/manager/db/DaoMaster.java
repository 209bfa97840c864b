/*
 * Builds the greenDAO schema for the app's database and hands out sessions on it. The static
 * helpers create or drop every entity table through that table's DAO. The constructor registers
 * each DAO class against one Database under SCHEMA_VERSION, and newSession passes that database
 * and the filled daoConfigMap to each DaoSession, so a session can only be made once construction
 * has finished. The nested open helpers connect table creation to the platform's first-open
 * callback, and DevOpenHelper handles a version change by dropping and rebuilding every table.
 */
package com.cyrevik.tapwater.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 206): knows all DAOs of tapWater.db, the same 34 that DaoSession registers.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raised with each schema change; MySQLiteOpenHelper.onUpgrade handles the step from the previous one.
     */
    public static final int SCHEMA_VERSION = 206;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call runs one CREATE TABLE. With ifNotExists false, a table that already exists
        // makes execSQL throw. A new entity DAO must be added here, in dropAllTables and in the
        // constructor; leaving it out of one list gives a table without a registered config, or a
        // config without a table.
        AppConfigItemDao.createTable(db, ifNotExists);
        AppSearchHistoryDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        DeviceCmdDao.createTable(db, ifNotExists);
        EnterpriseDao.createTable(db, ifNotExists);
        EnterpriseConfigDao.createTable(db, ifNotExists);
        EnterpriseCycleBillDao.createTable(db, ifNotExists);
        EnterpriseMeterPriceDao.createTable(db, ifNotExists);
        EnterpriseMeterTypeDao.createTable(db, ifNotExists);
        HouseholdDao.createTable(db, ifNotExists);
        HouseholdAdditionalFeeDao.createTable(db, ifNotExists);
        HouseholdBalancesRecordDao.createTable(db, ifNotExists);
        HouseholdCycleBillDao.createTable(db, ifNotExists);
        HouseholdHistoryBillDao.createTable(db, ifNotExists);
        LocalConfigDao.createTable(db, ifNotExists);
        MeterDao.createTable(db, ifNotExists);
        MeterCycleBillDao.createTable(db, ifNotExists);
        MeterCycleDateDao.createTable(db, ifNotExists);
        MeterCycleReadRecordDao.createTable(db, ifNotExists);
        MeterLocationDao.createTable(db, ifNotExists);
        MeterPictureDao.createTable(db, ifNotExists);
        MeterProofreadRecordDao.createTable(db, ifNotExists);
        MeterReadRecordDao.createTable(db, ifNotExists);
        MsgMessageDao.createTable(db, ifNotExists);
        MsgTodoDao.createTable(db, ifNotExists);
        PayOrderDao.createTable(db, ifNotExists);
        SpaceDao.createTable(db, ifNotExists);
        SpaceLeaseDao.createTable(db, ifNotExists);
        SysAppDao.createTable(db, ifNotExists);
        SysAppLogRecordDao.createTable(db, ifNotExists);
        SysDataSyncRecordDao.createTable(db, ifNotExists);
        SysUserDao.createTable(db, ifNotExists);
        SysUserLoginRecordDao.createTable(db, ifNotExists);
        SysUserMessageDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Follows createAllTables table for table. With ifExists true, a missing table is skipped
        // instead of failing, so this also works on a database whose older schema lacked some of
        // these tables.
        AppConfigItemDao.dropTable(db, ifExists);
        AppSearchHistoryDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        DeviceCmdDao.dropTable(db, ifExists);
        EnterpriseDao.dropTable(db, ifExists);
        EnterpriseConfigDao.dropTable(db, ifExists);
        EnterpriseCycleBillDao.dropTable(db, ifExists);
        EnterpriseMeterPriceDao.dropTable(db, ifExists);
        EnterpriseMeterTypeDao.dropTable(db, ifExists);
        HouseholdDao.dropTable(db, ifExists);
        HouseholdAdditionalFeeDao.dropTable(db, ifExists);
        HouseholdBalancesRecordDao.dropTable(db, ifExists);
        HouseholdCycleBillDao.dropTable(db, ifExists);
        HouseholdHistoryBillDao.dropTable(db, ifExists);
        LocalConfigDao.dropTable(db, ifExists);
        MeterDao.dropTable(db, ifExists);
        MeterCycleBillDao.dropTable(db, ifExists);
        MeterCycleDateDao.dropTable(db, ifExists);
        MeterCycleReadRecordDao.dropTable(db, ifExists);
        MeterLocationDao.dropTable(db, ifExists);
        MeterPictureDao.dropTable(db, ifExists);
        MeterProofreadRecordDao.dropTable(db, ifExists);
        MeterReadRecordDao.dropTable(db, ifExists);
        MsgMessageDao.dropTable(db, ifExists);
        MsgTodoDao.dropTable(db, ifExists);
        PayOrderDao.dropTable(db, ifExists);
        SpaceDao.dropTable(db, ifExists);
        SpaceLeaseDao.dropTable(db, ifExists);
        SysAppDao.dropTable(db, ifExists);
        SysAppLogRecordDao.dropTable(db, ifExists);
        SysDataSyncRecordDao.dropTable(db, ifExists);
        SysUserDao.dropTable(db, ifExists);
        SysUserLoginRecordDao.dropTable(db, ifExists);
        SysUserMessageDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase adapter and delegates, so
     * both constructors end up with the same registrations.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and the schema version. Each registerDaoClass then builds a
        // DaoConfig for one DAO class from its table name and Properties and stores it in
        // daoConfigMap, which every session later receives.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppConfigItemDao.class);
        registerDaoClass(AppSearchHistoryDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(DeviceCmdDao.class);
        registerDaoClass(EnterpriseDao.class);
        registerDaoClass(EnterpriseConfigDao.class);
        registerDaoClass(EnterpriseCycleBillDao.class);
        registerDaoClass(EnterpriseMeterPriceDao.class);
        registerDaoClass(EnterpriseMeterTypeDao.class);
        registerDaoClass(HouseholdDao.class);
        registerDaoClass(HouseholdAdditionalFeeDao.class);
        registerDaoClass(HouseholdBalancesRecordDao.class);
        registerDaoClass(HouseholdCycleBillDao.class);
        registerDaoClass(HouseholdHistoryBillDao.class);
        registerDaoClass(LocalConfigDao.class);
        registerDaoClass(MeterDao.class);
        registerDaoClass(MeterCycleBillDao.class);
        registerDaoClass(MeterCycleDateDao.class);
        registerDaoClass(MeterCycleReadRecordDao.class);
        registerDaoClass(MeterLocationDao.class);
        registerDaoClass(MeterPictureDao.class);
        registerDaoClass(MeterProofreadRecordDao.class);
        registerDaoClass(MeterReadRecordDao.class);
        registerDaoClass(MsgMessageDao.class);
        registerDaoClass(MsgTodoDao.class);
        registerDaoClass(PayOrderDao.class);
        registerDaoClass(SpaceDao.class);
        registerDaoClass(SpaceLeaseDao.class);
        registerDaoClass(SysAppDao.class);
        registerDaoClass(SysAppLogRecordDao.class);
        registerDaoClass(SysDataSyncRecordDao.class);
        registerDaoClass(SysUserDao.class);
        registerDaoClass(SysUserLoginRecordDao.class);
        registerDaoClass(SysUserMessageDao.class);
    }

    /**
     * Uses the session identity scope: inside one DaoSession, loading the same key twice returns
     * the same cached object. Sessions made here share db and the config map.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the scope; IdentityScopeType.None skips the entity cache, so each load
     * builds a new object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Passes SCHEMA_VERSION to the platform helper. On open, the helper compares it with the
         * version stored in the file and calls onCreate or onUpgrade.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Same as above, with a CursorFactory that the platform helper uses to build cursors; null
         * means the default cursor.
         */
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only for a database with no stored version yet. Plain CREATE TABLE is enough there,
         * and a table that already existed would make it throw.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Adds no state; it differs from OpenHelper only in onUpgrade.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Runs when the stored version is lower than SCHEMA_VERSION, for example a file at 205
         * opened by code at 206. Every row in every table is lost.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops first with ifExists true, so tables absent from the old schema don't stop the
            // upgrade; onCreate then rebuilds them all with the current columns. Swapping the two
            // calls would leave the old tables in place and make onCreate's plain CREATE TABLE
            // throw.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
