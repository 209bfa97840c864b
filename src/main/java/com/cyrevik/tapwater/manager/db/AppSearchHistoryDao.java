/*
 * Maps AppSearchHistory objects to rows of an SQLite table through greenDAO's AbstractDao. Each
 * row holds a text with a type, an enterprise id, a use count and two timestamps. createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity into a statement, and
 * readKey and readEntity read one back from a cursor. Property ordinals, CREATE TABLE column
 * order, 1-based bind indexes and cursor offsets must all agree, so a schema change touches every
 * method here. Both dates are stored as epoch milliseconds in INTEGER columns.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.AppSearchHistory;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "APP_SEARCH_HISTORY".
*/
public class AppSearchHistoryDao extends AbstractDao<AppSearchHistory, Long> {

    /**
     * Must equal the quoted name used in the createTable and dropTable SQL strings.
     */
    public static final String TABLENAME = "APP_SEARCH_HISTORY";

    /**
     * Properties of entity AppSearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the first CREATE TABLE column and cursor offset +0; the true flag
         * makes id the only primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        /**
         * An Integer in Java but an INTEGER column in SQL; it is written with bindLong and read
         * with getInt.
         */
        public final static Property UseTimes = new Property(4, Integer.class, "useTimes", false, "USE_TIMES");
        /**
         * Both Date properties round-trip through Date.getTime() and the Date(long) constructor.
         */
        public final static Property CreateTime = new Property(5, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(6, Date.class, "updateTime", false, "UPDATE_TIME");
    }


    public AppSearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to AbstractDao together with the config.
     */
    public AppSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space is needed so the concatenation reads CREATE TABLE IF NOT EXISTS
        // "APP_SEARCH_HISTORY" when true, or CREATE TABLE "APP_SEARCH_HISTORY" when false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides _id has a constraint, so rows may repeat any combination of values and
        // hold NULL in any field; AUTOINCREMENT keeps deleted ids from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"TYPE\" TEXT," + // 2: type
                "\"TEXT\" TEXT," + // 3: text
                "\"USE_TIMES\" INTEGER," + // 4: useTimes
                "\"CREATE_TIME\" INTEGER," + // 5: createTime
                "\"UPDATE_TIME\" INTEGER);"); // 6: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    /**
     * Bind index is ordinal plus one; clearBindings first makes every skipped null field a SQL
     * NULL instead of a leftover value from the previous row bound to this statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppSearchHistory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
 
        Integer useTimes = entity.getUseTimes();
        if (useTimes != null) {
            // The Integer widens to long, so a useTimes of 5 is bound as 5L.
            stmt.bindLong(5, useTimes);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as milliseconds since the epoch, so ordering by this column orders by time.
            stmt.bindLong(6, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(7, updateTime.getTime());
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the raw Android SQLiteStatement; both must bind
     * the same values at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppSearchHistory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
 
        Integer useTimes = entity.getUseTimes();
        if (useTimes != null) {
            stmt.bindLong(5, useTimes);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(7, updateTime.getTime());
        }
    }

    /**
     * Reads only the id column at the given offset, returning null for a NULL cell.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppSearchHistory readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 6 fill the constructor in declaration order; with offset 2,
        // id is read from column 2 and updateTime from column 8.
        AppSearchHistory entity = new AppSearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // useTimes
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // createTime
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)) // updateTime
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object via setters, so a NULL column resets that field
     * to null.
     */
    @Override
    public void readEntity(Cursor cursor, AppSearchHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUseTimes(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setUpdateTime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
     }
    
    /**
     * Stores the new row id in the entity so later getKey, hasKey, update and delete calls use it.
     */
    @Override
    protected final Long updateKeyAfterInsert(AppSearchHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppSearchHistory entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * true only once an id is set, by insert or by reading a stored row.
     */
    @Override
    public boolean hasKey(AppSearchHistory entity) {
        return entity.getId() != null;
    }

    /**
     * Lets AbstractDao change these entities in place, which the setter-based readEntity needs.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
