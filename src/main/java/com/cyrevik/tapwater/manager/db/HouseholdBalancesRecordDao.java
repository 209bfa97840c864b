/*
 * Maps HouseholdBalancesRecord entities to and from the HOUSEHOLD_BALANCES_RECORD SQLite table
 * through greenDAO's AbstractDao. The Properties ordinals, the CREATE TABLE column order, the
 * 1-based bind positions in both bindValues overloads and the 0-based cursor offsets in readKey
 * and readEntity all describe the same fourteen columns in the same order, so changing a column
 * means changing every one of them. The _id column is the primary key, and updateKeyAfterInsert
 * writes the row id from an insert back into the entity so that getKey and hasKey see it
 * afterwards. Dates are stored as epoch milliseconds, and amounts and balances are stored as text.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.HouseholdBalancesRecord;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * <b>DAO for table "HOUSEHOLD_BALANCES_RECORD".</b>
*/
public class HouseholdBalancesRecordDao extends AbstractDao<HouseholdBalancesRecord, Long> {

    /**
     * Must match the quoted table name used in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "HOUSEHOLD_BALANCES_RECORD";

    /**
     * Properties of entity HouseholdBalancesRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the column is "_id" rather than a name derived
         * from the property, and each ordinal here must equal the cursor offset that readEntity
         * uses for the field.
         */
        public final static Property BalancesRecordId = new Property(0, Long.class, "balancesRecordId", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property HouseholdId = new Property(2, Long.class, "householdId", false, "HOUSEHOLD_ID");
        public final static Property SourceType = new Property(3, Integer.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property SourceId = new Property(4, Long.class, "sourceId", false, "SOURCE_ID");
        public final static Property PayWay = new Property(5, Integer.class, "payWay", false, "PAY_WAY");
        public final static Property OperateType = new Property(6, Integer.class, "operateType", false, "OPERATE_TYPE");
        public final static Property OperateSubType = new Property(7, Integer.class, "operateSubType", false, "OPERATE_SUB_TYPE");
        /**
         * Amount and both balances are Strings stored as TEXT, so ordering a query on these
         * columns compares text, for example "10" sorts before "9".
         */
        public final static Property OperateAmount = new Property(8, String.class, "operateAmount", false, "OPERATE_AMOUNT");
        public final static Property OldBalances = new Property(9, String.class, "oldBalances", false, "OLD_BALANCES");
        public final static Property NewBalances = new Property(10, String.class, "newBalances", false, "NEW_BALANCES");
        public final static Property OperateId = new Property(11, Long.class, "operateId", false, "OPERATE_ID");
        /**
         * The Java type is Date, but the column is INTEGER holding the millisecond value from
         * Date.getTime().
         */
        public final static Property CreateTime = new Property(12, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property Remark = new Property(13, String.class, "remark", false, "REMARK");
    }


    /**
     * Builds the DAO from the table configuration alone, with no session.
     */
    public HouseholdBalancesRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands the DaoSession to AbstractDao.
     */
    public HouseholdBalancesRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite rejects the statement when the table already exists; with
        // true, an existing table is left untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so an insert with a null
        // id gets an id assigned, which is the value later passed to updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSEHOLD_BALANCES_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: balancesRecordId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"HOUSEHOLD_ID\" INTEGER," + // 2: householdId
                "\"SOURCE_TYPE\" INTEGER," + // 3: sourceType
                "\"SOURCE_ID\" INTEGER," + // 4: sourceId
                "\"PAY_WAY\" INTEGER," + // 5: payWay
                "\"OPERATE_TYPE\" INTEGER," + // 6: operateType
                "\"OPERATE_SUB_TYPE\" INTEGER," + // 7: operateSubType
                "\"OPERATE_AMOUNT\" TEXT," + // 8: operateAmount
                "\"OLD_BALANCES\" TEXT," + // 9: oldBalances
                "\"NEW_BALANCES\" TEXT," + // 10: newBalances
                "\"OPERATE_ID\" INTEGER," + // 11: operateId
                "\"CREATE_TIME\" INTEGER," + // 12: createTime
                "\"REMARK\" TEXT);"); // 13: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSEHOLD_BALANCES_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseholdBalancesRecord entity) {
        // Null fields below are skipped rather than bound, so clearing first is what makes them
        // NULL; without it a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        // Bind positions are 1-based, one more than the property ordinal; for example, remark has
        // ordinal 13 and binds at 14.
        Long balancesRecordId = entity.getBalancesRecordId();
        if (balancesRecordId != null) {
            stmt.bindLong(1, balancesRecordId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(3, householdId);
        }
 
        // Integer fields are widened and bound with bindLong; readEntity reads them back with
        // getInt.
        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(4, sourceType);
        }
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(5, sourceId);
        }
 
