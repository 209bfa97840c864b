/*
 * Maps MsgMessage objects to rows of the MSG_MESSAGE SQLite table and back, on top of greenDAO's
 * AbstractDao with a Long key. One eight-column layout is written down in four places: the
 * Properties ordinals, the column order in createTable, the 1-based parameter indexes in both
 * bindValues methods, and the cursor offsets in both readEntity methods. A column that is added or
 * moved has to change in all four. Writes go through bindValues, and reads go through readKey and
 * readEntity. After an insert, updateKeyAfterInsert stores the row id that SQLite assigned back
 * into the entity. Dates are kept as millisecond INTEGER values, and any null field becomes SQL
 * NULL.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.MsgMessage;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MSG_MESSAGE".
*/
public class MsgMessageDao extends AbstractDao<MsgMessage, Long> {

    /**
     * createTable and dropTable spell this same name out as a literal, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "MSG_MESSAGE";

    /**
     * Properties of entity MsgMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make this the key that readKey reads. Its column is
         * named _id rather than after the field, and queries built from this Property use that
         * column name.
         */
        public final static Property MessageId = new Property(0, Long.class, "messageId", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property MessageType = new Property(2, Integer.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property MessageStatus = new Property(3, Integer.class, "messageStatus", false, "MESSAGE_STATUS");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property DelStatus = new Property(5, Integer.class, "delStatus", false, "DEL_STATUS");
        /**
         * Declared as Date but held in an INTEGER column as epoch milliseconds; bindValues and
         * readEntity do the conversion in each direction.
         */
        public final static Property CreateTime = new Property(6, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(7, Date.class, "updateTime", false, "UPDATE_TIME");
    }


    public MsgMessageDao(DaoConfig config) {
        super(config);
    }
    
    public MsgMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing when the
        // table is already there. With false, SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as an alias of the rowid, so a
        // row inserted with the key left NULL receives a new rowid. No other column has a NOT NULL
        // or default constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: messageId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"MESSAGE_TYPE\" INTEGER," + // 2: messageType
                "\"MESSAGE_STATUS\" INTEGER," + // 3: messageStatus
                "\"CONTENT\" TEXT," + // 4: content
                "\"DEL_STATUS\" INTEGER," + // 5: delStatus
                "\"CREATE_TIME\" INTEGER," + // 6: createTime
                "\"UPDATE_TIME\" INTEGER);"); // 7: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite throws when the table is missing; with it, the call does
        // nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgMessage entity) {
        // Clearing first resets every parameter to NULL, which lets each null field below simply
        // be skipped. Without it, a skipped field would keep whatever value was bound earlier on
        // the same statement.
        stmt.clearBindings();
 
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            // Parameter indexes are 1-based, so each field binds at its Property ordinal plus one:
            // messageId (ordinal 0) at 1, updateTime (ordinal 7) at 8.
            stmt.bindLong(1, messageId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            // Integer values go through bindLong and widen to long without loss.
            stmt.bindLong(3, messageType);
        }
 
        Integer messageStatus = entity.getMessageStatus();
        if (messageStatus != null) {
            stmt.bindLong(4, messageStatus);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(6, delStatus);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // getTime gives epoch milliseconds, so a Date one second after the epoch binds as
            // 1000.
            stmt.bindLong(7, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgMessage entity) {
        // Does the same binding as the DatabaseStatement overload, but against Android's
        // SQLiteStatement. The two must stay identical, or the same entity would be stored
        // differently depending on which statement type is used.
        stmt.clearBindings();
 
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(3, messageType);
        }
 
        Integer messageStatus = entity.getMessageStatus();
        if (messageStatus != null) {
            stmt.bindLong(4, messageStatus);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(6, delStatus);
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
        // offset is the cursor column where this entity's columns begin, and the key is the first
        // of them. A NULL there yields null rather than a number from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MsgMessage readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; for example, with offset 3 the content
        // column is read from index 7. The isNull checks keep NULL as null instead of a numeric
        // default.
        MsgMessage entity = new MsgMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // messageType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // messageStatus
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // delStatus
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // createTime
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MsgMessage entity, int offset) {
        // Refills an existing instance with the same column mapping as the constructor-based
        // readEntity. Every field is overwritten, so a NULL column clears a value the instance
        // held before.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMessageType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMessageStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDelStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MsgMessage entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. Because _id aliases the rowid, this equals
        // the stored messageId, and writing it back lets later updates and deletes find the row.
        entity.setMessageId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MsgMessage entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgMessage entity) {
        // True once messageId is set, whether by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getMessageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class the entity can be changed in place, as
        // updateKeyAfterInsert and the three-argument readEntity do through its setters.
        return true;
    }
    
}
