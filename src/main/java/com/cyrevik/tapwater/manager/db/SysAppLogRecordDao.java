/*
 * Maps SysAppLogRecord objects to rows of the SQLite table SYS_APP_LOG_RECORD and back for
 * greenDAO's AbstractDao. Its eleven fields keep one order across the Properties ordinals, the
 * CREATE TABLE columns, the 1-based bind parameters and the offset-relative cursor reads. The
 * local key is the Long localId in an AUTOINCREMENT _id column, while appLogRecordId is just
 * another nullable column. The Date field logDate is stored as a millisecond count, and null
 * fields map to SQL NULL in both directions.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.SysAppLogRecord;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYS_APP_LOG_RECORD".
*/
public class SysAppLogRecordDao extends AbstractDao<SysAppLogRecord, Long> {

    public static final String TABLENAME = "SYS_APP_LOG_RECORD";

    /**
     * Properties of entity SysAppLogRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * localId, not appLogRecordId, is the primary key and lives in _id. appLogRecordId is an
         * ordinary nullable column with no UNIQUE constraint, so several rows may hold the same
         * value or none.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property AppLogRecordId = new Property(1, Long.class, "appLogRecordId", false, "APP_LOG_RECORD_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property EnterpriseId = new Property(3, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property DeviceId = new Property(4, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property LogType = new Property(5, String.class, "logType", false, "LOG_TYPE");
        public final static Property LogName = new Property(6, String.class, "logName", false, "LOG_NAME");
        /**
         * logDate is a java.util.Date kept in an INTEGER column as milliseconds since the epoch:
         * it is converted with getTime() when bound and with new Date(long) when read.
         */
        public final static Property LogDate = new Property(7, Date.class, "logDate", false, "LOG_DATE");
        public final static Property FileStorePath = new Property(8, String.class, "fileStorePath", false, "FILE_STORE_PATH");
        public final static Property FileId = new Property(9, Long.class, "fileId", false, "FILE_ID");
        /**
         * syncStatus is bound with bindLong but read with getInt, so stored values must fit in 32
         * bits.
         */
        public final static Property SyncStatus = new Property(10, Integer.class, "syncStatus", false, "SYNC_STATUS");
    }


    public SysAppLogRecordDao(DaoConfig config) {
        super(config);
    }
    
    public SysAppLogRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS and does nothing
        // on a database that already has the table; with false, an existing table makes execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_APP_LOG_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"APP_LOG_RECORD_ID\" INTEGER," + // 1: appLogRecordId
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"ENTERPRISE_ID\" INTEGER," + // 3: enterpriseId
                "\"DEVICE_ID\" TEXT," + // 4: deviceId
                "\"LOG_TYPE\" TEXT," + // 5: logType
                "\"LOG_NAME\" TEXT," + // 6: logName
                "\"LOG_DATE\" INTEGER," + // 7: logDate
                "\"FILE_STORE_PATH\" TEXT," + // 8: fileStorePath
                "\"FILE_ID\" INTEGER," + // 9: fileId
                "\"SYNC_STATUS\" INTEGER);"); // 10: syncStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and every stored record in it; with ifExists false, a missing table
        // makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_APP_LOG_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Fills AbstractDao's insert or update statement. Parameter N takes the field whose Property
     * ordinal is N - 1; for example, logDate (ordinal 7) goes to parameter 8.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SysAppLogRecord entity) {
        // The statement is reused, so earlier bindings are cleared first. Null fields skipped
        // below then stay unbound, and SQLite stores NULL for them.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // A null localId leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT
            // id, which updateKeyAfterInsert writes back.
            stmt.bindLong(1, localId);
        }
 
        Long appLogRecordId = entity.getAppLogRecordId();
        if (appLogRecordId != null) {
            stmt.bindLong(2, appLogRecordId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(4, enterpriseId);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(5, deviceId);
        }
 
        String logType = entity.getLogType();
        if (logType != null) {
            stmt.bindString(6, logType);
        }
 
        String logName = entity.getLogName();
        if (logName != null) {
            stmt.bindString(7, logName);
        }
 
        Date logDate = entity.getLogDate();
        if (logDate != null) {
            // Only the millisecond count is stored, and getTime() does not depend on time zone. A
            // Date whose getTime() is 1500 is stored as 1500 and read back as new Date(1500).
            stmt.bindLong(8, logDate.getTime());
        }
 
        String fileStorePath = entity.getFileStorePath();
        if (fileStorePath != null) {
            stmt.bindString(9, fileStorePath);
        }
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(10, fileId);
        }
 
        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(11, syncStatus);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement. Both must bind the
     * same fields at the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysAppLogRecord entity) {
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long appLogRecordId = entity.getAppLogRecordId();
        if (appLogRecordId != null) {
            stmt.bindLong(2, appLogRecordId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(4, enterpriseId);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(5, deviceId);
        }
 
        String logType = entity.getLogType();
        if (logType != null) {
            stmt.bindString(6, logType);
        }
 
        String logName = entity.getLogName();
        if (logName != null) {
            stmt.bindString(7, logName);
        }
 
        Date logDate = entity.getLogDate();
        if (logDate != null) {
            stmt.bindLong(8, logDate.getTime());
        }
 
        String fileStorePath = entity.getFileStorePath();
        if (fileStorePath != null) {
            stmt.bindString(9, fileStorePath);
        }
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(10, fileId);
        }
 
        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(11, syncStatus);
        }
    }

    /**
     * Reads the key from the first of this entity's columns, at offset + 0; a NULL _id gives null,
     * not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new record from the eleven columns starting at offset, following the constructor's
     * parameter order. Each column is tested with isNull, so NULL becomes a null field rather than
     * 0.
     */
    @Override
    public SysAppLogRecord readEntity(Cursor cursor, int offset) {
        SysAppLogRecord entity = new SysAppLogRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // appLogRecordId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // enterpriseId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // logType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // logName
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // logDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileStorePath
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // fileId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // syncStatus
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing record, key included, from the cursor columns starting
     * at offset.
     */
    @Override
    public void readEntity(Cursor cursor, SysAppLogRecord entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppLogRecordId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEnterpriseId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLogType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLogName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // A NULL LOG_DATE yields a null field, not the epoch-zero Date that new Date(0) would
        // give.
        entity.setLogDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setFileStorePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFileId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSyncStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /**
     * Copies SQLite's row id, which equals _id for an INTEGER PRIMARY KEY, into localId after an
     * insert, so the object knows its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(SysAppLogRecord entity, long rowId) {
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of failing.
     */
    @Override
    public Long getKey(SysAppLogRecord entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /**
     * True once localId is set; the entity itself must not be null.
     */
    @Override
    public boolean hasKey(SysAppLogRecord entity) {
        return entity.getLocalId() != null;
    }

    /**
     * Returning true lets AbstractDao set fields on inserted records, as updateKeyAfterInsert does
     * with localId.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
