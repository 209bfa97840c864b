package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.MsgTodo;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MSG_TODO".
*/
public class MsgTodoDao extends AbstractDao<MsgTodo, Long> {

    /**
     * createTable and dropTable repeat this as a literal, so all three must be renamed together.
     */
    public static final String TABLENAME = "MSG_TODO";

    /**
     * Properties of entity MsgTodo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property has ordinal 0, the primary-key flag set, and column _id, which
         * createTable declares as the rowid alias.
         */
        public final static Property TodoId = new Property(0, Long.class, "todoId", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        /**
         * Held in a single TEXT column; this DAO stores and returns the string unchanged and never
         * splits or parses it.
         */
        public final static Property ReceiveUserIds = new Property(2, String.class, "receiveUserIds", false, "RECEIVE_USER_IDS");
        public final static Property TodoType = new Property(3, Integer.class, "todoType", false, "TODO_TYPE");
        /**
         * A Long held in a plain INTEGER column; nothing in the table definition ties it to
         * another table.
         */
        public final static Property SourceId = new Property(4, Long.class, "sourceId", false, "SOURCE_ID");
        public final static Property TodoStatus = new Property(5, Integer.class, "todoStatus", false, "TODO_STATUS");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property DoType = new Property(8, Integer.class, "doType", false, "DO_TYPE");
        /**
         * Date kept as an INTEGER millisecond count; CreateTime and UpdateTime are handled the
         * same way.
         */
        public final static Property DoTime = new Property(9, Date.class, "doTime", false, "DO_TIME");
        public final static Property DoUserId = new Property(10, Long.class, "doUserId", false, "DO_USER_ID");
        public final static Property DoBy = new Property(11, String.class, "doBy", false, "DO_BY");
        public final static Property CreateTime = new Property(12, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(13, Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Remark = new Property(14, String.class, "remark", false, "REMARK");
        /**
         * Ordinal 15 is the last one, so this is the sixteenth column: it binds at parameter 16
         * and is read at offset plus 15.
         */
        public final static Property DelStatus = new Property(15, Integer.class, "delStatus", false, "DEL_STATUS");
    }


    public MsgTodoDao(DaoConfig config) {
        super(config);
    }
    
    public MsgTodoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, the statement fails on a database that already has MSG_TODO; with true, that
        // case does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint, and every other column accepts NULL. SOURCE_ID and
        // DO_USER_ID are plain numbers that SQLite does not check against any other table.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_TODO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: todoId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"RECEIVE_USER_IDS\" TEXT," + // 2: receiveUserIds
                "\"TODO_TYPE\" INTEGER," + // 3: todoType
                "\"SOURCE_ID\" INTEGER," + // 4: sourceId
                "\"TODO_STATUS\" INTEGER," + // 5: todoStatus
                "\"TITLE\" TEXT," + // 6: title
                "\"CONTENT\" TEXT," + // 7: content
                "\"DO_TYPE\" INTEGER," + // 8: doType
                "\"DO_TIME\" INTEGER," + // 9: doTime
                "\"DO_USER_ID\" INTEGER," + // 10: doUserId
                "\"DO_BY\" TEXT," + // 11: doBy
                "\"CREATE_TIME\" INTEGER," + // 12: createTime
                "\"UPDATE_TIME\" INTEGER," + // 13: updateTime
                "\"REMARK\" TEXT," + // 14: remark
                "\"DEL_STATUS\" INTEGER);"); // 15: delStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing false makes SQLite throw when MSG_TODO does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_TODO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgTodo entity) {
        // Resets all sixteen parameters to NULL, so fields skipped below are written as NULL
        // rather than keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long todoId = entity.getTodoId();
        if (todoId != null) {
            stmt.bindLong(1, todoId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        String receiveUserIds = entity.getReceiveUserIds();
        if (receiveUserIds != null) {
            // Strings are bound as they are: an empty string stays an empty string, and only null
            // becomes SQL NULL.
            stmt.bindString(3, receiveUserIds);
        }
 
        Integer todoType = entity.getTodoType();
        if (todoType != null) {
            // The Integer widens to long for bindLong, and the stored number is unchanged.
            stmt.bindLong(4, todoType);
        }
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(5, sourceId);
        }
 
        Integer todoStatus = entity.getTodoStatus();
        if (todoStatus != null) {
            stmt.bindLong(6, todoStatus);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        Integer doType = entity.getDoType();
        if (doType != null) {
            stmt.bindLong(9, doType);
        }
 
        Date doTime = entity.getDoTime();
        if (doTime != null) {
            // A Date becomes its millisecond count; for example, 90 seconds after the epoch binds
            // 90000 at parameter 10.
            stmt.bindLong(10, doTime.getTime());
        }
 
        Long doUserId = entity.getDoUserId();
        if (doUserId != null) {
            stmt.bindLong(11, doUserId);
        }
 
        String doBy = entity.getDoBy();
        if (doBy != null) {
            stmt.bindString(12, doBy);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Same millisecond conversion as doTime, at parameter 13, which is ordinal 12 plus
            // one.
            stmt.bindLong(13, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(14, updateTime.getTime());
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(16, delStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgTodo entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Indexes and null
        // handling have to match exactly, or the stored row would depend on which statement type
        // the base class hands in.
        stmt.clearBindings();
 
        Long todoId = entity.getTodoId();
        if (todoId != null) {
            stmt.bindLong(1, todoId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        String receiveUserIds = entity.getReceiveUserIds();
        if (receiveUserIds != null) {
            stmt.bindString(3, receiveUserIds);
        }
 
        Integer todoType = entity.getTodoType();
        if (todoType != null) {
            stmt.bindLong(4, todoType);
        }
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(5, sourceId);
        }
 
        Integer todoStatus = entity.getTodoStatus();
        if (todoStatus != null) {
            stmt.bindLong(6, todoStatus);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        Integer doType = entity.getDoType();
        if (doType != null) {
            stmt.bindLong(9, doType);
        }
 
        Date doTime = entity.getDoTime();
        if (doTime != null) {
            stmt.bindLong(10, doTime.getTime());
        }
 
        Long doUserId = entity.getDoUserId();
        if (doUserId != null) {
            stmt.bindLong(11, doUserId);
        }
 
        String doBy = entity.getDoBy();
        if (doBy != null) {
            stmt.bindString(12, doBy);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(13, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(14, updateTime.getTime());
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(16, delStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, the first of this entity's columns starting at offset; NULL
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MsgTodo readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which has to equal the ordinal
        // order. With offset 0 the title is read from column 6; with offset 10 it is read from
        // column 16.
        MsgTodo entity = new MsgTodo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // todoId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // receiveUserIds
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // todoType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sourceId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // todoStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // doType
            cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)), // doTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // doUserId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // doBy
            cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)), // createTime
            cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)), // updateTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remark
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // delStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MsgTodo entity, int offset) {
        // Overwrites all sixteen fields of the given instance from the row, so a NULL column
        // clears a value the instance held before.
        entity.setTodoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReceiveUserIds(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTodoType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSourceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTodoStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDoType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDoTime(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
        entity.setDoUserId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDoBy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
        entity.setUpdateTime(cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)));
        entity.setRemark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDelStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MsgTodo entity, long rowId) {
        entity.setTodoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MsgTodo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getTodoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgTodo entity) {
        return entity.getTodoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that instances may be changed in place through setters, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
    
}
