/*
 * Maps EnterpriseMeterPrice objects to rows of the ENTERPRISE_METER_PRICE SQLite table for
 * greenDAO's AbstractDao, which calls the bind, read and key methods here while it inserts,
 * updates, loads and deletes. Each column has a fixed ordinal from 0 to 18 in Properties.
 * createTable declares the columns in that order, bindValues writes them to statement parameters
 * at ordinal plus 1, and readEntity reads them from cursor column offset plus ordinal. All four
 * places must stay in the same order. Every field is a nullable wrapper, and a null field is
 * stored as SQL NULL. Dates are stored as epoch milliseconds.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO's key type is Long, and the key comes from the meterPriceId field. The remaining
 * eighteen fields are plain columns with no relations to other tables.
 */
public class EnterpriseMeterPriceDao extends AbstractDao<EnterpriseMeterPrice, Long> {

    /**
     * Must match the quoted table name that is written out literally in createTable and dropTable.
     * Renaming the table means changing all three.
     */
    public static final String TABLENAME = "ENTERPRISE_METER_PRICE";

    /**
     * Properties of entity EnterpriseMeterPrice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key. It maps to the "_id" column, sits at cursor
         * offset 0, and is bound to statement parameter 1.
         */
        public final static Property MeterPriceId = new Property(0, Long.class, "meterPriceId", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property MeterType = new Property(2, Integer.class, "meterType", false, "METER_TYPE");
        public final static Property MeterCategory = new Property(3, Integer.class, "meterCategory", false, "METER_CATEGORY");
        public final static Property MeterUseType = new Property(4, Integer.class, "meterUseType", false, "METER_USE_TYPE");
        public final static Property UnitMeasurement = new Property(5, Integer.class, "unitMeasurement", false, "UNIT_MEASUREMENT");
        public final static Property DelStatus = new Property(6, Integer.class, "delStatus", false, "DEL_STATUS");
        /**
         * Unlike the step prices, this value is a String stored as TEXT. It is written and read
         * back unchanged, with no numeric conversion.
         */
        public final static Property UnitPrice = new Property(7, String.class, "unitPrice", false, "UNIT_PRICE");
        public final static Property DefaultStatus = new Property(8, Integer.class, "defaultStatus", false, "DEFAULT_STATUS");
        public final static Property PriceType = new Property(9, Integer.class, "priceType", false, "PRICE_TYPE");
        public final static Property StepStatus = new Property(10, Integer.class, "stepStatus", false, "STEP_STATUS");
        /**
         * The step amounts and step prices are Doubles stored in REAL columns.
         */
        public final static Property StepOneAmount = new Property(11, Double.class, "stepOneAmount", false, "STEP_ONE_AMOUNT");
        public final static Property StepTwoAmount = new Property(12, Double.class, "stepTwoAmount", false, "STEP_TWO_AMOUNT");
        public final static Property StepThreeAmount = new Property(13, Double.class, "stepThreeAmount", false, "STEP_THREE_AMOUNT");
        public final static Property StepOnePrice = new Property(14, Double.class, "stepOnePrice", false, "STEP_ONE_PRICE");
        public final static Property StepTwoPrice = new Property(15, Double.class, "stepTwoPrice", false, "STEP_TWO_PRICE");
        public final static Property StepThreePrice = new Property(16, Double.class, "stepThreePrice", false, "STEP_THREE_PRICE");
        public final static Property Remark = new Property(17, String.class, "remark", false, "REMARK");
        /**
         * Declared as java.util.Date but stored in an INTEGER column as milliseconds since the
         * epoch.
         */
        public final static Property UpdateTime = new Property(18, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session attached.
     */
    public EnterpriseMeterPriceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession that this DAO belongs to up to AbstractDao.
     */
    public EnterpriseMeterPriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, the statement begins CREATE TABLE IF NOT EXISTS
        // "ENTERPRISE_METER_PRICE", so calling it when the table already exists is not an error.
        // With false, the prefix is empty and SQLite fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // In SQLite, "_id" INTEGER PRIMARY KEY is an alias for the rowid. An insert that leaves it
        // NULL therefore gets a new rowid, which updateKeyAfterInsert then copies back into the
        // entity. The column order here must match the Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTERPRISE_METER_PRICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: meterPriceId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"METER_TYPE\" INTEGER," + // 2: meterType
                "\"METER_CATEGORY\" INTEGER," + // 3: meterCategory
                "\"METER_USE_TYPE\" INTEGER," + // 4: meterUseType
                "\"UNIT_MEASUREMENT\" INTEGER," + // 5: unitMeasurement
                "\"DEL_STATUS\" INTEGER," + // 6: delStatus
                "\"UNIT_PRICE\" TEXT," + // 7: unitPrice
                "\"DEFAULT_STATUS\" INTEGER," + // 8: defaultStatus
                "\"PRICE_TYPE\" INTEGER," + // 9: priceType
                "\"STEP_STATUS\" INTEGER," + // 10: stepStatus
                "\"STEP_ONE_AMOUNT\" REAL," + // 11: stepOneAmount
                "\"STEP_TWO_AMOUNT\" REAL," + // 12: stepTwoAmount
                "\"STEP_THREE_AMOUNT\" REAL," + // 13: stepThreeAmount
                "\"STEP_ONE_PRICE\" REAL," + // 14: stepOnePrice
                "\"STEP_TWO_PRICE\" REAL," + // 15: stepTwoPrice
                "\"STEP_THREE_PRICE\" REAL," + // 16: stepThreePrice
                "\"REMARK\" TEXT," + // 17: remark
                "\"UPDATE_TIME\" INTEGER);"); // 18: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set to false, the SQL is DROP TABLE "ENTERPRISE_METER_PRICE", and SQLite
        // raises an error if the table is missing. With true, a missing table is silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTERPRISE_METER_PRICE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EnterpriseMeterPrice entity) {
        // Clearing first matters because one statement can be reused for many entities. Without
        // it, a field that is null in this entity would keep the previous entity's bound value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // Parameter indexes are 1-based, so this field with ordinal 0 binds at index 1. If the id
        // is null, parameter 1 stays NULL and SQLite picks a new rowid on insert.
        Long meterPriceId = entity.getMeterPriceId();
        if (meterPriceId != null) {
            stmt.bindLong(1, meterPriceId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Integer meterType = entity.getMeterType();
        if (meterType != null) {
            // The Integer is unboxed and widened to long, because bindLong is the only integer
            // binder. For example, a meterType of 3 is stored as INTEGER 3.
            stmt.bindLong(3, meterType);
        }
 
        Integer meterCategory = entity.getMeterCategory();
        if (meterCategory != null) {
            stmt.bindLong(4, meterCategory);
        }
 
        Integer meterUseType = entity.getMeterUseType();
        if (meterUseType != null) {
            stmt.bindLong(5, meterUseType);
        }
 
        Integer unitMeasurement = entity.getUnitMeasurement();
        if (unitMeasurement != null) {
            stmt.bindLong(6, unitMeasurement);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(7, delStatus);
        }
 
        String unitPrice = entity.getUnitPrice();
        if (unitPrice != null) {
            // Text columns use bindString. An empty string is bound as-is, which keeps it distinct
            // from a null field.
            stmt.bindString(8, unitPrice);
        }
 
        Integer defaultStatus = entity.getDefaultStatus();
        if (defaultStatus != null) {
            stmt.bindLong(9, defaultStatus);
        }
 
        Integer priceType = entity.getPriceType();
        if (priceType != null) {
            stmt.bindLong(10, priceType);
        }
 
        Integer stepStatus = entity.getStepStatus();
        if (stepStatus != null) {
            stmt.bindLong(11, stepStatus);
        }
 
        Double stepOneAmount = entity.getStepOneAmount();
        if (stepOneAmount != null) {
            // REAL columns use bindDouble. Parameters 12 to 17 carry the three step amounts
            // followed by the three step prices, in that order.
            stmt.bindDouble(12, stepOneAmount);
        }
 
        Double stepTwoAmount = entity.getStepTwoAmount();
        if (stepTwoAmount != null) {
            stmt.bindDouble(13, stepTwoAmount);
        }
 
        Double stepThreeAmount = entity.getStepThreeAmount();
        if (stepThreeAmount != null) {
            stmt.bindDouble(14, stepThreeAmount);
        }
 
        Double stepOnePrice = entity.getStepOnePrice();
        if (stepOnePrice != null) {
            stmt.bindDouble(15, stepOnePrice);
        }
 
        Double stepTwoPrice = entity.getStepTwoPrice();
        if (stepTwoPrice != null) {
            stmt.bindDouble(16, stepTwoPrice);
        }
 
        Double stepThreePrice = entity.getStepThreePrice();
        if (stepThreePrice != null) {
            stmt.bindDouble(17, stepThreePrice);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(18, remark);
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // The Date is stored as its getTime() value. For example, new Date(0) is stored as 0,
            // and readEntity turns that back into new Date(0).
            stmt.bindLong(19, updateTime.getTime());
        }
    }

    /**
     * Does the same as the DatabaseStatement overload above, but for Android's SQLiteStatement.
     * Both overloads must be changed together, or the two statement paths will write different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EnterpriseMeterPrice entity) {
        stmt.clearBindings();
 
        Long meterPriceId = entity.getMeterPriceId();
        if (meterPriceId != null) {
            stmt.bindLong(1, meterPriceId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Integer meterType = entity.getMeterType();
        if (meterType != null) {
            stmt.bindLong(3, meterType);
        }
 
        Integer meterCategory = entity.getMeterCategory();
        if (meterCategory != null) {
            stmt.bindLong(4, meterCategory);
        }
 
        Integer meterUseType = entity.getMeterUseType();
        if (meterUseType != null) {
            stmt.bindLong(5, meterUseType);
        }
 
        Integer unitMeasurement = entity.getUnitMeasurement();
        if (unitMeasurement != null) {
            stmt.bindLong(6, unitMeasurement);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(7, delStatus);
        }
 
        String unitPrice = entity.getUnitPrice();
        if (unitPrice != null) {
            stmt.bindString(8, unitPrice);
        }
 
        Integer defaultStatus = entity.getDefaultStatus();
        if (defaultStatus != null) {
            stmt.bindLong(9, defaultStatus);
        }
 
        Integer priceType = entity.getPriceType();
        if (priceType != null) {
            stmt.bindLong(10, priceType);
        }
 
        Integer stepStatus = entity.getStepStatus();
        if (stepStatus != null) {
            stmt.bindLong(11, stepStatus);
        }
 
        Double stepOneAmount = entity.getStepOneAmount();
        if (stepOneAmount != null) {
            stmt.bindDouble(12, stepOneAmount);
        }
 
        Double stepTwoAmount = entity.getStepTwoAmount();
        if (stepTwoAmount != null) {
            stmt.bindDouble(13, stepTwoAmount);
        }
 
        Double stepThreeAmount = entity.getStepThreeAmount();
        if (stepThreeAmount != null) {
            stmt.bindDouble(14, stepThreeAmount);
        }
 
        Double stepOnePrice = entity.getStepOnePrice();
        if (stepOnePrice != null) {
            stmt.bindDouble(15, stepOnePrice);
        }
 
        Double stepTwoPrice = entity.getStepTwoPrice();
        if (stepTwoPrice != null) {
            stmt.bindDouble(16, stepTwoPrice);
        }
 
        Double stepThreePrice = entity.getStepThreePrice();
        if (stepThreePrice != null) {
            stmt.bindDouble(17, stepThreePrice);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(18, remark);
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(19, updateTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset plus 0. The offset lets the entity's columns start partway
        // through a wider cursor row. A NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EnterpriseMeterPrice readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, in Property order. Each column
        // is tested with isNull first because getLong, getInt and getDouble return primitives and
        // cannot return null.
        EnterpriseMeterPrice entity = new EnterpriseMeterPrice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // meterPriceId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // meterType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // meterCategory
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // meterUseType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // unitMeasurement
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // delStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // unitPrice
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // defaultStatus
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // priceType
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // stepStatus
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // stepOneAmount
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // stepTwoAmount
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // stepThreeAmount
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // stepOnePrice
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // stepTwoPrice
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // stepThreePrice
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // remark
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)) // updateTime
        );
        // Returns a new object each time. Any caching of entities is left to AbstractDao.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EnterpriseMeterPrice entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, using the same offsets as
        // the constructor path. A NULL column sets the field to null rather than leaving its old
        // value.
        entity.setMeterPriceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMeterType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMeterCategory(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMeterUseType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUnitMeasurement(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDelStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUnitPrice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDefaultStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPriceType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStepStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setStepOneAmount(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setStepTwoAmount(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setStepThreeAmount(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setStepOnePrice(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setStepTwoPrice(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setStepThreePrice(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setRemark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Rebuilds the Date from the stored milliseconds. A NULL column gives a null Date, not the
        // epoch.
        entity.setUpdateTime(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EnterpriseMeterPrice entity, long rowId) {
        // rowId is the rowid SQLite assigned on insert, which is the same value as "_id". Writing
        // it into the entity lets later updates and deletes find the row. It is returned boxed as
        // the DAO's key.
        entity.setMeterPriceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EnterpriseMeterPrice entity) {
        // A null entity gives a null key here instead of throwing.
        if(entity != null) {
            return entity.getMeterPriceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EnterpriseMeterPrice entity) {
        // Unlike getKey, this method needs a non-null entity, because it calls getMeterPriceId
        // directly. It returns false only when the id has not been set.
        return entity.getMeterPriceId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may have their fields
        // changed and be written back with updates.
        return true;
    }
    
}
