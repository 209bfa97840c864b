/*
 * Maps HouseholdHistoryBill objects to and from rows of the HOUSEHOLD_HISTORY_BILL SQLite table
 * for greenDAO's AbstractDao, which calls these overrides when it inserts, updates, loads and
 * refreshes entities. Properties fixes each field's ordinal and column name. That ordinal is the
 * column's position in createTable and its cursor offset in readEntity, and one more than it is
 * the parameter index in bindValues, so all of these must change together. Null fields become SQL
 * NULL and NULL columns come back as null, while Date fields are stored as epoch milliseconds in
 * INTEGER columns. The billHistoryId key is the _id column and is filled from the SQLite row id
 * after an insert.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.HouseholdHistoryBill;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HOUSEHOLD_HISTORY_BILL".
*/
public class HouseholdHistoryBillDao extends AbstractDao<HouseholdHistoryBill, Long> {

    /**
     * Table name used by the base class; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "HOUSEHOLD_HISTORY_BILL";

    /**
     * Properties of entity HouseholdHistoryBill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is flagged as primary key (fourth argument true), and it maps to the
         * _id column.
         */
        public final static Property BillHistoryId = new Property(0, Long.class, "billHistoryId", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property HouseholdId = new Property(2, Long.class, "householdId", false, "HOUSEHOLD_ID");
        /**
         * Money amounts are held as text, so SQL comparisons or ORDER BY on these columns compare
         * characters: '10' sorts before '9'.
         */
        public final static Property BillCost = new Property(3, String.class, "billCost", false, "BILL_COST");
        public final static Property PayBillCost = new Property(4, String.class, "payBillCost", false, "PAY_BILL_COST");
        public final static Property PayBillCostLog = new Property(5, String.class, "payBillCostLog", false, "PAY_BILL_COST_LOG");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        /**
         * Date properties map to INTEGER columns holding milliseconds since the epoch.
         */
        public final static Property PayTime = new Property(7, Date.class, "payTime", false, "PAY_TIME");
        public final static Property Details = new Property(8, String.class, "details", false, "DETAILS");
        public final static Property UpdateTime = new Property(9, Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateTime = new Property(10, Date.class, "createTime", false, "CREATE_TIME");
    }


    public HouseholdHistoryBillDao(DaoConfig config) {
        super(config);
    }
    
    public HouseholdHistoryBillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails when the table already exists; true lets schema
        // setup run again on an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the SQLite rowid and the
        // highest id can be handed out again after that row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSEHOLD_HISTORY_BILL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: billHistoryId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"HOUSEHOLD_ID\" INTEGER," + // 2: householdId
                "\"BILL_COST\" TEXT," + // 3: billCost
                "\"PAY_BILL_COST\" TEXT," + // 4: payBillCost
                "\"PAY_BILL_COST_LOG\" TEXT," + // 5: payBillCostLog
                "\"STATUS\" INTEGER," + // 6: status
                "\"PAY_TIME\" INTEGER," + // 7: payTime
                "\"DETAILS\" TEXT," + // 8: details
                "\"UPDATE_TIME\" INTEGER," + // 9: updateTime
                "\"CREATE_TIME\" INTEGER);"); // 10: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSEHOLD_HISTORY_BILL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseholdHistoryBill entity) {
        // The statement is reused, so clearing first makes every parameter skipped below for a
        // null field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long billHistoryId = entity.getBillHistoryId();
        if (billHistoryId != null) {
            // Parameter indexes are 1-based, each one past its property ordinal; leaving index 1
            // unbound on insert lets SQLite choose the id.
            stmt.bindLong(1, billHistoryId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(3, householdId);
        }
 
        String billCost = entity.getBillCost();
        if (billCost != null) {
            stmt.bindString(4, billCost);
        }
 
        String payBillCost = entity.getPayBillCost();
        if (payBillCost != null) {
            stmt.bindString(5, payBillCost);
        }
 
        String payBillCostLog = entity.getPayBillCostLog();
        if (payBillCostLog != null) {
            stmt.bindString(6, payBillCostLog);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // status widens from Integer to long for bindLong, since SQLite integers have no
            // narrower binding here.
            stmt.bindLong(7, status);
        }
 
        Date payTime = entity.getPayTime();
        if (payTime != null) {
            // Stores epoch milliseconds: a payTime of new Date(1500) is written as 1500 and
            // rebuilt by readEntity as new Date(1500).
            stmt.bindLong(8, payTime.getTime());
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(9, details);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(10, updateTime.getTime());
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(11, createTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseholdHistoryBill entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must stay identical or rows would differ depending on which statement type the base
        // class uses.
        stmt.clearBindings();
 
        Long billHistoryId = entity.getBillHistoryId();
        if (billHistoryId != null) {
            stmt.bindLong(1, billHistoryId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(3, householdId);
        }
 
        String billCost = entity.getBillCost();
        if (billCost != null) {
            stmt.bindString(4, billCost);
        }
 
        String payBillCost = entity.getPayBillCost();
        if (payBillCost != null) {
            stmt.bindString(5, payBillCost);
        }
 
        String payBillCostLog = entity.getPayBillCostLog();
        if (payBillCostLog != null) {
            stmt.bindString(6, payBillCostLog);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Date payTime = entity.getPayTime();
        if (payTime != null) {
            stmt.bindLong(8, payTime.getTime());
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(9, details);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(10, updateTime.getTime());
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(11, createTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, 0 for a plain query on
        // this table; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HouseholdHistoryBill readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its ordinal, checking isNull first so a NULL column
        // becomes a null field; with offset 3, billHistoryId comes from column 3 and createTime
        // from column 13.
        HouseholdHistoryBill entity = new HouseholdHistoryBill( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // billHistoryId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // householdId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // billCost
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // payBillCost
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // payBillCostLog
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // payTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // details
            cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)), // updateTime
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HouseholdHistoryBill entity, int offset) {
        // Refreshes an existing instance in place: every field, the key included, is overwritten
        // from the row, so unsaved changes on that object are lost.
        entity.setBillHistoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHouseholdId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBillCost(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPayBillCost(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPayBillCostLog(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPayTime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setDetails(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateTime(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HouseholdHistoryBill entity, long rowId) {
        // The SQLite row id is the _id value because INTEGER PRIMARY KEY aliases it; writing it
        // back gives the entity the id it was stored under.
        entity.setBillHistoryId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HouseholdHistoryBill entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getBillHistoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HouseholdHistoryBill entity) {
        // Unlike getKey, this calls the getter directly, so entity must be non-null; a null
        // billHistoryId means the entity has no row yet.
        return entity.getBillHistoryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class update and refresh these entities, which relies on the in-place
        // readEntity and the key methods above.
        return true;
    }
    
}
