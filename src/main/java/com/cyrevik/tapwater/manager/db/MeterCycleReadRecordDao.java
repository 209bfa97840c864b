/*
 * Maps MeterCycleReadRecord entities to rows of one SQLite table through greenDAO's AbstractDao,
 * covering table creation and removal, writing entity fields into statement parameters, and
 * reading cursor rows back into entities. Four things must stay in the same column order: the
 * Properties ordinals, the CREATE TABLE column list, the bind positions and the cursor offsets.
 * Each bind position is the property ordinal plus one, and each cursor offset equals the ordinal.
 * Deep loading builds a SELECT that LEFT JOINs the METER table on METER_ID and attaches a Meter to
 * each record. It reaches the Meter DAO through the DaoSession held by this DAO.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "METER_CYCLE_READ_RECORD".
*/
public class MeterCycleReadRecordDao extends AbstractDao<MeterCycleReadRecord, Long> {

    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null. It is
     * handed to every attached entity, and getSelectDeep and loadCurrentDeep use it to reach the
     * Meter DAO.
     */
    private DaoSession daoSession;

    /**
     * Same name as the one written literally into createTable, dropTable and the deep SELECT, so
     * renaming the table means changing all of them together.
     */
    public static final String TABLENAME = "METER_CYCLE_READ_RECORD";

