/*
 * Maps SysDataSyncRecord objects to rows of SQLite table SYS_DATA_SYNC_RECORD for greenDAO's
 * AbstractDao. Each record holds a text table name, an enterprise id, a text transaction id and a
 * sync time, keyed by an AUTOINCREMENT localId in _id. The five fields keep the same order in
 * Properties, the CREATE TABLE columns, the bind parameters and the cursor reads. syncTime is
 * stored as epoch milliseconds, and null fields round-trip as SQL NULL.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.SysDataSyncRecord;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYS_DATA_SYNC_RECORD".
*/
public class SysDataSyncRecordDao extends AbstractDao<SysDataSyncRecord, Long> {

    public static final String TABLENAME = "SYS_DATA_SYNC_RECORD";

    /**
     * Properties of entity SysDataSyncRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * localId is the primary key, stored in _id; none of the other columns carries a
         * uniqueness constraint.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property TableName = new Property(1, String.class, "tableName", false, "TABLE_NAME");
        public final static Property EnterpriseId = new Property(2, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property TransactionId = new Property(3, String.class, "transactionId", false, "TRANSACTION_ID");
        /**
         * syncTime is a Date held as an INTEGER millisecond count, using getTime() on write and
         * new Date(long) on read.
         */
        public final static Property SyncTime = new Property(4, Date.class, "syncTime", false, "SYNC_TIME");
    }


    public SysDataSyncRecordDao(DaoConfig config) {
        super(config);
    }
    
    public SysDataSyncRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is true, running this against an existing table does nothing; if false,
        // execSQL fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so each new localId is
        // larger than any used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_DATA_SYNC_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"TABLE_NAME\" TEXT," + // 1: tableName
                "\"ENTERPRISE_ID\" INTEGER," + // 2: enterpriseId
                "\"TRANSACTION_ID\" TEXT," + // 3: transactionId
                "\"SYNC_TIME\" INTEGER);"); // 4: syncTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_DATA_SYNC_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Parameter N gets the field with Property ordinal N - 1; for example, transactionId (ordinal
     * 3) is parameter 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SysDataSyncRecord entity) {
        // Clears bindings left by the previous entity, so null fields skipped below are stored as
        // NULL.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(2, tableName);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(3, enterpriseId);
        }
 
        String transactionId = entity.getTransactionId();
        if (transactionId != null) {
            stmt.bindString(4, transactionId);
        }
 
        Date syncTime = entity.getSyncTime();
        if (syncTime != null) {
            // Stores the millisecond count; for example, getTime() of 2000 becomes 2000 in
            // SYNC_TIME.
            stmt.bindLong(5, syncTime.getTime());
        }
    }

    /**
     * Keeps the same bindings as the DatabaseStatement overload, for a raw Android
     * SQLiteStatement; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysDataSyncRecord entity) {
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(2, tableName);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(3, enterpriseId);
        }
 
        String transactionId = entity.getTransactionId();
        if (transactionId != null) {
            stmt.bindString(4, transactionId);
        }
 
        Date syncTime = entity.getSyncTime();
        if (syncTime != null) {
            stmt.bindLong(5, syncTime.getTime());
        }
    }

    /**
     * _id is the first of this entity's columns, at offset + 0; NULL yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a record from five columns starting at offset. isNull is checked first, so a NULL
     * SYNC_TIME gives a null Date, not new Date(0).
     */
    @Override
    public SysDataSyncRecord readEntity(Cursor cursor, int offset) {
        SysDataSyncRecord entity = new SysDataSyncRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tableName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // enterpriseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // transactionId
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)) // syncTime
        );
        return entity;
    }
     
    /**
     * Overwrites all five fields of an existing record, including localId, from the cursor.
     */
    @Override
    public void readEntity(Cursor cursor, SysDataSyncRecord entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTableName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnterpriseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTransactionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSyncTime(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
     }
    
    /**
     * Copies the row id SQLite assigned, which equals _id, into localId after an insert.
     */
    @Override
    protected final Long updateKeyAfterInsert(SysDataSyncRecord entity, long rowId) {
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SysDataSyncRecord entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /**
     * True once localId is set; the entity must not be null.
     */
    @Override
    public boolean hasKey(SysDataSyncRecord entity) {
        return entity.getLocalId() != null;
    }

    /**
     * Returning true allows AbstractDao to set the new key on inserted records through
     * updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
