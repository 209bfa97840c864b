/*
 * Maps SysApp objects to rows of the SQLite table SYS_APP and back, supplying the hooks greenDAO's
 * AbstractDao calls when it creates the table, inserts, updates, loads and keys entities. Twelve
 * fields share one fixed order: the Properties ordinals, the CREATE TABLE column list, the 1-based
 * bind indexes and the offset-relative cursor indexes all give a field the same position, so
 * adding or moving a field means changing all four together. The key is the Long appId, stored in
 * the _id column. A null field is written as SQL NULL, and NULL is read back as a null field.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.SysApp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYS_APP".
*/
public class SysAppDao extends AbstractDao<SysApp, Long> {

    public static final String TABLENAME = "SYS_APP";

    /**
     * Properties of entity SysApp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position (0 here, so cursor offset + 0 and
         * bind parameter 1), the fourth marks the primary key, and the last is the SQL column
         * name, which is why appId lives in _id rather than in an APP_ID column.
         */
        public final static Property AppId = new Property(0, Long.class, "appId", true, "_id");
        public final static Property AppPackageName = new Property(1, String.class, "appPackageName", false, "APP_PACKAGE_NAME");
        public final static Property AppVersion = new Property(2, String.class, "appVersion", false, "APP_VERSION");
        public final static Property AppVersionCode = new Property(3, Long.class, "appVersionCode", false, "APP_VERSION_CODE");
        public final static Property UpdateLog = new Property(4, String.class, "updateLog", false, "UPDATE_LOG");
        public final static Property FileId = new Property(5, Long.class, "fileId", false, "FILE_ID");
        public final static Property FileSize = new Property(6, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileMd5 = new Property(7, String.class, "fileMd5", false, "FILE_MD5");
        /**
         * fileStatus and updateStatus are Integer fields: they are bound with bindLong but read
         * back with getInt, so stored values must fit in 32 bits to round-trip.
         */
        public final static Property FileStatus = new Property(8, Integer.class, "fileStatus", false, "FILE_STATUS");
        public final static Property UpdateStatus = new Property(9, Integer.class, "updateStatus", false, "UPDATE_STATUS");
        public final static Property DownloadSize = new Property(10, Long.class, "downloadSize", false, "DOWNLOAD_SIZE");
        public final static Property UpdatePackageStorePath = new Property(11, String.class, "updatePackageStorePath", false, "UPDATE_PACKAGE_STORE_PATH");
    }


