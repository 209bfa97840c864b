/*
 * Maps MeterCycleBill entities to and from rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a Long stored in the "_id" column. The static createTable and dropTable
 * methods create and remove that table. The two bindValues overloads copy an entity's 41 fields
 * into a prepared statement for writes, and readKey and the two readEntity methods rebuild keys
 * and entities from a cursor. Every mapping depends on one shared column order: the field with
 * Property ordinal n sits at position n in the CREATE TABLE, at bind index n + 1, and at cursor
 * column offset + n. After an insert, updateKeyAfterInsert writes the generated row id back into
 * the entity.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.MeterCycleBill;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "METER_CYCLE_BILL".
*/
public class MeterCycleBillDao extends AbstractDao<MeterCycleBill, Long> {

    /**
     * createTable and dropTable also write this same table name inline in their SQL, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "METER_CYCLE_BILL";

    /**
     * Properties of entity MeterCycleBill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds the ordinal, the Java type, the entity field name, the primary-key
         * flag and the column name. The ordinal must equal the column's position in createTable
         * and its cursor index in readEntity. Only this property is flagged as the key. It uses
         * the column name "_id", which Android's cursor adapters expect for row ids.
         */
        public final static Property MeterCycleBillId = new Property(0, Long.class, "meterCycleBillId", true, "_id");
        /**
         * Id-like properties are plain Long columns. The table declares no foreign keys or
         * indexes, so SQLite does not check that these values refer to existing rows.
         */
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property HouseholdBillId = new Property(2, Long.class, "householdBillId", false, "HOUSEHOLD_BILL_ID");
        public final static Property HouseholdId = new Property(3, Long.class, "householdId", false, "HOUSEHOLD_ID");
        public final static Property MeterId = new Property(4, Long.class, "meterId", false, "METER_ID");
        /**
         * Integer-typed properties share the INTEGER storage class with the Long ones. bindValues
         * widens them with bindLong, and readEntity narrows them back with getInt.
         */
        public final static Property MeterType = new Property(5, Integer.class, "meterType", false, "METER_TYPE");
        public final static Property MeterCategory = new Property(6, Integer.class, "meterCategory", false, "METER_CATEGORY");
        public final static Property BillStatus = new Property(7, Integer.class, "billStatus", false, "BILL_STATUS");
        public final static Property MeterPriceId = new Property(8, Long.class, "meterPriceId", false, "METER_PRICE_ID");
        public final static Property DurationMonths = new Property(9, Integer.class, "durationMonths", false, "DURATION_MONTHS");
        public final static Property PriceType = new Property(10, Integer.class, "priceType", false, "PRICE_TYPE");
        public final static Property StepStatus = new Property(11, Integer.class, "stepStatus", false, "STEP_STATUS");
        /**
         * The three step amounts and three step prices are Doubles stored as REAL. The later
         * amount and cost fields are kept as TEXT instead.
         */
        public final static Property StepOneAmount = new Property(12, Double.class, "stepOneAmount", false, "STEP_ONE_AMOUNT");
        public final static Property StepTwoAmount = new Property(13, Double.class, "stepTwoAmount", false, "STEP_TWO_AMOUNT");
        public final static Property StepThreeAmount = new Property(14, Double.class, "stepThreeAmount", false, "STEP_THREE_AMOUNT");
        public final static Property StepOnePrice = new Property(15, Double.class, "stepOnePrice", false, "STEP_ONE_PRICE");
        public final static Property StepTwoPrice = new Property(16, Double.class, "stepTwoPrice", false, "STEP_TWO_PRICE");
        public final static Property StepThreePrice = new Property(17, Double.class, "stepThreePrice", false, "STEP_THREE_PRICE");
        public final static Property UseType = new Property(18, Integer.class, "useType", false, "USE_TYPE");
        public final static Property CycleDisplayName = new Property(19, String.class, "cycleDisplayName", false, "CYCLE_DISPLAY_NAME");
        public final static Property DelStatus = new Property(20, Integer.class, "delStatus", false, "DEL_STATUS");
        public final static Property ExtraConfig = new Property(21, String.class, "extraConfig", false, "EXTRA_CONFIG");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch, as returned by
         * Date.getTime(), and turned back into Date objects when read.
         */
        public final static Property CycleMonth = new Property(22, Date.class, "cycleMonth", false, "CYCLE_MONTH");
        public final static Property CycleDisplayMonth = new Property(23, String.class, "cycleDisplayMonth", false, "CYCLE_DISPLAY_MONTH");
        public final static Property LastCycleRecordId = new Property(24, Long.class, "lastCycleRecordId", false, "LAST_CYCLE_RECORD_ID");
        public final static Property CycleRecordId = new Property(25, Long.class, "cycleRecordId", false, "CYCLE_RECORD_ID");
        /**
         * From here on, the amount, price, cost and loss figures are Strings in TEXT columns. The
         * database therefore compares and sorts them as text, not as numbers; for example "9"
         * sorts after "10" in a query ordered on one of these properties.
         */
        public final static Property CycleAmount = new Property(26, String.class, "cycleAmount", false, "CYCLE_AMOUNT");
        public final static Property UnitPrice = new Property(27, String.class, "unitPrice", false, "UNIT_PRICE");
        public final static Property CycleCost = new Property(28, String.class, "cycleCost", false, "CYCLE_COST");
        public final static Property MeterLoss = new Property(29, String.class, "meterLoss", false, "METER_LOSS");
        public final static Property MeterLossAmount = new Property(30, String.class, "meterLossAmount", false, "METER_LOSS_AMOUNT");
        public final static Property MeterLossCost = new Property(31, String.class, "meterLossCost", false, "METER_LOSS_COST");
        public final static Property ShareLossId = new Property(32, Long.class, "shareLossId", false, "SHARE_LOSS_ID");
        public final static Property ShareLossAmount = new Property(33, String.class, "shareLossAmount", false, "SHARE_LOSS_AMOUNT");
        public final static Property ShareLossCost = new Property(34, String.class, "shareLossCost", false, "SHARE_LOSS_COST");
        public final static Property Status = new Property(35, Integer.class, "status", false, "STATUS");
        public final static Property CycleCostTotal = new Property(36, String.class, "cycleCostTotal", false, "CYCLE_COST_TOTAL");
        public final static Property PayStatus = new Property(37, Integer.class, "payStatus", false, "PAY_STATUS");
        public final static Property PayWay = new Property(38, Integer.class, "payWay", false, "PAY_WAY");
        public final static Property CreateTime = new Property(39, Date.class, "createTime", false, "CREATE_TIME");
        /**
         * UpdateTime is the last property, ordinal 40, so the table has 41 columns and bindValues
         * fills parameters 1 through 41.
         */
        public final static Property UpdateTime = new Property(40, Date.class, "updateTime", false, "UPDATE_TIME");
    };


    public MeterCycleBillDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao; this class itself keeps no field for it.
     */
    public MeterCycleBillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL starts CREATE TABLE IF NOT EXISTS "METER_CYCLE_BILL" (,
        // so running it on a database that already has the table does nothing. With false, the
        // same call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column has NOT NULL or a default, so every column can hold NULL; bindValues relies on
        // this when it skips null fields. "_id" INTEGER PRIMARY KEY makes that column SQLite's
        // rowid alias, so a NULL key on insert receives a newly assigned id.
        db.execSQL("CREATE TABLE " + constraint + "\"METER_CYCLE_BILL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: meterCycleBillId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"HOUSEHOLD_BILL_ID\" INTEGER," + // 2: householdBillId
                "\"HOUSEHOLD_ID\" INTEGER," + // 3: householdId
                "\"METER_ID\" INTEGER," + // 4: meterId
                "\"METER_TYPE\" INTEGER," + // 5: meterType
                "\"METER_CATEGORY\" INTEGER," + // 6: meterCategory
                "\"BILL_STATUS\" INTEGER," + // 7: billStatus
                "\"METER_PRICE_ID\" INTEGER," + // 8: meterPriceId
                "\"DURATION_MONTHS\" INTEGER," + // 9: durationMonths
                "\"PRICE_TYPE\" INTEGER," + // 10: priceType
                "\"STEP_STATUS\" INTEGER," + // 11: stepStatus
                "\"STEP_ONE_AMOUNT\" REAL," + // 12: stepOneAmount
                "\"STEP_TWO_AMOUNT\" REAL," + // 13: stepTwoAmount
                "\"STEP_THREE_AMOUNT\" REAL," + // 14: stepThreeAmount
                "\"STEP_ONE_PRICE\" REAL," + // 15: stepOnePrice
                "\"STEP_TWO_PRICE\" REAL," + // 16: stepTwoPrice
                "\"STEP_THREE_PRICE\" REAL," + // 17: stepThreePrice
                "\"USE_TYPE\" INTEGER," + // 18: useType
                "\"CYCLE_DISPLAY_NAME\" TEXT," + // 19: cycleDisplayName
                "\"DEL_STATUS\" INTEGER," + // 20: delStatus
                "\"EXTRA_CONFIG\" TEXT," + // 21: extraConfig
                "\"CYCLE_MONTH\" INTEGER," + // 22: cycleMonth
                "\"CYCLE_DISPLAY_MONTH\" TEXT," + // 23: cycleDisplayMonth
                "\"LAST_CYCLE_RECORD_ID\" INTEGER," + // 24: lastCycleRecordId
                "\"CYCLE_RECORD_ID\" INTEGER," + // 25: cycleRecordId
                "\"CYCLE_AMOUNT\" TEXT," + // 26: cycleAmount
                "\"UNIT_PRICE\" TEXT," + // 27: unitPrice
                "\"CYCLE_COST\" TEXT," + // 28: cycleCost
                "\"METER_LOSS\" TEXT," + // 29: meterLoss
                "\"METER_LOSS_AMOUNT\" TEXT," + // 30: meterLossAmount
                "\"METER_LOSS_COST\" TEXT," + // 31: meterLossCost
                "\"SHARE_LOSS_ID\" INTEGER," + // 32: shareLossId
                "\"SHARE_LOSS_AMOUNT\" TEXT," + // 33: shareLossAmount
                "\"SHARE_LOSS_COST\" TEXT," + // 34: shareLossCost
                "\"STATUS\" INTEGER," + // 35: status
                "\"CYCLE_COST_TOTAL\" TEXT," + // 36: cycleCostTotal
                "\"PAY_STATUS\" INTEGER," + // 37: payStatus
                "\"PAY_WAY\" INTEGER," + // 38: payWay
                "\"CREATE_TIME\" INTEGER," + // 39: createTime
                "\"UPDATE_TIME\" INTEGER);"); // 40: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement is DROP TABLE "METER_CYCLE_BILL", and SQLite raises
        // an error if the table is missing. With true, a missing table is silently ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"METER_CYCLE_BILL\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement's 41 positional parameters from the entity for the writes AbstractDao
     * performs. Parameter i + 1 carries the field with Property ordinal i, so the statement's
     * column list must follow exactly the order of createTable.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MeterCycleBill entity) {
        // Statements are reused between calls, and a parameter keeps its previous value until it
        // is cleared. Without this step, a field that is null now would silently reuse the
        // previous entity's value instead of writing NULL.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 as NULL, so on insert SQLite assigns the next rowid, which
        // updateKeyAfterInsert then copies into the entity.
        Long meterCycleBillId = entity.getMeterCycleBillId();
        if (meterCycleBillId != null) {
            stmt.bindLong(1, meterCycleBillId);
        }
 
        // Every remaining field follows the same pattern: it is read through its getter once,
        // bound only when non-null, and otherwise left as the NULL set by clearBindings.
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long householdBillId = entity.getHouseholdBillId();
        if (householdBillId != null) {
            stmt.bindLong(3, householdBillId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(4, householdId);
        }
 
        Long meterId = entity.getMeterId();
        if (meterId != null) {
            stmt.bindLong(5, meterId);
        }
 
        // Integer values are widened with bindLong because the statement has no int binder; the
        // column stores the same integer either way.
        Integer meterType = entity.getMeterType();
        if (meterType != null) {
            stmt.bindLong(6, meterType);
        }
 
        Integer meterCategory = entity.getMeterCategory();
        if (meterCategory != null) {
            stmt.bindLong(7, meterCategory);
        }
 
        Integer billStatus = entity.getBillStatus();
        if (billStatus != null) {
            stmt.bindLong(8, billStatus);
        }
 
        Long meterPriceId = entity.getMeterPriceId();
        if (meterPriceId != null) {
            stmt.bindLong(9, meterPriceId);
        }
 
        Integer durationMonths = entity.getDurationMonths();
        if (durationMonths != null) {
            stmt.bindLong(10, durationMonths);
        }
 
        Integer priceType = entity.getPriceType();
        if (priceType != null) {
            stmt.bindLong(11, priceType);
        }
 
        Integer stepStatus = entity.getStepStatus();
        if (stepStatus != null) {
            stmt.bindLong(12, stepStatus);
        }
 
        // Doubles go through bindDouble into the REAL columns. A null wrapper is skipped rather
        // than unboxed, since unboxing null would throw NullPointerException.
        Double stepOneAmount = entity.getStepOneAmount();
        if (stepOneAmount != null) {
            stmt.bindDouble(13, stepOneAmount);
        }
 
        Double stepTwoAmount = entity.getStepTwoAmount();
        if (stepTwoAmount != null) {
            stmt.bindDouble(14, stepTwoAmount);
        }
 
        Double stepThreeAmount = entity.getStepThreeAmount();
        if (stepThreeAmount != null) {
            stmt.bindDouble(15, stepThreeAmount);
        }
 
        Double stepOnePrice = entity.getStepOnePrice();
        if (stepOnePrice != null) {
            stmt.bindDouble(16, stepOnePrice);
        }
 
        Double stepTwoPrice = entity.getStepTwoPrice();
        if (stepTwoPrice != null) {
            stmt.bindDouble(17, stepTwoPrice);
        }
 
        Double stepThreePrice = entity.getStepThreePrice();
        if (stepThreePrice != null) {
            stmt.bindDouble(18, stepThreePrice);
        }
 
        Integer useType = entity.getUseType();
        if (useType != null) {
            stmt.bindLong(19, useType);
        }
 
        // Strings are bound as they are; an empty string is still bound and stored as empty text,
        // which stays distinct from NULL.
        String cycleDisplayName = entity.getCycleDisplayName();
        if (cycleDisplayName != null) {
            stmt.bindString(20, cycleDisplayName);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(21, delStatus);
        }
 
        String extraConfig = entity.getExtraConfig();
        if (extraConfig != null) {
            stmt.bindString(22, extraConfig);
        }
 
        // Dates are flattened to their millisecond value. For example, a Date whose getTime() is
        // 1500 is stored as 1500, and readEntity turns it back into new Date(1500).
        java.util.Date cycleMonth = entity.getCycleMonth();
        if (cycleMonth != null) {
            stmt.bindLong(23, cycleMonth.getTime());
        }
 
        String cycleDisplayMonth = entity.getCycleDisplayMonth();
        if (cycleDisplayMonth != null) {
            stmt.bindString(24, cycleDisplayMonth);
        }
 
        Long lastCycleRecordId = entity.getLastCycleRecordId();
        if (lastCycleRecordId != null) {
            stmt.bindLong(25, lastCycleRecordId);
        }
 
        Long cycleRecordId = entity.getCycleRecordId();
        if (cycleRecordId != null) {
            stmt.bindLong(26, cycleRecordId);
        }
 
        // Amounts and costs are bound as strings exactly as the entity holds them, with no numeric
        // parsing, rounding or formatting at this layer.
        String cycleAmount = entity.getCycleAmount();
        if (cycleAmount != null) {
            stmt.bindString(27, cycleAmount);
        }
 
        String unitPrice = entity.getUnitPrice();
        if (unitPrice != null) {
            stmt.bindString(28, unitPrice);
        }
 
        String cycleCost = entity.getCycleCost();
        if (cycleCost != null) {
            stmt.bindString(29, cycleCost);
        }
 
        String meterLoss = entity.getMeterLoss();
        if (meterLoss != null) {
            stmt.bindString(30, meterLoss);
        }
 
        String meterLossAmount = entity.getMeterLossAmount();
        if (meterLossAmount != null) {
            stmt.bindString(31, meterLossAmount);
        }
 
        String meterLossCost = entity.getMeterLossCost();
        if (meterLossCost != null) {
            stmt.bindString(32, meterLossCost);
        }
 
        Long shareLossId = entity.getShareLossId();
        if (shareLossId != null) {
            stmt.bindLong(33, shareLossId);
        }
 
        String shareLossAmount = entity.getShareLossAmount();
        if (shareLossAmount != null) {
            stmt.bindString(34, shareLossAmount);
        }
 
        String shareLossCost = entity.getShareLossCost();
        if (shareLossCost != null) {
            stmt.bindString(35, shareLossCost);
        }
 
        // Index 36 carries status, whose ordinal is 35. Each index here is the ordinal plus one,
        // because SQLite parameters are 1-based while Property ordinals and cursor columns are
        // 0-based.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(36, status);
        }
 
        String cycleCostTotal = entity.getCycleCostTotal();
        if (cycleCostTotal != null) {
            stmt.bindString(37, cycleCostTotal);
        }
 
        Integer payStatus = entity.getPayStatus();
        if (payStatus != null) {
            stmt.bindLong(38, payStatus);
        }
 
        Integer payWay = entity.getPayWay();
        if (payWay != null) {
            stmt.bindLong(39, payWay);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(40, createTime.getTime());
        }
 
        // The last parameter, 41, matches the 41st column in createTable. Adding a column means
        // adding a bind here, in the other overload, in both readEntity methods and in Properties,
        // all at the same position.
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(41, updateTime.getTime());
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on Android's own
     * SQLiteStatement. The library may call either overload depending on the statement it holds,
     * so both bodies must stay identical in index, binder type and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeterCycleBill entity) {
        // Cleared for the same reason as in the other overload: without it, the last entity's
        // bindings would leak into this row wherever the current field is null.
        stmt.clearBindings();
 
        Long meterCycleBillId = entity.getMeterCycleBillId();
        if (meterCycleBillId != null) {
            stmt.bindLong(1, meterCycleBillId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long householdBillId = entity.getHouseholdBillId();
        if (householdBillId != null) {
            stmt.bindLong(3, householdBillId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(4, householdId);
        }
 
        Long meterId = entity.getMeterId();
        if (meterId != null) {
            stmt.bindLong(5, meterId);
        }
 
        Integer meterType = entity.getMeterType();
        if (meterType != null) {
            stmt.bindLong(6, meterType);
        }
 
        Integer meterCategory = entity.getMeterCategory();
        if (meterCategory != null) {
            stmt.bindLong(7, meterCategory);
        }
 
        Integer billStatus = entity.getBillStatus();
        if (billStatus != null) {
            stmt.bindLong(8, billStatus);
        }
 
        Long meterPriceId = entity.getMeterPriceId();
        if (meterPriceId != null) {
            stmt.bindLong(9, meterPriceId);
        }
 
        Integer durationMonths = entity.getDurationMonths();
        if (durationMonths != null) {
            stmt.bindLong(10, durationMonths);
        }
 
        Integer priceType = entity.getPriceType();
        if (priceType != null) {
            stmt.bindLong(11, priceType);
        }
 
        Integer stepStatus = entity.getStepStatus();
        if (stepStatus != null) {
            stmt.bindLong(12, stepStatus);
        }
 
        Double stepOneAmount = entity.getStepOneAmount();
        if (stepOneAmount != null) {
            stmt.bindDouble(13, stepOneAmount);
        }
 
        Double stepTwoAmount = entity.getStepTwoAmount();
        if (stepTwoAmount != null) {
            stmt.bindDouble(14, stepTwoAmount);
        }
 
        Double stepThreeAmount = entity.getStepThreeAmount();
        if (stepThreeAmount != null) {
            stmt.bindDouble(15, stepThreeAmount);
        }
 
        Double stepOnePrice = entity.getStepOnePrice();
        if (stepOnePrice != null) {
            stmt.bindDouble(16, stepOnePrice);
        }
 
        Double stepTwoPrice = entity.getStepTwoPrice();
        if (stepTwoPrice != null) {
            stmt.bindDouble(17, stepTwoPrice);
        }
 
        Double stepThreePrice = entity.getStepThreePrice();
        if (stepThreePrice != null) {
            stmt.bindDouble(18, stepThreePrice);
        }
 
        Integer useType = entity.getUseType();
        if (useType != null) {
            stmt.bindLong(19, useType);
        }
 
        String cycleDisplayName = entity.getCycleDisplayName();
        if (cycleDisplayName != null) {
            stmt.bindString(20, cycleDisplayName);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(21, delStatus);
        }
 
        String extraConfig = entity.getExtraConfig();
        if (extraConfig != null) {
            stmt.bindString(22, extraConfig);
        }
 
        java.util.Date cycleMonth = entity.getCycleMonth();
        if (cycleMonth != null) {
            stmt.bindLong(23, cycleMonth.getTime());
        }
 
        String cycleDisplayMonth = entity.getCycleDisplayMonth();
        if (cycleDisplayMonth != null) {
            stmt.bindString(24, cycleDisplayMonth);
        }
 
        Long lastCycleRecordId = entity.getLastCycleRecordId();
        if (lastCycleRecordId != null) {
            stmt.bindLong(25, lastCycleRecordId);
        }
 
        Long cycleRecordId = entity.getCycleRecordId();
        if (cycleRecordId != null) {
            stmt.bindLong(26, cycleRecordId);
        }
 
        // String fields are bound without conversion here, exactly as on the DatabaseStatement
        // path.
        String cycleAmount = entity.getCycleAmount();
        if (cycleAmount != null) {
            stmt.bindString(27, cycleAmount);
        }
 
        String unitPrice = entity.getUnitPrice();
        if (unitPrice != null) {
            stmt.bindString(28, unitPrice);
        }
 
        String cycleCost = entity.getCycleCost();
        if (cycleCost != null) {
            stmt.bindString(29, cycleCost);
        }
 
        String meterLoss = entity.getMeterLoss();
        if (meterLoss != null) {
            stmt.bindString(30, meterLoss);
        }
 
        String meterLossAmount = entity.getMeterLossAmount();
        if (meterLossAmount != null) {
            stmt.bindString(31, meterLossAmount);
        }
 
        String meterLossCost = entity.getMeterLossCost();
        if (meterLossCost != null) {
            stmt.bindString(32, meterLossCost);
        }
 
        Long shareLossId = entity.getShareLossId();
        if (shareLossId != null) {
            stmt.bindLong(33, shareLossId);
        }
 
        String shareLossAmount = entity.getShareLossAmount();
        if (shareLossAmount != null) {
            stmt.bindString(34, shareLossAmount);
        }
 
        String shareLossCost = entity.getShareLossCost();
        if (shareLossCost != null) {
            stmt.bindString(35, shareLossCost);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(36, status);
        }
 
        String cycleCostTotal = entity.getCycleCostTotal();
        if (cycleCostTotal != null) {
            stmt.bindString(37, cycleCostTotal);
        }
 
        Integer payStatus = entity.getPayStatus();
        if (payStatus != null) {
            stmt.bindLong(38, payStatus);
        }
 
        Integer payWay = entity.getPayWay();
        if (payWay != null) {
            stmt.bindLong(39, payWay);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(40, createTime.getTime());
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(41, updateTime.getTime());
        }
    }

    /**
     * Reads only the key column at offset + 0. It returns null when that column is NULL, so a row
     * without an id yields no key rather than a numeric default from getLong.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row whose first column is at offset, so the same mapping works
     * whether the table's columns start at cursor index 0 or later in a wider result. For example,
     * with offset 3 the key is read from column 3 and updateTime from column 43. Each column is
     * checked with isNull first, so SQL NULL becomes a Java null rather than whatever the typed
     * getter returns.
     */
    @Override
    public MeterCycleBill readEntity(Cursor cursor, int offset) {
        // Arguments go to the MeterCycleBill constructor positionally, one per column in Property
        // order, so reordering columns means reordering these arguments. The Date columns
        // (positions 22, 39 and 40) are rebuilt with new java.util.Date(millis), the inverse of
        // getTime() in bindValues.
        MeterCycleBill entity = new MeterCycleBill( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // meterCycleBillId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // householdBillId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // householdId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // meterId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // meterType
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // meterCategory
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // billStatus
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // meterPriceId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // durationMonths
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // priceType
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // stepStatus
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // stepOneAmount
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // stepTwoAmount
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // stepThreeAmount
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // stepOnePrice
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // stepTwoPrice
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // stepThreePrice
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // useType
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // cycleDisplayName
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // delStatus
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // extraConfig
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // cycleMonth
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // cycleDisplayMonth
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // lastCycleRecordId
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // cycleRecordId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // cycleAmount
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // unitPrice
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // cycleCost
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // meterLoss
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // meterLossAmount
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // meterLossCost
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // shareLossId
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // shareLossAmount
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // shareLossCost
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // status
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // cycleCostTotal
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // payStatus
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // payWay
            cursor.isNull(offset + 39) ? null : new java.util.Date(cursor.getLong(offset + 39)), // createTime
            cursor.isNull(offset + 40) ? null : new java.util.Date(cursor.getLong(offset + 40)) // updateTime
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place instead of allocating a new one. Every setter runs, so
     * a NULL column clears the matching field rather than leaving its old value behind.
     */
    @Override
    public void readEntity(Cursor cursor, MeterCycleBill entity, int offset) {
        // The key is overwritten too, so the instance takes on whatever id the row holds.
        entity.setMeterCycleBillId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHouseholdBillId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHouseholdId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMeterId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMeterType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMeterCategory(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBillStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMeterPriceId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDurationMonths(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPriceType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setStepStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStepOneAmount(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setStepTwoAmount(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setStepThreeAmount(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setStepOnePrice(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setStepTwoPrice(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setStepThreePrice(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setUseType(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setCycleDisplayName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDelStatus(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setExtraConfig(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Uses the same millisecond-to-Date conversion as the constructor path, with NULL mapping
        // to a null Date.
        entity.setCycleMonth(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setCycleDisplayMonth(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLastCycleRecordId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setCycleRecordId(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setCycleAmount(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUnitPrice(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCycleCost(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setMeterLoss(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setMeterLossAmount(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setMeterLossCost(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setShareLossId(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setShareLossAmount(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setShareLossCost(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setStatus(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setCycleCostTotal(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setPayStatus(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setPayWay(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setCreateTime(cursor.isNull(offset + 39) ? null : new java.util.Date(cursor.getLong(offset + 39)));
        entity.setUpdateTime(cursor.isNull(offset + 40) ? null : new java.util.Date(cursor.getLong(offset + 40)));
     }
    
    /**
     * Called with the rowid SQLite produced for the insert. Because "_id" is INTEGER PRIMARY KEY,
     * that rowid is the key itself, and storing it gives the entity its new id. For example,
     * inserting with a null id into an empty table yields rowid 1, so the entity's id becomes 1
     * and 1 is returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(MeterCycleBill entity, long rowId) {
        entity.setMeterCycleBillId(rowId);
        return rowId;
    }
    
    /**
     * Accepts a null entity and returns null for it. Otherwise it returns the id, which stays null
     * until the entity is inserted or given an id.
     */
    @Override
    public Long getKey(MeterCycleBill entity) {
        if(entity != null) {
            return entity.getMeterCycleBillId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this expects a non-null entity. It returns false while the entity's id is
     * unset, for example before its first insert.
     */
    @Override
    public boolean hasKey(MeterCycleBill entity) {
        return entity.getMeterCycleBillId() != null;
    }

    /**
     * Tells AbstractDao that MeterCycleBill instances can be changed through setters, which
     * updateKeyAfterInsert and the in-place readEntity both rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
