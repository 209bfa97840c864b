/*
 * Maps AppConfigItem objects to rows of an SQLite table through greenDAO's AbstractDao. The static
 * createTable and dropTable manage the schema, bindValues copies an entity's fields into insert or
 * update statements, and readKey and readEntity rebuild entities from query cursors. Column
 * position is the shared contract: Property ordinals 0-6, the CREATE TABLE column order, bind
 * indexes 1-7 and cursor offsets +0 to +6 all name the same seven columns in the same order.
 * Adding or reordering a field therefore means changing all of them together. Dates are kept as
 * epoch milliseconds in INTEGER columns.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.AppConfigItem;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "APP_CONFIG_ITEM".
*/
public class AppConfigItemDao extends AbstractDao<AppConfigItem, Long> {

    /**
     * Must match the quoted table name spelled out in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "APP_CONFIG_ITEM";

    /**
     * Properties of entity AppConfigItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal (cursor offset and column order), the Java type, the
         * field name, the primary-key flag and the SQL column name; only Id is the key, mapped to
         * the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property SecondValue = new Property(3, String.class, "secondValue", false, "SECOND_VALUE");
        public final static Property ThirdValue = new Property(4, String.class, "thirdValue", false, "THIRD_VALUE");
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESC");
        /**
         * Declared as Date but stored as an INTEGER of milliseconds; see bindValues and
         * readEntity.
         */
        public final static Property LastUpdateTime = new Property(6, Date.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
    }


    public AppConfigItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to AbstractDao together with the config.
     */
    public AppConfigItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the spliced SQL valid: true gives CREATE TABLE IF NOT EXISTS
        // "APP_CONFIG_ITEM" (, and false gives CREATE TABLE "APP_CONFIG_ITEM" (.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows; no column has NOT NULL,
        // so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_CONFIG_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"VALUE\" TEXT," + // 2: value
                "\"SECOND_VALUE\" TEXT," + // 3: secondValue
                "\"THIRD_VALUE\" TEXT," + // 4: thirdValue
                "\"DESC\" TEXT," + // 5: desc
                "\"LAST_UPDATE_TIME\" INTEGER);"); // 6: lastUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_CONFIG_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based, so property ordinal n binds at index n+1. A null field is
     * simply not bound, and because clearBindings ran first it goes in as SQL NULL rather than a
     * value left from an earlier use of the statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppConfigItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        String secondValue = entity.getSecondValue();
        if (secondValue != null) {
            stmt.bindString(4, secondValue);
        }
 
        String thirdValue = entity.getThirdValue();
        if (thirdValue != null) {
            stmt.bindString(5, thirdValue);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        Date lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(7, lastUpdateTime.getTime());
        }
    }

    /**
     * Same mapping for the raw Android SQLiteStatement path; a change to one overload must be
     * mirrored in the other, or the two write paths will store different data.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppConfigItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        String secondValue = entity.getSecondValue();
        if (secondValue != null) {
            stmt.bindString(4, secondValue);
        }
 
        String thirdValue = entity.getThirdValue();
        if (thirdValue != null) {
            stmt.bindString(5, thirdValue);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        Date lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(7, lastUpdateTime.getTime());
        }
    }

    /**
     * offset is where this entity's columns start in the cursor row; a NULL id yields null instead
     * of whatever getLong returns for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity through the all-fields constructor; with offset 3, id comes from column
     * 3 and lastUpdateTime from column 9.
     */
    @Override
    public AppConfigItem readEntity(Cursor cursor, int offset) {
        AppConfigItem entity = new AppConfigItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // secondValue
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thirdValue
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)) // lastUpdateTime
        );
        return entity;
    }
     
    /**
     * Refills an existing object through its setters from the same columns; every field is
     * overwritten, so NULL columns clear earlier values.
     */
    @Override
    public void readEntity(Cursor cursor, AppConfigItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSecondValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThirdValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastUpdateTime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
     }
    
    /**
     * Copies the SQLite row id back into the entity after an insert, so getKey and hasKey see it
     * and later updates or deletes target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(AppConfigItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppConfigItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id marks an entity with no stored row.
     */
    @Override
    public boolean hasKey(AppConfigItem entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao these entities may be changed in place, as the setter-based
     * readEntity does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