    /**
     * Properties of entity MeterCycleReadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which is also the cursor offset and one less
         * than the bind position. The fourth argument marks the primary key, which is stored in
         * the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column is declared UNIQUE, so inserting a second row with the same non-null
         * meterRecordId fails with a constraint error.
         */
        public final static Property MeterRecordId = new Property(1, Long.class, "meterRecordId", false, "METER_RECORD_ID");
        public final static Property PrevRecordId = new Property(2, Long.class, "prevRecordId", false, "PREV_RECORD_ID");
        /**
         * Enterprise, household and meter ids and the meter type have NOT NULL columns. bindValues
         * binds them without a null check, and readEntity reads them without an isNull test.
         */
        public final static Property EnterpriseId = new Property(3, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property HouseholdId = new Property(4, Long.class, "householdId", false, "HOUSEHOLD_ID");
        /**
         * Deep loading joins on this column against METER."_id" to fill the record's Meter.
         */
        public final static Property MeterId = new Property(5, Long.class, "meterId", false, "METER_ID");
        public final static Property MeterType = new Property(6, Integer.class, "meterType", false, "METER_TYPE");
        public final static Property MeterSubType = new Property(7, Integer.class, "meterSubType", false, "METER_SUB_TYPE");
        public final static Property ChargeType = new Property(8, Integer.class, "chargeType", false, "CHARGE_TYPE");
        public final static Property MeterPriceId = new Property(9, Long.class, "meterPriceId", false, "METER_PRICE_ID");
        /**
         * Both cycle month columns are NOT NULL TEXT and are bound unconditionally with
         * bindString. They lead the composite index after ENTERPRISE_ID.
         */
        public final static Property CycleMonth = new Property(10, String.class, "cycleMonth", false, "CYCLE_MONTH");
        public final static Property CycleDisplayMonth = new Property(11, String.class, "cycleDisplayMonth", false, "CYCLE_DISPLAY_MONTH");
        public final static Property MeterLoss = new Property(12, Double.class, "meterLoss", false, "METER_LOSS");
        public final static Property MeterValue = new Property(13, Double.class, "meterValue", false, "METER_VALUE");
        public final static Property Amount = new Property(14, Double.class, "amount", false, "AMOUNT");
        public final static Property AmountType = new Property(15, Integer.class, "amountType", false, "AMOUNT_TYPE");
        public final static Property RealAmount = new Property(16, Double.class, "realAmount", false, "REAL_AMOUNT");
        public final static Property DurationMonths = new Property(17, Integer.class, "durationMonths", false, "DURATION_MONTHS");
        public final static Property MonthMinAmount = new Property(18, Double.class, "monthMinAmount", false, "MONTH_MIN_AMOUNT");
        public final static Property MinAmount = new Property(19, Double.class, "minAmount", false, "MIN_AMOUNT");
        public final static Property PrepareAmount = new Property(20, Double.class, "prepareAmount", false, "PREPARE_AMOUNT");
        public final static Property PrepareUseAmount = new Property(21, Double.class, "prepareUseAmount", false, "PREPARE_USE_AMOUNT");
        public final static Property PrepareEndAmount = new Property(22, Double.class, "prepareEndAmount", false, "PREPARE_END_AMOUNT");
        public final static Property PrepareNewAmount = new Property(23, Double.class, "prepareNewAmount", false, "PREPARE_NEW_AMOUNT");
        public final static Property PrepareMoney = new Property(24, Double.class, "prepareMoney", false, "PREPARE_MONEY");
        public final static Property PrepareUseMoney = new Property(25, Double.class, "prepareUseMoney", false, "PREPARE_USE_MONEY");
        public final static Property PrepareEndMoney = new Property(26, Double.class, "prepareEndMoney", false, "PREPARE_END_MONEY");
        public final static Property PrepareNewMoney = new Property(27, Double.class, "prepareNewMoney", false, "PREPARE_NEW_MONEY");
        public final static Property ReadIndex = new Property(28, Integer.class, "readIndex", false, "READ_INDEX");
        public final static Property LocationStatus = new Property(29, Integer.class, "locationStatus", false, "LOCATION_STATUS");
        public final static Property Location = new Property(30, String.class, "location", false, "LOCATION");
        public final static Property Longitude = new Property(31, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(32, String.class, "latitude", false, "LATITUDE");
        public final static Property RecordType = new Property(33, Integer.class, "recordType", false, "RECORD_TYPE");
        public final static Property MeterEndValue = new Property(34, Double.class, "meterEndValue", false, "METER_END_VALUE");
        public final static Property NewMeterId = new Property(35, Long.class, "newMeterId", false, "NEW_METER_ID");
        public final static Property NewMeterValue = new Property(36, Double.class, "newMeterValue", false, "NEW_METER_VALUE");
        public final static Property ExtraConfig = new Property(37, String.class, "extraConfig", false, "EXTRA_CONFIG");
        public final static Property Status = new Property(38, Integer.class, "status", false, "STATUS");
        public final static Property IsInitRecord = new Property(39, Integer.class, "isInitRecord", false, "IS_INIT_RECORD");
        public final static Property RecordTime = new Property(40, String.class, "recordTime", false, "RECORD_TIME");
        public final static Property RecordPhoto = new Property(41, String.class, "recordPhoto", false, "RECORD_PHOTO");
        public final static Property CreateTime = new Property(42, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(43, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateBy = new Property(44, String.class, "createBy", false, "CREATE_BY");
        public final static Property UpdateBy = new Property(45, String.class, "updateBy", false, "UPDATE_BY");
        /**
         * Declared with the primitive double type and a NOT NULL REAL column, so it is always
         * bound and always read, with no null case.
         */
        public final static Property DistanceDiff = new Property(46, double.class, "distanceDiff", false, "DISTANCE_DIFF");
        /**
         * A Date stored in an INTEGER column as epoch milliseconds. It is converted with getTime
         * on write and new Date(long) on read.
         */
        public final static Property CommitTime = new Property(47, Date.class, "commitTime", false, "COMMIT_TIME");
        /**
         * Together with IS_INIT_RECORD, the last two keys of the idx_mcrr_ent_cycle index.
         */
        public final static Property DelStatus = new Property(48, Integer.class, "delStatus", false, "DEL_STATUS");
        public final static Property CommitBy = new Property(49, String.class, "commitBy", false, "COMMIT_BY");
        /**
         * Primitive int with a NOT NULL column. It is bound at position 51, the last parameter,
         * which matches the 51 columns.
         */
        public final static Property SyncStatus = new Property(50, int.class, "syncStatus", false, "SYNC_STATUS");
    }

    /**
     * Lazily built text of the deep SELECT, cached per DAO instance after the first getSelectDeep
     * call.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so attached entities receive a null session and the deep-query
     * methods cannot reach the Meter DAO.
     */
    public MeterCycleReadRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class and keeps its own reference for attachEntity and the
     * deep-join methods.
     */
    public MeterCycleReadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix "IF NOT EXISTS " goes in front of both the table
        // name and the index name, so calling again on an existing schema does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Property ordinal order. "_id" is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so an unbound id lets SQLite assign a new row id that is never reused.
        // After the table, a composite ascending index on ENTERPRISE_ID, CYCLE_MONTH, DEL_STATUS
        // and IS_INIT_RECORD is created with the same prefix.
        db.execSQL("CREATE TABLE " + constraint + "\"METER_CYCLE_READ_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"METER_RECORD_ID\" INTEGER UNIQUE ," + // 1: meterRecordId
                "\"PREV_RECORD_ID\" INTEGER," + // 2: prevRecordId
                "\"ENTERPRISE_ID\" INTEGER NOT NULL ," + // 3: enterpriseId
                "\"HOUSEHOLD_ID\" INTEGER NOT NULL ," + // 4: householdId
                "\"METER_ID\" INTEGER NOT NULL ," + // 5: meterId
                "\"METER_TYPE\" INTEGER NOT NULL ," + // 6: meterType
                "\"METER_SUB_TYPE\" INTEGER," + // 7: meterSubType
                "\"CHARGE_TYPE\" INTEGER," + // 8: chargeType
                "\"METER_PRICE_ID\" INTEGER," + // 9: meterPriceId
                "\"CYCLE_MONTH\" TEXT NOT NULL ," + // 10: cycleMonth
                "\"CYCLE_DISPLAY_MONTH\" TEXT NOT NULL ," + // 11: cycleDisplayMonth
                "\"METER_LOSS\" REAL," + // 12: meterLoss
                "\"METER_VALUE\" REAL," + // 13: meterValue
                "\"AMOUNT\" REAL," + // 14: amount
                "\"AMOUNT_TYPE\" INTEGER," + // 15: amountType
                "\"REAL_AMOUNT\" REAL," + // 16: realAmount
                "\"DURATION_MONTHS\" INTEGER," + // 17: durationMonths
                "\"MONTH_MIN_AMOUNT\" REAL," + // 18: monthMinAmount
                "\"MIN_AMOUNT\" REAL," + // 19: minAmount
                "\"PREPARE_AMOUNT\" REAL," + // 20: prepareAmount
                "\"PREPARE_USE_AMOUNT\" REAL," + // 21: prepareUseAmount
                "\"PREPARE_END_AMOUNT\" REAL," + // 22: prepareEndAmount
                "\"PREPARE_NEW_AMOUNT\" REAL," + // 23: prepareNewAmount
                "\"PREPARE_MONEY\" REAL," + // 24: prepareMoney
                "\"PREPARE_USE_MONEY\" REAL," + // 25: prepareUseMoney
                "\"PREPARE_END_MONEY\" REAL," + // 26: prepareEndMoney
                "\"PREPARE_NEW_MONEY\" REAL," + // 27: prepareNewMoney
                "\"READ_INDEX\" INTEGER," + // 28: readIndex
                "\"LOCATION_STATUS\" INTEGER," + // 29: locationStatus
                "\"LOCATION\" TEXT," + // 30: location
                "\"LONGITUDE\" TEXT," + // 31: longitude
                "\"LATITUDE\" TEXT," + // 32: latitude
                "\"RECORD_TYPE\" INTEGER," + // 33: recordType
                "\"METER_END_VALUE\" REAL," + // 34: meterEndValue
                "\"NEW_METER_ID\" INTEGER," + // 35: newMeterId
                "\"NEW_METER_VALUE\" REAL," + // 36: newMeterValue
                "\"EXTRA_CONFIG\" TEXT," + // 37: extraConfig
                "\"STATUS\" INTEGER," + // 38: status
                "\"IS_INIT_RECORD\" INTEGER," + // 39: isInitRecord
                "\"RECORD_TIME\" TEXT," + // 40: recordTime
                "\"RECORD_PHOTO\" TEXT," + // 41: recordPhoto
                "\"CREATE_TIME\" TEXT," + // 42: createTime
                "\"UPDATE_TIME\" TEXT," + // 43: updateTime
                "\"CREATE_BY\" TEXT," + // 44: createBy
                "\"UPDATE_BY\" TEXT," + // 45: updateBy
                "\"DISTANCE_DIFF\" REAL NOT NULL ," + // 46: distanceDiff
                "\"COMMIT_TIME\" INTEGER," + // 47: commitTime
                "\"DEL_STATUS\" INTEGER," + // 48: delStatus
                "\"COMMIT_BY\" TEXT," + // 49: commitBy
                "\"SYNC_STATUS\" INTEGER NOT NULL );"); // 50: syncStatus
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "idx_mcrr_ent_cycle ON \"METER_CYCLE_READ_RECORD\"" +
                " (\"ENTERPRISE_ID\" ASC,\"CYCLE_MONTH\" ASC,\"DEL_STATUS\" ASC,\"IS_INIT_RECORD\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail. With true,
        // the statement becomes DROP TABLE IF EXISTS.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"METER_CYCLE_READ_RECORD\"";
        // Dropping the table also removes its index in SQLite, so no separate DROP INDEX is
        // issued.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeterCycleReadRecord entity) {
        // Compiled statements can be reused across entities, and every nullable field below is
        // skipped rather than bound when null. Clearing first makes each skipped position NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves position 1 as NULL, so SQLite assigns the row id on insert and
        // updateKeyAfterInsert then copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bind positions are the property ordinal plus one: meterRecordId is ordinal 1 and is
        // bound at position 2.
        Long meterRecordId = entity.getMeterRecordId();
        if (meterRecordId != null) {
            stmt.bindLong(2, meterRecordId);
        }
 
        Long prevRecordId = entity.getPrevRecordId();
        if (prevRecordId != null) {
            stmt.bindLong(3, prevRecordId);
        }
        // The four NOT NULL key columns are bound without null checks, at positions 4 to 7 for
        // ordinals 3 to 6.
        stmt.bindLong(4, entity.getEnterpriseId());
        stmt.bindLong(5, entity.getHouseholdId());
        stmt.bindLong(6, entity.getMeterId());
        stmt.bindLong(7, entity.getMeterType());
 
        // Integer fields are bound with bindLong, because SQLite has one integer storage type.
        Integer meterSubType = entity.getMeterSubType();
        if (meterSubType != null) {
            stmt.bindLong(8, meterSubType);
        }
 
        Integer chargeType = entity.getChargeType();
        if (chargeType != null) {
            stmt.bindLong(9, chargeType);
        }
 
        Long meterPriceId = entity.getMeterPriceId();
        if (meterPriceId != null) {
            stmt.bindLong(10, meterPriceId);
        }
        // CYCLE_MONTH and CYCLE_DISPLAY_MONTH are NOT NULL, so these are bound directly rather
        // than behind a null check.
        stmt.bindString(11, entity.getCycleMonth());
        stmt.bindString(12, entity.getCycleDisplayMonth());
 
        // Each nullable Double is bound only when present. For example, a null meterLoss leaves
        // position 13 unbound, and clearBindings makes it NULL, so readEntity later gives back
        // null rather than 0.0.
        Double meterLoss = entity.getMeterLoss();
        if (meterLoss != null) {
            stmt.bindDouble(13, meterLoss);
        }
 
        Double meterValue = entity.getMeterValue();
        if (meterValue != null) {
            stmt.bindDouble(14, meterValue);
        }
 
        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(15, amount);
        }
 
        Integer amountType = entity.getAmountType();
        if (amountType != null) {
            stmt.bindLong(16, amountType);
        }
 
        Double realAmount = entity.getRealAmount();
        if (realAmount != null) {
            stmt.bindDouble(17, realAmount);
        }
 
        Integer durationMonths = entity.getDurationMonths();
        if (durationMonths != null) {
            stmt.bindLong(18, durationMonths);
        }
 
        Double monthMinAmount = entity.getMonthMinAmount();
        if (monthMinAmount != null) {
            stmt.bindDouble(19, monthMinAmount);
        }
 
        Double minAmount = entity.getMinAmount();
        if (minAmount != null) {
            stmt.bindDouble(20, minAmount);
        }
 
        Double prepareAmount = entity.getPrepareAmount();
        if (prepareAmount != null) {
            stmt.bindDouble(21, prepareAmount);
        }
 
        Double prepareUseAmount = entity.getPrepareUseAmount();
        if (prepareUseAmount != null) {
            stmt.bindDouble(22, prepareUseAmount);
        }
 
        Double prepareEndAmount = entity.getPrepareEndAmount();
        if (prepareEndAmount != null) {
            stmt.bindDouble(23, prepareEndAmount);
        }
 
        Double prepareNewAmount = entity.getPrepareNewAmount();
        if (prepareNewAmount != null) {
            stmt.bindDouble(24, prepareNewAmount);
        }
 
        Double prepareMoney = entity.getPrepareMoney();
        if (prepareMoney != null) {
            stmt.bindDouble(25, prepareMoney);
        }
 
        Double prepareUseMoney = entity.getPrepareUseMoney();
        if (prepareUseMoney != null) {
            stmt.bindDouble(26, prepareUseMoney);
        }
 
        Double prepareEndMoney = entity.getPrepareEndMoney();
        if (prepareEndMoney != null) {
            stmt.bindDouble(27, prepareEndMoney);
        }
 
        Double prepareNewMoney = entity.getPrepareNewMoney();
        if (prepareNewMoney != null) {
            stmt.bindDouble(28, prepareNewMoney);
        }
 
        // READ_INDEX through LOCATION_STATUS are nullable integers at positions 29 and 30.
        Integer readIndex = entity.getReadIndex();
        if (readIndex != null) {
            stmt.bindLong(29, readIndex);
        }
 
        Integer locationStatus = entity.getLocationStatus();
        if (locationStatus != null) {
            stmt.bindLong(30, locationStatus);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(31, location);
        }
 
        // Longitude and latitude are stored as TEXT, so their exact string form is kept as given;
        // no numeric parsing happens here.
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(32, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(33, latitude);
        }
 
        Integer recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindLong(34, recordType);
        }
 
        Double meterEndValue = entity.getMeterEndValue();
        if (meterEndValue != null) {
            stmt.bindDouble(35, meterEndValue);
        }
 
        Long newMeterId = entity.getNewMeterId();
        if (newMeterId != null) {
            stmt.bindLong(36, newMeterId);
        }
 
        Double newMeterValue = entity.getNewMeterValue();
        if (newMeterValue != null) {
            stmt.bindDouble(37, newMeterValue);
        }
 
        // extraConfig is written as an opaque string; nothing here reads or checks its contents.
        String extraConfig = entity.getExtraConfig();
        if (extraConfig != null) {
            stmt.bindString(38, extraConfig);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(39, status);
        }
 
        Integer isInitRecord = entity.getIsInitRecord();
        if (isInitRecord != null) {
            stmt.bindLong(40, isInitRecord);
        }
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(41, recordTime);
        }
 
