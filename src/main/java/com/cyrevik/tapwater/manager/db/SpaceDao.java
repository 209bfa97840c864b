/*
 * Maps Space objects to the thirteen-column SPACE SQLite table and back through greenDAO's
 * AbstractDao with a Long key. The Properties ordinals, createTable's column order, the 1-based
 * indexes in the two bindValues overloads and the offset-plus-ordinal reads in both readEntity
 * methods encode one layout and must change together. Besides text and integer columns, the table
 * holds one REAL column, area, which is bound and read as a double, and two Dates stored as epoch
 * milliseconds. After an insert, updateKeyAfterInsert puts the SQLite row id into id.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.Space;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SPACE".
*/
public class SpaceDao extends AbstractDao<Space, Long> {

    /**
     * createTable and dropTable repeat this as a literal, so a rename has to touch all three.
     */
    public static final String TABLENAME = "SPACE";

    /**
     * Properties of entity Space.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property has ordinal 0 and the primary-key flag, and is stored in the _id column
         * that createTable declares as the rowid alias.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as an ordinary nullable INTEGER. createTable declares no reference from PARENT_ID
         * to another row's _id, so the database does not keep the two consistent.
         */
        public final static Property ParentId = new Property(1, Long.class, "parentId", false, "PARENT_ID");
        public final static Property EnterpriseId = new Property(2, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property NodeType = new Property(3, String.class, "nodeType", false, "NODE_TYPE");
        public final static Property Code = new Property(4, String.class, "code", false, "CODE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        /**
         * Maps Double to REAL; this is the only floating-point column in the table.
         */
        public final static Property Area = new Property(6, Double.class, "area", false, "AREA");
        public final static Property LocationDesc = new Property(7, String.class, "locationDesc", false, "LOCATION_DESC");
        /**
         * Held as a String in a TEXT column, while DelStatus below is an Integer in an INTEGER
         * column.
         */
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property CreateTime = new Property(10, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(11, Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property DelStatus = new Property(12, Integer.class, "delStatus", false, "DEL_STATUS");
    }


    public SpaceDao(DaoConfig config) {
        super(config);
    }
    
    public SpaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement does nothing on an existing SPACE table; with false, SQLite
        // raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases the rowid, so inserting with a NULL key gets a new
        // rowid. AREA is declared REAL to match the Double field.
        db.execSQL("CREATE TABLE " + constraint + "\"SPACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PARENT_ID\" INTEGER," + // 1: parentId
                "\"ENTERPRISE_ID\" INTEGER," + // 2: enterpriseId
                "\"NODE_TYPE\" TEXT," + // 3: nodeType
                "\"CODE\" TEXT," + // 4: code
                "\"NAME\" TEXT," + // 5: name
                "\"AREA\" REAL," + // 6: area
                "\"LOCATION_DESC\" TEXT," + // 7: locationDesc
                "\"STATUS\" TEXT," + // 8: status
                "\"REMARK\" TEXT," + // 9: remark
                "\"CREATE_TIME\" INTEGER," + // 10: createTime
                "\"UPDATE_TIME\" INTEGER," + // 11: updateTime
                "\"DEL_STATUS\" INTEGER);"); // 12: delStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite throws if SPACE is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Space entity) {
        // Resets all thirteen parameters to NULL, so a field skipped below is written as NULL
        // instead of keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The index is ordinal plus one: id binds at 1 and delStatus (ordinal 12) at 13.
            stmt.bindLong(1, id);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(3, enterpriseId);
        }
 
        String nodeType = entity.getNodeType();
        if (nodeType != null) {
            stmt.bindString(4, nodeType);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        Double area = entity.getArea();
        if (area != null) {
            // bindDouble writes the value as REAL, so 12.5 is stored as 12.5. A null area is
            // skipped and stays NULL from the earlier clear.
            stmt.bindDouble(7, area);
        }
 
        String locationDesc = entity.getLocationDesc();
        if (locationDesc != null) {
            stmt.bindString(8, locationDesc);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // getTime turns the Date into epoch milliseconds; two seconds after the epoch binds
            // 2000 at parameter 11.
            stmt.bindLong(11, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(12, updateTime.getTime());
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(13, delStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Space entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Indexes, types and
        // null handling must stay identical between the two.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(3, enterpriseId);
        }
 
        String nodeType = entity.getNodeType();
        if (nodeType != null) {
            stmt.bindString(4, nodeType);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        Double area = entity.getArea();
        if (area != null) {
            stmt.bindDouble(7, area);
        }
 
        String locationDesc = entity.getLocationDesc();
        if (locationDesc != null) {
            stmt.bindString(8, locationDesc);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(11, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(12, updateTime.getTime());
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(13, delStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset itself; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Space readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; with offset 2, for instance, area comes
        // from column 8 and delStatus from column 14.
        Space entity = new Space( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // parentId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // enterpriseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nodeType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // area
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // locationDesc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)), // createTime
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)), // updateTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // delStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Space entity, int offset) {
        // Refills an existing instance with the same mapping as the constructor-based readEntity,
        // overwriting all thirteen fields, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEnterpriseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setNodeType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setArea(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setLocationDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
        entity.setUpdateTime(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setDelStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Space entity, long rowId) {
        // Copies SQLite's rowid into id. Since _id aliases the rowid, this is the stored key, and
        // it is returned for the base class to use.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Space entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Space entity) {
        // True when id is set, either by the caller before insert or by updateKeyAfterInsert
        // afterwards.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that Space instances can be changed in place through the setters
        // used by updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }
    
}
