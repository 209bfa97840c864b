/*
 * Maps MeterPicture objects to the eleven-column METER_PICTURE table through greenDAO's
 * AbstractDao, keyed by a nullable Long _id that SQLite fills on insert. Writes go through
 * bindValues, which binds each non-null field at its column's 1-based index and leaves the rest as
 * NULL; reads go through readEntity, which rebuilds an object from a cursor row starting at a
 * given offset and maps NULL columns to null. The column order is shared by Properties,
 * createTable, bindValues and readEntity and has to change in all of them at once. After an
 * insert, updateKeyAfterInsert stores the generated row id on the object.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.MeterPicture;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "METER_PICTURE".
*/
public class MeterPictureDao extends AbstractDao<MeterPicture, Long> {

    /**
     * Must match the table name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "METER_PICTURE";

    /**
     * Properties of entity MeterPicture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n means bind index n + 1 and cursor position offset + n; for example Md5 at
         * ordinal 6 binds at index 7 and is read from offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PhotoId = new Property(1, Long.class, "photoId", false, "PHOTO_ID");
        public final static Property EnterpriseId = new Property(2, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property StorePath = new Property(3, String.class, "storePath", false, "STORE_PATH");
        public final static Property StoreName = new Property(4, String.class, "storeName", false, "STORE_NAME");
        public final static Property FileSize = new Property(5, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Md5 = new Property(6, String.class, "md5", false, "MD5");
        /**
         * Status is an Integer on an INTEGER column; bindValues widens it to long when binding.
         */
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property FailedExplain = new Property(9, String.class, "failedExplain", false, "FAILED_EXPLAIN");
        /**
         * Unlike MeterLocation's CreateTime, this one is a String in a TEXT column, so it is saved
         * and read back as text with no date conversion.
         */
        public final static Property CreateTime = new Property(10, String.class, "createTime", false, "CREATE_TIME");
    }


    public MeterPictureDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but also passes a session to the base class.
     */
    public MeterPictureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "METER_PICTURE" (...), so
        // an existing table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id allows NULL, which is what lets bindValues skip null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"METER_PICTURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHOTO_ID\" INTEGER," + // 1: photoId
                "\"ENTERPRISE_ID\" INTEGER," + // 2: enterpriseId
                "\"STORE_PATH\" TEXT," + // 3: storePath
                "\"STORE_NAME\" TEXT," + // 4: storeName
                "\"FILE_SIZE\" INTEGER," + // 5: fileSize
                "\"MD5\" TEXT," + // 6: md5
                "\"STATUS\" INTEGER," + // 7: status
                "\"CONTENT\" TEXT," + // 8: content
                "\"FAILED_EXPLAIN\" TEXT," + // 9: failedExplain
                "\"CREATE_TIME\" TEXT);"); // 10: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"METER_PICTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeterPicture entity) {
        // Needed because only non-null fields are bound below; clearing makes every skipped
        // parameter NULL instead of a value left over from an earlier entity on a reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT column receives a new key from
        // SQLite on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindLong(2, photoId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(3, enterpriseId);
        }
 
        String storePath = entity.getStorePath();
        if (storePath != null) {
            stmt.bindString(4, storePath);
        }
 
        String storeName = entity.getStoreName();
        if (storeName != null) {
            stmt.bindString(5, storeName);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            // A null size is stored as NULL, not as 0, and reads back as null.
            stmt.bindLong(6, fileSize);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long because integer values are bound through
            // bindLong.
            stmt.bindLong(8, status);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String failedExplain = entity.getFailedExplain();
        if (failedExplain != null) {
            stmt.bindString(10, failedExplain);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            // Bound as a string, so the stored text is exactly what the entity holds.
            stmt.bindString(11, createTime);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, but for a raw Android SQLiteStatement; the
     * two must stay identical in fields and indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeterPicture entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindLong(2, photoId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(3, enterpriseId);
        }
 
        String storePath = entity.getStorePath();
        if (storePath != null) {
            stmt.bindString(4, storePath);
        }
 
        String storeName = entity.getStoreName();
        if (storeName != null) {
            stmt.bindString(5, storeName);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(6, fileSize);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String failedExplain = entity.getFailedExplain();
        if (failedExplain != null) {
            stmt.bindString(10, failedExplain);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // getLong returns a primitive, so the isNull check is what turns a NULL key into null;
        // offset is where this entity's columns begin in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MeterPicture readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; each column is checked with isNull first so NULL
        // becomes null instead of 0 from getLong or getInt.
        MeterPicture entity = new MeterPicture( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // photoId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // enterpriseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // storePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // storeName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // fileSize
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // md5
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // failedExplain
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MeterPicture entity, int offset) {
        // Refreshes an existing object in place, reading the same positions with the same null
        // handling as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhotoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEnterpriseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStorePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStoreName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileSize(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMd5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFailedExplain(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MeterPicture entity, long rowId) {
        // The rowId from the insert is the _id value, since an INTEGER PRIMARY KEY column is
        // SQLite's row id; setting it lets the same object be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MeterPicture entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeterPicture entity) {
        // Unlike getKey, this calls getId directly and therefore needs a non-null entity; true
        // means the object already has a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write values such as the new key back into entity
        // objects.
        return true;
    }
    
}
