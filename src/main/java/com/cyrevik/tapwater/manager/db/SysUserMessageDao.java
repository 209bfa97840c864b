/*
 * Maps SysUserMessage objects to rows of the SQLite table SYS_USER_MESSAGE through greenDAO's
 * AbstractDao, keyed by a Long stored in the _id column. Properties fixes the 30 columns in one
 * order, and every other part of the DAO relies on that order. createTable declares the columns in
 * it, both bindValues overloads bind parameter ordinal + 1, and both readEntity methods read
 * cursor column offset + ordinal. Nulls are written and read back as SQL NULL, and each Date is
 * stored as its epoch milliseconds in an INTEGER column. After an insert, updateKeyAfterInsert
 * copies the SQLite row id back into the entity, so later updates and deletes can find the row by
 * that key.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.SysUserMessage;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYS_USER_MESSAGE".
*/
public class SysUserMessageDao extends AbstractDao<SysUserMessage, Long> {

    /**
     * This name matches the quoted name in createTable and dropTable, so changing one without the
     * others would point those calls at a different table.
     */
    public static final String TABLENAME = "SYS_USER_MESSAGE";

    /**
     * Properties of entity SysUserMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property whose primary-key flag (the fourth argument) is true. Its
         * column _id is declared INTEGER PRIMARY KEY in createTable, so its value is the SQLite
         * row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppStorePath = new Property(1, String.class, "appStorePath", false, "APP_STORE_PATH");
        /**
         * createTable gives USER_MESSAGE_ID a UNIQUE constraint, so two rows can't share the same
         * non-null userMessageId, while SQLite still allows any number of rows where it is NULL.
         */
        public final static Property UserMessageId = new Property(2, Long.class, "userMessageId", false, "USER_MESSAGE_ID");
        public final static Property MsgId = new Property(3, String.class, "msgId", false, "MSG_ID");
        public final static Property ParentUserMessageId = new Property(4, Long.class, "parentUserMessageId", false, "PARENT_USER_MESSAGE_ID");
        public final static Property UserId = new Property(5, Long.class, "userId", false, "USER_ID");
        public final static Property FromUid = new Property(6, Long.class, "fromUid", false, "FROM_UID");
        /**
         * Integer-typed properties like this one are still stored in INTEGER columns and bound
         * with bindLong, and readEntity narrows them back with getInt.
         */
        public final static Property SenderType = new Property(7, Integer.class, "senderType", false, "SENDER_TYPE");
        public final static Property MsgType = new Property(8, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property FileRecordId = new Property(9, Long.class, "fileRecordId", false, "FILE_RECORD_ID");
        public final static Property Content = new Property(10, String.class, "content", false, "CONTENT");
        public final static Property FileUrl = new Property(11, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FileName = new Property(12, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSize = new Property(13, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileDuration = new Property(14, Long.class, "fileDuration", false, "FILE_DURATION");
        public final static Property ImageWidth = new Property(15, Long.class, "imageWidth", false, "IMAGE_WIDTH");
        public final static Property ImageHeight = new Property(16, Long.class, "imageHeight", false, "IMAGE_HEIGHT");
        public final static Property ThumbnailUrl = new Property(17, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property MsgStatus = new Property(18, Integer.class, "msgStatus", false, "MSG_STATUS");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch, so a query comparing
         * SEND_TIME must use millisecond numbers; for example, a Date of epoch plus 90 seconds is
         * stored as 90000.
         */
        public final static Property SendTime = new Property(19, Date.class, "sendTime", false, "SEND_TIME");
        public final static Property ReadTime = new Property(20, Date.class, "readTime", false, "READ_TIME");
        public final static Property CustomerServiceUid = new Property(21, Long.class, "customerServiceUid", false, "CUSTOMER_SERVICE_UID");
        public final static Property IsAutoReply = new Property(22, Integer.class, "isAutoReply", false, "IS_AUTO_REPLY");
        public final static Property CreateById = new Property(23, Long.class, "createById", false, "CREATE_BY_ID");
        public final static Property UpdateById = new Property(24, Long.class, "updateById", false, "UPDATE_BY_ID");
        public final static Property Statistics = new Property(25, String.class, "statistics", false, "STATISTICS");
        public final static Property Remark = new Property(26, String.class, "remark", false, "REMARK");
        public final static Property DelStatus = new Property(27, Integer.class, "delStatus", false, "DEL_STATUS");
        public final static Property UpdateTime = new Property(28, Date.class, "updateTime", false, "UPDATE_TIME");
        /**
         * The last ordinal is 29, which gives 30 columns. A new property has to be added at the
         * matching position in createTable, in both bindValues methods and in both readEntity
         * methods.
         */
        public final static Property CreateTime = new Property(29, Date.class, "createTime", false, "CREATE_TIME");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session handed to the base class.
     */
    public SysUserMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands both the config and the session to AbstractDao.
     */
    public SysUserMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, because reads use positional
        // cursor offsets rather than column names.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_USER_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APP_STORE_PATH\" TEXT," + // 1: appStorePath
                "\"USER_MESSAGE_ID\" INTEGER UNIQUE ," + // 2: userMessageId
                "\"MSG_ID\" TEXT," + // 3: msgId
                "\"PARENT_USER_MESSAGE_ID\" INTEGER," + // 4: parentUserMessageId
                "\"USER_ID\" INTEGER," + // 5: userId
                "\"FROM_UID\" INTEGER," + // 6: fromUid
                "\"SENDER_TYPE\" INTEGER," + // 7: senderType
                "\"MSG_TYPE\" INTEGER," + // 8: msgType
                "\"FILE_RECORD_ID\" INTEGER," + // 9: fileRecordId
                "\"CONTENT\" TEXT," + // 10: content
                "\"FILE_URL\" TEXT," + // 11: fileUrl
                "\"FILE_NAME\" TEXT," + // 12: fileName
                "\"FILE_SIZE\" INTEGER," + // 13: fileSize
                "\"FILE_DURATION\" INTEGER," + // 14: fileDuration
                "\"IMAGE_WIDTH\" INTEGER," + // 15: imageWidth
                "\"IMAGE_HEIGHT\" INTEGER," + // 16: imageHeight
                "\"THUMBNAIL_URL\" TEXT," + // 17: thumbnailUrl
                "\"MSG_STATUS\" INTEGER," + // 18: msgStatus
                "\"SEND_TIME\" INTEGER," + // 19: sendTime
                "\"READ_TIME\" INTEGER," + // 20: readTime
                "\"CUSTOMER_SERVICE_UID\" INTEGER," + // 21: customerServiceUid
                "\"IS_AUTO_REPLY\" INTEGER," + // 22: isAutoReply
                "\"CREATE_BY_ID\" INTEGER," + // 23: createById
                "\"UPDATE_BY_ID\" INTEGER," + // 24: updateById
                "\"STATISTICS\" TEXT," + // 25: statistics
                "\"REMARK\" TEXT," + // 26: remark
                "\"DEL_STATUS\" INTEGER," + // 27: delStatus
                "\"UPDATE_TIME\" INTEGER," + // 28: updateTime
                "\"CREATE_TIME\" INTEGER);"); // 29: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent; with it, dropping a
        // missing table has no effect.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_USER_MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database wrapper. The SQLiteStatement
     * overload below does the same for the raw Android statement, and the two must bind identical
     * positions.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SysUserMessage entity) {
        // Clearing first matters because a statement can be reused. Any parameter this entity
        // leaves null stays unbound and is read as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so each property binds at its ordinal + 1: id
            // (ordinal 0) goes to 1 and createTime (ordinal 29) goes to 30. When id is null
            // nothing is bound, _id becomes NULL, and SQLite chooses the row id itself.
            stmt.bindLong(1, id);
        }
 
        String appStorePath = entity.getAppStorePath();
        if (appStorePath != null) {
            stmt.bindString(2, appStorePath);
        }
 
        Long userMessageId = entity.getUserMessageId();
        if (userMessageId != null) {
            // If another row already holds the same non-null userMessageId, the statement fails on
            // the UNIQUE constraint when it runs.
            stmt.bindLong(3, userMessageId);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(4, msgId);
        }
 
        Long parentUserMessageId = entity.getParentUserMessageId();
        if (parentUserMessageId != null) {
            stmt.bindLong(5, parentUserMessageId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
 
        Long fromUid = entity.getFromUid();
        if (fromUid != null) {
            stmt.bindLong(7, fromUid);
        }
 
        Integer senderType = entity.getSenderType();
        if (senderType != null) {
            // Integer values widen to long for bindLong; for example, a senderType of 3 binds as
            // 3L.
            stmt.bindLong(8, senderType);
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(9, msgType);
        }
 
        Long fileRecordId = entity.getFileRecordId();
        if (fileRecordId != null) {
            stmt.bindLong(10, fileRecordId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            // Strings bind as TEXT. An empty string is stored as text and is not treated as null;
            // only a null reference leaves the parameter NULL.
            stmt.bindString(11, content);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(12, fileUrl);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(13, fileName);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(14, fileSize);
        }
 
        Long fileDuration = entity.getFileDuration();
        if (fileDuration != null) {
            stmt.bindLong(15, fileDuration);
        }
 
        Long imageWidth = entity.getImageWidth();
        if (imageWidth != null) {
            stmt.bindLong(16, imageWidth);
        }
 
        Long imageHeight = entity.getImageHeight();
        if (imageHeight != null) {
            stmt.bindLong(17, imageHeight);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(18, thumbnailUrl);
        }
 
        Integer msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindLong(19, msgStatus);
        }
 
        Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            // The Date is bound as getTime() milliseconds, which readEntity turns back into a Date
            // with new Date(getLong(...)).
            stmt.bindLong(20, sendTime.getTime());
        }
 
        Date readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindLong(21, readTime.getTime());
        }
 
        Long customerServiceUid = entity.getCustomerServiceUid();
        if (customerServiceUid != null) {
            stmt.bindLong(22, customerServiceUid);
        }
 
        Integer isAutoReply = entity.getIsAutoReply();
        if (isAutoReply != null) {
            stmt.bindLong(23, isAutoReply);
        }
 
        Long createById = entity.getCreateById();
        if (createById != null) {
            stmt.bindLong(24, createById);
        }
 
        Long updateById = entity.getUpdateById();
        if (updateById != null) {
            stmt.bindLong(25, updateById);
        }
 
        String statistics = entity.getStatistics();
        if (statistics != null) {
            stmt.bindString(26, statistics);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(27, remark);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(28, delStatus);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(29, updateTime.getTime());
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // createTime at position 30 is the last parameter, so the statement must carry exactly
            // 30 placeholders in Properties order.
            stmt.bindLong(30, createTime.getTime());
        }
    }

    /**
     * Does the same job for an Android SQLiteStatement. Each position and null check must stay in
     * step with the DatabaseStatement overload above, or rows written by the two paths would
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysUserMessage entity) {
        // Clears stale values for the same reason as in the other overload: unbound parameters
        // then read as NULL for this entity's null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appStorePath = entity.getAppStorePath();
        if (appStorePath != null) {
            stmt.bindString(2, appStorePath);
        }
 
        Long userMessageId = entity.getUserMessageId();
        if (userMessageId != null) {
            stmt.bindLong(3, userMessageId);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(4, msgId);
        }
 
        Long parentUserMessageId = entity.getParentUserMessageId();
        if (parentUserMessageId != null) {
            stmt.bindLong(5, parentUserMessageId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
 
        Long fromUid = entity.getFromUid();
        if (fromUid != null) {
            stmt.bindLong(7, fromUid);
        }
 
        Integer senderType = entity.getSenderType();
        if (senderType != null) {
            stmt.bindLong(8, senderType);
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(9, msgType);
        }
 
        Long fileRecordId = entity.getFileRecordId();
        if (fileRecordId != null) {
            stmt.bindLong(10, fileRecordId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(11, content);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(12, fileUrl);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(13, fileName);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(14, fileSize);
        }
 
        Long fileDuration = entity.getFileDuration();
        if (fileDuration != null) {
            stmt.bindLong(15, fileDuration);
        }
 
        Long imageWidth = entity.getImageWidth();
        if (imageWidth != null) {
            stmt.bindLong(16, imageWidth);
        }
 
        Long imageHeight = entity.getImageHeight();
        if (imageHeight != null) {
            stmt.bindLong(17, imageHeight);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(18, thumbnailUrl);
        }
 
        Integer msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindLong(19, msgStatus);
        }
 
        Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            // The Date is stored as epoch milliseconds, the same encoding as in the other
            // overload.
            stmt.bindLong(20, sendTime.getTime());
        }
 
        Date readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindLong(21, readTime.getTime());
        }
 
        Long customerServiceUid = entity.getCustomerServiceUid();
        if (customerServiceUid != null) {
            stmt.bindLong(22, customerServiceUid);
        }
 
        Integer isAutoReply = entity.getIsAutoReply();
        if (isAutoReply != null) {
            stmt.bindLong(23, isAutoReply);
        }
 
        Long createById = entity.getCreateById();
        if (createById != null) {
            stmt.bindLong(24, createById);
        }
 
        Long updateById = entity.getUpdateById();
        if (updateById != null) {
            stmt.bindLong(25, updateById);
        }
 
        String statistics = entity.getStatistics();
        if (statistics != null) {
            stmt.bindString(26, statistics);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(27, remark);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(28, delStatus);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(29, updateTime.getTime());
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Binding createTime at 30 completes all 30 parameters. Positions skipped for nulls
            // stay NULL because of the clearBindings call at the start.
            stmt.bindLong(30, createTime.getTime());
        }
    }

    /**
     * Reads only the key column. The offset is the index where this entity's columns start in the
     * cursor: 0 for a plain query, and higher when they follow other columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because Cursor.getLong returns 0 for a NULL column, which would
        // look like a real key of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the current cursor row. The arguments go to the constructor by
     * position, so their order must match both the SysUserMessage constructor's parameters and the
     * ordinals. For example, with offset 5, content (ordinal 10) is read from cursor column 15.
     */
    @Override
    public SysUserMessage readEntity(Cursor cursor, int offset) {
        SysUserMessage entity = new SysUserMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appStorePath
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userMessageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // parentUserMessageId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // fromUid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // senderType
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // msgType
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // fileRecordId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // content
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fileName
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // fileSize
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // fileDuration
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // imageWidth
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // imageHeight
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // thumbnailUrl
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // msgStatus
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // sendTime
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // readTime
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // customerServiceUid
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // isAutoReply
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // createById
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // updateById
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // statistics
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // remark
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // delStatus
            cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)), // updateTime
            cursor.isNull(offset + 29) ? null : new java.util.Date(cursor.getLong(offset + 29)) // createTime
        );
        // The fields of the returned object follow the row exactly, with NULL columns becoming
        // null rather than 0 or empty values.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row instead of allocating a new one.
     * Fields whose columns are NULL are set to null, not left at their earlier values.
     */
    @Override
    public void readEntity(Cursor cursor, SysUserMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppStorePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserMessageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMsgId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentUserMessageId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFromUid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setSenderType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMsgType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFileRecordId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileSize(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setFileDuration(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setImageWidth(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setImageHeight(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setThumbnailUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMsgStatus(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        // The epoch milliseconds are rebuilt into a new Date, mirroring the getTime() binding in
        // bindValues.
        entity.setSendTime(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setReadTime(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setCustomerServiceUid(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setIsAutoReply(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setCreateById(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setUpdateById(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setStatistics(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setRemark(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDelStatus(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setUpdateTime(cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)));
        // createTime at offset + 29 is the last column read, which matches the 30 columns declared
        // by createTable.
        entity.setCreateTime(cursor.isNull(offset + 29) ? null : new java.util.Date(cursor.getLong(offset + 29)));
     }
    
    /**
     * Receives the row id SQLite returned for the insert. Because _id is INTEGER PRIMARY KEY, that
     * row id is the key, so writing it into the entity keeps the object and its row in step. For
     * example, inserting with a null id into a table whose largest _id is 41 normally yields rowId
     * 42, which becomes the entity's id.
     */
    @Override
    protected final Long updateKeyAfterInsert(SysUserMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose id is still null, such as one
     * not yet inserted.
     */
    @Override
    public Long getKey(SysUserMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls a method on entity, so callers must pass a non-null instance. A
     * null id here means the object has no stored row yet.
     */
    @Override
    public boolean hasKey(SysUserMessage entity) {
        return entity.getId() != null;
    }

    /**
     * Tells the base DAO that SysUserMessage instances may be modified, such as when
     * updateKeyAfterInsert sets the id after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
