/*
 * Maps MeterLocation objects to rows of the METER_LOCATION SQLite table through greenDAO's
 * AbstractDao, with a nullable Long primary key that SQLite assigns when left null. The Properties
 * ordinals, the column order in createTable, the 1-based bind indexes in bindValues and the cursor
 * offsets in readEntity all describe the same eight columns in the same order, so a column added
 * or moved must change in all four places together. The base class calls bindValues to fill insert
 * and update statements, readEntity and readKey to turn query rows back into objects, and
 * updateKeyAfterInsert to hand the generated id back to the inserted object.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.MeterLocation;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "METER_LOCATION".
*/
public class MeterLocationDao extends AbstractDao<MeterLocation, Long> {

    /**
     * Must stay equal to the quoted table name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "METER_LOCATION";

    /**
     * Properties of entity MeterLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position: bindValues uses ordinal + 1 as the statement
         * index and readEntity uses offset + ordinal, so Id (0) binds at 1 and is read at offset +
         * 0. Only Id is flagged as primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MeterId = new Property(1, Long.class, "meterId", false, "METER_ID");
        public final static Property Longitude = new Property(2, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(3, String.class, "latitude", false, "LATITUDE");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property CreateId = new Property(5, Long.class, "createId", false, "CREATE_ID");
        /**
         * CreateTime is a Date in Java but an INTEGER column, holding the millisecond value from
         * Date.getTime().
         */
        public final static Property CreateTime = new Property(6, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property IsSync = new Property(7, Integer.class, "isSync", false, "IS_SYNC");
    }


    public MeterLocationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but also passes a session to the base class.
     */
    public MeterLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "METER_LOCATION"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"METER_LOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"METER_ID\" INTEGER," + // 1: meterId
                "\"LONGITUDE\" TEXT," + // 2: longitude
                "\"LATITUDE\" TEXT," + // 3: latitude
                "\"ADDRESS\" TEXT," + // 4: address
                "\"CREATE_ID\" INTEGER," + // 5: createId
                "\"CREATE_TIME\" INTEGER," + // 6: createTime
                "\"IS_SYNC\" INTEGER);"); // 7: isSync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"METER_LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeterLocation entity) {
        // Clearing first matters because a statement can be reused: fields that are null below are
        // simply not bound, and a cleared parameter goes to SQLite as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT key column gets a fresh value
        // from SQLite on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long meterId = entity.getMeterId();
        if (meterId != null) {
            stmt.bindLong(2, meterId);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(4, latitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        Long createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindLong(6, createId);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as epoch milliseconds; readEntity rebuilds the Date from the same long.
            stmt.bindLong(7, createTime.getTime());
        }
 
        Integer isSync = entity.getIsSync();
        if (isSync != null) {
            // The Integer is widened to long because statements bind all integer values through
            // bindLong.
            stmt.bindLong(8, isSync);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, but for a raw Android SQLiteStatement; both
     * must bind the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeterLocation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long meterId = entity.getMeterId();
        if (meterId != null) {
            stmt.bindLong(2, meterId);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(4, latitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        Long createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindLong(6, createId);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime.getTime());
        }
 
        Integer isSync = entity.getIsSync();
        if (isSync != null) {
            stmt.bindLong(8, isSync);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check is needed because getLong returns a primitive and cannot report a NULL
        // column; offset is where this entity's columns start in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MeterLocation readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, and each column is checked with isNull first so that
        // NULL becomes a Java null rather than 0 from the primitive getters.
        MeterLocation entity = new MeterLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // meterId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // latitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createId
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // isSync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MeterLocation entity, int offset) {
        // Refreshes an existing object in place from the row, with the same offsets and null
        // handling as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeterId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLatitude(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setIsSync(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MeterLocation entity, long rowId) {
        // The insert's rowId equals the _id value because an INTEGER PRIMARY KEY column is
        // SQLite's row id; storing it on the object lets the same object be updated or deleted
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MeterLocation entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeterLocation entity) {
        // Unlike getKey, this reads the id directly and so expects a non-null entity; true means
        // the object already carries a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write values such as the new key back into entity
        // objects.
        return true;
    }
    
}
