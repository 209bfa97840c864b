/*
 * Maps MeterReadRecord objects to the METER_READ_RECORD table through greenDAO's AbstractDao.
 * Unlike the other DAOs here, the id and syncStatus are primitives backed by NOT NULL columns, so
 * both are always bound on write and read without a null check, and the key is not generated by
 * AUTOINCREMENT but taken from whatever id the object carries. The remaining seven text columns
 * are nullable and follow the usual pattern: bindValues skips null fields and readEntity maps NULL
 * back to null. Because a primitive id is never null, hasKey cannot tell whether a record is
 * already stored and throws instead.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.MeterReadRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "METER_READ_RECORD".
*/
public class MeterReadRecordDao extends AbstractDao<MeterReadRecord, Long> {

    /**
     * Must match the table name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "METER_READ_RECORD";

    /**
     * Properties of entity MeterReadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * long.class rather than Long.class marks a primitive key; at ordinal 0 it binds at index
         * 1 and is read from offset + 0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property EnterpriseKey = new Property(1, String.class, "enterpriseKey", false, "ENTERPRISE_KEY");
        public final static Property ConsumerKey = new Property(2, String.class, "consumerKey", false, "CONSUMER_KEY");
        public final static Property MeterKey = new Property(3, String.class, "meterKey", false, "METER_KEY");
        public final static Property DisplayMetrics = new Property(4, String.class, "displayMetrics", false, "DISPLAY_METRICS");
        public final static Property RecordTime = new Property(5, String.class, "recordTime", false, "RECORD_TIME");
        public final static Property RecordPhoto = new Property(6, String.class, "recordPhoto", false, "RECORD_PHOTO");
        public final static Property RecordType = new Property(7, String.class, "recordType", false, "RECORD_TYPE");
        /**
         * SyncStatus is a primitive int on a NOT NULL column, so it always has a value to bind and
         * is never read as null.
         */
        public final static Property SyncStatus = new Property(8, int.class, "syncStatus", false, "SYNC_STATUS");
    }


    public MeterReadRecordDao(DaoConfig config) {
        super(config);
    }
    
    public MeterReadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "METER_READ_RECORD"
        // (...), so an existing table is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY NOT NULL without AUTOINCREMENT, so the bound id is the value
        // stored; SYNC_STATUS is NOT NULL to match its primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"METER_READ_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"ENTERPRISE_KEY\" TEXT," + // 1: enterpriseKey
                "\"CONSUMER_KEY\" TEXT," + // 2: consumerKey
                "\"METER_KEY\" TEXT," + // 3: meterKey
                "\"DISPLAY_METRICS\" TEXT," + // 4: displayMetrics
                "\"RECORD_TIME\" TEXT," + // 5: recordTime
                "\"RECORD_PHOTO\" TEXT," + // 6: recordPhoto
                "\"RECORD_TYPE\" TEXT," + // 7: recordType
                "\"SYNC_STATUS\" INTEGER NOT NULL);"); // 8: syncStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"METER_READ_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeterReadRecord entity) {
        // Still needed for the nullable text fields below: clearing turns every skipped parameter
        // into NULL instead of a value left from an earlier entity on a reused statement.
        stmt.clearBindings();
        // The id is always bound, even when it is 0, so the row gets exactly that key and two
        // objects with the same id cannot both be inserted as new rows.
        stmt.bindLong(1, entity.getId());
 
        String enterpriseKey = entity.getEnterpriseKey();
        if (enterpriseKey != null) {
            stmt.bindString(2, enterpriseKey);
        }
 
        String consumerKey = entity.getConsumerKey();
        if (consumerKey != null) {
            stmt.bindString(3, consumerKey);
        }
 
        String meterKey = entity.getMeterKey();
        if (meterKey != null) {
            stmt.bindString(4, meterKey);
        }
 
        String displayMetrics = entity.getDisplayMetrics();
        if (displayMetrics != null) {
            stmt.bindString(5, displayMetrics);
        }
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(6, recordTime);
        }
 
        String recordPhoto = entity.getRecordPhoto();
        if (recordPhoto != null) {
            stmt.bindString(7, recordPhoto);
        }
 
        String recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindString(8, recordType);
        }
        // Always bound, since the column is NOT NULL and the field cannot be null.
        stmt.bindLong(9, entity.getSyncStatus());
    }

    /**
     * Same bindings as the DatabaseStatement version, but for a raw Android SQLiteStatement; both
     * must bind the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeterReadRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String enterpriseKey = entity.getEnterpriseKey();
        if (enterpriseKey != null) {
            stmt.bindString(2, enterpriseKey);
        }
 
        String consumerKey = entity.getConsumerKey();
        if (consumerKey != null) {
            stmt.bindString(3, consumerKey);
        }
 
        String meterKey = entity.getMeterKey();
        if (meterKey != null) {
            stmt.bindString(4, meterKey);
        }
 
        String displayMetrics = entity.getDisplayMetrics();
        if (displayMetrics != null) {
            stmt.bindString(5, displayMetrics);
        }
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(6, recordTime);
        }
 
        String recordPhoto = entity.getRecordPhoto();
        if (recordPhoto != null) {
            stmt.bindString(7, recordPhoto);
        }
 
        String recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindString(8, recordType);
        }
        stmt.bindLong(9, entity.getSyncStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check: the _id column is NOT NULL, so getLong always reads a stored value.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MeterReadRecord readEntity(Cursor cursor, int offset) {
        // Only id and syncStatus skip the isNull check, because their columns are NOT NULL and
        // their fields are primitives; the text columns still map NULL to null.
        MeterReadRecord entity = new MeterReadRecord( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // enterpriseKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // consumerKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // meterKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // displayMetrics
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recordTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // recordPhoto
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // recordType
            cursor.getInt(offset + 8) // syncStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MeterReadRecord entity, int offset) {
        // Refreshes an existing object in place with the same positions and null handling as the
        // constructing readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setEnterpriseKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConsumerKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMeterKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayMetrics(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRecordPhoto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRecordType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSyncStatus(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MeterReadRecord entity, long rowId) {
        // Since _id is SQLite's row id and the id is always bound, the rowId here equals the id
        // that was bound, so this writes the same value back.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MeterReadRecord entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeterReadRecord entity) {
        // A primitive id is never null, so whether the record is already stored cannot be told
        // from the object; any base-class path that asks this question ends in this exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write values such as the row id back into entity
        // objects.
        return true;
    }
    
}
