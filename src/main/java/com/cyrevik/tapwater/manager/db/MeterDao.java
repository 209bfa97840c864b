/*
 * Maps Meter objects to rows of the SQLite table METER for the greenDAO framework, which calls
 * these methods from its generic insert, update, load and query code. createTable and dropTable
 * manage the schema. The two bindValues overloads write an entity's 47 fields into statement
 * parameters, and readKey and the two readEntity overloads read them back from a cursor. All of
 * these share one column order, the ordinal order in Properties: a field's bind index is its
 * ordinal plus one, and its cursor column is offset plus ordinal. After an insert,
 * updateKeyAfterInsert copies the generated row id into the entity, and getKey and hasKey let the
 * base class see that id.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.Meter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "METER".
*/
public class MeterDao extends AbstractDao<Meter, Long> {

    /**
     * Must match the literal "METER" quoted in createTable and dropTable, so a rename has to
     * change all three places together.
     */
    public static final String TABLENAME = "METER";

    /**
     * Properties of entity Meter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the column's position in createTable and in every cursor
         * read below, so inserting a column in the middle shifts every index in bindValues and
         * readEntity. MeterId is the only property flagged as primary key, and it uses the column
         * name _id.
         */
        public final static Property MeterId = new Property(0, Long.class, "meterId", true, "_id");
        /**
         * Nullable Long: a missing parent is stored as NULL and read back as null rather than 0.
         */
        public final static Property ParentId = new Property(1, Long.class, "parentId", false, "PARENT_ID");
        public final static Property EnterpriseId = new Property(2, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property HouseholdId = new Property(3, Long.class, "householdId", false, "HOUSEHOLD_ID");
        public final static Property MeterName = new Property(4, String.class, "meterName", false, "METER_NAME");
        public final static Property MeterCode = new Property(5, String.class, "meterCode", false, "METER_CODE");
        public final static Property MeterType = new Property(6, String.class, "meterType", false, "METER_TYPE");
        /**
         * Integer properties such as this one are stored in INTEGER columns. They are bound with
         * bindLong, which widens the int, and read back with getInt.
         */
        public final static Property MeterSubType = new Property(7, Integer.class, "meterSubType", false, "METER_SUB_TYPE");
        public final static Property ChargeType = new Property(8, Integer.class, "chargeType", false, "CHARGE_TYPE");
        public final static Property MeterPriceId = new Property(9, Long.class, "meterPriceId", false, "METER_PRICE_ID");
        public final static Property MeterGroup = new Property(10, String.class, "meterGroup", false, "METER_GROUP");
        public final static Property MeterSubGroup = new Property(11, String.class, "meterSubGroup", false, "METER_SUB_GROUP");
        public final static Property MeterCategory = new Property(12, String.class, "meterCategory", false, "METER_CATEGORY");
        public final static Property UseType = new Property(13, String.class, "useType", false, "USE_TYPE");
        public final static Property MeterIdx = new Property(14, Integer.class, "meterIdx", false, "METER_IDX");
        public final static Property LineName = new Property(15, String.class, "lineName", false, "LINE_NAME");
        public final static Property ReadIndex = new Property(16, Integer.class, "readIndex", false, "READ_INDEX");
        public final static Property LocationStatus = new Property(17, Integer.class, "locationStatus", false, "LOCATION_STATUS");
        public final static Property Location = new Property(18, String.class, "location", false, "LOCATION");
        /**
         * Longitude and latitude are kept as String and stored as TEXT, so no numeric conversion
         * happens on the way in or out.
         */
        public final static Property Longitude = new Property(19, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(20, String.class, "latitude", false, "LATITUDE");
        /**
         * Double properties map to REAL columns and pass through bindDouble and getDouble
         * unchanged.
         */
        public final static Property MeterValue = new Property(21, Double.class, "meterValue", false, "METER_VALUE");
        public final static Property MeterPrepareAmount = new Property(22, Double.class, "meterPrepareAmount", false, "METER_PREPARE_AMOUNT");
        public final static Property MeterPrepareMoney = new Property(23, Double.class, "meterPrepareMoney", false, "METER_PREPARE_MONEY");
        /**
         * Date properties live in INTEGER columns as the millisecond count from Date.getTime().
         * For example, a Date whose getTime() is 1500 is stored as 1500 and read back as new
         * Date(1500).
         */
        public final static Property MeterPrepareUpdateTime = new Property(24, java.util.Date.class, "meterPrepareUpdateTime", false, "METER_PREPARE_UPDATE_TIME");
        public final static Property MeterUnit = new Property(25, String.class, "meterUnit", false, "METER_UNIT");
        public final static Property LossRatio = new Property(26, Double.class, "lossRatio", false, "LOSS_RATIO");
        public final static Property LastProofreadTime = new Property(27, java.util.Date.class, "lastProofreadTime", false, "LAST_PROOFREAD_TIME");
        /**
         * An ordinary Date column; nothing in this class fills it automatically, so it holds only
         * what the caller set on the entity.
         */
        public final static Property UpdateTime = new Property(28, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property MeterStatus = new Property(29, Integer.class, "meterStatus", false, "METER_STATUS");
        public final static Property ProofreadTime = new Property(30, java.util.Date.class, "proofreadTime", false, "PROOFREAD_TIME");
        public final static Property ProofreadStatus = new Property(31, Integer.class, "proofreadStatus", false, "PROOFREAD_STATUS");
        public final static Property MeterValueUpdateTime = new Property(32, java.util.Date.class, "meterValueUpdateTime", false, "METER_VALUE_UPDATE_TIME");
        public final static Property InstallTime = new Property(33, java.util.Date.class, "installTime", false, "INSTALL_TIME");
        public final static Property DelStatus = new Property(34, Integer.class, "delStatus", false, "DEL_STATUS");
        public final static Property DeviceId = new Property(35, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property BindTime = new Property(36, java.util.Date.class, "bindTime", false, "BIND_TIME");
        public final static Property BindQrcode = new Property(37, String.class, "bindQrcode", false, "BIND_QRCODE");
        /**
         * Reserved properties with ordinals 38 to 46 follow the same mappings as the named ones:
         * String to TEXT, Integer to INTEGER, Double to REAL.
         */
        public final static Property ReservedFieldStr1 = new Property(38, String.class, "reservedFieldStr1", false, "RESERVED_FIELD_STR1");
        public final static Property ReservedFieldStr2 = new Property(39, String.class, "reservedFieldStr2", false, "RESERVED_FIELD_STR2");
        public final static Property ReservedFieldStr3 = new Property(40, String.class, "reservedFieldStr3", false, "RESERVED_FIELD_STR3");
        public final static Property ReservedFieldInt1 = new Property(41, Integer.class, "reservedFieldInt1", false, "RESERVED_FIELD_INT1");
        public final static Property ReservedFieldInt2 = new Property(42, Integer.class, "reservedFieldInt2", false, "RESERVED_FIELD_INT2");
        public final static Property ReservedFieldInt3 = new Property(43, Integer.class, "reservedFieldInt3", false, "RESERVED_FIELD_INT3");
        public final static Property ReservedFieldNumber1 = new Property(44, Double.class, "reservedFieldNumber1", false, "RESERVED_FIELD_NUMBER1");
        public final static Property ReservedFieldNumber2 = new Property(45, Double.class, "reservedFieldNumber2", false, "RESERVED_FIELD_NUMBER2");
        public final static Property ReservedFieldNumber3 = new Property(46, Double.class, "reservedFieldNumber3", false, "RESERVED_FIELD_NUMBER3");
    }


    /**
     * The DaoConfig supplies the database and table metadata that AbstractDao works from; this
     * variant is not tied to any session.
     */
    public MeterDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-bound variant: passing the DaoSession lets the base class associate this DAO with
     * the session that created it.
     */
    public MeterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "METER" (...),
        // so running it on a database that already has the table does nothing. With false, it
        // fails when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. "_id" INTEGER PRIMARY KEY makes the key an alias of
        // SQLite's rowid, so an insert that leaves it NULL gets a fresh id from SQLite.
        // ENTERPRISE_ID is the only column declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"METER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: meterId
                "\"PARENT_ID\" INTEGER," + // 1: parentId
                "\"ENTERPRISE_ID\" INTEGER NOT NULL ," + // 2: enterpriseId
                "\"HOUSEHOLD_ID\" INTEGER," + // 3: householdId
                "\"METER_NAME\" TEXT," + // 4: meterName
                "\"METER_CODE\" TEXT," + // 5: meterCode
                "\"METER_TYPE\" TEXT," + // 6: meterType
                "\"METER_SUB_TYPE\" INTEGER," + // 7: meterSubType
                "\"CHARGE_TYPE\" INTEGER," + // 8: chargeType
                "\"METER_PRICE_ID\" INTEGER," + // 9: meterPriceId
                "\"METER_GROUP\" TEXT," + // 10: meterGroup
                "\"METER_SUB_GROUP\" TEXT," + // 11: meterSubGroup
                "\"METER_CATEGORY\" TEXT," + // 12: meterCategory
                "\"USE_TYPE\" TEXT," + // 13: useType
                "\"METER_IDX\" INTEGER," + // 14: meterIdx
                "\"LINE_NAME\" TEXT," + // 15: lineName
                "\"READ_INDEX\" INTEGER," + // 16: readIndex
                "\"LOCATION_STATUS\" INTEGER," + // 17: locationStatus
                "\"LOCATION\" TEXT," + // 18: location
                "\"LONGITUDE\" TEXT," + // 19: longitude
                "\"LATITUDE\" TEXT," + // 20: latitude
                "\"METER_VALUE\" REAL," + // 21: meterValue
                "\"METER_PREPARE_AMOUNT\" REAL," + // 22: meterPrepareAmount
                "\"METER_PREPARE_MONEY\" REAL," + // 23: meterPrepareMoney
                "\"METER_PREPARE_UPDATE_TIME\" INTEGER," + // 24: meterPrepareUpdateTime
                "\"METER_UNIT\" TEXT," + // 25: meterUnit
                "\"LOSS_RATIO\" REAL," + // 26: lossRatio
                "\"LAST_PROOFREAD_TIME\" INTEGER," + // 27: lastProofreadTime
                "\"UPDATE_TIME\" INTEGER," + // 28: updateTime
                "\"METER_STATUS\" INTEGER," + // 29: meterStatus
                "\"PROOFREAD_TIME\" INTEGER," + // 30: proofreadTime
                "\"PROOFREAD_STATUS\" INTEGER," + // 31: proofreadStatus
                "\"METER_VALUE_UPDATE_TIME\" INTEGER," + // 32: meterValueUpdateTime
                "\"INSTALL_TIME\" INTEGER," + // 33: installTime
                "\"DEL_STATUS\" INTEGER," + // 34: delStatus
                "\"DEVICE_ID\" INTEGER," + // 35: deviceId
                "\"BIND_TIME\" INTEGER," + // 36: bindTime
                "\"BIND_QRCODE\" TEXT," + // 37: bindQrcode
                "\"RESERVED_FIELD_STR1\" TEXT," + // 38: reservedFieldStr1
                "\"RESERVED_FIELD_STR2\" TEXT," + // 39: reservedFieldStr2
                "\"RESERVED_FIELD_STR3\" TEXT," + // 40: reservedFieldStr3
                "\"RESERVED_FIELD_INT1\" INTEGER," + // 41: reservedFieldInt1
                "\"RESERVED_FIELD_INT2\" INTEGER," + // 42: reservedFieldInt2
                "\"RESERVED_FIELD_INT3\" INTEGER," + // 43: reservedFieldInt3
                "\"RESERVED_FIELD_NUMBER1\" REAL," + // 44: reservedFieldNumber1
                "\"RESERVED_FIELD_NUMBER2\" REAL," + // 45: reservedFieldNumber2
                "\"RESERVED_FIELD_NUMBER3\" REAL);"); // 46: reservedFieldNumber3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table succeeds quietly; with false, SQLite
        // reports an error. Every row is lost either way, so the table has to be rebuilt with
        // createTable before further use.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"METER\"";
        // execSQL runs the statement at once, and nothing in this method recreates the table
        // afterwards.
        db.execSQL(sql);
    }

    /**
     * Writes each field of the entity into the 1-based parameters of an insert or update
     * statement, at index ordinal plus one; for example, meterName (ordinal 4) goes to parameter
     * 5. This overload serves greenDAO's DatabaseStatement wrapper and must stay identical to the
     * SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Meter entity) {
        // Statements are reused between entities, and null fields below are skipped rather than
        // bound. Clearing first leaves every parameter NULL, so without it a null field would keep
        // the value bound for the previous entity.
        stmt.clearBindings();
 
        Long meterId = entity.getMeterId();
        if (meterId != null) {
            // A null meterId leaves parameter 1 NULL. On insert, SQLite then assigns the row id,
            // which updateKeyAfterInsert later copies back into the entity.
            stmt.bindLong(1, meterId);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }
        // Bound with no null check, matching the NOT NULL constraint on ENTERPRISE_ID; a Meter
        // needs an enterprise id before it is saved.
        stmt.bindLong(3, entity.getEnterpriseId());
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(4, householdId);
        }
 
        String meterName = entity.getMeterName();
        if (meterName != null) {
            stmt.bindString(5, meterName);
        }
 
        String meterCode = entity.getMeterCode();
        if (meterCode != null) {
            stmt.bindString(6, meterCode);
        }
 
        String meterType = entity.getMeterType();
        if (meterType != null) {
            stmt.bindString(7, meterType);
        }
 
        Integer meterSubType = entity.getMeterSubType();
        if (meterSubType != null) {
            // The Integer widens to long for bindLong; readEntity narrows it back with getInt.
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
 
        String meterGroup = entity.getMeterGroup();
        if (meterGroup != null) {
            stmt.bindString(11, meterGroup);
        }
 
        String meterSubGroup = entity.getMeterSubGroup();
        if (meterSubGroup != null) {
            stmt.bindString(12, meterSubGroup);
        }
 
        String meterCategory = entity.getMeterCategory();
        if (meterCategory != null) {
            stmt.bindString(13, meterCategory);
        }
 
        String useType = entity.getUseType();
        if (useType != null) {
            stmt.bindString(14, useType);
        }
 
        Integer meterIdx = entity.getMeterIdx();
        if (meterIdx != null) {
            stmt.bindLong(15, meterIdx);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(16, lineName);
        }
 
        Integer readIndex = entity.getReadIndex();
        if (readIndex != null) {
            stmt.bindLong(17, readIndex);
        }
 
        Integer locationStatus = entity.getLocationStatus();
        if (locationStatus != null) {
            stmt.bindLong(18, locationStatus);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(19, location);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(20, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(21, latitude);
        }
 
        Double meterValue = entity.getMeterValue();
        if (meterValue != null) {
            // bindDouble keeps the full double value, and readEntity reads it back with getDouble
            // into the same field.
            stmt.bindDouble(22, meterValue);
        }
 
        Double meterPrepareAmount = entity.getMeterPrepareAmount();
        if (meterPrepareAmount != null) {
            stmt.bindDouble(23, meterPrepareAmount);
        }
 
        Double meterPrepareMoney = entity.getMeterPrepareMoney();
        if (meterPrepareMoney != null) {
            stmt.bindDouble(24, meterPrepareMoney);
        }
 
        java.util.Date meterPrepareUpdateTime = entity.getMeterPrepareUpdateTime();
        if (meterPrepareUpdateTime != null) {
            // Stores the Date as its epoch milliseconds from getTime(); readEntity rebuilds a Date
            // from that long.
            stmt.bindLong(25, meterPrepareUpdateTime.getTime());
        }
 
        String meterUnit = entity.getMeterUnit();
        if (meterUnit != null) {
            stmt.bindString(26, meterUnit);
        }
 
        Double lossRatio = entity.getLossRatio();
        if (lossRatio != null) {
            stmt.bindDouble(27, lossRatio);
        }
 
        java.util.Date lastProofreadTime = entity.getLastProofreadTime();
        if (lastProofreadTime != null) {
            stmt.bindLong(28, lastProofreadTime.getTime());
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(29, updateTime.getTime());
        }
 
        Integer meterStatus = entity.getMeterStatus();
        if (meterStatus != null) {
            stmt.bindLong(30, meterStatus);
        }
 
        java.util.Date proofreadTime = entity.getProofreadTime();
        if (proofreadTime != null) {
            stmt.bindLong(31, proofreadTime.getTime());
        }
 
        Integer proofreadStatus = entity.getProofreadStatus();
        if (proofreadStatus != null) {
            stmt.bindLong(32, proofreadStatus);
        }
 
        java.util.Date meterValueUpdateTime = entity.getMeterValueUpdateTime();
        if (meterValueUpdateTime != null) {
            stmt.bindLong(33, meterValueUpdateTime.getTime());
        }
 
        java.util.Date installTime = entity.getInstallTime();
        if (installTime != null) {
            stmt.bindLong(34, installTime.getTime());
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(35, delStatus);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(36, deviceId);
        }
 
        java.util.Date bindTime = entity.getBindTime();
        if (bindTime != null) {
            stmt.bindLong(37, bindTime.getTime());
        }
 
        String bindQrcode = entity.getBindQrcode();
        if (bindQrcode != null) {
            stmt.bindString(38, bindQrcode);
        }
 
        String reservedFieldStr1 = entity.getReservedFieldStr1();
        if (reservedFieldStr1 != null) {
            stmt.bindString(39, reservedFieldStr1);
        }
 
        String reservedFieldStr2 = entity.getReservedFieldStr2();
        if (reservedFieldStr2 != null) {
            stmt.bindString(40, reservedFieldStr2);
        }
 
        String reservedFieldStr3 = entity.getReservedFieldStr3();
        if (reservedFieldStr3 != null) {
            stmt.bindString(41, reservedFieldStr3);
        }
 
        Integer reservedFieldInt1 = entity.getReservedFieldInt1();
        if (reservedFieldInt1 != null) {
            stmt.bindLong(42, reservedFieldInt1);
        }
 
        Integer reservedFieldInt2 = entity.getReservedFieldInt2();
        if (reservedFieldInt2 != null) {
            stmt.bindLong(43, reservedFieldInt2);
        }
 
        Integer reservedFieldInt3 = entity.getReservedFieldInt3();
        if (reservedFieldInt3 != null) {
            stmt.bindLong(44, reservedFieldInt3);
        }
 
        Double reservedFieldNumber1 = entity.getReservedFieldNumber1();
        if (reservedFieldNumber1 != null) {
            stmt.bindDouble(45, reservedFieldNumber1);
        }
 
        Double reservedFieldNumber2 = entity.getReservedFieldNumber2();
        if (reservedFieldNumber2 != null) {
            stmt.bindDouble(46, reservedFieldNumber2);
        }
 
        Double reservedFieldNumber3 = entity.getReservedFieldNumber3();
        if (reservedFieldNumber3 != null) {
            // Parameter 47 is the last one and carries ordinal 46, so the statement must list all
            // 47 columns in exactly this order.
            stmt.bindDouble(47, reservedFieldNumber3);
        }
    }

    /**
     * Same binding written against Android's SQLiteStatement type instead of greenDAO's
     * DatabaseStatement. A change to one overload has to be mirrored in the other, or the two
     * paths would write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Meter entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must end up
        // NULL instead of carrying over an earlier entity's values.
        stmt.clearBindings();
 
        Long meterId = entity.getMeterId();
        if (meterId != null) {
            stmt.bindLong(1, meterId);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }
        // Unconditional, as in the other overload, for the NOT NULL ENTERPRISE_ID column.
        stmt.bindLong(3, entity.getEnterpriseId());
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(4, householdId);
        }
 
        String meterName = entity.getMeterName();
        if (meterName != null) {
            stmt.bindString(5, meterName);
        }
 
        String meterCode = entity.getMeterCode();
        if (meterCode != null) {
            stmt.bindString(6, meterCode);
        }
 
        String meterType = entity.getMeterType();
        if (meterType != null) {
            stmt.bindString(7, meterType);
        }
 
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
 
        String meterGroup = entity.getMeterGroup();
        if (meterGroup != null) {
            stmt.bindString(11, meterGroup);
        }
 
        String meterSubGroup = entity.getMeterSubGroup();
        if (meterSubGroup != null) {
            stmt.bindString(12, meterSubGroup);
        }
 
        String meterCategory = entity.getMeterCategory();
        if (meterCategory != null) {
            stmt.bindString(13, meterCategory);
        }
 
        String useType = entity.getUseType();
        if (useType != null) {
            stmt.bindString(14, useType);
        }
 
        Integer meterIdx = entity.getMeterIdx();
        if (meterIdx != null) {
            stmt.bindLong(15, meterIdx);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(16, lineName);
        }
 
        Integer readIndex = entity.getReadIndex();
        if (readIndex != null) {
            stmt.bindLong(17, readIndex);
        }
 
        Integer locationStatus = entity.getLocationStatus();
        if (locationStatus != null) {
            stmt.bindLong(18, locationStatus);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(19, location);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(20, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(21, latitude);
        }
 
        Double meterValue = entity.getMeterValue();
        if (meterValue != null) {
            stmt.bindDouble(22, meterValue);
        }
 
        Double meterPrepareAmount = entity.getMeterPrepareAmount();
        if (meterPrepareAmount != null) {
            stmt.bindDouble(23, meterPrepareAmount);
        }
 
        Double meterPrepareMoney = entity.getMeterPrepareMoney();
        if (meterPrepareMoney != null) {
            stmt.bindDouble(24, meterPrepareMoney);
        }
 
        java.util.Date meterPrepareUpdateTime = entity.getMeterPrepareUpdateTime();
        if (meterPrepareUpdateTime != null) {
            // Uses the same millisecond encoding as the other overload, so rows written through
            // either path read back identically.
            stmt.bindLong(25, meterPrepareUpdateTime.getTime());
        }
 
        String meterUnit = entity.getMeterUnit();
        if (meterUnit != null) {
            stmt.bindString(26, meterUnit);
        }
 
        Double lossRatio = entity.getLossRatio();
        if (lossRatio != null) {
            stmt.bindDouble(27, lossRatio);
        }
 
        java.util.Date lastProofreadTime = entity.getLastProofreadTime();
        if (lastProofreadTime != null) {
            stmt.bindLong(28, lastProofreadTime.getTime());
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(29, updateTime.getTime());
        }
 
        Integer meterStatus = entity.getMeterStatus();
        if (meterStatus != null) {
            stmt.bindLong(30, meterStatus);
        }
 
        java.util.Date proofreadTime = entity.getProofreadTime();
        if (proofreadTime != null) {
            stmt.bindLong(31, proofreadTime.getTime());
        }
 
        Integer proofreadStatus = entity.getProofreadStatus();
        if (proofreadStatus != null) {
            stmt.bindLong(32, proofreadStatus);
        }
 
        java.util.Date meterValueUpdateTime = entity.getMeterValueUpdateTime();
        if (meterValueUpdateTime != null) {
            stmt.bindLong(33, meterValueUpdateTime.getTime());
        }
 
        java.util.Date installTime = entity.getInstallTime();
        if (installTime != null) {
            stmt.bindLong(34, installTime.getTime());
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(35, delStatus);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(36, deviceId);
        }
 
        java.util.Date bindTime = entity.getBindTime();
        if (bindTime != null) {
            stmt.bindLong(37, bindTime.getTime());
        }
 
        String bindQrcode = entity.getBindQrcode();
        if (bindQrcode != null) {
            stmt.bindString(38, bindQrcode);
        }
 
        String reservedFieldStr1 = entity.getReservedFieldStr1();
        if (reservedFieldStr1 != null) {
            stmt.bindString(39, reservedFieldStr1);
        }
 
        String reservedFieldStr2 = entity.getReservedFieldStr2();
        if (reservedFieldStr2 != null) {
            stmt.bindString(40, reservedFieldStr2);
        }
 
        String reservedFieldStr3 = entity.getReservedFieldStr3();
        if (reservedFieldStr3 != null) {
            stmt.bindString(41, reservedFieldStr3);
        }
 
        Integer reservedFieldInt1 = entity.getReservedFieldInt1();
        if (reservedFieldInt1 != null) {
            stmt.bindLong(42, reservedFieldInt1);
        }
 
        Integer reservedFieldInt2 = entity.getReservedFieldInt2();
        if (reservedFieldInt2 != null) {
            stmt.bindLong(43, reservedFieldInt2);
        }
 
        Integer reservedFieldInt3 = entity.getReservedFieldInt3();
        if (reservedFieldInt3 != null) {
            stmt.bindLong(44, reservedFieldInt3);
        }
 
        Double reservedFieldNumber1 = entity.getReservedFieldNumber1();
        if (reservedFieldNumber1 != null) {
            stmt.bindDouble(45, reservedFieldNumber1);
        }
 
        Double reservedFieldNumber2 = entity.getReservedFieldNumber2();
        if (reservedFieldNumber2 != null) {
            stmt.bindDouble(46, reservedFieldNumber2);
        }
 
        Double reservedFieldNumber3 = entity.getReservedFieldNumber3();
        if (reservedFieldNumber3 != null) {
            // End of the parameter list; every index here must equal its counterpart in the
            // DatabaseStatement overload one for one.
            stmt.bindDouble(47, reservedFieldNumber3);
        }
    }

    /**
     * Reads only the primary key at column offset + 0. A NULL _id yields null rather than 0,
     * because getLong alone cannot express a missing value.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Meter from the 47 columns starting at offset and passes them to the constructor
     * in ordinal order, so the constructor's parameter order must match Properties. The offset
     * lets the same code read a row whose Meter columns start later in the cursor; for example,
     * with offset 5, meterName is read from column 9.
     */
    @Override
    public Meter readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, because getLong, getInt and getDouble
        // return primitives that cannot express NULL. Only enterpriseId (offset + 2) is read
        // directly, relying on its NOT NULL column.
        Meter entity = new Meter(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // meterId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // parentId
            cursor.getLong(offset + 2), // enterpriseId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // householdId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // meterName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // meterCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // meterType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // meterSubType
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // chargeType
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // meterPriceId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // meterGroup
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // meterSubGroup
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // meterCategory
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // useType
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // meterIdx
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lineName
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // readIndex
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // locationStatus
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // location
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // longitude
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // latitude
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // meterValue
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // meterPrepareAmount
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // meterPrepareMoney
            cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)), // meterPrepareUpdateTime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // meterUnit
            cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26), // lossRatio
            cursor.isNull(offset + 27) ? null : new java.util.Date(cursor.getLong(offset + 27)), // lastProofreadTime
            cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)), // updateTime
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // meterStatus
            cursor.isNull(offset + 30) ? null : new java.util.Date(cursor.getLong(offset + 30)), // proofreadTime
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // proofreadStatus
            cursor.isNull(offset + 32) ? null : new java.util.Date(cursor.getLong(offset + 32)), // meterValueUpdateTime
            cursor.isNull(offset + 33) ? null : new java.util.Date(cursor.getLong(offset + 33)), // installTime
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // delStatus
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // deviceId
            cursor.isNull(offset + 36) ? null : new java.util.Date(cursor.getLong(offset + 36)), // bindTime
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // bindQrcode
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // reservedFieldStr1
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // reservedFieldStr2
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // reservedFieldStr3
            cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41), // reservedFieldInt1
            cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42), // reservedFieldInt2
            cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43), // reservedFieldInt3
            cursor.isNull(offset + 44) ? null : cursor.getDouble(offset + 44), // reservedFieldNumber1
            cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45), // reservedFieldNumber2
            cursor.isNull(offset + 46) ? null : cursor.getDouble(offset + 46) // reservedFieldNumber3
        );
        // The new entity is returned as built; this method itself touches no session or cache.
        return entity;
    }
     
    /**
     * Refreshes an existing Meter in place from the cursor instead of creating one. Every field is
     * set, including those that become null, so no stale value from before the reload survives.
     */
    @Override
    public void readEntity(Cursor cursor, Meter entity, int offset) {
        // Setter order and decoding follow the same ordinals as the constructor call above; the
        // two readEntity overloads must decode each column the same way.
        entity.setMeterId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEnterpriseId(cursor.getLong(offset + 2));
        entity.setHouseholdId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMeterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMeterCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMeterType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMeterSubType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setChargeType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMeterPriceId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setMeterGroup(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMeterSubGroup(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMeterCategory(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUseType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMeterIdx(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLineName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReadIndex(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setLocationStatus(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setLocation(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLongitude(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLatitude(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMeterValue(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setMeterPrepareAmount(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setMeterPrepareMoney(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        // A stored 0 comes back as new Date(0), not null; only a NULL column gives null.
        entity.setMeterPrepareUpdateTime(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
        entity.setMeterUnit(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLossRatio(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setLastProofreadTime(cursor.isNull(offset + 27) ? null : new java.util.Date(cursor.getLong(offset + 27)));
        entity.setUpdateTime(cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)));
        entity.setMeterStatus(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setProofreadTime(cursor.isNull(offset + 30) ? null : new java.util.Date(cursor.getLong(offset + 30)));
        entity.setProofreadStatus(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setMeterValueUpdateTime(cursor.isNull(offset + 32) ? null : new java.util.Date(cursor.getLong(offset + 32)));
        entity.setInstallTime(cursor.isNull(offset + 33) ? null : new java.util.Date(cursor.getLong(offset + 33)));
        entity.setDelStatus(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setDeviceId(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setBindTime(cursor.isNull(offset + 36) ? null : new java.util.Date(cursor.getLong(offset + 36)));
        entity.setBindQrcode(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setReservedFieldStr1(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setReservedFieldStr2(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setReservedFieldStr3(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setReservedFieldInt1(cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41));
        entity.setReservedFieldInt2(cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42));
        entity.setReservedFieldInt3(cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43));
        entity.setReservedFieldNumber1(cursor.isNull(offset + 44) ? null : cursor.getDouble(offset + 44));
        entity.setReservedFieldNumber2(cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45));
        // Last column, offset + 46. Adding a column means extending Properties, createTable, both
        // bindValues overloads and both readEntity overloads together.
        entity.setReservedFieldNumber3(cursor.isNull(offset + 46) ? null : cursor.getDouble(offset + 46));
     }
    
    /**
     * Called after an insert with the row id that SQLite produced. Writing it into meterId makes
     * later updates or deletes of the same object address that row; for example, if the insert
     * returns row 12, meterId becomes 12 and 12 is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Meter entity, long rowId) {
        entity.setMeterId(rowId);
        // Returns the same row id, boxed, so the caller gets exactly the key that was just stored.
        return rowId;
    }
    
    @Override
    public Long getKey(Meter entity) {
        // Null-safe: a null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getMeterId();
        } else {
            return null;
        }
    }

    /**
     * True once meterId is set, whether by the caller or by updateKeyAfterInsert. Unlike getKey,
     * it reads the entity directly, so it expects a non-null argument.
     */
    @Override
    public boolean hasKey(Meter entity) {
        return entity.getMeterId() != null;
    }

    /**
     * Returning true declares that Meter objects can change after construction, which both the
     * in-place readEntity overload and updateKeyAfterInsert depend on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
