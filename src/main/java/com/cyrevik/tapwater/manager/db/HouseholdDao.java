/*
 * Maps the Household entity to the SQLite table HOUSEHOLD through greenDAO, so the library can
 * create or drop the table, write entities as rows and read rows back as entities. All the methods
 * share one column order: createTable declares 34 columns, Properties gives each an ordinal from 0
 * to 33, the bindValues overloads fill statement parameter ordinal + 1, and the readEntity
 * overloads read cursor column offset + ordinal. The Long key lives in the "_id" column at ordinal
 * 0, which readKey, getKey, hasKey and updateKeyAfterInsert all use. A column that is added,
 * removed or moved must change in all of these places together, or values land in the wrong
 * fields.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.Household;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HOUSEHOLD".
*/
public class HouseholdDao extends AbstractDao<Household, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those methods write
     * the name as a literal and do not read this constant.
     */
    public static final String TABLENAME = "HOUSEHOLD";

    /**
     * Properties of entity Household.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are the ordinal, the Java type, the entity field name, the
         * primary-key flag and the SQL column name. Ordinal 0 is the only property marked as key.
         * It maps to "_id", the column that readKey reads at offset + 0 and that bindValues binds
         * as parameter 1.
         */
        public final static Property HouseholdId = new Property(0, Long.class, "householdId", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property HouseholdKey = new Property(2, String.class, "householdKey", false, "HOUSEHOLD_KEY");
        /**
         * Held as text, not as a number, so queries on it compare and sort strings: "10" sorts
         * before "9".
         */
        public final static Property HouseholdNumber = new Property(3, String.class, "householdNumber", false, "HOUSEHOLD_NUMBER");
        public final static Property HouseholdKeyType = new Property(4, String.class, "householdKeyType", false, "HOUSEHOLD_KEY_TYPE");
        public final static Property HouseholdType = new Property(5, String.class, "householdType", false, "HOUSEHOLD_TYPE");
        /**
         * Integer properties are stored in INTEGER columns. They are bound with bindLong and read
         * back with getInt, so only values that fit in an int come back unchanged.
         */
        public final static Property HouseholdStatus = new Property(6, Integer.class, "householdStatus", false, "HOUSEHOLD_STATUS");
        public final static Property PayStatus = new Property(7, Integer.class, "payStatus", false, "PAY_STATUS");
        public final static Property HouseholdName = new Property(8, String.class, "householdName", false, "HOUSEHOLD_NAME");
        /**
         * Unlike the status fields, this is a Long read with getLong, so its full 64-bit range
         * survives a write and a read.
         */
        public final static Property PeopleNum = new Property(9, Long.class, "peopleNum", false, "PEOPLE_NUM");
        public final static Property HouseholdAddress = new Property(10, String.class, "householdAddress", false, "HOUSEHOLD_ADDRESS");
        /**
         * Each Date property is stored as an INTEGER of milliseconds since the epoch: bindValues
         * writes getTime() and readEntity wraps the long in a new Date. Only millisecond precision
         * is kept.
         */
        public final static Property UpdateTime = new Property(11, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateTime = new Property(12, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property StopTime = new Property(13, java.util.Date.class, "stopTime", false, "STOP_TIME");
        public final static Property DelStatus = new Property(14, Integer.class, "delStatus", false, "DEL_STATUS");
        public final static Property Remark = new Property(15, String.class, "remark", false, "REMARK");
        /**
         * A String stored as TEXT, even though the name suggests an amount. Numeric sums or
         * ordering in SQL would act on the text, not on numbers.
         */
        public final static Property Balances = new Property(16, String.class, "balances", false, "BALANCES");
        public final static Property BalancesUpdateTime = new Property(17, java.util.Date.class, "balancesUpdateTime", false, "BALANCES_UPDATE_TIME");
        /**
         * An Integer stored in an INTEGER column, read with getInt at cursor position offset + 18
         * and bound as parameter 19.
         */
        public final static Property WxUserStatus = new Property(18, Integer.class, "wxUserStatus", false, "WX_USER_STATUS");
        public final static Property HouseholdPhone = new Property(19, String.class, "householdPhone", false, "HOUSEHOLD_PHONE");
        /**
         * Ordinal 20, so it is bound as parameter 21 and read from cursor column offset + 20, like
         * every other property at ordinal + 1 and offset + ordinal.
         */
        public final static Property SelectStatus = new Property(20, Integer.class, "selectStatus", false, "SELECT_STATUS");
        public final static Property HouseholdSubGroup = new Property(21, String.class, "householdSubGroup", false, "HOUSEHOLD_SUB_GROUP");
        public final static Property HouseholdGroup = new Property(22, String.class, "householdGroup", false, "HOUSEHOLD_GROUP");
        /**
         * A Double stored in a REAL column, so it goes through bindDouble and getDouble as binary
         * floating point, and an amount like 0.1 is kept only approximately.
         */
        public final static Property PayAmount = new Property(23, Double.class, "payAmount", false, "PAY_AMOUNT");
        public final static Property BindQrcode = new Property(24, String.class, "bindQrcode", false, "BIND_QRCODE");
        /**
         * Properties 25 to 33 follow the same mapping as the rest, in groups of three String/TEXT,
         * three Integer/INTEGER and three Double/REAL.
         */
        public final static Property ReservedFieldStr1 = new Property(25, String.class, "reservedFieldStr1", false, "RESERVED_FIELD_STR1");
        public final static Property ReservedFieldStr2 = new Property(26, String.class, "reservedFieldStr2", false, "RESERVED_FIELD_STR2");
        public final static Property ReservedFieldStr3 = new Property(27, String.class, "reservedFieldStr3", false, "RESERVED_FIELD_STR3");
        public final static Property ReservedFieldInt1 = new Property(28, Integer.class, "reservedFieldInt1", false, "RESERVED_FIELD_INT1");
        public final static Property ReservedFieldInt2 = new Property(29, Integer.class, "reservedFieldInt2", false, "RESERVED_FIELD_INT2");
        public final static Property ReservedFieldInt3 = new Property(30, Integer.class, "reservedFieldInt3", false, "RESERVED_FIELD_INT3");
        public final static Property ReservedFieldNumber1 = new Property(31, Double.class, "reservedFieldNumber1", false, "RESERVED_FIELD_NUMBER1");
        public final static Property ReservedFieldNumber2 = new Property(32, Double.class, "reservedFieldNumber2", false, "RESERVED_FIELD_NUMBER2");
        public final static Property ReservedFieldNumber3 = new Property(33, Double.class, "reservedFieldNumber3", false, "RESERVED_FIELD_NUMBER3");
    }


    /**
     * Builds the DAO from the table settings in config alone, without a DaoSession.
     */
    public HouseholdDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument form, but also passes the owning DaoSession to AbstractDao.
     */
    public HouseholdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order 0 to 33. Each trailing // comment gives the
        // ordinal that Properties, bindValues and readEntity use. "_id" is INTEGER PRIMARY KEY,
        // which in SQLite makes it an alias for the rowid, so inserting a row with no id lets
        // SQLite assign one. Nullable wrapper types in the entity match the lack of NOT NULL on
        // every column.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSEHOLD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: householdId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"HOUSEHOLD_KEY\" TEXT," + // 2: householdKey
                "\"HOUSEHOLD_NUMBER\" TEXT," + // 3: householdNumber
                "\"HOUSEHOLD_KEY_TYPE\" TEXT," + // 4: householdKeyType
                "\"HOUSEHOLD_TYPE\" TEXT," + // 5: householdType
                "\"HOUSEHOLD_STATUS\" INTEGER," + // 6: householdStatus
                "\"PAY_STATUS\" INTEGER," + // 7: payStatus
                "\"HOUSEHOLD_NAME\" TEXT," + // 8: householdName
                "\"PEOPLE_NUM\" INTEGER," + // 9: peopleNum
                "\"HOUSEHOLD_ADDRESS\" TEXT," + // 10: householdAddress
                "\"UPDATE_TIME\" INTEGER," + // 11: updateTime
                "\"CREATE_TIME\" INTEGER," + // 12: createTime
                "\"STOP_TIME\" INTEGER," + // 13: stopTime
                "\"DEL_STATUS\" INTEGER," + // 14: delStatus
                "\"REMARK\" TEXT," + // 15: remark
                "\"BALANCES\" TEXT," + // 16: balances
                "\"BALANCES_UPDATE_TIME\" INTEGER," + // 17: balancesUpdateTime
                "\"WX_USER_STATUS\" INTEGER," + // 18: wxUserStatus
                "\"HOUSEHOLD_PHONE\" TEXT," + // 19: householdPhone
                "\"SELECT_STATUS\" INTEGER," + // 20: selectStatus
                "\"HOUSEHOLD_SUB_GROUP\" TEXT," + // 21: householdSubGroup
                "\"HOUSEHOLD_GROUP\" TEXT," + // 22: householdGroup
                "\"PAY_AMOUNT\" REAL," + // 23: payAmount
                "\"BIND_QRCODE\" TEXT," + // 24: bindQrcode
                "\"RESERVED_FIELD_STR1\" TEXT," + // 25: reservedFieldStr1
                "\"RESERVED_FIELD_STR2\" TEXT," + // 26: reservedFieldStr2
                "\"RESERVED_FIELD_STR3\" TEXT," + // 27: reservedFieldStr3
                "\"RESERVED_FIELD_INT1\" INTEGER," + // 28: reservedFieldInt1
                "\"RESERVED_FIELD_INT2\" INTEGER," + // 29: reservedFieldInt2
                "\"RESERVED_FIELD_INT3\" INTEGER," + // 30: reservedFieldInt3
                "\"RESERVED_FIELD_NUMBER1\" REAL," + // 31: reservedFieldNumber1
                "\"RESERVED_FIELD_NUMBER2\" REAL," + // 32: reservedFieldNumber2
                "\"RESERVED_FIELD_NUMBER3\" REAL);"); // 33: reservedFieldNumber3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this throws on a database that lacks the table. With true it becomes
        // DROP TABLE IF EXISTS and does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSEHOLD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Household entity) {
        // Bindings are cleared first because a property that is null is skipped below and not
        // bound. Without the clear, a reused statement would keep the value bound for the previous
        // entity in that slot, and not NULL.
        stmt.clearBindings();
 
        // Parameters are 1-based, so each property binds at ordinal + 1, and the key at ordinal 0
        // goes to parameter 1. A null id leaves parameter 1 as NULL, which on insert lets SQLite
        // assign the rowid that updateKeyAfterInsert then copies back.
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(1, householdId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        String householdKey = entity.getHouseholdKey();
        if (householdKey != null) {
            stmt.bindString(3, householdKey);
        }
 
        String householdNumber = entity.getHouseholdNumber();
        if (householdNumber != null) {
            stmt.bindString(4, householdNumber);
        }
 
        String householdKeyType = entity.getHouseholdKeyType();
        if (householdKeyType != null) {
            stmt.bindString(5, householdKeyType);
        }
 
        String householdType = entity.getHouseholdType();
        if (householdType != null) {
            stmt.bindString(6, householdType);
        }
 
        // An Integer is widened to long for bindLong. Status 3, for example, binds as 3L.
        Integer householdStatus = entity.getHouseholdStatus();
        if (householdStatus != null) {
            stmt.bindLong(7, householdStatus);
        }
 
        Integer payStatus = entity.getPayStatus();
        if (payStatus != null) {
            stmt.bindLong(8, payStatus);
        }
 
        String householdName = entity.getHouseholdName();
        if (householdName != null) {
            stmt.bindString(9, householdName);
        }
 
        Long peopleNum = entity.getPeopleNum();
        if (peopleNum != null) {
            stmt.bindLong(10, peopleNum);
        }
 
        String householdAddress = entity.getHouseholdAddress();
        if (householdAddress != null) {
            stmt.bindString(11, householdAddress);
        }
 
        // A Date binds as its epoch milliseconds. new Date(1000) binds 1000, and readEntity turns
        // column 11 holding 1000 back into new Date(1000).
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(12, updateTime.getTime());
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(13, createTime.getTime());
        }
 
        java.util.Date stopTime = entity.getStopTime();
        if (stopTime != null) {
            stmt.bindLong(14, stopTime.getTime());
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(15, delStatus);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(16, remark);
        }
 
        // Bound with bindString into the TEXT column as written. No numeric conversion takes
        // place.
        String balances = entity.getBalances();
        if (balances != null) {
            stmt.bindString(17, balances);
        }
 
        java.util.Date balancesUpdateTime = entity.getBalancesUpdateTime();
        if (balancesUpdateTime != null) {
            stmt.bindLong(18, balancesUpdateTime.getTime());
        }
 
        Integer wxUserStatus = entity.getWxUserStatus();
        if (wxUserStatus != null) {
            stmt.bindLong(19, wxUserStatus);
        }
 
        String householdPhone = entity.getHouseholdPhone();
        if (householdPhone != null) {
            stmt.bindString(20, householdPhone);
        }
 
        Integer selectStatus = entity.getSelectStatus();
        if (selectStatus != null) {
            stmt.bindLong(21, selectStatus);
        }
 
        String householdSubGroup = entity.getHouseholdSubGroup();
        if (householdSubGroup != null) {
            stmt.bindString(22, householdSubGroup);
        }
 
        String householdGroup = entity.getHouseholdGroup();
        if (householdGroup != null) {
            stmt.bindString(23, householdGroup);
        }
 
        // Bound with bindDouble into the REAL column. The same applies to the three reserved
        // Double fields at parameters 32 to 34.
        Double payAmount = entity.getPayAmount();
        if (payAmount != null) {
            stmt.bindDouble(24, payAmount);
        }
 
        String bindQrcode = entity.getBindQrcode();
        if (bindQrcode != null) {
            stmt.bindString(25, bindQrcode);
        }
 
        String reservedFieldStr1 = entity.getReservedFieldStr1();
        if (reservedFieldStr1 != null) {
            stmt.bindString(26, reservedFieldStr1);
        }
 
        String reservedFieldStr2 = entity.getReservedFieldStr2();
        if (reservedFieldStr2 != null) {
            stmt.bindString(27, reservedFieldStr2);
        }
 
        String reservedFieldStr3 = entity.getReservedFieldStr3();
        if (reservedFieldStr3 != null) {
            stmt.bindString(28, reservedFieldStr3);
        }
 
        // The reserved Integer fields take parameters 29 to 31, or ordinal + 1 for ordinals 28 to
        // 30.
        Integer reservedFieldInt1 = entity.getReservedFieldInt1();
        if (reservedFieldInt1 != null) {
            stmt.bindLong(29, reservedFieldInt1);
        }
 
        Integer reservedFieldInt2 = entity.getReservedFieldInt2();
        if (reservedFieldInt2 != null) {
            stmt.bindLong(30, reservedFieldInt2);
        }
 
        Integer reservedFieldInt3 = entity.getReservedFieldInt3();
        if (reservedFieldInt3 != null) {
            stmt.bindLong(31, reservedFieldInt3);
        }
 
        Double reservedFieldNumber1 = entity.getReservedFieldNumber1();
        if (reservedFieldNumber1 != null) {
            stmt.bindDouble(32, reservedFieldNumber1);
        }
 
        Double reservedFieldNumber2 = entity.getReservedFieldNumber2();
        if (reservedFieldNumber2 != null) {
            stmt.bindDouble(33, reservedFieldNumber2);
        }
 
        Double reservedFieldNumber3 = entity.getReservedFieldNumber3();
        if (reservedFieldNumber3 != null) {
            stmt.bindDouble(34, reservedFieldNumber3);
        }
    }

    /**
     * This overload does the same work for the Android SQLiteStatement type that the one above
     * does for greenDAO's DatabaseStatement. The two bodies must stay identical, with the same
     * indices and null checks, so a row is written the same way whichever statement type the
     * library uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Household entity) {
        // Clears any value left from the last use of a reused statement, for the same reason as in
        // the other overload.
        stmt.clearBindings();
 
        // Same parameter layout as the DatabaseStatement overload: the key at 1, then each
        // property at ordinal + 1 up to 34.
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(1, householdId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        String householdKey = entity.getHouseholdKey();
        if (householdKey != null) {
            stmt.bindString(3, householdKey);
        }
 
        String householdNumber = entity.getHouseholdNumber();
        if (householdNumber != null) {
            stmt.bindString(4, householdNumber);
        }
 
        String householdKeyType = entity.getHouseholdKeyType();
        if (householdKeyType != null) {
            stmt.bindString(5, householdKeyType);
        }
 
        String householdType = entity.getHouseholdType();
        if (householdType != null) {
            stmt.bindString(6, householdType);
        }
 
        Integer householdStatus = entity.getHouseholdStatus();
        if (householdStatus != null) {
            stmt.bindLong(7, householdStatus);
        }
 
        Integer payStatus = entity.getPayStatus();
        if (payStatus != null) {
            stmt.bindLong(8, payStatus);
        }
 
        String householdName = entity.getHouseholdName();
        if (householdName != null) {
            stmt.bindString(9, householdName);
        }
 
        Long peopleNum = entity.getPeopleNum();
        if (peopleNum != null) {
            stmt.bindLong(10, peopleNum);
        }
 
        String householdAddress = entity.getHouseholdAddress();
        if (householdAddress != null) {
            stmt.bindString(11, householdAddress);
        }
 
        // Dates are again stored as getTime() milliseconds. A null date leaves its parameter NULL
        // after clearBindings.
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(12, updateTime.getTime());
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(13, createTime.getTime());
        }
 
        java.util.Date stopTime = entity.getStopTime();
        if (stopTime != null) {
            stmt.bindLong(14, stopTime.getTime());
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(15, delStatus);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(16, remark);
        }
 
        String balances = entity.getBalances();
        if (balances != null) {
            stmt.bindString(17, balances);
        }
 
        java.util.Date balancesUpdateTime = entity.getBalancesUpdateTime();
        if (balancesUpdateTime != null) {
            stmt.bindLong(18, balancesUpdateTime.getTime());
        }
 
        Integer wxUserStatus = entity.getWxUserStatus();
        if (wxUserStatus != null) {
            stmt.bindLong(19, wxUserStatus);
        }
 
        String householdPhone = entity.getHouseholdPhone();
        if (householdPhone != null) {
            stmt.bindString(20, householdPhone);
        }
 
        Integer selectStatus = entity.getSelectStatus();
        if (selectStatus != null) {
            stmt.bindLong(21, selectStatus);
        }
 
        String householdSubGroup = entity.getHouseholdSubGroup();
        if (householdSubGroup != null) {
            stmt.bindString(22, householdSubGroup);
        }
 
        String householdGroup = entity.getHouseholdGroup();
        if (householdGroup != null) {
            stmt.bindString(23, householdGroup);
        }
 
        // The amount is bound as a double at parameter 24, matching cursor column offset + 23 in
        // readEntity.
        Double payAmount = entity.getPayAmount();
        if (payAmount != null) {
            stmt.bindDouble(24, payAmount);
        }
 
        String bindQrcode = entity.getBindQrcode();
        if (bindQrcode != null) {
            stmt.bindString(25, bindQrcode);
        }
 
        String reservedFieldStr1 = entity.getReservedFieldStr1();
        if (reservedFieldStr1 != null) {
            stmt.bindString(26, reservedFieldStr1);
        }
 
        String reservedFieldStr2 = entity.getReservedFieldStr2();
        if (reservedFieldStr2 != null) {
            stmt.bindString(27, reservedFieldStr2);
        }
 
        String reservedFieldStr3 = entity.getReservedFieldStr3();
        if (reservedFieldStr3 != null) {
            stmt.bindString(28, reservedFieldStr3);
        }
 
        Integer reservedFieldInt1 = entity.getReservedFieldInt1();
        if (reservedFieldInt1 != null) {
            stmt.bindLong(29, reservedFieldInt1);
        }
 
        Integer reservedFieldInt2 = entity.getReservedFieldInt2();
        if (reservedFieldInt2 != null) {
            stmt.bindLong(30, reservedFieldInt2);
        }
 
        Integer reservedFieldInt3 = entity.getReservedFieldInt3();
        if (reservedFieldInt3 != null) {
            stmt.bindLong(31, reservedFieldInt3);
        }
 
        Double reservedFieldNumber1 = entity.getReservedFieldNumber1();
        if (reservedFieldNumber1 != null) {
            stmt.bindDouble(32, reservedFieldNumber1);
        }
 
        Double reservedFieldNumber2 = entity.getReservedFieldNumber2();
        if (reservedFieldNumber2 != null) {
            stmt.bindDouble(33, reservedFieldNumber2);
        }
 
        Double reservedFieldNumber3 = entity.getReservedFieldNumber3();
        if (reservedFieldNumber3 != null) {
            stmt.bindDouble(34, reservedFieldNumber3);
        }
    }

    /**
     * Reads only the key column, which is the first of this entity's columns in the cursor. The
     * offset lets a caller read from a cursor where these columns do not start at index 0. A NULL
     * column gives a null key, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Household readEntity(Cursor cursor, int offset) {
        // Arguments follow the Household constructor's parameter order, which is the same as the
        // ordinal order. Each column is checked with isNull so that SQL NULL becomes a null
        // wrapper, and not a default such as 0. A PAY_STATUS of NULL gives payStatus null, and a
        // PAY_STATUS of 2 gives 2. Date columns are rebuilt from stored milliseconds with new
        // Date.
        Household entity = new Household( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // householdId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // householdKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // householdNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // householdKeyType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // householdType
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // householdStatus
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // payStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // householdName
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // peopleNum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // householdAddress
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // updateTime
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // createTime
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // stopTime
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // delStatus
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // remark
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // balances
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // balancesUpdateTime
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // wxUserStatus
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // householdPhone
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // selectStatus
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // householdSubGroup
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // householdGroup
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // payAmount
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // bindQrcode
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // reservedFieldStr1
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // reservedFieldStr2
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // reservedFieldStr3
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // reservedFieldInt1
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // reservedFieldInt2
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // reservedFieldInt3
            cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // reservedFieldNumber1
            cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // reservedFieldNumber2
            cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33) // reservedFieldNumber3
        );
        // Returns a new instance on every call. Whether this instance is cached or joined with one
        // already in memory is up to AbstractDao.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Household entity, int offset) {
        // Unlike the other overload, this writes into an existing entity through its setters,
        // field by field in ordinal order. Every field is overwritten, so a NULL column sets the
        // field to null and does not keep its earlier value.
        entity.setHouseholdId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHouseholdKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHouseholdNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHouseholdKeyType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHouseholdType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHouseholdStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPayStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setHouseholdName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPeopleNum(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setHouseholdAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Same millisecond decoding as in the constructor path: a stored 0 becomes new Date(0).
        entity.setUpdateTime(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setStopTime(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setDelStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setRemark(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBalances(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBalancesUpdateTime(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setWxUserStatus(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setHouseholdPhone(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSelectStatus(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setHouseholdSubGroup(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHouseholdGroup(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // A NULL PAY_AMOUNT gives null, not 0.0, so callers can tell an amount that was never set
        // from an amount of zero.
        entity.setPayAmount(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setBindQrcode(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setReservedFieldStr1(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setReservedFieldStr2(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setReservedFieldStr3(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setReservedFieldInt1(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setReservedFieldInt2(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setReservedFieldInt3(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setReservedFieldNumber1(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setReservedFieldNumber2(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setReservedFieldNumber3(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Household entity, long rowId) {
        // Called after an insert with the rowid that SQLite reports. The value is stored as the
        // entity's id and returned as its key, so a row inserted with a null id and given rowid 5
        // leaves the entity with householdId 5.
        entity.setHouseholdId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Household entity) {
        // A null entity gives a null key and does not throw, unlike hasKey below.
        if(entity != null) {
            return entity.getHouseholdId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Household entity) {
        // Calls the getter on entity with no null check, so entity must not be null here. A row
        // that has not yet been saved, whose id is null, reports false.
        return entity.getHouseholdId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be updated in place by
        // key, and not only inserted or deleted.
        return true;
    }
    
}