        Integer payWay = entity.getPayWay();
        if (payWay != null) {
            stmt.bindLong(6, payWay);
        }
 
        Integer operateType = entity.getOperateType();
        if (operateType != null) {
            stmt.bindLong(7, operateType);
        }
 
        Integer operateSubType = entity.getOperateSubType();
        if (operateSubType != null) {
            stmt.bindLong(8, operateSubType);
        }
 
        String operateAmount = entity.getOperateAmount();
        if (operateAmount != null) {
            stmt.bindString(9, operateAmount);
        }
 
        String oldBalances = entity.getOldBalances();
        if (oldBalances != null) {
            stmt.bindString(10, oldBalances);
        }
 
        String newBalances = entity.getNewBalances();
        if (newBalances != null) {
            stmt.bindString(11, newBalances);
        }
 
        Long operateId = entity.getOperateId();
        if (operateId != null) {
            stmt.bindLong(12, operateId);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stores milliseconds since the epoch; a Date one second after the epoch is written as
            // 1000.
            stmt.bindLong(13, createTime.getTime());
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseholdBalancesRecord entity) {
        // Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two bodies must stay identical in positions and null handling.
        stmt.clearBindings();
 
        Long balancesRecordId = entity.getBalancesRecordId();
        if (balancesRecordId != null) {
            stmt.bindLong(1, balancesRecordId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(3, householdId);
        }
 
        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(4, sourceType);
        }
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(5, sourceId);
        }
 
        Integer payWay = entity.getPayWay();
        if (payWay != null) {
            stmt.bindLong(6, payWay);
        }
 
        Integer operateType = entity.getOperateType();
        if (operateType != null) {
            stmt.bindLong(7, operateType);
        }
 
        Integer operateSubType = entity.getOperateSubType();
        if (operateSubType != null) {
            stmt.bindLong(8, operateSubType);
        }
 
        String operateAmount = entity.getOperateAmount();
        if (operateAmount != null) {
            stmt.bindString(9, operateAmount);
        }
 
        String oldBalances = entity.getOldBalances();
        if (oldBalances != null) {
            stmt.bindString(10, oldBalances);
        }
 
        String newBalances = entity.getNewBalances();
        if (newBalances != null) {
            stmt.bindString(11, newBalances);
        }
 
        Long operateId = entity.getOperateId();
        if (operateId != null) {
            stmt.bindLong(12, operateId);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(13, createTime.getTime());
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway along a wider cursor row; the key is
        // always the first of its columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HouseholdBalancesRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, and every NULL column becomes
        // a Java null rather than whatever the cursor getter would return for NULL.
        HouseholdBalancesRecord entity = new HouseholdBalancesRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // balancesRecordId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // householdId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sourceType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sourceId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // payWay
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // operateType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // operateSubType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // operateAmount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // oldBalances
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // newBalances
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // operateId
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // createTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // remark
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HouseholdBalancesRecord entity, int offset) {
        // Overwrites every field of an existing entity, setting null where the column is NULL, so
        // no value from its previous state survives.
        entity.setBalancesRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHouseholdId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSourceType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSourceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPayWay(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setOperateType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setOperateSubType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setOperateAmount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOldBalances(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNewBalances(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOperateId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        // Same millisecond-to-Date conversion as in the constructing overload.
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HouseholdBalancesRecord entity, long rowId) {
        // Because _id is the rowid alias, the row id returned by the insert is the new primary
        // key, and it is stored on the entity.
        entity.setBalancesRecordId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HouseholdBalancesRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getBalancesRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HouseholdBalancesRecord entity) {
        // Calls the getter directly, so the entity must be non-null; returns true only once an id
        // has been set or assigned by an insert.
        return entity.getBalancesRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be updated, not only
        // inserted and deleted.
        return true;
    }
    
}
