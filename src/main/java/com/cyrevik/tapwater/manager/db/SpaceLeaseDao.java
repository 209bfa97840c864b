/*
 * Maps SpaceLease objects to rows of the SPACE_LEASE SQLite table through greenDAO's AbstractDao.
 * On writes, bindValues copies the entity's 23 fields into statement parameters 1 to 23. On reads,
 * readEntity and readKey turn cursor columns offset+0 to offset+22 back into fields. The
 * Properties ordinals, the column order in createTable, the bind indices and the cursor offsets
 * all describe one shared layout, so a column added or moved in one place must be matched in all
 * four. createTable must have run on a database before any insert or query goes through this DAO.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.SpaceLease;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPACE_LEASE".
*/
public class SpaceLeaseDao extends AbstractDao<SpaceLease, Long> {

    /**
     * Same table name as the quoted identifier hard-coded in createTable and dropTable, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "SPACE_LEASE";

    /**
     * Properties of entity SpaceLease.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fifth argument marks this as the primary key, and it maps to column "_id". Ordinal 0
         * matches cursor offset+0 and bind index 1, so every other property's bind index is its
         * ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property SpaceId = new Property(2, Long.class, "spaceId", false, "SPACE_ID");
        public final static Property HouseholdId = new Property(3, Long.class, "householdId", false, "HOUSEHOLD_ID");
        public final static Property LeaseNumber = new Property(4, String.class, "leaseNumber", false, "LEASE_NUMBER");
        /**
         * Date properties are stored in INTEGER columns as epoch milliseconds, not as text dates,
         * so queries against them compare numbers.
         */
        public final static Property LeaseStart = new Property(5, Date.class, "leaseStart", false, "LEASE_START");
        public final static Property LeaseEnd = new Property(6, Date.class, "leaseEnd", false, "LEASE_END");
        public final static Property MonthlyRent = new Property(7, Double.class, "monthlyRent", false, "MONTHLY_RENT");
        public final static Property Deposit = new Property(8, Double.class, "deposit", false, "DEPOSIT");
        public final static Property PaymentMethod = new Property(9, String.class, "paymentMethod", false, "PAYMENT_METHOD");
        public final static Property PaymentCycle = new Property(10, String.class, "paymentCycle", false, "PAYMENT_CYCLE");
        public final static Property Status = new Property(11, String.class, "status", false, "STATUS");
        public final static Property TerminatedAt = new Property(12, Date.class, "terminatedAt", false, "TERMINATED_AT");
        public final static Property TerminationReason = new Property(13, String.class, "terminationReason", false, "TERMINATION_REASON");
        public final static Property Attributes = new Property(14, String.class, "attributes", false, "ATTRIBUTES");
        public final static Property CreateById = new Property(15, Long.class, "createById", false, "CREATE_BY_ID");
        public final static Property UpdateById = new Property(16, Long.class, "updateById", false, "UPDATE_BY_ID");
        public final static Property CreateBy = new Property(17, String.class, "createBy", false, "CREATE_BY");
        public final static Property CreateTime = new Property(18, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateBy = new Property(19, String.class, "updateBy", false, "UPDATE_BY");
        public final static Property UpdateTime = new Property(20, Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Remark = new Property(21, String.class, "remark", false, "REMARK");
        /**
         * Last property, ordinal 22, so it binds at index 23 and reads at offset+22; a new column
         * would take ordinal 23.
         */
        public final static Property DelStatus = new Property(22, Integer.class, "delStatus", false, "DEL_STATUS");
    }


    /**
     * Builds a DAO from a DaoConfig alone, with no DaoSession passed to the base class.
     */
    public SpaceLeaseDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor but also hands the DaoSession to AbstractDao.
     */
    public SpaceLeaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does not raise an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid.
        // An insert with no id bound therefore gets a fresh key, and updateKeyAfterInsert copies
        // it back.
        db.execSQL("CREATE TABLE " + constraint + "\"SPACE_LEASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"SPACE_ID\" INTEGER," + // 2: spaceId
                "\"HOUSEHOLD_ID\" INTEGER," + // 3: householdId
                "\"LEASE_NUMBER\" TEXT," + // 4: leaseNumber
                "\"LEASE_START\" INTEGER," + // 5: leaseStart
                "\"LEASE_END\" INTEGER," + // 6: leaseEnd
                "\"MONTHLY_RENT\" REAL," + // 7: monthlyRent
                "\"DEPOSIT\" REAL," + // 8: deposit
                "\"PAYMENT_METHOD\" TEXT," + // 9: paymentMethod
                "\"PAYMENT_CYCLE\" TEXT," + // 10: paymentCycle
                "\"STATUS\" TEXT," + // 11: status
                "\"TERMINATED_AT\" INTEGER," + // 12: terminatedAt
                "\"TERMINATION_REASON\" TEXT," + // 13: terminationReason
                "\"ATTRIBUTES\" TEXT," + // 14: attributes
                "\"CREATE_BY_ID\" INTEGER," + // 15: createById
                "\"UPDATE_BY_ID\" INTEGER," + // 16: updateById
                "\"CREATE_BY\" TEXT," + // 17: createBy
                "\"CREATE_TIME\" INTEGER," + // 18: createTime
                "\"UPDATE_BY\" TEXT," + // 19: updateBy
                "\"UPDATE_TIME\" INTEGER," + // 20: updateTime
                "\"REMARK\" TEXT," + // 21: remark
                "\"DEL_STATUS\" INTEGER);"); // 22: delStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails in SQLite; with true it is a no-op.
        // Either way every stored lease row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPACE_LEASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpaceLease entity) {
        // Resets every parameter to NULL first. Null fields below are skipped rather than bound,
        // so on a statement bound earlier a value left from the previous entity would otherwise be
        // written for this one.
        stmt.clearBindings();
 
        // A null id stays unbound and is written as NULL, which for this INTEGER PRIMARY KEY
        // column lets SQLite pick the new row's id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long spaceId = entity.getSpaceId();
        if (spaceId != null) {
            stmt.bindLong(3, spaceId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(4, householdId);
        }
 
        String leaseNumber = entity.getLeaseNumber();
        if (leaseNumber != null) {
            stmt.bindString(5, leaseNumber);
        }
 
        // Dates are bound as getTime() milliseconds; for example new Date(86400000) is stored as
        // 86400000, and readEntity rebuilds it with new Date(86400000).
        Date leaseStart = entity.getLeaseStart();
        if (leaseStart != null) {
            stmt.bindLong(6, leaseStart.getTime());
        }
 
        Date leaseEnd = entity.getLeaseEnd();
        if (leaseEnd != null) {
            stmt.bindLong(7, leaseEnd.getTime());
        }
 
        // Double values go into REAL columns via bindDouble; a null rent stays NULL rather than
        // 0.0.
        Double monthlyRent = entity.getMonthlyRent();
        if (monthlyRent != null) {
            stmt.bindDouble(8, monthlyRent);
        }
 
        Double deposit = entity.getDeposit();
        if (deposit != null) {
            stmt.bindDouble(9, deposit);
        }
 
        String paymentMethod = entity.getPaymentMethod();
        if (paymentMethod != null) {
            stmt.bindString(10, paymentMethod);
        }
 
        String paymentCycle = entity.getPaymentCycle();
        if (paymentCycle != null) {
            stmt.bindString(11, paymentCycle);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(12, status);
        }
 
        Date terminatedAt = entity.getTerminatedAt();
        if (terminatedAt != null) {
            stmt.bindLong(13, terminatedAt.getTime());
        }
 
        String terminationReason = entity.getTerminationReason();
        if (terminationReason != null) {
            stmt.bindString(14, terminationReason);
        }
 
        String attributes = entity.getAttributes();
        if (attributes != null) {
            stmt.bindString(15, attributes);
        }
 
        Long createById = entity.getCreateById();
        if (createById != null) {
            stmt.bindLong(16, createById);
        }
 
        Long updateById = entity.getUpdateById();
        if (updateById != null) {
            stmt.bindLong(17, updateById);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(18, createBy);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(19, createTime.getTime());
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(20, updateBy);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(21, updateTime.getTime());
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(22, remark);
        }
 
        // The Integer is widened to long for bindLong; readEntity reads it back with getInt, so
        // only values in int range come back unchanged.
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(23, delStatus);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's own SQLiteStatement. Both
     * must keep identical indices and null handling, or rows written through the two paths would
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SpaceLease entity) {
        // Needed for the same reason as in the other overload: skipped null fields must not
        // inherit values from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long spaceId = entity.getSpaceId();
        if (spaceId != null) {
            stmt.bindLong(3, spaceId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(4, householdId);
        }
 
        String leaseNumber = entity.getLeaseNumber();
        if (leaseNumber != null) {
            stmt.bindString(5, leaseNumber);
        }
 
        Date leaseStart = entity.getLeaseStart();
        if (leaseStart != null) {
            stmt.bindLong(6, leaseStart.getTime());
        }
 
        Date leaseEnd = entity.getLeaseEnd();
        if (leaseEnd != null) {
            stmt.bindLong(7, leaseEnd.getTime());
        }
 
        Double monthlyRent = entity.getMonthlyRent();
        if (monthlyRent != null) {
            stmt.bindDouble(8, monthlyRent);
        }
 
        Double deposit = entity.getDeposit();
        if (deposit != null) {
            stmt.bindDouble(9, deposit);
        }
 
        String paymentMethod = entity.getPaymentMethod();
        if (paymentMethod != null) {
            stmt.bindString(10, paymentMethod);
        }
 
        String paymentCycle = entity.getPaymentCycle();
        if (paymentCycle != null) {
            stmt.bindString(11, paymentCycle);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(12, status);
        }
 
        Date terminatedAt = entity.getTerminatedAt();
        if (terminatedAt != null) {
            stmt.bindLong(13, terminatedAt.getTime());
        }
 
        String terminationReason = entity.getTerminationReason();
        if (terminationReason != null) {
            stmt.bindString(14, terminationReason);
        }
 
        String attributes = entity.getAttributes();
        if (attributes != null) {
            stmt.bindString(15, attributes);
        }
 
        Long createById = entity.getCreateById();
        if (createById != null) {
            stmt.bindLong(16, createById);
        }
 
        Long updateById = entity.getUpdateById();
        if (updateById != null) {
            stmt.bindLong(17, updateById);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(18, createBy);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(19, createTime.getTime());
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(20, updateBy);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(21, updateTime.getTime());
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(22, remark);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(23, delStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key. offset is where this entity's columns start in the cursor,
        // so with offset 5 the id comes from column 5. The isNull check keeps a NULL id as null
        // instead of a primitive value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SpaceLease readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally, so their order must match the SpaceLease
        // constructor's parameter order exactly. With offset 10, for example, delStatus comes from
        // column 32. Each column is tested with isNull first because the primitive cursor getters
        // cannot express NULL.
        SpaceLease entity = new SpaceLease(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // spaceId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // householdId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // leaseNumber
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // leaseStart
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // leaseEnd
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // monthlyRent
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // deposit
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // paymentMethod
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // paymentCycle
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // status
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // terminatedAt
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // terminationReason
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // attributes
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // createById
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // updateById
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // createBy
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // createTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // updateBy
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // updateTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // remark
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22) // delStatus
        );
        // Returns a new object on every call; callers that need to reuse an existing instance use
        // the three-argument readEntity instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SpaceLease entity, int offset) {
        // Fills an existing entity in place, column by column with the same offsets as the
        // constructor path. Every setter is called, so a NULL column clears a field the entity
        // held before rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSpaceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHouseholdId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLeaseNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Same millisecond conversion as in the constructor path; a NULL column sets leaseStart to
        // null.
        entity.setLeaseStart(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setLeaseEnd(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setMonthlyRent(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setDeposit(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setPaymentMethod(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPaymentCycle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTerminatedAt(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setTerminationReason(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAttributes(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreateById(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setUpdateById(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setCreateBy(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreateTime(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setUpdateBy(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUpdateTime(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setRemark(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Final column; if the layout grows, a matching setter line belongs after this one with
        // offset+23.
        entity.setDelStatus(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(SpaceLease entity, long rowId) {
        // After an insert, the rowid SQLite assigned is written into the entity's id. Because
        // "_id" is an INTEGER PRIMARY KEY and so aliases the rowid, this value is the row's "_id".
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SpaceLease entity) {
        // Returns null for a null entity instead of throwing, and null for an entity that has not
        // been given an id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpaceLease entity) {
        // Requires a non-null entity, since getId is called without a check. It reports false for
        // an entity whose id is still unset, for example one not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks SpaceLease objects as mutable, so the base class may refill an
        // existing instance through the three-argument readEntity rather than only building new
        // ones.
        return true;
    }
    
}
