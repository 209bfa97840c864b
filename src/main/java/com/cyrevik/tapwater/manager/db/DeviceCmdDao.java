/*
 * Maps DeviceCmd entities to rows of the DEVICE_CMD table for greenDAO. Properties fixes the
 * column order, and createTable writes the matching DDL. The bindValues overloads copy an entity's
 * fields into a prepared statement, and the readEntity overloads turn a cursor row back into an
 * entity. All of these rely on one positional order, cmdId first and updateTime last, so adding or
 * moving a column means changing every one of them together. The key is SQLite's rowid, written
 * back into the entity after insert by updateKeyAfterInsert.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.DeviceCmd;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE_CMD".
*/
public class DeviceCmdDao extends AbstractDao<DeviceCmd, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DEVICE_CMD";

    /**
     * Properties of entity DeviceCmd.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its ordinal. It is the column's offset in a cursor row,
         * and ordinal plus one is its bind index. The true flag marks cmdId as the primary key,
         * stored in the _id column.
         */
        public final static Property CmdId = new Property(0, Long.class, "cmdId", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property DeviceId = new Property(2, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property MeterId = new Property(3, Long.class, "meterId", false, "METER_ID");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        /**
         * Both Date properties are kept as milliseconds since the epoch in INTEGER columns.
         */
        public final static Property CreateTime = new Property(6, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(7, Date.class, "updateTime", false, "UPDATE_TIME");
    }


    public DeviceCmdDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceCmdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS guard turns the statement into a no-op when the table is already
        // there, so the call cannot fail on a repeat.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias for SQLite's rowid, so a null
        // cmdId on insert receives a new value. No column is NOT NULL, so every field may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_CMD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: cmdId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"DEVICE_ID\" INTEGER," + // 2: deviceId
                "\"METER_ID\" INTEGER," + // 3: meterId
                "\"TYPE\" TEXT," + // 4: type
                "\"STATUS\" INTEGER," + // 5: status
                "\"CREATE_TIME\" INTEGER," + // 6: createTime
                "\"UPDATE_TIME\" INTEGER);"); // 7: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_CMD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceCmd entity) {
        // Statements are reused across entities, and null fields are left unbound. Clearing first
        // makes those columns NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long cmdId = entity.getCmdId();
        if (cmdId != null) {
            // Bind positions start at one, so property ordinal 0 goes to index 1. A null cmdId
            // leaves _id unbound, and SQLite then assigns the next rowid.
            stmt.bindLong(1, cmdId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }
 
        Long meterId = entity.getMeterId();
        if (meterId != null) {
            stmt.bindLong(4, meterId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long; SQLite stores both as the same INTEGER type.
            stmt.bindLong(6, status);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // A Date is stored as epoch milliseconds. For example, a Date 1500 ms after the epoch
            // is stored as 1500 and read back as new Date(1500).
            stmt.bindLong(7, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceCmd entity) {
        // Same binding as the DatabaseStatement overload, but for the raw platform statement. A
        // change to one must be copied to the other, or the two write paths will store different
        // columns.
        stmt.clearBindings();
 
        Long cmdId = entity.getCmdId();
        if (cmdId != null) {
            stmt.bindLong(1, cmdId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }
 
        Long meterId = entity.getMeterId();
        if (meterId != null) {
            stmt.bindLong(4, meterId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for a plain query,
        // higher when the row also carries other columns first. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceCmd readEntity(Cursor cursor, int offset) {
        // Column offset+k becomes constructor argument k, so the argument order must follow
        // Properties. The isNull checks return SQL NULL as Java null rather than whatever getLong
        // or getInt would give for it.
        DeviceCmd entity = new DeviceCmd( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cmdId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // meterId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // createTime
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceCmd entity, int offset) {
        // Overwrites every field of an existing instance in place, nulls included. This is the
        // path for refreshing an entity already held in memory.
        entity.setCmdId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMeterId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceCmd entity, long rowId) {
        // rowId is the value SQLite assigned on insert. Because _id is an alias for rowid, that
        // value is the cmdId, and it is stored back so the caller's object now carries its key.
        entity.setCmdId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceCmd entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getCmdId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceCmd entity) {
        // A null cmdId marks an entity that has no row yet. greenDAO's save uses this to choose
        // between insert and update.
        return entity.getCmdId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh instances of this entity.
        return true;
    }
    
}