        String recordPhoto = entity.getRecordPhoto();
        if (recordPhoto != null) {
            stmt.bindString(42, recordPhoto);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(43, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(44, updateTime);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(45, createBy);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(46, updateBy);
        }
        // DISTANCE_DIFF is NOT NULL and has a primitive type, so it is bound on every call.
        stmt.bindDouble(47, entity.getDistanceDiff());
 
        // Stored as milliseconds since the epoch; for example, a commitTime of new Date(1500) is
        // bound as 1500, and readEntity rebuilds new Date(1500).
        Date commitTime = entity.getCommitTime();
        if (commitTime != null) {
            stmt.bindLong(48, commitTime.getTime());
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(49, delStatus);
        }
 
        String commitBy = entity.getCommitBy();
        if (commitBy != null) {
            stmt.bindString(50, commitBy);
        }
        // Position 51 is the last parameter, one for each of the 51 columns, ordinals 0 to 50.
        stmt.bindLong(51, entity.getSyncStatus());
    }

    /**
     * Overload taking the platform SQLiteStatement. It must use the same positions and null rules
     * as the DatabaseStatement overload above, or rows written through one path will differ from
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeterCycleReadRecord entity) {
        // Same reason as in the other overload: reused statements keep old bindings unless they
        // are cleared here.
        stmt.clearBindings();
 
        // A null id is left unbound, so the row id is assigned on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long meterRecordId = entity.getMeterRecordId();
        if (meterRecordId != null) {
            stmt.bindLong(2, meterRecordId);
        }
 
        Long prevRecordId = entity.getPrevRecordId();
        if (prevRecordId != null) {
            stmt.bindLong(3, prevRecordId);
        }
        // The NOT NULL columns are bound without checks here as well, keeping both overloads
        // identical.
        stmt.bindLong(4, entity.getEnterpriseId());
        stmt.bindLong(5, entity.getHouseholdId());
        stmt.bindLong(6, entity.getMeterId());
        stmt.bindLong(7, entity.getMeterType());
 
        Integer meterSubType = entity.getMeterSubType();
        if (meterSubType != null) {
            stmt.bindLong(8, meterSubType);
        }
 
        Integer chargeType = entity.getChargeType();
        if (chargeType != null) {
            stmt.bindLong(9, chargeType);
        }
 
        Long meterPriceId = entity.getMeterPriceId();
        if (meterPriceId != null) {
            stmt.bindLong(10, meterPriceId);
        }
        stmt.bindString(11, entity.getCycleMonth());
        stmt.bindString(12, entity.getCycleDisplayMonth());
 
        Double meterLoss = entity.getMeterLoss();
        if (meterLoss != null) {
            stmt.bindDouble(13, meterLoss);
        }
 
        Double meterValue = entity.getMeterValue();
        if (meterValue != null) {
            stmt.bindDouble(14, meterValue);
        }
 
        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(15, amount);
        }
 
        Integer amountType = entity.getAmountType();
        if (amountType != null) {
            stmt.bindLong(16, amountType);
        }
 
        Double realAmount = entity.getRealAmount();
        if (realAmount != null) {
            stmt.bindDouble(17, realAmount);
        }
 
        Integer durationMonths = entity.getDurationMonths();
        if (durationMonths != null) {
            stmt.bindLong(18, durationMonths);
        }
 
        Double monthMinAmount = entity.getMonthMinAmount();
        if (monthMinAmount != null) {
            stmt.bindDouble(19, monthMinAmount);
        }
 
        Double minAmount = entity.getMinAmount();
        if (minAmount != null) {
            stmt.bindDouble(20, minAmount);
        }
 
        Double prepareAmount = entity.getPrepareAmount();
        if (prepareAmount != null) {
            stmt.bindDouble(21, prepareAmount);
        }
 
        Double prepareUseAmount = entity.getPrepareUseAmount();
        if (prepareUseAmount != null) {
            stmt.bindDouble(22, prepareUseAmount);
        }
 
        Double prepareEndAmount = entity.getPrepareEndAmount();
        if (prepareEndAmount != null) {
            stmt.bindDouble(23, prepareEndAmount);
        }
 
        Double prepareNewAmount = entity.getPrepareNewAmount();
        if (prepareNewAmount != null) {
            stmt.bindDouble(24, prepareNewAmount);
        }
 
        Double prepareMoney = entity.getPrepareMoney();
        if (prepareMoney != null) {
            stmt.bindDouble(25, prepareMoney);
        }
 
        Double prepareUseMoney = entity.getPrepareUseMoney();
        if (prepareUseMoney != null) {
            stmt.bindDouble(26, prepareUseMoney);
        }
 
        Double prepareEndMoney = entity.getPrepareEndMoney();
        if (prepareEndMoney != null) {
            stmt.bindDouble(27, prepareEndMoney);
        }
 
        Double prepareNewMoney = entity.getPrepareNewMoney();
        if (prepareNewMoney != null) {
            stmt.bindDouble(28, prepareNewMoney);
        }
 
        Integer readIndex = entity.getReadIndex();
        if (readIndex != null) {
            stmt.bindLong(29, readIndex);
        }
 
        Integer locationStatus = entity.getLocationStatus();
        if (locationStatus != null) {
            stmt.bindLong(30, locationStatus);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(31, location);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(32, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(33, latitude);
        }
 
        Integer recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindLong(34, recordType);
        }
 
        Double meterEndValue = entity.getMeterEndValue();
        if (meterEndValue != null) {
            stmt.bindDouble(35, meterEndValue);
        }
 
        Long newMeterId = entity.getNewMeterId();
        if (newMeterId != null) {
            stmt.bindLong(36, newMeterId);
        }
 
        Double newMeterValue = entity.getNewMeterValue();
        if (newMeterValue != null) {
            stmt.bindDouble(37, newMeterValue);
        }
 
        String extraConfig = entity.getExtraConfig();
        if (extraConfig != null) {
            stmt.bindString(38, extraConfig);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(39, status);
        }
 
        Integer isInitRecord = entity.getIsInitRecord();
        if (isInitRecord != null) {
            stmt.bindLong(40, isInitRecord);
        }
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(41, recordTime);
        }
 
        String recordPhoto = entity.getRecordPhoto();
        if (recordPhoto != null) {
            stmt.bindString(42, recordPhoto);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(43, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(44, updateTime);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(45, createBy);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(46, updateBy);
        }
        // Always bound, as in the other overload.
        stmt.bindDouble(47, entity.getDistanceDiff());
 
        // Epoch milliseconds, the same encoding that readEntity reverses.
        Date commitTime = entity.getCommitTime();
        if (commitTime != null) {
            stmt.bindLong(48, commitTime.getTime());
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(49, delStatus);
        }
 
        String commitBy = entity.getCommitBy();
        if (commitBy != null) {
            stmt.bindString(50, commitBy);
        }
        // Final parameter; the count and order must equal the table's column list.
        stmt.bindLong(51, entity.getSyncStatus());
    }

    @Override
    protected final void attachEntity(MeterCycleReadRecord entity) {
        // The base hook runs first; the session is then handed to the entity.
        super.attachEntity(entity);
        // Gives the entity this DAO's session, which is null if the one-argument constructor was
        // used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset plus zero; a NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MeterCycleReadRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 51 column values to the constructor in ordinal order.
        // offset is where this entity's columns start in the row: 0 for a plain query, and also 0
        // in loadCurrentDeep, where the Meter columns follow. Nullable columns map to null through
        // isNull, and NOT NULL columns are read directly.
        MeterCycleReadRecord entity = new MeterCycleReadRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // meterRecordId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // prevRecordId
            cursor.getLong(offset + 3), // enterpriseId
            cursor.getLong(offset + 4), // householdId
            cursor.getLong(offset + 5), // meterId
            cursor.getInt(offset + 6), // meterType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // meterSubType
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // chargeType
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // meterPriceId
            cursor.getString(offset + 10), // cycleMonth
            cursor.getString(offset + 11), // cycleDisplayMonth
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // meterLoss
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // meterValue
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // amount
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // amountType
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // realAmount
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // durationMonths
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // monthMinAmount
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // minAmount
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // prepareAmount
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // prepareUseAmount
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // prepareEndAmount
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // prepareNewAmount
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // prepareMoney
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // prepareUseMoney
            cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26), // prepareEndMoney
            cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27), // prepareNewMoney
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // readIndex
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // locationStatus
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // location
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // longitude
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // latitude
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // recordType
            cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34), // meterEndValue
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // newMeterId
            cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36), // newMeterValue
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // extraConfig
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // status
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // isInitRecord
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // recordTime
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // recordPhoto
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // createTime
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // updateTime
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // createBy
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // updateBy
            cursor.getDouble(offset + 46), // distanceDiff
            cursor.isNull(offset + 47) ? null : new java.util.Date(cursor.getLong(offset + 47)), // commitTime
            cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48), // delStatus
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // commitBy
            cursor.getInt(offset + 50) // syncStatus
        );
        // The new entity is not attached or cached here; the base class's loading path does that.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeterCycleReadRecord entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets as
        // the constructor form, so a refresh leaves no old values behind.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeterRecordId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPrevRecordId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEnterpriseId(cursor.getLong(offset + 3));
        entity.setHouseholdId(cursor.getLong(offset + 4));
        entity.setMeterId(cursor.getLong(offset + 5));
        entity.setMeterType(cursor.getInt(offset + 6));
        entity.setMeterSubType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setChargeType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMeterPriceId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCycleMonth(cursor.getString(offset + 10));
        entity.setCycleDisplayMonth(cursor.getString(offset + 11));
        entity.setMeterLoss(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setMeterValue(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setAmount(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setAmountType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setRealAmount(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setDurationMonths(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setMonthMinAmount(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setMinAmount(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setPrepareAmount(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setPrepareUseAmount(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setPrepareEndAmount(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setPrepareNewAmount(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setPrepareMoney(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setPrepareUseMoney(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setPrepareEndMoney(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setPrepareNewMoney(cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27));
        entity.setReadIndex(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setLocationStatus(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setLocation(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLongitude(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLatitude(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRecordType(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setMeterEndValue(cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34));
        entity.setNewMeterId(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setNewMeterValue(cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36));
        entity.setExtraConfig(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setStatus(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setIsInitRecord(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setRecordTime(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setRecordPhoto(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setCreateTime(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setUpdateTime(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setCreateBy(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setUpdateBy(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setDistanceDiff(cursor.getDouble(offset + 46));
        // Rebuilds the Date from the stored milliseconds, or null when the column is NULL.
        entity.setCommitTime(cursor.isNull(offset + 47) ? null : new java.util.Date(cursor.getLong(offset + 47)));
        entity.setDelStatus(cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48));
        entity.setCommitBy(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        // Last column, ordinal 50; primitive, so no null check.
        entity.setSyncStatus(cursor.getInt(offset + 50));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MeterCycleReadRecord entity, long rowId) {
        // rowId is the id SQLite produced for the insert. For example, an entity inserted with a
        // null id that receives rowId 42 ends up with getId() returning 42, so later updates and
        // deletes can find it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MeterCycleReadRecord entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MeterCycleReadRecord entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations for this entity type.
        return true;
    }
    
    /**
     * Produces "SELECT T.<record columns>,T0.<meter columns> FROM METER_CYCLE_READ_RECORD T LEFT
     * JOIN METER T0 ON T."METER_ID"=T0."_id" " and caches it. Record columns come first, so the
     * meter columns start at index getAllColumns().length, which loadCurrentDeep relies on.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Takes the Meter DAO from daoSession, so this needs the session-aware constructor.
            SqlUtils.appendColumns(builder, "T0", daoSession.getMeterDao().getAllColumns());
            builder.append(" FROM METER_CYCLE_READ_RECORD T");

            // A LEFT JOIN keeps every record row even when no METER row matches its METER_ID; the
            // T0 columns are then NULL.
            builder.append(" LEFT JOIN METER T0 ON T.\"METER_ID\"=T0.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: the record from offset 0, then the Meter from offset
     * getAllColumns().length. With the 51 record properties that offset is 51, the first T0
     * column.
     */
    protected MeterCycleReadRecord loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed to loadCurrent. Bulk loading passes false because loadAllDeepFromCursor
        // already holds the identity scope lock for the whole cursor.
        MeterCycleReadRecord entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Only a non-null Meter is set on the entity; when the call yields null, the entity's
        // meter is left untouched.
        Meter meter = loadCurrentOther(daoSession.getMeterDao(), cursor, offset);
         if(meter != null) {
            entity.setMeter(meter);
        }

