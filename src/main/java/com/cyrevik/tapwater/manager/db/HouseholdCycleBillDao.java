/*
 * Maps HouseholdCycleBill entities to and from the HOUSEHOLD_CYCLE_BILL SQLite table by filling in
 * the hooks that greenDAO's AbstractDao calls during inserts, updates and loads. Writes go through
 * bindValues, which puts each non-null field into a 1-based statement slot. Reads go through
 * readKey and readEntity, which take the same columns, in the same order, from 0-based cursor
 * positions shifted by an offset. Properties, createTable, bindValues and readEntity all work by
 * position, so their column order must stay identical. Deep loads add a LEFT JOIN to HOUSEHOLD so
 * each bill comes back with its household attached, and they rely on the DaoSession given to the
 * two-argument constructor.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "HOUSEHOLD_CYCLE_BILL".
*/
public class HouseholdCycleBillDao extends AbstractDao<HouseholdCycleBill, Long> {

    /**
     * Table name used in the DDL below; the deep SELECT spells the same name out literally, so a
     * rename has to change both.
     */
    public static final String TABLENAME = "HOUSEHOLD_CYCLE_BILL";

    /**
     * Properties of entity HouseholdCycleBill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the primary key, marked by the true flag, and maps to the "_id" column; every
         * index here must match the cursor position that readEntity reads and the bind slot minus
         * one that bindValues writes.
         */
        public final static Property HouseholdCycleBillId = new Property(0, Long.class, "householdCycleBillId", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property HouseholdId = new Property(2, Long.class, "householdId", false, "HOUSEHOLD_ID");
        public final static Property CycleDisplayName = new Property(3, String.class, "cycleDisplayName", false, "CYCLE_DISPLAY_NAME");
        public final static Property DelStatus = new Property(4, Integer.class, "delStatus", false, "DEL_STATUS");
        public final static Property BillStatus = new Property(5, Integer.class, "billStatus", false, "BILL_STATUS");
        public final static Property ExtraConfig = new Property(6, String.class, "extraConfig", false, "EXTRA_CONFIG");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch, not as SQL date
         * text.
         */
        public final static Property CycleDate = new Property(7, java.util.Date.class, "cycleDate", false, "CYCLE_DATE");
        public final static Property CycleDisplayDate = new Property(8, String.class, "cycleDisplayDate", false, "CYCLE_DISPLAY_DATE");
        /**
         * The cost amounts are String properties in TEXT columns, so SQL ordering on them compares
         * text: "10" sorts before "9".
         */
        public final static Property CostTotal = new Property(9, String.class, "costTotal", false, "COST_TOTAL");
        public final static Property CostTotalRaw = new Property(10, String.class, "costTotalRaw", false, "COST_TOTAL_RAW");
        public final static Property RealCostTotal = new Property(11, String.class, "realCostTotal", false, "REAL_COST_TOTAL");
        public final static Property Status = new Property(12, Integer.class, "status", false, "STATUS");
        public final static Property PayStatus = new Property(13, Integer.class, "payStatus", false, "PAY_STATUS");
        public final static Property PayWay = new Property(14, Integer.class, "payWay", false, "PAY_WAY");
        public final static Property PayTime = new Property(15, java.util.Date.class, "payTime", false, "PAY_TIME");
        public final static Property CostBack = new Property(16, String.class, "costBack", false, "COST_BACK");
        public final static Property CostLeave = new Property(17, String.class, "costLeave", false, "COST_LEAVE");
        public final static Property NotifyStatus = new Property(18, Integer.class, "notifyStatus", false, "NOTIFY_STATUS");
        public final static Property NotifyTime = new Property(19, java.util.Date.class, "notifyTime", false, "NOTIFY_TIME");
        public final static Property Remark = new Property(20, String.class, "remark", false, "REMARK");
        public final static Property UpdateTime = new Property(21, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateTime = new Property(22, java.util.Date.class, "createTime", false, "CREATE_TIME");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity and every deep-loading
     * method read it, so deep loads need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on first use by getSelectDeep and then reused for every later call.
     */
    private String selectDeep;

    public HouseholdCycleBillDao(DaoConfig config) {
        super(config);
    }
    
    public HouseholdCycleBillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the column an alias for SQLite's rowid, so an insert
        // that leaves it NULL gets a new id assigned automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSEHOLD_CYCLE_BILL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: householdCycleBillId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"HOUSEHOLD_ID\" INTEGER," + // 2: householdId
                "\"CYCLE_DISPLAY_NAME\" TEXT," + // 3: cycleDisplayName
                "\"DEL_STATUS\" INTEGER," + // 4: delStatus
                "\"BILL_STATUS\" INTEGER," + // 5: billStatus
                "\"EXTRA_CONFIG\" TEXT," + // 6: extraConfig
                "\"CYCLE_DATE\" INTEGER," + // 7: cycleDate
                "\"CYCLE_DISPLAY_DATE\" TEXT," + // 8: cycleDisplayDate
                "\"COST_TOTAL\" TEXT," + // 9: costTotal
                "\"COST_TOTAL_RAW\" TEXT," + // 10: costTotalRaw
                "\"REAL_COST_TOTAL\" TEXT," + // 11: realCostTotal
                "\"STATUS\" INTEGER," + // 12: status
                "\"PAY_STATUS\" INTEGER," + // 13: payStatus
                "\"PAY_WAY\" INTEGER," + // 14: payWay
                "\"PAY_TIME\" INTEGER," + // 15: payTime
                "\"COST_BACK\" TEXT," + // 16: costBack
                "\"COST_LEAVE\" TEXT," + // 17: costLeave
                "\"NOTIFY_STATUS\" INTEGER," + // 18: notifyStatus
                "\"NOTIFY_TIME\" INTEGER," + // 19: notifyTime
                "\"REMARK\" TEXT," + // 20: remark
                "\"UPDATE_TIME\" INTEGER," + // 21: updateTime
                "\"CREATE_TIME\" INTEGER);"); // 22: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSEHOLD_CYCLE_BILL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseholdCycleBill entity) {
        // Clearing first matters because statements are reused: without it, a field that is null
        // on this entity would keep the value bound for the previous entity instead of going in as
        // NULL.
        stmt.clearBindings();
 
        Long householdCycleBillId = entity.getHouseholdCycleBillId();
        if (householdCycleBillId != null) {
            // Slot 1 is the key; when it is null the slot stays unbound, so SQLite picks the rowid
            // and updateKeyAfterInsert writes it back to the entity.
            stmt.bindLong(1, householdCycleBillId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(3, householdId);
        }
 
        String cycleDisplayName = entity.getCycleDisplayName();
        if (cycleDisplayName != null) {
            stmt.bindString(4, cycleDisplayName);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            // Integer fields are widened to long for bindLong; readEntity narrows them back with
            // getInt.
            stmt.bindLong(5, delStatus);
        }
 
        Integer billStatus = entity.getBillStatus();
        if (billStatus != null) {
            stmt.bindLong(6, billStatus);
        }
 
        String extraConfig = entity.getExtraConfig();
        if (extraConfig != null) {
            stmt.bindString(7, extraConfig);
        }
 
        java.util.Date cycleDate = entity.getCycleDate();
        if (cycleDate != null) {
            // A Date is stored as getTime() milliseconds; a date one second after the epoch is
            // stored as 1000, and readEntity rebuilds it with new Date(1000).
            stmt.bindLong(8, cycleDate.getTime());
        }
 
        String cycleDisplayDate = entity.getCycleDisplayDate();
        if (cycleDisplayDate != null) {
            stmt.bindString(9, cycleDisplayDate);
        }
 
        String costTotal = entity.getCostTotal();
        if (costTotal != null) {
            stmt.bindString(10, costTotal);
        }
 
        String costTotalRaw = entity.getCostTotalRaw();
        if (costTotalRaw != null) {
            stmt.bindString(11, costTotalRaw);
        }
 
        String realCostTotal = entity.getRealCostTotal();
        if (realCostTotal != null) {
            stmt.bindString(12, realCostTotal);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, status);
        }
 
        Integer payStatus = entity.getPayStatus();
        if (payStatus != null) {
            stmt.bindLong(14, payStatus);
        }
 
        Integer payWay = entity.getPayWay();
        if (payWay != null) {
            stmt.bindLong(15, payWay);
        }
 
        java.util.Date payTime = entity.getPayTime();
        if (payTime != null) {
            stmt.bindLong(16, payTime.getTime());
        }
 
        String costBack = entity.getCostBack();
        if (costBack != null) {
            stmt.bindString(17, costBack);
        }
 
        String costLeave = entity.getCostLeave();
        if (costLeave != null) {
            stmt.bindString(18, costLeave);
        }
 
        Integer notifyStatus = entity.getNotifyStatus();
        if (notifyStatus != null) {
            stmt.bindLong(19, notifyStatus);
        }
 
        java.util.Date notifyTime = entity.getNotifyTime();
        if (notifyTime != null) {
            stmt.bindLong(20, notifyTime.getTime());
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(22, updateTime.getTime());
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(23, createTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseholdCycleBill entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // both must keep the same slot numbers and null handling, or rows written through one path
        // would read back differently.
        stmt.clearBindings();
 
        Long householdCycleBillId = entity.getHouseholdCycleBillId();
        if (householdCycleBillId != null) {
            stmt.bindLong(1, householdCycleBillId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(3, householdId);
        }
 
        String cycleDisplayName = entity.getCycleDisplayName();
        if (cycleDisplayName != null) {
            stmt.bindString(4, cycleDisplayName);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(5, delStatus);
        }
 
        Integer billStatus = entity.getBillStatus();
        if (billStatus != null) {
            stmt.bindLong(6, billStatus);
        }
 
        String extraConfig = entity.getExtraConfig();
        if (extraConfig != null) {
            stmt.bindString(7, extraConfig);
        }
 
        java.util.Date cycleDate = entity.getCycleDate();
        if (cycleDate != null) {
            stmt.bindLong(8, cycleDate.getTime());
        }
 
        String cycleDisplayDate = entity.getCycleDisplayDate();
        if (cycleDisplayDate != null) {
            stmt.bindString(9, cycleDisplayDate);
        }
 
        String costTotal = entity.getCostTotal();
        if (costTotal != null) {
            stmt.bindString(10, costTotal);
        }
 
        String costTotalRaw = entity.getCostTotalRaw();
        if (costTotalRaw != null) {
            stmt.bindString(11, costTotalRaw);
        }
 
        String realCostTotal = entity.getRealCostTotal();
        if (realCostTotal != null) {
            stmt.bindString(12, realCostTotal);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, status);
        }
 
        Integer payStatus = entity.getPayStatus();
        if (payStatus != null) {
            stmt.bindLong(14, payStatus);
        }
 
        Integer payWay = entity.getPayWay();
        if (payWay != null) {
            stmt.bindLong(15, payWay);
        }
 
        java.util.Date payTime = entity.getPayTime();
        if (payTime != null) {
            stmt.bindLong(16, payTime.getTime());
        }
 
        String costBack = entity.getCostBack();
        if (costBack != null) {
            stmt.bindString(17, costBack);
        }
 
        String costLeave = entity.getCostLeave();
        if (costLeave != null) {
            stmt.bindString(18, costLeave);
        }
 
        Integer notifyStatus = entity.getNotifyStatus();
        if (notifyStatus != null) {
            stmt.bindLong(19, notifyStatus);
        }
 
        java.util.Date notifyTime = entity.getNotifyTime();
        if (notifyTime != null) {
            stmt.bindLong(20, notifyTime.getTime());
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(22, updateTime.getTime());
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(23, createTime.getTime());
        }
    }

    @Override
    protected final void attachEntity(HouseholdCycleBill entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, handing it this DAO's session; with
        // the one-argument constructor the session handed over is null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, so it is read at offset + 0; a NULL column gives
        // a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HouseholdCycleBill readEntity(Cursor cursor, int offset) {
        // Arguments follow the HouseholdCycleBill constructor order; offset is where this bill's
        // columns start in the row, 0 for both plain and deep SELECTs, so columns offset+0 through
        // offset+22 are read.
        HouseholdCycleBill entity = new HouseholdCycleBill( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // householdCycleBillId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // householdId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cycleDisplayName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // delStatus
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // billStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extraConfig
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // cycleDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cycleDisplayDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // costTotal
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // costTotalRaw
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // realCostTotal
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // payStatus
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // payWay
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // payTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // costBack
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // costLeave
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // notifyStatus
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // notifyTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // remark
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // updateTime
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HouseholdCycleBill entity, int offset) {
        // Refreshes an existing instance in place, setting every field, including setting null
        // where the column is NULL, so no stale value survives the reload.
        entity.setHouseholdCycleBillId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHouseholdId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCycleDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDelStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBillStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setExtraConfig(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCycleDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setCycleDisplayDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCostTotal(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCostTotalRaw(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRealCostTotal(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPayStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setPayWay(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setPayTime(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setCostBack(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCostLeave(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setNotifyStatus(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setNotifyTime(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setRemark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUpdateTime(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setCreateTime(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HouseholdCycleBill entity, long rowId) {
        // The rowid from the insert becomes the entity's id; for example, the first insert into an
        // empty table with no id set usually yields 1.
        entity.setHouseholdCycleBillId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HouseholdCycleBill entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getHouseholdCycleBillId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write changes to existing rows with UPDATE
        // statements.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(HouseholdCycleBill entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert;
        // unlike getKey, this dereferences the entity directly.
        return entity.getHouseholdCycleBillId() != null;
    }
    
    /** Builds (once) the SELECT that joins each bill with its household. */
    protected String getSelectDeep() {
        // Built only when the cache is empty; the finished text ends with a space so that "WHERE
        // ..." can be appended directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Bill columns come first under alias T, so they start at position 0 of each row,
            // which is what loadCurrentDeep assumes.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Household columns follow under alias T0, in the order the HouseholdDao reports them.
            SqlUtils.appendColumns(builder, "T0", daoSession.getHouseholdDao().getAllColumns());
            builder.append(" FROM HOUSEHOLD_CYCLE_BILL T");
            // A LEFT JOIN keeps bills whose HOUSEHOLD_ID is NULL or matches no household; for
            // those rows every T0 column comes back NULL.
            builder.append(" LEFT JOIN HOUSEHOLD T0 ON T.\"HOUSEHOLD_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected HouseholdCycleBill loadCurrentDeep(Cursor cursor, boolean lock) {
        // The bill is read from position 0; the household columns start right after the bill's 23
        // columns, at position 23.
        HouseholdCycleBill entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // The household is read from the same cursor row at that offset through the HouseholdDao
        // and set on the bill, so no second query is needed.
        entity.setHousehold(loadCurrentOther(daoSession.getHouseholdDao(), cursor, offset));

        return entity;    
    }

    public HouseholdCycleBill loadDeep(Long key) {
        // The base class rejects entities without a single-column primary key before any SQL is
        // built.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key condition on alias T with a ? placeholder, so the key travels as a bound
        // argument rather than as SQL text.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as its decimal string; for example, key 42 becomes "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row for the key gives null rather than an exception.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // If the cursor holds more than one row, an exception reports the row count
                // instead of silently returning the first.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single-row path does not hold the identity-scope lock,
            // unlike loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new HouseholdCycleBill objects. */
    public List<HouseholdCycleBill> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the cursor's row count up front, so a large result is not regrown
        // while rows are added.
        int count = cursor.getCount();
        List<HouseholdCycleBill> list = new ArrayList<HouseholdCycleBill>(count);
        
        if (cursor.moveToFirst()) {
            // identityScope is null when no identity scope is configured; otherwise it is locked
            // once for the whole loop and pre-sized for count entries.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Each row is read with lock false because the scope is already held by this
                    // loop.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocking in finally releases the scope even if reading a row throws.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Unlike loadAllDeepFromCursor, this closes the cursor once all rows have been read, even if
     * reading fails.
     */
    protected List<HouseholdCycleBill> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<HouseholdCycleBill> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the trailing space of the deep SELECT, so it
        // must include its own keyword and use the T and T0 aliases, e.g. "WHERE
        // T.\"BILL_STATUS\"=?" with selectionArg "1"; the arguments fill the ? placeholders in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
