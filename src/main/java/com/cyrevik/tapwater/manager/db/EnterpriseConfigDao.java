/*
 * Maps EnterpriseConfig entities to the ten-column ENTERPRISE_CONFIG table for greenDAO. The
 * Properties ordinals, the DDL column list, the bind indexes and the cursor offsets all follow one
 * order, from enterpriseConfigId to updateKey. Writes go through bindValues and reads through the
 * readEntity overloads. Except for the two Long ids, every field, the timestamps included, is
 * stored and read as a plain string with no conversion. The primary key is SQLite's rowid, copied
 * back into the entity by updateKeyAfterInsert after an insert.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ENTERPRISE_CONFIG".
*/
public class EnterpriseConfigDao extends AbstractDao<EnterpriseConfig, Long> {

    /**
     * The same quoted name appears in the DDL strings below; the three must change together.
     */
    public static final String TABLENAME = "ENTERPRISE_CONFIG";

    /**
     * Properties of entity EnterpriseConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, stored in _id. Cursor reads use the ordinal as
         * the column offset, and binds use ordinal plus one.
         */
        public final static Property EnterpriseConfigId = new Property(0, Long.class, "enterpriseConfigId", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property EnterpriseConfigDisplayName = new Property(2, String.class, "enterpriseConfigDisplayName", false, "ENTERPRISE_CONFIG_DISPLAY_NAME");
        public final static Property EnterpriseConfigName = new Property(3, String.class, "enterpriseConfigName", false, "ENTERPRISE_CONFIG_NAME");
        public final static Property EnterpriseConfigDesc = new Property(4, String.class, "enterpriseConfigDesc", false, "ENTERPRISE_CONFIG_DESC");
        public final static Property EnterpriseConfigValue = new Property(5, String.class, "enterpriseConfigValue", false, "ENTERPRISE_CONFIG_VALUE");
        /**
         * CreateTime and UpdateTime are String properties, so they are stored as TEXT exactly as
         * given, without the millisecond conversion Date fields get. Ordering by them sorts by
         * text, not by time.
         */
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(7, String.class, "updateTime", false, "UPDATE_TIME");
        /**
         * UpdateBy and UpdateKey are plain strings; nothing in this DAO checks them or derives
         * anything from them.
         */
        public final static Property UpdateBy = new Property(8, String.class, "updateBy", false, "UPDATE_BY");
        public final static Property UpdateKey = new Property(9, String.class, "updateKey", false, "UPDATE_KEY");
    }


    public EnterpriseConfigDao(DaoConfig config) {
        super(config);
    }
    
