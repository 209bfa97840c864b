/*
 * Maps SysUserLoginRecord objects to rows of a six-column SQLite table through greenDAO's
 * AbstractDao, which calls bindValues when it writes an entity and readKey or readEntity when it
 * turns cursor rows back into objects. The key is userId, kept in the "_id" column. One column
 * order holds everywhere: the Properties ordinals, the CREATE TABLE column list, the 1-based bind
 * indexes and the 0-based cursor offsets. Adding, removing or reordering a column means changing
 * all four in step, and the entity constructor's argument order as well.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.SysUserLoginRecord;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYS_USER_LOGIN_RECORD".
*/
public class SysUserLoginRecordDao extends AbstractDao<SysUserLoginRecord, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SYS_USER_LOGIN_RECORD";

    /**
     * Properties of entity SysUserLoginRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key true. It is read at cursor offset + 0 and bound at statement
         * index 1.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Phonenumber = new Property(2, String.class, "phonenumber", false, "PHONENUMBER");
        public final static Property EnterpriseId = new Property(3, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        /**
         * A Date is kept as the INTEGER count of milliseconds from Date.getTime(), not as text.
         */
        public final static Property UpdateTime = new Property(4, Date.class, "updateTime", false, "UPDATE_TIME");
        /**
         * Kept as INTEGER and read back with getInt, so values outside the int range would not
         * survive a round trip.
         */
        public final static Property IsLastLogin = new Property(5, Integer.class, "isLastLogin", false, "IS_LAST_LOGIN");
    }


    /**
     * Builds the DAO from its table configuration alone, without a session.
     */
    public SysUserLoginRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also links the DAO to the session that owns it.
     */
    public SysUserLoginRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it SQLite's rowid, so a row inserted with
        // no userId gets a number from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_USER_LOGIN_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"PHONENUMBER\" TEXT," + // 2: phonenumber
                "\"ENTERPRISE_ID\" INTEGER," + // 3: enterpriseId
                "\"UPDATE_TIME\" INTEGER," + // 4: updateTime
                "\"IS_LAST_LOGIN\" INTEGER);"); // 5: isLastLogin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_USER_LOGIN_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysUserLoginRecord entity) {
        // Fields that are null are skipped below rather than bound. Clearing first makes those
        // slots NULL; without it, a reused statement would keep the previous entity's value in
        // that slot.
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            // Statement indexes start at 1, one more than the column's ordinal.
            stmt.bindLong(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(3, phonenumber);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(4, enterpriseId);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // Only the millisecond count is stored, so a Date whose getTime() is 1500 is written
            // as 1500 and read back as new Date(1500).
            stmt.bindLong(5, updateTime.getTime());
        }
 
        Integer isLastLogin = entity.getIsLastLogin();
        if (isLastLogin != null) {
            // The Integer is unboxed and widened to long for binding.
            stmt.bindLong(6, isLastLogin);
        }
    }

    /**
     * Binds the same way as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * Both overloads must stay identical in index and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysUserLoginRecord entity) {
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(3, phonenumber);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(4, enterpriseId);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(5, updateTime.getTime());
        }
 
        Integer isLastLogin = entity.getIsLastLogin();
        if (isLastLogin != null) {
            stmt.bindLong(6, isLastLogin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key sits at offset +
        // 0. With offset 3, the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SysUserLoginRecord readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL in the database becomes a null field
        // rather than a number. The argument order must match the entity constructor.
        SysUserLoginRecord entity = new SysUserLoginRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phonenumber
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // enterpriseId
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // updateTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // isLastLogin
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SysUserLoginRecord entity, int offset) {
        // Fills an existing object instead of building a new one. Every field is overwritten,
        // including with null, so no stale value from the old state survives.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhonenumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnterpriseId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUpdateTime(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setIsLastLogin(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SysUserLoginRecord entity, long rowId) {
        // rowId is the value SQLite gave the new row. Writing it back means an entity inserted
        // with a null userId leaves holding its key.
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SysUserLoginRecord entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SysUserLoginRecord entity) {
        // An entity has a key once userId is set, either by the caller or by updateKeyAfterInsert
        // after an insert.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update methods work on this entity.
        return true;
    }
    
}
