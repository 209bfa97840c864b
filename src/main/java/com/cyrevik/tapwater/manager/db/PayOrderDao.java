/*
 * Maps PayOrder objects to rows of the PAY_ORDER SQLite table through greenDAO's AbstractDao, with
 * the Long payOrderId as the key stored in "_id". Four places share one column order and must
 * change together: the CREATE TABLE statement, both bindValues overloads, both readEntity methods,
 * and the Properties indexes. Position i in Properties is read from cursor column offset + i and
 * bound at statement index i + 1. Money-like amounts are stored as TEXT, and dates are stored as
 * INTEGER milliseconds since the epoch. After an insert, updateKeyAfterInsert writes the new row
 * id back into the entity, so later updates and deletes can find that row by key.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.PayOrder;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * PAY_ORDER表的数据访问对象 <br/>
 */
public class PayOrderDao extends AbstractDao<PayOrder, Long> {

    /**
     * The quoted table name in createTable and dropTable is written out separately, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "PAY_ORDER";

    /**
     * Builds the DAO with no session, and leaves all table and column setup to the given config.
     */
    public PayOrderDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor, but also hands the session to AbstractDao.
     */
    public PayOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * When ifNotExists is true, an existing table is left untouched, even if its columns differ
     * from the list below. A plain INTEGER PRIMARY KEY column aliases SQLite's rowid, so a row
     * inserted with a NULL "_id" gets the next rowid automatically. The TEXT amount columns sort
     * and compare as strings, not numbers: for example, "10.00" orders before "9.00".
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_ORDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: payOrderId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"HOUSEHOLD_ID\" INTEGER," + // 2: householdId
                "\"HOUSEHOLD_CYCLE_BILL_ID\" INTEGER," + // 3: householdCycleBillId
                "\"CYCLE_BILL_COST_TOTAL\" TEXT," + // 4: cycleBillCostTotal
                "\"PAY_AMOUNT\" TEXT," + // 5: payAmount
                "\"USE_BALANCE_AMOUNT\" TEXT," + // 6: useBalanceAmount
                "\"PAY_SETTLEMENT_TYPE\" INTEGER," + // 7: paySettlementType
                "\"STATUS\" INTEGER," + // 8: status
                "\"PAY_WAY\" INTEGER," + // 9: payWay
                "\"PAY_TIME\" INTEGER," + // 10: payTime
                "\"PAY_WAY_ID\" TEXT," + // 11: payWayId
                "\"PAY_START_TIME\" INTEGER," + // 12: payStartTime
                "\"PAY_END_TIME\" INTEGER," + // 13: payEndTime
                "\"PAY_WAY_RESULT\" TEXT," + // 14: payWayResult
                "\"BACK_AMOUNT\" TEXT," + // 15: backAmount
                "\"LEAVE_AMOUNT\" TEXT," + // 16: leaveAmount
                "\"BALANCE_AMOUNT\" TEXT," + // 17: balanceAmount
                "\"CREATE_ID\" INTEGER," + // 18: createId
                "\"UPDATE_ID\" INTEGER," + // 19: updateId
                "\"REMARK\" TEXT);"); // 20: remark
    }

    /**
     * With ifExists false, dropping a table that does not exist makes execSQL fail instead of
     * doing nothing. A successful drop removes every stored pay order.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayOrder entity) {
        // The statement may be reused across entities, so old bindings are cleared first. Without
        // this, a field that is null now would silently keep the previous entity's value, because
        // null fields are skipped below rather than bound.
        stmt.clearBindings();

        // A null key is left unbound, which inserts NULL into "_id" and lets SQLite pick the
        // rowid. A non-null key forces that exact id, and the insert fails if the id is already
        // taken, unless the statement replaces rows.
        Long payOrderId = entity.getPayOrderId();
        if (payOrderId != null) {
            stmt.bindLong(1, payOrderId);
        }

        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }

        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(3, householdId);
        }

        Long householdCycleBillId = entity.getHouseholdCycleBillId();
        if (householdCycleBillId != null) {
            stmt.bindLong(4, householdCycleBillId);
        }

        String cycleBillCostTotal = entity.getCycleBillCostTotal();
        if (cycleBillCostTotal != null) {
            stmt.bindString(5, cycleBillCostTotal);
        }

        String payAmount = entity.getPayAmount();
        if (payAmount != null) {
            stmt.bindString(6, payAmount);
        }

        String useBalanceAmount = entity.getUseBalanceAmount();
        if (useBalanceAmount != null) {
            stmt.bindString(7, useBalanceAmount);
        }

        // The Integer is widened to long for bindLong. For example, a status of 2 is stored as the
        // INTEGER 2, and readEntity reads it back with getInt.
        Integer paySettlementType = entity.getPaySettlementType();
        if (paySettlementType != null) {
            stmt.bindLong(8, paySettlementType);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }

        Integer payWay = entity.getPayWay();
        if (payWay != null) {
            stmt.bindLong(10, payWay);
        }

        // Dates are stored as epoch milliseconds from getTime, so a Date one second after the
        // epoch is stored as 1000. Time zone information is not stored, only the instant.
        Date payTime = entity.getPayTime();
        if (payTime != null) {
            stmt.bindLong(11, payTime.getTime());
        }

        String payWayId = entity.getPayWayId();
        if (payWayId != null) {
            stmt.bindString(12, payWayId);
        }

        Date payStartTime = entity.getPayStartTime();
        if (payStartTime != null) {
            stmt.bindLong(13, payStartTime.getTime());
        }

        Date payEndTime = entity.getPayEndTime();
        if (payEndTime != null) {
            stmt.bindLong(14, payEndTime.getTime());
        }

        String payWayResult = entity.getPayWayResult();
        if (payWayResult != null) {
            stmt.bindString(15, payWayResult);
        }

        String backAmount = entity.getBackAmount();
        if (backAmount != null) {
            stmt.bindString(16, backAmount);
        }

        String leaveAmount = entity.getLeaveAmount();
        if (leaveAmount != null) {
            stmt.bindString(17, leaveAmount);
        }

        String balanceAmount = entity.getBalanceAmount();
        if (balanceAmount != null) {
            stmt.bindString(18, balanceAmount);
        }

        Long createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindLong(19, createId);
        }

        Long updateId = entity.getUpdateId();
        if (updateId != null) {
            stmt.bindLong(20, updateId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayOrder entity) {
        stmt.clearBindings();

        Long payOrderId = entity.getPayOrderId();
        if (payOrderId != null) {
            stmt.bindLong(1, payOrderId);
        }

        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }

        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(3, householdId);
        }

        Long householdCycleBillId = entity.getHouseholdCycleBillId();
        if (householdCycleBillId != null) {
            stmt.bindLong(4, householdCycleBillId);
        }

        String cycleBillCostTotal = entity.getCycleBillCostTotal();
        if (cycleBillCostTotal != null) {
            stmt.bindString(5, cycleBillCostTotal);
        }

        String payAmount = entity.getPayAmount();
        if (payAmount != null) {
            stmt.bindString(6, payAmount);
        }

        String useBalanceAmount = entity.getUseBalanceAmount();
        if (useBalanceAmount != null) {
            stmt.bindString(7, useBalanceAmount);
        }

        Integer paySettlementType = entity.getPaySettlementType();
        if (paySettlementType != null) {
            stmt.bindLong(8, paySettlementType);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }

        Integer payWay = entity.getPayWay();
        if (payWay != null) {
            stmt.bindLong(10, payWay);
        }

        Date payTime = entity.getPayTime();
        if (payTime != null) {
            stmt.bindLong(11, payTime.getTime());
        }

        String payWayId = entity.getPayWayId();
        if (payWayId != null) {
            stmt.bindString(12, payWayId);
        }

        Date payStartTime = entity.getPayStartTime();
        if (payStartTime != null) {
            stmt.bindLong(13, payStartTime.getTime());
        }

        Date payEndTime = entity.getPayEndTime();
        if (payEndTime != null) {
            stmt.bindLong(14, payEndTime.getTime());
        }

        String payWayResult = entity.getPayWayResult();
        if (payWayResult != null) {
            stmt.bindString(15, payWayResult);
        }

        String backAmount = entity.getBackAmount();
        if (backAmount != null) {
            stmt.bindString(16, backAmount);
        }

        String leaveAmount = entity.getLeaveAmount();
        if (leaveAmount != null) {
            stmt.bindString(17, leaveAmount);
        }

        String balanceAmount = entity.getBalanceAmount();
        if (balanceAmount != null) {
            stmt.bindString(18, balanceAmount);
        }

        Long createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindLong(19, createId);
        }

        Long updateId = entity.getUpdateId();
        if (updateId != null) {
            stmt.bindLong(20, updateId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this table's columns do not start at column 0 of
        // the cursor, as in a joined row. A NULL "_id" gives a null key instead of 0, because
        // getLong alone would return 0 for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PayOrder readEntity(Cursor cursor, int offset) {
        // Argument order must match PayOrder's constructor exactly. Each argument reads column
        // offset + n. For example, with offset 3, payOrderId comes from column 3 and remark from
        // column 23. Every isNull check turns SQL NULL into a Java null instead of 0 or an empty
        // string.
        PayOrder entity = new PayOrder(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // payOrderId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // householdId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // householdCycleBillId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cycleBillCostTotal
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // payAmount
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // useBalanceAmount
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // paySettlementType
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // status
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // payWay
                cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // payTime
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // payWayId
                cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // payStartTime
                cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // payEndTime
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // payWayResult
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // backAmount
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // leaveAmount
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // balanceAmount
                cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // createId
                cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // updateId
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // remark
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PayOrder entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same column order as the
        // constructor call above. A NULL column sets the field to null, so it replaces any value
        // the object held before.
        entity.setPayOrderId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHouseholdId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHouseholdCycleBillId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCycleBillCostTotal(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPayAmount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUseBalanceAmount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPaySettlementType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPayWay(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPayTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setPayWayId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPayStartTime(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setPayEndTime(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setPayWayResult(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBackAmount(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLeaveAmount(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBalanceAmount(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreateId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setUpdateId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setRemark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PayOrder entity, long rowId) {
        // The row id SQLite returns after the insert becomes the entity's key. Because "_id"
        // aliases rowid, this equals the stored "_id" value.
        entity.setPayOrderId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PayOrder entity) {
        // A null entity returns null instead of throwing. This differs from hasKey, which
        // dereferences the entity without a check.
        if(entity != null) {
            return entity.getPayOrderId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PayOrder entity) {
        // An entity has a key only when payOrderId is non-null. A value of 0 still counts as a
        // key.
        return entity.getPayOrderId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao's update operations to be used on PayOrder rows.
        return true;
    }

    /**
     * Properties of entity PayOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property pairs the entity field name with its column name, and the first argument
         * is the same index used as the cursor offset in readEntity. Only this property is flagged
         * as the primary key, and its column is "_id", not a name derived from the field.
         */
        public final static Property PayOrderId = new Property(0, Long.class, "payOrderId", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property HouseholdId = new Property(2, Long.class, "householdId", false, "HOUSEHOLD_ID");
        public final static Property HouseholdCycleBillId = new Property(3, Long.class, "householdCycleBillId", false, "HOUSEHOLD_CYCLE_BILL_ID");
        public final static Property CycleBillCostTotal = new Property(4, String.class, "cycleBillCostTotal", false, "CYCLE_BILL_COST_TOTAL");
        public final static Property PayAmount = new Property(5, String.class, "payAmount", false, "PAY_AMOUNT");
        public final static Property UseBalanceAmount = new Property(6, String.class, "useBalanceAmount", false, "USE_BALANCE_AMOUNT");
        /**
         * Integer-typed properties are bound with bindLong and read with getInt, so values outside
         * the int range would not read back intact.
         */
        public final static Property PaySettlementType = new Property(7, Integer.class, "paySettlementType", false, "PAY_SETTLEMENT_TYPE");
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        public final static Property PayWay = new Property(9, Integer.class, "payWay", false, "PAY_WAY");
        /**
         * Date properties are compared in queries against the stored millisecond INTEGER values.
         */
        public final static Property PayTime = new Property(10, java.util.Date.class, "payTime", false, "PAY_TIME");
        public final static Property PayWayId = new Property(11, String.class, "payWayId", false, "PAY_WAY_ID");
        public final static Property PayStartTime = new Property(12, java.util.Date.class, "payStartTime", false, "PAY_START_TIME");
        public final static Property PayEndTime = new Property(13, java.util.Date.class, "payEndTime", false, "PAY_END_TIME");
        public final static Property PayWayResult = new Property(14, String.class, "payWayResult", false, "PAY_WAY_RESULT");
        /**
         * String-typed amount properties compare as text in QueryBuilder conditions, the same way
         * as the TEXT columns in createTable.
         */
        public final static Property BackAmount = new Property(15, String.class, "backAmount", false, "BACK_AMOUNT");
        public final static Property LeaveAmount = new Property(16, String.class, "leaveAmount", false, "LEAVE_AMOUNT");
        public final static Property BalanceAmount = new Property(17, String.class, "balanceAmount", false, "BALANCE_AMOUNT");
        public final static Property CreateId = new Property(18, Long.class, "createId", false, "CREATE_ID");
        public final static Property UpdateId = new Property(19, Long.class, "updateId", false, "UPDATE_ID");
        /**
         * Remark is the last column, at index 20. A new column must take index 21, bind index 22,
         * and be added at the end of createTable, both bindValues overloads, and both readEntity
         * methods.
         */
        public final static Property Remark = new Property(20, String.class, "remark", false, "REMARK");
    }

}
