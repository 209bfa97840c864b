/*
 * Maps LocalConfig objects to rows of the LOCAL_CONFIG SQLite table for greenDAO's AbstractDao,
 * which calls these overrides to write, read and refresh entities. Each row holds an enterprise id
 * with type, key and value text columns. The two timestamps are text too, stored exactly as the
 * entity holds them rather than as milliseconds. A property's ordinal in Properties is its column
 * position in createTable and its cursor offset in readEntity, and one more than it is the
 * parameter index in bindValues. SQLite assigns the id on insert, and it is copied back into the
 * entity.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.LocalConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOCAL_CONFIG".
*/
public class LocalConfigDao extends AbstractDao<LocalConfig, Long> {

    public static final String TABLENAME = "LOCAL_CONFIG";

    /**
     * Properties of entity LocalConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Sole primary-key property, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property ConfigType = new Property(2, String.class, "configType", false, "CONFIG_TYPE");
        public final static Property ConfigKey = new Property(3, String.class, "configKey", false, "CONFIG_KEY");
        public final static Property ConfigValue = new Property(4, String.class, "configValue", false, "CONFIG_VALUE");
        /**
         * Unlike the Date timestamps in the other tables here, these are String properties in TEXT
         * columns, so nothing is converted and ordering depends on whatever text format callers
         * store.
         */
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(6, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public LocalConfigDao(DaoConfig config) {
        super(config);
    }
    
    public LocalConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite give ids above any ever used in this table, so an id freed by
        // a delete is never reused; the other tables here use plain INTEGER PRIMARY KEY and can
        // reuse one.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"CONFIG_TYPE\" TEXT," + // 2: configType
                "\"CONFIG_KEY\" TEXT," + // 3: configKey
                "\"CONFIG_VALUE\" TEXT," + // 4: configValue
                "\"CREATE_TIME\" TEXT," + // 5: createTime
                "\"UPDATE_TIME\" TEXT);"); // 6: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalConfig entity) {
        // Clearing before binding makes parameters of null fields NULL instead of values left from
        // the previous entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Indexes run 1 to 7, one past each property ordinal; an unbound id on insert lets
            // AUTOINCREMENT choose it.
            stmt.bindLong(1, id);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        String configType = entity.getConfigType();
        if (configType != null) {
            stmt.bindString(3, configType);
        }
 
        String configKey = entity.getConfigKey();
        if (configKey != null) {
            stmt.bindString(4, configKey);
        }
 
        String configValue = entity.getConfigValue();
        if (configValue != null) {
            stmt.bindString(5, configValue);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            // Timestamps are bound as the unchanged strings.
            stmt.bindString(6, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(7, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalConfig entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same columns at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        String configType = entity.getConfigType();
        if (configType != null) {
            stmt.bindString(3, configType);
        }
 
        String configKey = entity.getConfigKey();
        if (configKey != null) {
            stmt.bindString(4, configKey);
        }
 
        String configValue = entity.getConfigValue();
        if (configValue != null) {
            stmt.bindString(5, configValue);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(7, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL _id returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocalConfig readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the seven columns starting at offset, with isNull checks
        // turning NULL columns into null fields; for offset 2, configKey is read from column 5.
        LocalConfig entity = new LocalConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // configType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // configKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // configValue
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalConfig entity, int offset) {
        // Overwrites all seven fields of the given instance, the key included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setConfigType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConfigKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConfigValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocalConfig entity, long rowId) {
        // rowId equals _id here because the primary key aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocalConfig entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalConfig entity) {
        // entity must be non-null, unlike in getKey; a null id marks an entity not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update and refresh LocalConfig rows.
        return true;
    }
    
}
