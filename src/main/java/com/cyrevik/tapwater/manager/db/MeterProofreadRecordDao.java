/*
 * Maps MeterProofreadRecord objects to and from the SQLite table METER_PROOFREAD_RECORD through
 * greenDAO. The Properties list gives each field an ordinal from 0 to 26, and three other places
 * depend on that numbering: createTable declares the columns in that order, each bindValues writes
 * a field to statement parameter ordinal + 1, and each readEntity reads it from cursor column
 * offset + ordinal. The local key _id is left for SQLite to assign on insert, then copied back
 * into the entity by updateKeyAfterInsert, and getKey and hasKey read it from there. Dates are
 * stored as epoch milliseconds in INTEGER columns, and null fields are left unbound so they are
 * stored as NULL.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.MeterProofreadRecord;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <p>
 * DAO for table "METER_PROOFREAD_RECORD".
*/
public class MeterProofreadRecordDao extends AbstractDao<MeterProofreadRecord, Long> {

    /**
     * The same table name is written out literally inside the SQL strings of createTable and
     * dropTable, so a rename has to change all three places.
     */
    public static final String TABLENAME = "METER_PROOFREAD_RECORD";

    /**
     * Properties of entity MeterProofreadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that ties this property to bind index 1 and cursor
         * column offset + 0, and true marks it as the primary key. The last argument is the column
         * name, which has to match createTable exactly.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        /**
         * Although this property is also named id, it is not the primary key: the primary key is
         * LocalId on _id, and this ID column is a separate nullable INTEGER.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        /**
         * These three properties are typed Long.class, but createTable makes their columns NOT
         * NULL, so bindValues binds them without a null check and readEntity reads them without an
         * isNull test.
         */
        public final static Property EnterpriseId = new Property(2, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property HouseholdId = new Property(3, Long.class, "householdId", false, "HOUSEHOLD_ID");
        public final static Property MeterId = new Property(4, Long.class, "meterId", false, "METER_ID");
        public final static Property TargetStart = new Property(5, Double.class, "targetStart", false, "TARGET_START");
        public final static Property TargetStartPhotoPath = new Property(6, String.class, "targetStartPhotoPath", false, "TARGET_START_PHOTO_PATH");
        public final static Property TargetStartPhotoLocalPath = new Property(7, String.class, "targetStartPhotoLocalPath", false, "TARGET_START_PHOTO_LOCAL_PATH");
        public final static Property TargetEnd = new Property(8, Double.class, "targetEnd", false, "TARGET_END");
        public final static Property TargetEndPhotoPath = new Property(9, String.class, "targetEndPhotoPath", false, "TARGET_END_PHOTO_PATH");
        public final static Property TargetEndPhotoLocalPath = new Property(10, String.class, "targetEndPhotoLocalPath", false, "TARGET_END_PHOTO_LOCAL_PATH");
        public final static Property TargetValue = new Property(11, Double.class, "targetValue", false, "TARGET_VALUE");
        public final static Property ProofreadStart = new Property(12, Double.class, "proofreadStart", false, "PROOFREAD_START");
        public final static Property ProofreadStartPhotoPath = new Property(13, String.class, "proofreadStartPhotoPath", false, "PROOFREAD_START_PHOTO_PATH");
        public final static Property ProofreadStartPhotoLocalPath = new Property(14, String.class, "proofreadStartPhotoLocalPath", false, "PROOFREAD_START_PHOTO_LOCAL_PATH");
        public final static Property ProofreadEnd = new Property(15, Double.class, "proofreadEnd", false, "PROOFREAD_END");
        public final static Property ProofreadEndPhotoPath = new Property(16, String.class, "proofreadEndPhotoPath", false, "PROOFREAD_END_PHOTO_PATH");
        public final static Property ProofreadEndPhotoLocalPath = new Property(17, String.class, "proofreadEndPhotoLocalPath", false, "PROOFREAD_END_PHOTO_LOCAL_PATH");
        public final static Property ProofreadValue = new Property(18, Double.class, "proofreadValue", false, "PROOFREAD_VALUE");
        /**
         * Unlike the numeric fields, the year is held as a String and stored in a TEXT column.
         */
        public final static Property ProofreadYear = new Property(19, String.class, "proofreadYear", false, "PROOFREAD_YEAR");
        public final static Property LossRatio = new Property(20, Double.class, "lossRatio", false, "LOSS_RATIO");
        public final static Property Status = new Property(21, Integer.class, "status", false, "STATUS");
        /**
         * Date properties are stored as the long returned by Date.getTime() and rebuilt with new
         * Date(long) when read, so a value such as 1000 ms comes back as the same instant.
         */
        public final static Property ConfirmTime = new Property(22, Date.class, "confirmTime", false, "CONFIRM_TIME");
        public final static Property CreateId = new Property(23, Long.class, "createId", false, "CREATE_ID");
        public final static Property SyncStatus = new Property(24, Integer.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property CreateTime = new Property(25, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(26, Date.class, "updateTime", false, "UPDATE_TIME");
    }


    /**
     * Builds the DAO from its configuration without a session, so nothing here needs session-level
     * services.
     */
    public MeterProofreadRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also gives the base class the owning DaoSession.
     */
    public MeterProofreadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns must appear in ordinal order, because bindValues and readEntity address them
        // by position and not by name. Because _id is declared INTEGER PRIMARY KEY, it is the
        // table's rowid, and AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"METER_PROOFREAD_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" INTEGER," + // 1: id
                "\"ENTERPRISE_ID\" INTEGER NOT NULL ," + // 2: enterpriseId
                "\"HOUSEHOLD_ID\" INTEGER NOT NULL ," + // 3: householdId
                "\"METER_ID\" INTEGER NOT NULL ," + // 4: meterId
                "\"TARGET_START\" REAL," + // 5: targetStart
                "\"TARGET_START_PHOTO_PATH\" TEXT," + // 6: targetStartPhotoPath
                "\"TARGET_START_PHOTO_LOCAL_PATH\" TEXT," + // 7: targetStartPhotoLocalPath
                "\"TARGET_END\" REAL," + // 8: targetEnd
                "\"TARGET_END_PHOTO_PATH\" TEXT," + // 9: targetEndPhotoPath
                "\"TARGET_END_PHOTO_LOCAL_PATH\" TEXT," + // 10: targetEndPhotoLocalPath
                "\"TARGET_VALUE\" REAL," + // 11: targetValue
                "\"PROOFREAD_START\" REAL," + // 12: proofreadStart
                "\"PROOFREAD_START_PHOTO_PATH\" TEXT," + // 13: proofreadStartPhotoPath
                "\"PROOFREAD_START_PHOTO_LOCAL_PATH\" TEXT," + // 14: proofreadStartPhotoLocalPath
                "\"PROOFREAD_END\" REAL," + // 15: proofreadEnd
                "\"PROOFREAD_END_PHOTO_PATH\" TEXT," + // 16: proofreadEndPhotoPath
                "\"PROOFREAD_END_PHOTO_LOCAL_PATH\" TEXT," + // 17: proofreadEndPhotoLocalPath
                "\"PROOFREAD_VALUE\" REAL," + // 18: proofreadValue
                "\"PROOFREAD_YEAR\" TEXT," + // 19: proofreadYear
                "\"LOSS_RATIO\" REAL," + // 20: lossRatio
                "\"STATUS\" INTEGER," + // 21: status
                "\"CONFIRM_TIME\" INTEGER," + // 22: confirmTime
                "\"CREATE_ID\" INTEGER," + // 23: createId
                "\"SYNC_STATUS\" INTEGER," + // 24: syncStatus
                "\"CREATE_TIME\" INTEGER," + // 25: createTime
                "\"UPDATE_TIME\" INTEGER);"); // 26: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail. With
        // ifExists true, the same call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"METER_PROOFREAD_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeterProofreadRecord entity) {
        // The compiled statement can be reused from one entity to the next, and a null field is
        // skipped rather than bound. Clearing resets every parameter to NULL first; without it, a
        // null field would silently keep the previous entity's value.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // Parameter indexes are 1-based and equal the property ordinal plus one. When localId
            // is null, this parameter stays NULL, so on insert SQLite assigns the next _id. For
            // example, a new record with no localId might get 42.
            stmt.bindLong(1, localId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // The server-side id goes to parameter 2 (ordinal 1 + 1) and is left NULL when the
            // entity has none.
            stmt.bindLong(2, id);
        }
        // These three values are bound without a null check, matching the NOT NULL columns for
        // enterprise, household and meter.
        stmt.bindLong(3, entity.getEnterpriseId());
        stmt.bindLong(4, entity.getHouseholdId());
        stmt.bindLong(5, entity.getMeterId());
 
        Double targetStart = entity.getTargetStart();
        if (targetStart != null) {
            // Each nullable Double goes through bindDouble into a REAL column. Skipping it when
            // null leaves the cleared NULL in place.
            stmt.bindDouble(6, targetStart);
        }
 
        String targetStartPhotoPath = entity.getTargetStartPhotoPath();
        if (targetStartPhotoPath != null) {
            // Each nullable String goes through bindString into a TEXT column. The photo path and
            // the local photo path are bound as two separate columns.
            stmt.bindString(7, targetStartPhotoPath);
        }
 
        String targetStartPhotoLocalPath = entity.getTargetStartPhotoLocalPath();
        if (targetStartPhotoLocalPath != null) {
            stmt.bindString(8, targetStartPhotoLocalPath);
        }
 
        Double targetEnd = entity.getTargetEnd();
        if (targetEnd != null) {
            stmt.bindDouble(9, targetEnd);
        }
 
        String targetEndPhotoPath = entity.getTargetEndPhotoPath();
        if (targetEndPhotoPath != null) {
            stmt.bindString(10, targetEndPhotoPath);
        }
 
        String targetEndPhotoLocalPath = entity.getTargetEndPhotoLocalPath();
        if (targetEndPhotoLocalPath != null) {
            stmt.bindString(11, targetEndPhotoLocalPath);
        }
 
        Double targetValue = entity.getTargetValue();
        if (targetValue != null) {
            stmt.bindDouble(12, targetValue);
        }
 
        Double proofreadStart = entity.getProofreadStart();
        if (proofreadStart != null) {
            stmt.bindDouble(13, proofreadStart);
        }
 
        String proofreadStartPhotoPath = entity.getProofreadStartPhotoPath();
        if (proofreadStartPhotoPath != null) {
            stmt.bindString(14, proofreadStartPhotoPath);
        }
 
        String proofreadStartPhotoLocalPath = entity.getProofreadStartPhotoLocalPath();
        if (proofreadStartPhotoLocalPath != null) {
            stmt.bindString(15, proofreadStartPhotoLocalPath);
        }
 
        Double proofreadEnd = entity.getProofreadEnd();
        if (proofreadEnd != null) {
            stmt.bindDouble(16, proofreadEnd);
        }
 
        String proofreadEndPhotoPath = entity.getProofreadEndPhotoPath();
        if (proofreadEndPhotoPath != null) {
            stmt.bindString(17, proofreadEndPhotoPath);
        }
 
        String proofreadEndPhotoLocalPath = entity.getProofreadEndPhotoLocalPath();
        if (proofreadEndPhotoLocalPath != null) {
            stmt.bindString(18, proofreadEndPhotoLocalPath);
        }
 
        Double proofreadValue = entity.getProofreadValue();
        if (proofreadValue != null) {
            stmt.bindDouble(19, proofreadValue);
        }
 
        String proofreadYear = entity.getProofreadYear();
        if (proofreadYear != null) {
            stmt.bindString(20, proofreadYear);
        }
 
        Double lossRatio = entity.getLossRatio();
        if (lossRatio != null) {
            stmt.bindDouble(21, lossRatio);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long for bindLong, since SQLite INTEGER holds
            // 64-bit values. readEntity narrows it back with getInt.
            stmt.bindLong(22, status);
        }
 
        Date confirmTime = entity.getConfirmTime();
        if (confirmTime != null) {
            // The Date is bound as its millisecond count, so the same instant always produces the
            // same stored integer.
            stmt.bindLong(23, confirmTime.getTime());
        }
 
        Long createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindLong(24, createId);
        }
 
        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(25, syncStatus);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(26, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // Parameter 27 is the last one and belongs to ordinal 26. Adding a column means adding
            // a property with ordinal 27, a createTable entry and parameter 28 here.
            stmt.bindLong(27, updateTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeterProofreadRecord entity) {
        // This overload mirrors the DatabaseStatement version above field for field, with the same
        // indexes, null skipping and Date-to-millis conversion. Any column change has to be made
        // in both so the two statement types stay in agreement.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        stmt.bindLong(3, entity.getEnterpriseId());
        stmt.bindLong(4, entity.getHouseholdId());
        stmt.bindLong(5, entity.getMeterId());
 
        Double targetStart = entity.getTargetStart();
        if (targetStart != null) {
            stmt.bindDouble(6, targetStart);
        }
 
        String targetStartPhotoPath = entity.getTargetStartPhotoPath();
        if (targetStartPhotoPath != null) {
            stmt.bindString(7, targetStartPhotoPath);
        }
 
        String targetStartPhotoLocalPath = entity.getTargetStartPhotoLocalPath();
        if (targetStartPhotoLocalPath != null) {
            stmt.bindString(8, targetStartPhotoLocalPath);
        }
 
        Double targetEnd = entity.getTargetEnd();
        if (targetEnd != null) {
            stmt.bindDouble(9, targetEnd);
        }
 
        String targetEndPhotoPath = entity.getTargetEndPhotoPath();
        if (targetEndPhotoPath != null) {
            stmt.bindString(10, targetEndPhotoPath);
        }
 
        String targetEndPhotoLocalPath = entity.getTargetEndPhotoLocalPath();
        if (targetEndPhotoLocalPath != null) {
            stmt.bindString(11, targetEndPhotoLocalPath);
        }
 
        Double targetValue = entity.getTargetValue();
        if (targetValue != null) {
            stmt.bindDouble(12, targetValue);
        }
 
        Double proofreadStart = entity.getProofreadStart();
        if (proofreadStart != null) {
            stmt.bindDouble(13, proofreadStart);
        }
 
        String proofreadStartPhotoPath = entity.getProofreadStartPhotoPath();
        if (proofreadStartPhotoPath != null) {
            stmt.bindString(14, proofreadStartPhotoPath);
        }
 
        String proofreadStartPhotoLocalPath = entity.getProofreadStartPhotoLocalPath();
        if (proofreadStartPhotoLocalPath != null) {
            stmt.bindString(15, proofreadStartPhotoLocalPath);
        }
 
        Double proofreadEnd = entity.getProofreadEnd();
        if (proofreadEnd != null) {
            stmt.bindDouble(16, proofreadEnd);
        }
 
        String proofreadEndPhotoPath = entity.getProofreadEndPhotoPath();
        if (proofreadEndPhotoPath != null) {
            stmt.bindString(17, proofreadEndPhotoPath);
        }
 
        String proofreadEndPhotoLocalPath = entity.getProofreadEndPhotoLocalPath();
        if (proofreadEndPhotoLocalPath != null) {
            stmt.bindString(18, proofreadEndPhotoLocalPath);
        }
 
        Double proofreadValue = entity.getProofreadValue();
        if (proofreadValue != null) {
            stmt.bindDouble(19, proofreadValue);
        }
 
        String proofreadYear = entity.getProofreadYear();
        if (proofreadYear != null) {
            stmt.bindString(20, proofreadYear);
        }
 
        Double lossRatio = entity.getLossRatio();
        if (lossRatio != null) {
            stmt.bindDouble(21, lossRatio);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(22, status);
        }
 
        Date confirmTime = entity.getConfirmTime();
        if (confirmTime != null) {
            stmt.bindLong(23, confirmTime.getTime());
        }
 
        Long createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindLong(24, createId);
        }
 
        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(25, syncStatus);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(26, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(27, updateTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a row where this entity's columns do not start at
        // column 0, such as a joined query. A NULL _id is returned as a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MeterProofreadRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the constructor, passing the columns positionally at offset +
        // ordinal. The argument order must therefore match both the entity constructor's parameter
        // order and the ordinals in Properties. Every nullable column is checked with isNull so
        // SQL NULL becomes a Java null rather than a default value. The three NOT NULL id columns
        // are read directly, and the Date columns are rebuilt from their stored millisecond
        // values.
        MeterProofreadRecord entity = new MeterProofreadRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // enterpriseId
            cursor.getLong(offset + 3), // householdId
            cursor.getLong(offset + 4), // meterId
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // targetStart
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // targetStartPhotoPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // targetStartPhotoLocalPath
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // targetEnd
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // targetEndPhotoPath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // targetEndPhotoLocalPath
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // targetValue
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // proofreadStart
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // proofreadStartPhotoPath
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // proofreadStartPhotoLocalPath
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // proofreadEnd
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // proofreadEndPhotoPath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // proofreadEndPhotoLocalPath
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // proofreadValue
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // proofreadYear
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // lossRatio
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // status
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // confirmTime
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // createId
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // syncStatus
            cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)), // createTime
            cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)) // updateTime
        );
        // The new entity holds only the values from the current cursor row; the cursor is not
        // advanced here.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeterProofreadRecord entity, int offset) {
        // Fills an existing entity in place instead of creating a new one, using the same column
        // positions and null handling as the constructor-based readEntity. Every field is
        // overwritten, so any unsaved change on the entity is replaced by the row's values.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // As in the other readEntity, the NOT NULL id columns are read without an isNull check.
        entity.setEnterpriseId(cursor.getLong(offset + 2));
        entity.setHouseholdId(cursor.getLong(offset + 3));
        entity.setMeterId(cursor.getLong(offset + 4));
        entity.setTargetStart(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setTargetStartPhotoPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTargetStartPhotoLocalPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTargetEnd(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setTargetEndPhotoPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTargetEndPhotoLocalPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTargetValue(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setProofreadStart(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setProofreadStartPhotoPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProofreadStartPhotoLocalPath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProofreadEnd(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setProofreadEndPhotoPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setProofreadEndPhotoLocalPath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProofreadValue(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setProofreadYear(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLossRatio(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        // Status and syncStatus are read with getInt, matching the Integer fields that bindValues
        // widened to long when writing.
        entity.setStatus(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        // A NULL time column stays a null Date, and a stored value is turned back into a Date from
        // its millisecond count.
        entity.setConfirmTime(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setCreateId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setSyncStatus(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setCreateTime(cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)));
        entity.setUpdateTime(cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MeterProofreadRecord entity, long rowId) {
        // The rowId returned by the insert is the _id, since _id is the INTEGER PRIMARY KEY. It is
        // written back so the in-memory entity holds the same key as its row; for example, rowId
        // 42 sets localId to 42.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MeterProofreadRecord entity) {
        // Returns null for a null entity rather than failing, and otherwise returns the local key,
        // which is still null for a record that has not been inserted.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MeterProofreadRecord entity) {
        // Only localId decides whether the entity has a key, so a record with a server id but no
        // local id still counts as keyless. Unlike getKey, this reads from the entity without a
        // null guard.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates against existing rows, which are matched
        // by the _id key.
        return true;
    }
    
}
