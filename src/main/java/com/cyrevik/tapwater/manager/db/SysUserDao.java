/*
 * Maps SysUser objects to rows of the SQLite table SYS_USER and back for greenDAO's AbstractDao.
 * The user's Long userId is itself the primary key, stored in _id without AUTOINCREMENT, and the
 * other ten fields follow it in one order shared by Properties, the CREATE TABLE columns, the bind
 * parameters and the cursor reads. Roles and permissions are each kept as a single text value, and
 * the last local login time is stored as epoch milliseconds. Null fields are written as SQL NULL
 * and read back as null.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.SysUser;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYS_USER".
*/
public class SysUserDao extends AbstractDao<SysUser, Long> {

    public static final String TABLENAME = "SYS_USER";

    /**
     * Properties of entity SysUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * userId is both the user's id and the primary key, stored in _id, so two rows cannot
         * share a userId.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Phonenumber = new Property(3, String.class, "phonenumber", false, "PHONENUMBER");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property DelFlag = new Property(5, String.class, "delFlag", false, "DEL_FLAG");
        public final static Property AuditStatus = new Property(6, Integer.class, "auditStatus", false, "AUDIT_STATUS");
        public final static Property EnterpriseId = new Property(7, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        /**
         * roles and permissions are each one TEXT column; any structure inside these strings is
         * carried through unchanged and not parsed here.
         */
        public final static Property Roles = new Property(8, String.class, "roles", false, "ROLES");
        public final static Property Permissions = new Property(9, String.class, "permissions", false, "PERMISSIONS");
        /**
         * localLastLoginTime is a Date stored as an INTEGER millisecond count: getTime() converts
         * it on write, and new Date(long) converts it back on read.
         */
        public final static Property LocalLastLoginTime = new Property(10, Date.class, "localLastLoginTime", false, "LOCAL_LAST_LOGIN_TIME");
    }


    public SysUserDao(DaoConfig config) {
        super(config);
    }
    
    public SysUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing SYS_USER table is left as is; with false, execSQL
        // fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT: a supplied userId is stored as given,
        // and a plain insert that repeats an existing userId violates the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"PHONENUMBER\" TEXT," + // 3: phonenumber
                "\"STATUS\" TEXT," + // 4: status
                "\"DEL_FLAG\" TEXT," + // 5: delFlag
                "\"AUDIT_STATUS\" INTEGER," + // 6: auditStatus
                "\"ENTERPRISE_ID\" INTEGER," + // 7: enterpriseId
                "\"ROLES\" TEXT," + // 8: roles
                "\"PERMISSIONS\" TEXT," + // 9: permissions
                "\"LOCAL_LAST_LOGIN_TIME\" INTEGER);"); // 10: localLastLoginTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table and all stored users; with ifExists false, a missing table makes
        // execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_USER\"";
        db.execSQL(sql);
    }

    /**
     * Fills AbstractDao's statement so that parameter N holds the field with Property ordinal N -
     * 1; for example, enterpriseId (ordinal 7) goes to parameter 8.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SysUser entity) {
        // Clears earlier bindings so that each null field skipped below is stored as NULL rather
        // than a previous user's value.
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            // With a null userId, parameter 1 stays NULL and SQLite picks the row id on insert;
            // updateKeyAfterInsert then sets it on the object.
            stmt.bindLong(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(4, phonenumber);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        String delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindString(6, delFlag);
        }
 
        Integer auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            // auditStatus is widened to long for binding and read back with getInt, so it must fit
            // in 32 bits.
            stmt.bindLong(7, auditStatus);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(8, enterpriseId);
        }
 
        String roles = entity.getRoles();
        if (roles != null) {
            stmt.bindString(9, roles);
        }
 
        String permissions = entity.getPermissions();
        if (permissions != null) {
            stmt.bindString(10, permissions);
        }
 
        Date localLastLoginTime = entity.getLocalLastLoginTime();
        if (localLastLoginTime != null) {
            // Stores only the millisecond count; for example, getTime() of 5000 is saved as 5000
            // and later rebuilt as new Date(5000).
            stmt.bindLong(11, localLastLoginTime.getTime());
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; keep the
     * positions identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysUser entity) {
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(4, phonenumber);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        String delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindString(6, delFlag);
        }
 
        Integer auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindLong(7, auditStatus);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(8, enterpriseId);
        }
 
        String roles = entity.getRoles();
        if (roles != null) {
            stmt.bindString(9, roles);
        }
 
        String permissions = entity.getPermissions();
        if (permissions != null) {
            stmt.bindString(10, permissions);
        }
 
        Date localLastLoginTime = entity.getLocalLastLoginTime();
        if (localLastLoginTime != null) {
            stmt.bindLong(11, localLastLoginTime.getTime());
        }
    }

    /**
     * Reads _id from offset + 0, the first of this entity's columns in the cursor row; NULL gives
     * null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new SysUser from eleven columns starting at offset, in constructor order. Each
     * column is checked with isNull, so NULL becomes a null field instead of 0.
     */
    @Override
    public SysUser readEntity(Cursor cursor, int offset) {
        SysUser entity = new SysUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phonenumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // delFlag
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // auditStatus
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // enterpriseId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // roles
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // permissions
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // localLastLoginTime
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing SysUser, including userId, from the cursor columns
     * starting at offset.
     */
    @Override
    public void readEntity(Cursor cursor, SysUser entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhonenumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDelFlag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuditStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setEnterpriseId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setRoles(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPermissions(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A NULL LOCAL_LAST_LOGIN_TIME gives a null Date, not the epoch-zero value that new
        // Date(0) would produce.
        entity.setLocalLastLoginTime(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
     }
    
    /**
     * Writes SQLite's row id, which is the _id of an INTEGER PRIMARY KEY, into userId after an
     * insert.
     */
    @Override
    protected final Long updateKeyAfterInsert(SysUser entity, long rowId) {
        entity.setUserId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of failing.
     */
    @Override
    public Long getKey(SysUser entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * True once userId is set; the entity must not be null here.
     */
    @Override
    public boolean hasKey(SysUser entity) {
        return entity.getUserId() != null;
    }

    /**
     * Returning true tells AbstractDao it may set fields on inserted users, which
     * updateKeyAfterInsert relies on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
