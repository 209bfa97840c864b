/*
 * Maps EnterpriseMeterType objects to rows of a SQLite table through greenDAO's AbstractDao, keyed
 * by a Long row id. The ordinals in Properties set one column order that createTable, both
 * bindValues overloads and both readEntity methods share: ordinal n is cursor column offset + n
 * and statement parameter n + 1. greenDAO calls bindValues to write an entity and readEntity or
 * readKey to build or refresh one from a query row. After an insert it calls updateKeyAfterInsert
 * so the object learns the id SQLite chose. Null fields other than the id are written as SQL NULL
 * and read back as null.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ENTERPRISE_METER_TYPE".
*/
public class EnterpriseMeterTypeDao extends AbstractDao<EnterpriseMeterType, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out literally, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "ENTERPRISE_METER_TYPE";

    /**
     * Properties of entity EnterpriseMeterType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The id maps to "_id" and is the only key. Its ordinal 0 makes it the first column
         * that readKey and readEntity read.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property MeterType = new Property(2, Integer.class, "meterType", false, "METER_TYPE");
        public final static Property UnitPrice = new Property(3, Double.class, "unitPrice", false, "UNIT_PRICE");
        public final static Property UnitName = new Property(4, String.class, "unitName", false, "UNIT_NAME");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property MonthMinAmount = new Property(6, Double.class, "monthMinAmount", false, "MONTH_MIN_AMOUNT");
        public final static Property PrepayAlarmAmount = new Property(7, Double.class, "prepayAlarmAmount", false, "PREPAY_ALARM_AMOUNT");
        public final static Property PrepayValveShutoffAmount = new Property(8, Double.class, "prepayValveShutoffAmount", false, "PREPAY_VALVE_SHUTOFF_AMOUNT");
        public final static Property ExtraConfig = new Property(9, String.class, "extraConfig", false, "EXTRA_CONFIG");
        /**
         * Dates are kept as INTEGER epoch milliseconds, so query conditions on this property
         * compare millisecond values.
         */
        public final static Property UpdateTime = new Property(10, Date.class, "updateTime", false, "UPDATE_TIME");
    }


    public EnterpriseMeterTypeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant used when the DAO belongs to a DaoSession; the session is handed to AbstractDao as
     * given.
     */
    public EnterpriseMeterTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, so a row inserted
        // without an id gets the next rowid. REAL holds the Double fields, and INTEGER holds the
        // Long, Integer and millisecond Date fields.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTERPRISE_METER_TYPE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"METER_TYPE\" INTEGER," + // 2: meterType
                "\"UNIT_PRICE\" REAL," + // 3: unitPrice
                "\"UNIT_NAME\" TEXT," + // 4: unitName
                "\"STATUS\" INTEGER," + // 5: status
                "\"MONTH_MIN_AMOUNT\" REAL," + // 6: monthMinAmount
                "\"PREPAY_ALARM_AMOUNT\" REAL," + // 7: prepayAlarmAmount
                "\"PREPAY_VALVE_SHUTOFF_AMOUNT\" REAL," + // 8: prepayValveShutoffAmount
                "\"EXTRA_CONFIG\" TEXT," + // 9: extraConfig
                "\"UPDATE_TIME\" INTEGER);"); // 10: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; with true it is a
        // no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTERPRISE_METER_TYPE\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a prepared insert or update statement through greenDAO's Database
     * abstraction. The SQLiteStatement overload below must bind in exactly the same way, or the
     * two statement types would store different rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EnterpriseMeterType entity) {
        // The statement may still hold values from the previous entity, so they are cleared first.
        // A field skipped below is then left unbound, which SQLite treats as NULL, instead of
        // keeping the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite assigns a fresh rowid, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Integer meterType = entity.getMeterType();
        if (meterType != null) {
            // Integer fields are widened to long for binding; readEntity narrows them back with
            // getInt.
            stmt.bindLong(3, meterType);
        }
 
        Double unitPrice = entity.getUnitPrice();
        if (unitPrice != null) {
            stmt.bindDouble(4, unitPrice);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(5, unitName);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Double monthMinAmount = entity.getMonthMinAmount();
        if (monthMinAmount != null) {
            stmt.bindDouble(7, monthMinAmount);
        }
 
        Double prepayAlarmAmount = entity.getPrepayAlarmAmount();
        if (prepayAlarmAmount != null) {
            stmt.bindDouble(8, prepayAlarmAmount);
        }
 
        Double prepayValveShutoffAmount = entity.getPrepayValveShutoffAmount();
        if (prepayValveShutoffAmount != null) {
            stmt.bindDouble(9, prepayValveShutoffAmount);
        }
 
        String extraConfig = entity.getExtraConfig();
        if (extraConfig != null) {
            stmt.bindString(10, extraConfig);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // The Date is stored as milliseconds since the epoch: new Date(1000) binds 1000, and
            // readEntity rebuilds it with new Date(long).
            stmt.bindLong(11, updateTime.getTime());
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the framework SQLiteStatement type.
     * Parameter k carries the property with ordinal k - 1, so unitPrice (ordinal 3) goes to
     * parameter 4.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EnterpriseMeterType entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Integer meterType = entity.getMeterType();
        if (meterType != null) {
            stmt.bindLong(3, meterType);
        }
 
        Double unitPrice = entity.getUnitPrice();
        if (unitPrice != null) {
            stmt.bindDouble(4, unitPrice);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(5, unitName);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Double monthMinAmount = entity.getMonthMinAmount();
        if (monthMinAmount != null) {
            stmt.bindDouble(7, monthMinAmount);
        }
 
        Double prepayAlarmAmount = entity.getPrepayAlarmAmount();
        if (prepayAlarmAmount != null) {
            stmt.bindDouble(8, prepayAlarmAmount);
        }
 
        Double prepayValveShutoffAmount = entity.getPrepayValveShutoffAmount();
        if (prepayValveShutoffAmount != null) {
            stmt.bindDouble(9, prepayValveShutoffAmount);
        }
 
        String extraConfig = entity.getExtraConfig();
        if (extraConfig != null) {
            stmt.bindString(10, extraConfig);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(11, updateTime.getTime());
        }
    }

    /**
     * offset is where this entity's columns start in the cursor row, which is not zero when other
     * columns come first. The key is therefore column offset + 0, and a NULL there gives null
     * rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EnterpriseMeterType readEntity(Cursor cursor, int offset) {
        // The argument order must match both the EnterpriseMeterType constructor's parameters and
        // the column ordinals. Each isNull check keeps a NULL column as null instead of letting
        // the numeric getter turn it into a number.
        EnterpriseMeterType entity = new EnterpriseMeterType(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // meterType
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // unitPrice
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unitName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // monthMinAmount
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // prepayAlarmAmount
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // prepayValveShutoffAmount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extraConfig
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EnterpriseMeterType entity, int offset) {
        // Refills an existing object in place, overwriting every field including the id. A NULL
        // column sets its field to null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMeterType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUnitPrice(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setUnitName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMonthMinAmount(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setPrepayAlarmAmount(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setPrepayValveShutoffAmount(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setExtraConfig(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateTime(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EnterpriseMeterType entity, long rowId) {
        // Here the rowid is the key itself. For example, the first insert with a null id into an
        // empty table returns rowid 1, and the entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EnterpriseMeterType entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EnterpriseMeterType entity) {
        // Reads the id directly, so the entity passed in must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reported as true to the AbstractDao base class; both readEntity forms and
        // updateKeyAfterInsert change entities through their setters.
        return true;
    }
    
}
