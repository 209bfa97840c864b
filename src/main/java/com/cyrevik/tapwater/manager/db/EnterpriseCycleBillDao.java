/*
 * Maps EnterpriseCycleBill entities to the fourteen-column ENTERPRISE_CYCLE_BILL table for
 * greenDAO. One positional order, from enterpriseCycleBillId to updateTime, links the Properties
 * ordinals, the DDL, the one-based bind indexes and the cursor offsets. Date fields go to and from
 * INTEGER epoch milliseconds, Integer fields go through long binds and int reads, and strings pass
 * through unchanged. Inserts leave the id to SQLite and then copy the assigned rowid back through
 * updateKeyAfterInsert. Adding or reordering a field means editing every one of these places in
 * the same way.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ENTERPRISE_CYCLE_BILL".
*/
public class EnterpriseCycleBillDao extends AbstractDao<EnterpriseCycleBill, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "ENTERPRISE_CYCLE_BILL";

    /**
     * Properties of entity EnterpriseCycleBill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key in _id. For any property, the ordinal is its cursor offset
         * and the ordinal plus one is its bind index.
         */
        public final static Property EnterpriseCycleBillId = new Property(0, Long.class, "enterpriseCycleBillId", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        /**
         * CycleDate is a Date stored as epoch milliseconds in an INTEGER column, while
         * CycleDisplayDate next to it is free text. The two are stored separately, and nothing
         * here keeps them in step.
         */
        public final static Property CycleDate = new Property(2, Date.class, "cycleDate", false, "CYCLE_DATE");
        public final static Property CycleDisplayDate = new Property(3, String.class, "cycleDisplayDate", false, "CYCLE_DISPLAY_DATE");
        public final static Property CycleDisplayName = new Property(4, String.class, "cycleDisplayName", false, "CYCLE_DISPLAY_NAME");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        /**
         * The three amount columns are separate Integer fields. This DAO neither computes nor
         * checks any relation between them; it stores what the entity holds.
         */
        public final static Property TotalAmount = new Property(6, Integer.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property FinishAmount = new Property(7, Integer.class, "finishAmount", false, "FINISH_AMOUNT");
        public final static Property RemainderAmount = new Property(8, Integer.class, "remainderAmount", false, "REMAINDER_AMOUNT");
        public final static Property MeterReadConfig = new Property(9, String.class, "meterReadConfig", false, "METER_READ_CONFIG");
        /**
         * DelStatus is an ordinary Integer column. The DAO gives its values no meaning, and
         * queries must filter on it themselves.
         */
        public final static Property DelStatus = new Property(10, Integer.class, "delStatus", false, "DEL_STATUS");
        public final static Property CreateBy = new Property(11, String.class, "createBy", false, "CREATE_BY");
        /**
         * CreateTime and UpdateTime are Dates here, stored as INTEGER milliseconds, unlike the
         * TEXT timestamps some other tables use.
         */
        public final static Property CreateTime = new Property(12, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(13, Date.class, "updateTime", false, "UPDATE_TIME");
    }


    public EnterpriseCycleBillDao(DaoConfig config) {
        super(config);
    }
    
    public EnterpriseCycleBillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS guard makes the statement a no-op on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Dates and Integers both become INTEGER columns and strings become TEXT. _id INTEGER
        // PRIMARY KEY aliases the rowid, and no column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTERPRISE_CYCLE_BILL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: enterpriseCycleBillId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"CYCLE_DATE\" INTEGER," + // 2: cycleDate
                "\"CYCLE_DISPLAY_DATE\" TEXT," + // 3: cycleDisplayDate
                "\"CYCLE_DISPLAY_NAME\" TEXT," + // 4: cycleDisplayName
                "\"STATUS\" INTEGER," + // 5: status
                "\"TOTAL_AMOUNT\" INTEGER," + // 6: totalAmount
                "\"FINISH_AMOUNT\" INTEGER," + // 7: finishAmount
                "\"REMAINDER_AMOUNT\" INTEGER," + // 8: remainderAmount
                "\"METER_READ_CONFIG\" TEXT," + // 9: meterReadConfig
                "\"DEL_STATUS\" INTEGER," + // 10: delStatus
                "\"CREATE_BY\" TEXT," + // 11: createBy
                "\"CREATE_TIME\" INTEGER," + // 12: createTime
                "\"UPDATE_TIME\" INTEGER);"); // 13: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTERPRISE_CYCLE_BILL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EnterpriseCycleBill entity) {
        // The statement is reused for many entities, and null fields are skipped below. Clearing
        // first makes a skipped field NULL rather than keeping the value bound for the entity
        // before.
        stmt.clearBindings();
 
        Long enterpriseCycleBillId = entity.getEnterpriseCycleBillId();
        if (enterpriseCycleBillId != null) {
            // A null id is left unbound, so on insert SQLite picks the next rowid and
            // updateKeyAfterInsert copies it back.
            stmt.bindLong(1, enterpriseCycleBillId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Date cycleDate = entity.getCycleDate();
        if (cycleDate != null) {
            // cycleDate (ordinal 2) is bound at index 3 as getTime(). For example, a Date 86400000
            // ms after the epoch is stored as 86400000.
            stmt.bindLong(3, cycleDate.getTime());
        }
 
        String cycleDisplayDate = entity.getCycleDisplayDate();
        if (cycleDisplayDate != null) {
            stmt.bindString(4, cycleDisplayDate);
        }
 
        String cycleDisplayName = entity.getCycleDisplayName();
        if (cycleDisplayName != null) {
            stmt.bindString(5, cycleDisplayName);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Integer totalAmount = entity.getTotalAmount();
        if (totalAmount != null) {
            // The Integer amount is widened to long for binding. Reads use getInt, so a value
            // written through this DAO round-trips unchanged.
            stmt.bindLong(7, totalAmount);
        }
 
        Integer finishAmount = entity.getFinishAmount();
        if (finishAmount != null) {
            stmt.bindLong(8, finishAmount);
        }
 
        Integer remainderAmount = entity.getRemainderAmount();
        if (remainderAmount != null) {
            stmt.bindLong(9, remainderAmount);
        }
 
        String meterReadConfig = entity.getMeterReadConfig();
        if (meterReadConfig != null) {
            // meterReadConfig is stored as a single TEXT value as given; any structure inside it
            // is not parsed here.
            stmt.bindString(10, meterReadConfig);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            // delStatus (ordinal 10) is bound at index 11; a null leaves the column NULL.
            stmt.bindLong(11, delStatus);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(12, createBy);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // createTime (ordinal 12) goes to index 13 as epoch milliseconds.
            stmt.bindLong(13, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // Index 14 is the last placeholder and matches ordinal 13. A new field would take
            // index 15 and ordinal 14, and would also need a DDL column and reads at offset + 14.
            stmt.bindLong(14, updateTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EnterpriseCycleBill entity) {
        // Copy of the DatabaseStatement overload for the platform statement type. The two must
        // bind identical indexes, or inserts and updates will diverge depending on which one runs.
        stmt.clearBindings();
 
        Long enterpriseCycleBillId = entity.getEnterpriseCycleBillId();
        if (enterpriseCycleBillId != null) {
            stmt.bindLong(1, enterpriseCycleBillId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Date cycleDate = entity.getCycleDate();
        if (cycleDate != null) {
            stmt.bindLong(3, cycleDate.getTime());
        }
 
        String cycleDisplayDate = entity.getCycleDisplayDate();
        if (cycleDisplayDate != null) {
            stmt.bindString(4, cycleDisplayDate);
        }
 
        String cycleDisplayName = entity.getCycleDisplayName();
        if (cycleDisplayName != null) {
            stmt.bindString(5, cycleDisplayName);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Integer totalAmount = entity.getTotalAmount();
        if (totalAmount != null) {
            stmt.bindLong(7, totalAmount);
        }
 
        Integer finishAmount = entity.getFinishAmount();
        if (finishAmount != null) {
            stmt.bindLong(8, finishAmount);
        }
 
        Integer remainderAmount = entity.getRemainderAmount();
        if (remainderAmount != null) {
            stmt.bindLong(9, remainderAmount);
        }
 
        String meterReadConfig = entity.getMeterReadConfig();
        if (meterReadConfig != null) {
            stmt.bindString(10, meterReadConfig);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(11, delStatus);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(12, createBy);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(13, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(14, updateTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row; the key sits at offset + 0,
        // and NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EnterpriseCycleBill readEntity(Cursor cursor, int offset) {
        // Column offset + k feeds constructor argument k. For example, with offset 4, status
        // (ordinal 5) comes from column 9 and updateTime from column 17. Dates are rebuilt with
        // new Date(long), and the isNull checks return SQL NULL as Java null.
        EnterpriseCycleBill entity = new EnterpriseCycleBill( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // enterpriseCycleBillId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // cycleDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cycleDisplayDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cycleDisplayName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // totalAmount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // finishAmount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // remainderAmount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // meterReadConfig
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // delStatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createBy
            cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)), // createTime
            cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EnterpriseCycleBill entity, int offset) {
        // Refreshes an entity already in memory by overwriting all fourteen fields, so a NULL
        // column sets the matching field to null.
        entity.setEnterpriseCycleBillId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // A stored 86400000 becomes new Date(86400000), so a Date survives a write and read
        // exactly, down to the millisecond.
        entity.setCycleDate(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setCycleDisplayDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCycleDisplayName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTotalAmount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFinishAmount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRemainderAmount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMeterReadConfig(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDelStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCreateBy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
        entity.setUpdateTime(cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EnterpriseCycleBill entity, long rowId) {
        // SQLite's returned rowid is the _id of the new row; writing it back gives the caller's
        // object its key for later updates and deletes.
        entity.setEnterpriseCycleBillId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EnterpriseCycleBill entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getEnterpriseCycleBillId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EnterpriseCycleBill entity) {
        // A null id marks an entity with no row yet, which greenDAO's save turns into an insert
        // rather than an update.
        return entity.getEnterpriseCycleBillId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates and in-place refreshes of this entity.
        return true;
    }
    
}