    public SysAppDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the DaoSession that owns this DAO alongside the DaoConfig, which carries the table and
     * column metadata AbstractDao works from.
     */
    public SysAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "SYS_APP" (...), and
        // running it on a database that already has the table does nothing; with false, an
        // existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT. SQLite picks a row id when none is
        // bound and may reuse the id of a deleted highest row; an appId the caller supplies is
        // stored as given.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_APP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: appId
                "\"APP_PACKAGE_NAME\" TEXT," + // 1: appPackageName
                "\"APP_VERSION\" TEXT," + // 2: appVersion
                "\"APP_VERSION_CODE\" INTEGER," + // 3: appVersionCode
                "\"UPDATE_LOG\" TEXT," + // 4: updateLog
                "\"FILE_ID\" INTEGER," + // 5: fileId
                "\"FILE_SIZE\" INTEGER," + // 6: fileSize
                "\"FILE_MD5\" TEXT," + // 7: fileMd5
                "\"FILE_STATUS\" INTEGER," + // 8: fileStatus
                "\"UPDATE_STATUS\" INTEGER," + // 9: updateStatus
                "\"DOWNLOAD_SIZE\" INTEGER," + // 10: downloadSize
                "\"UPDATE_PACKAGE_STORE_PATH\" TEXT);"); // 11: updatePackageStorePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes every stored SysApp row with it; with ifExists false, a
        // missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_APP\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement that AbstractDao prepares. Parameter N receives the
     * field whose Property ordinal is N - 1; for example, appPackageName (ordinal 1) goes to
     * parameter 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SysApp entity) {
        // Statements are reused across entities, so earlier bindings are cleared first. A field
        // skipped below because it is null then stays unbound, which SQLite treats as NULL.
        stmt.clearBindings();
 
        Long appId = entity.getAppId();
        if (appId != null) {
            // A null appId leaves parameter 1 as NULL, so SQLite chooses the row id on insert;
            // updateKeyAfterInsert then copies that id back into the object.
            stmt.bindLong(1, appId);
        }
 
        String appPackageName = entity.getAppPackageName();
        if (appPackageName != null) {
            stmt.bindString(2, appPackageName);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(3, appVersion);
        }
 
        Long appVersionCode = entity.getAppVersionCode();
        if (appVersionCode != null) {
            stmt.bindLong(4, appVersionCode);
        }
 
        String updateLog = entity.getUpdateLog();
        if (updateLog != null) {
            stmt.bindString(5, updateLog);
        }
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(6, fileId);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(7, fileSize);
        }
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(8, fileMd5);
        }
 
        Integer fileStatus = entity.getFileStatus();
        if (fileStatus != null) {
            // The Integer is widened to long for binding; the column is INTEGER either way.
            stmt.bindLong(9, fileStatus);
        }
 
        Integer updateStatus = entity.getUpdateStatus();
        if (updateStatus != null) {
            stmt.bindLong(10, updateStatus);
        }
 
        Long downloadSize = entity.getDownloadSize();
        if (downloadSize != null) {
            stmt.bindLong(11, downloadSize);
        }
 
        String updatePackageStorePath = entity.getUpdatePackageStorePath();
        if (updatePackageStorePath != null) {
            stmt.bindString(12, updatePackageStorePath);
        }
    }

    /**
     * Holds the same bindings as the DatabaseStatement overload, for when AbstractDao passes a raw
     * Android SQLiteStatement. The two bodies must stay in step, or rows written by one path would
     * differ from rows written by the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysApp entity) {
        stmt.clearBindings();
 
        Long appId = entity.getAppId();
        if (appId != null) {
            stmt.bindLong(1, appId);
        }
 
        String appPackageName = entity.getAppPackageName();
        if (appPackageName != null) {
            stmt.bindString(2, appPackageName);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(3, appVersion);
        }
 
        Long appVersionCode = entity.getAppVersionCode();
        if (appVersionCode != null) {
            stmt.bindLong(4, appVersionCode);
        }
 
        String updateLog = entity.getUpdateLog();
        if (updateLog != null) {
            stmt.bindString(5, updateLog);
        }
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(6, fileId);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(7, fileSize);
        }
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(8, fileMd5);
        }
 
        Integer fileStatus = entity.getFileStatus();
        if (fileStatus != null) {
            stmt.bindLong(9, fileStatus);
        }
 
        Integer updateStatus = entity.getUpdateStatus();
        if (updateStatus != null) {
            stmt.bindLong(10, updateStatus);
        }
 
        Long downloadSize = entity.getDownloadSize();
        if (downloadSize != null) {
            stmt.bindLong(11, downloadSize);
        }
 
        String updatePackageStorePath = entity.getUpdatePackageStorePath();
        if (updatePackageStorePath != null) {
            stmt.bindString(12, updatePackageStorePath);
        }
    }

    /**
     * offset is the index of the first SysApp column in the cursor row, which is nonzero when
     * these columns follow others in a query; _id sits at offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, so callers can tell a missing key from a key of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new SysApp from the twelve columns starting at offset, in Properties order. Each
     * column is checked with isNull first, so a stored NULL becomes a null field instead of the 0
     * that getLong or getInt would return.
     */
    @Override
    public SysApp readEntity(Cursor cursor, int offset) {
        // The arguments must follow the SysApp constructor's parameter order. Swapping two columns
        // of the same type, such as fileId and fileSize, would still compile and would mix up
        // their values.
        SysApp entity = new SysApp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // appId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appPackageName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appVersion
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // appVersionCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // updateLog
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // fileId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // fileSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileMd5
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // fileStatus
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // updateStatus
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // downloadSize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // updatePackageStorePath
        );
        return entity;
    }
     
    /**
     * Refills an existing SysApp in place from the same columns, overwriting every field including
     * appId; a NULL column sets that field back to null.
     */
    @Override
    public void readEntity(Cursor cursor, SysApp entity, int offset) {
        entity.setAppId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppVersionCode(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUpdateLog(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFileSize(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setFileMd5(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUpdateStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDownloadSize(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUpdatePackageStorePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * Runs after an insert with SQLite's row id. Because _id is an INTEGER PRIMARY KEY, the row id
     * is the stored _id, and writing it into appId keeps the object tied to its row. For example,
     * inserting with a null appId into a table whose highest _id is 7 normally yields rowId 8, and
     * appId becomes 8.
     */
    @Override
    protected final Long updateKeyAfterInsert(SysApp entity, long rowId) {
        entity.setAppId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of failing, so callers may pass an entity that can be
     * absent.
     */
    @Override
    public Long getKey(SysApp entity) {
        if(entity != null) {
            return entity.getAppId();
        } else {
            return null;
        }
    }

    /**
     * True once appId is set, either by the caller or by updateKeyAfterInsert. The entity must not
     * be null here.
     */
    @Override
    public boolean hasKey(SysApp entity) {
        return entity.getAppId() != null;
    }

    /**
     * Returning true tells AbstractDao that SysApp fields can be set, which it relies on before
     * writing a new key back through updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