    public EnterpriseConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated calls on an existing database change nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint. There is no UNIQUE on ENTERPRISE_CONFIG_NAME and no NOT
        // NULL anywhere, so the table itself accepts repeated names for one enterprise and rows
        // with any field missing.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTERPRISE_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: enterpriseConfigId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"ENTERPRISE_CONFIG_DISPLAY_NAME\" TEXT," + // 2: enterpriseConfigDisplayName
                "\"ENTERPRISE_CONFIG_NAME\" TEXT," + // 3: enterpriseConfigName
                "\"ENTERPRISE_CONFIG_DESC\" TEXT," + // 4: enterpriseConfigDesc
                "\"ENTERPRISE_CONFIG_VALUE\" TEXT," + // 5: enterpriseConfigValue
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"UPDATE_TIME\" TEXT," + // 7: updateTime
                "\"UPDATE_BY\" TEXT," + // 8: updateBy
                "\"UPDATE_KEY\" TEXT);"); // 9: updateKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that isn't there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTERPRISE_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EnterpriseConfig entity) {
        // Clears bindings left by the previous entity on this reused statement; otherwise a null
        // field here would keep its value.
        stmt.clearBindings();
 
        Long enterpriseConfigId = entity.getEnterpriseConfigId();
        if (enterpriseConfigId != null) {
            // Each bind index is the property ordinal plus one. For example, enterpriseConfigValue
            // has ordinal 5 and is bound at index 6. A null id is left unbound, so SQLite assigns
            // the rowid.
            stmt.bindLong(1, enterpriseConfigId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        String enterpriseConfigDisplayName = entity.getEnterpriseConfigDisplayName();
        if (enterpriseConfigDisplayName != null) {
            stmt.bindString(3, enterpriseConfigDisplayName);
        }
 
        String enterpriseConfigName = entity.getEnterpriseConfigName();
        if (enterpriseConfigName != null) {
            stmt.bindString(4, enterpriseConfigName);
        }
 
        String enterpriseConfigDesc = entity.getEnterpriseConfigDesc();
        if (enterpriseConfigDesc != null) {
            stmt.bindString(5, enterpriseConfigDesc);
        }
 
        String enterpriseConfigValue = entity.getEnterpriseConfigValue();
        if (enterpriseConfigValue != null) {
            stmt.bindString(6, enterpriseConfigValue);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            // Timestamps pass through unchanged as strings, so the table holds whatever format the
            // caller set on the entity.
            stmt.bindString(7, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(9, updateBy);
        }
 
        String updateKey = entity.getUpdateKey();
        if (updateKey != null) {
            // Index 10 is the last of the ten placeholders. A new column would need index 11 here,
            // ordinal 10 in Properties, offset + 10 in both readEntity overloads and a new entry
            // in the DDL.
            stmt.bindString(10, updateKey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EnterpriseConfig entity) {
        // Repeats the DatabaseStatement overload for the platform SQLiteStatement. Both must bind
        // the same fields at the same indexes.
        stmt.clearBindings();
 
        Long enterpriseConfigId = entity.getEnterpriseConfigId();
        if (enterpriseConfigId != null) {
            stmt.bindLong(1, enterpriseConfigId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        String enterpriseConfigDisplayName = entity.getEnterpriseConfigDisplayName();
        if (enterpriseConfigDisplayName != null) {
            stmt.bindString(3, enterpriseConfigDisplayName);
        }
 
        String enterpriseConfigName = entity.getEnterpriseConfigName();
        if (enterpriseConfigName != null) {
            stmt.bindString(4, enterpriseConfigName);
        }
 
        String enterpriseConfigDesc = entity.getEnterpriseConfigDesc();
        if (enterpriseConfigDesc != null) {
            stmt.bindString(5, enterpriseConfigDesc);
        }
 
        String enterpriseConfigValue = entity.getEnterpriseConfigValue();
        if (enterpriseConfigValue != null) {
            stmt.bindString(6, enterpriseConfigValue);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(9, updateBy);
        }
 
        String updateKey = entity.getUpdateKey();
        if (updateKey != null) {
            stmt.bindString(10, updateKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, at offset + 0; a NULL there gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EnterpriseConfig readEntity(Cursor cursor, int offset) {
        // Argument k comes from column offset + k. For example, with offset 2,
        // enterpriseConfigName (ordinal 3) is read from column 5. The isNull checks return SQL
        // NULL as Java null instead of a string.
        EnterpriseConfig entity = new EnterpriseConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // enterpriseConfigId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // enterpriseConfigDisplayName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // enterpriseConfigName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // enterpriseConfigDesc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // enterpriseConfigValue
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateBy
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // updateKey
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EnterpriseConfig entity, int offset) {
        // Refreshes an instance already in memory by overwriting all ten fields, so a NULL column
        // clears the matching field.
        entity.setEnterpriseConfigId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEnterpriseConfigDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnterpriseConfigName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnterpriseConfigDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnterpriseConfigValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateBy(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateKey(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EnterpriseConfig entity, long rowId) {
        // The rowid SQLite returned from the insert is the new _id, since _id is declared INTEGER
        // PRIMARY KEY. It is stored in the entity so later updates find the row.
        entity.setEnterpriseConfigId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EnterpriseConfig entity) {
        // Gives null for a null entity rather than failing.
        if(entity != null) {
            return entity.getEnterpriseConfigId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EnterpriseConfig entity) {
        // A missing id tells greenDAO's save that the entity needs an insert instead of an update.
        return entity.getEnterpriseConfigId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on this entity.
        return true;
    }
    
}