        return entity;    
    }
    /**
     * Loads one record with its Meter by primary key. A null key returns null without querying, no
     * row returns null, and more than one row throws.
     */
    public MeterCycleReadRecord loadDeep(Long key) {
        // Deep loading by key supports only a single primary key column, which "_id" satisfies
        // here.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder for each primary key column under alias T,
        // here the "_id" column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes its selection arguments as strings, so the Long key is passed as text;
        // for example, key 7 becomes "7".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // moveToFirst returning false means no row matched, which gives null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // Any second row makes isLast false, and the exception reports the total row
                // count.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not hold the identity scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new MeterCycleReadRecord objects. */
    public List<MeterCycleReadRecord> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and reserves space in the identity scope before loading.
        int count = cursor.getCount();
        List<MeterCycleReadRecord> list = new ArrayList<MeterCycleReadRecord>(count);
        
        // An empty cursor skips locking entirely and returns an empty list.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once around the whole loop, so each row loads with lock
            // set to false; the finally block releases it even if a row fails to load.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // One entity per row, each with its Meter attached when the joined columns
                    // give one.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is not closed here; loadDeepAllAndCloseCursor is the variant that closes it.
        return list;
    }
    
    protected List<MeterCycleReadRecord> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Delegates the loading and always closes the cursor, even if loading throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MeterCycleReadRecord> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the deep SELECT's trailing space. It must start with
        // "WHERE" or another clause and can refer to the aliases T and T0, for example "WHERE
        // T.\"CYCLE_MONTH\"=?" with one selectionArg. Each ? placeholder takes one selectionArg in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
