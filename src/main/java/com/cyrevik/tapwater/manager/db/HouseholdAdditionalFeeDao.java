/*
 * Maps HouseholdAdditionalFee objects to a SQLite table through greenDAO's AbstractDao, keyed by a
 * String id that the caller supplies instead of the database. The ordinals in Properties set the
 * column order that createTable, both bindValues overloads and both readEntity methods follow:
 * ordinal n is cursor column offset + n and statement parameter n + 1. greenDAO writes rows
 * through bindValues and builds or refreshes objects through readEntity and readKey. Because the
 * key is not a rowid, updateKeyAfterInsert returns the entity's own id unchanged. Every column
 * except the id may be NULL, and null fields are written as NULL.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.HouseholdAdditionalFee;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HOUSEHOLD_ADDITIONAL_FEE".
*/
public class HouseholdAdditionalFeeDao extends AbstractDao<HouseholdAdditionalFee, String> {

    /**
     * createTable and dropTable spell this name out literally in their SQL, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "HOUSEHOLD_ADDITIONAL_FEE";

    /**
     * Properties of entity HouseholdAdditionalFee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a String in a column named "ID", not "_id". Each Property gives the ordinal,
         * Java type, field name, key flag and column name. A new field needs the next ordinal and
         * the same position in createTable, both bindValues overloads and both readEntity methods.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property HouseholdCycleBillId = new Property(2, Long.class, "householdCycleBillId", false, "HOUSEHOLD_CYCLE_BILL_ID");
        public final static Property HouseholdId = new Property(3, Long.class, "householdId", false, "HOUSEHOLD_ID");
        public final static Property FeeItemId = new Property(4, Long.class, "feeItemId", false, "FEE_ITEM_ID");
        public final static Property FeeName = new Property(5, String.class, "feeName", false, "FEE_NAME");
        public final static Property ChargeType = new Property(6, Integer.class, "chargeType", false, "CHARGE_TYPE");
        public final static Property Price = new Property(7, Double.class, "price", false, "PRICE");
        public final static Property DiscountType = new Property(8, Integer.class, "discountType", false, "DISCOUNT_TYPE");
        public final static Property DiscountValue = new Property(9, Double.class, "discountValue", false, "DISCOUNT_VALUE");
        public final static Property FinalPrice = new Property(10, Double.class, "finalPrice", false, "FINAL_PRICE");
        public final static Property Area = new Property(11, Double.class, "area", false, "AREA");
        public final static Property Months = new Property(12, Integer.class, "months", false, "MONTHS");
        public final static Property Cost = new Property(13, Double.class, "cost", false, "COST");
        /**
         * The update time is kept as INTEGER epoch milliseconds, so query conditions on this
         * property compare millisecond values.
         */
        public final static Property UpdateTime = new Property(14, Date.class, "updateTime", false, "UPDATE_TIME");
    }


    public HouseholdAdditionalFeeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant used when the DAO belongs to a DaoSession; the session is handed to AbstractDao as
     * given.
     */
    public HouseholdAdditionalFeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "ID" TEXT PRIMARY KEY NOT NULL is not an alias of the rowid, so SQLite never fills it
        // in. An insert with a null id leaves the parameter unbound, and the NOT NULL constraint
        // makes that insert fail. The money and quantity columns are REAL and hold the Double
        // fields as binary doubles.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSEHOLD_ADDITIONAL_FEE\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"HOUSEHOLD_CYCLE_BILL_ID\" INTEGER," + // 2: householdCycleBillId
                "\"HOUSEHOLD_ID\" INTEGER," + // 3: householdId
                "\"FEE_ITEM_ID\" INTEGER," + // 4: feeItemId
                "\"FEE_NAME\" TEXT," + // 5: feeName
                "\"CHARGE_TYPE\" INTEGER," + // 6: chargeType
                "\"PRICE\" REAL," + // 7: price
                "\"DISCOUNT_TYPE\" INTEGER," + // 8: discountType
                "\"DISCOUNT_VALUE\" REAL," + // 9: discountValue
                "\"FINAL_PRICE\" REAL," + // 10: finalPrice
                "\"AREA\" REAL," + // 11: area
                "\"MONTHS\" INTEGER," + // 12: months
                "\"COST\" REAL," + // 13: cost
                "\"UPDATE_TIME\" INTEGER);"); // 14: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; with true it is a
        // no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSEHOLD_ADDITIONAL_FEE\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into greenDAO's prepared statement. The SQLiteStatement overload below must
     * stay identical, so that both statement types write the same row.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseholdAdditionalFee entity) {
        // The statement may still hold values from the previous entity, so old bindings are
        // cleared first. Without this, a null field would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        // The id is bound as text. If it is null it stays unbound and the NOT NULL key rejects the
        // insert, so the id must be set before saving.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long householdCycleBillId = entity.getHouseholdCycleBillId();
        if (householdCycleBillId != null) {
            stmt.bindLong(3, householdCycleBillId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(4, householdId);
        }
 
        Long feeItemId = entity.getFeeItemId();
        if (feeItemId != null) {
            stmt.bindLong(5, feeItemId);
        }
 
        String feeName = entity.getFeeName();
        if (feeName != null) {
            stmt.bindString(6, feeName);
        }
 
        Integer chargeType = entity.getChargeType();
        if (chargeType != null) {
            // chargeType and discountType are Integer codes, widened to long here and read back
            // with getInt. This DAO stores them as given and does not check their values.
            stmt.bindLong(7, chargeType);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(8, price);
        }
 
        Integer discountType = entity.getDiscountType();
        if (discountType != null) {
            stmt.bindLong(9, discountType);
        }
 
        Double discountValue = entity.getDiscountValue();
        if (discountValue != null) {
            stmt.bindDouble(10, discountValue);
        }
 
        Double finalPrice = entity.getFinalPrice();
        if (finalPrice != null) {
            // price, discountValue and finalPrice are bound independently. Nothing in this DAO
            // derives finalPrice from price and the discount, so all three are stored exactly as
            // the entity holds them.
            stmt.bindDouble(11, finalPrice);
        }
 
        Double area = entity.getArea();
        if (area != null) {
            stmt.bindDouble(12, area);
        }
 
        Integer months = entity.getMonths();
        if (months != null) {
            stmt.bindLong(13, months);
        }
 
        Double cost = entity.getCost();
        if (cost != null) {
            // cost is likewise stored as given; this DAO does not compute it from area, months or
            // any price field.
            stmt.bindDouble(14, cost);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // The Date is stored as milliseconds since the epoch: new Date(1000) binds 1000, and
            // readEntity rebuilds it with new Date(long).
            stmt.bindLong(15, updateTime.getTime());
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the framework SQLiteStatement type.
     * Parameter k carries the property with ordinal k - 1, so cost (ordinal 13) goes to parameter
     * 14 and updateTime (ordinal 14) to parameter 15.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseholdAdditionalFee entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Long householdCycleBillId = entity.getHouseholdCycleBillId();
        if (householdCycleBillId != null) {
            stmt.bindLong(3, householdCycleBillId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(4, householdId);
        }
 
        Long feeItemId = entity.getFeeItemId();
        if (feeItemId != null) {
            stmt.bindLong(5, feeItemId);
        }
 
        String feeName = entity.getFeeName();
        if (feeName != null) {
            stmt.bindString(6, feeName);
        }
 
        Integer chargeType = entity.getChargeType();
        if (chargeType != null) {
            stmt.bindLong(7, chargeType);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(8, price);
        }
 
        Integer discountType = entity.getDiscountType();
        if (discountType != null) {
            stmt.bindLong(9, discountType);
        }
 
        Double discountValue = entity.getDiscountValue();
        if (discountValue != null) {
            stmt.bindDouble(10, discountValue);
        }
 
        Double finalPrice = entity.getFinalPrice();
        if (finalPrice != null) {
            stmt.bindDouble(11, finalPrice);
        }
 
        Double area = entity.getArea();
        if (area != null) {
            stmt.bindDouble(12, area);
        }
 
        Integer months = entity.getMonths();
        if (months != null) {
            stmt.bindLong(13, months);
        }
 
        Double cost = entity.getCost();
        if (cost != null) {
            stmt.bindDouble(14, cost);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(15, updateTime.getTime());
        }
    }

    /**
     * offset is where this entity's columns start in the cursor row, so the key is the text at
     * column offset + 0. A NULL there gives null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HouseholdAdditionalFee readEntity(Cursor cursor, int offset) {
        // The argument order must match both the HouseholdAdditionalFee constructor's parameters
        // and the column ordinals. Each isNull check keeps a NULL column as null instead of
        // letting the numeric getter turn it into a number.
        HouseholdAdditionalFee entity = new HouseholdAdditionalFee(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // householdCycleBillId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // householdId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // feeItemId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // feeName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // chargeType
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // price
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // discountType
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // discountValue
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // finalPrice
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // area
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // months
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // cost
            cursor.isNull(offset + 14) ? null : new Date(cursor.getLong(offset + 14)) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HouseholdAdditionalFee entity, int offset) {
        // Refreshes an existing object in place, overwriting all fifteen fields including the id.
        // A NULL column sets its field to null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHouseholdCycleBillId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHouseholdId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFeeItemId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFeeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChargeType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPrice(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setDiscountType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDiscountValue(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setFinalPrice(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setArea(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setMonths(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCost(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setUpdateTime(cursor.isNull(offset + 14) ? null : new Date(cursor.getLong(offset + 14)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(HouseholdAdditionalFee entity, long rowId) {
        // The rowid SQLite reports has no link to the text key, so it is ignored. The key stays
        // the id the caller set before the insert.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(HouseholdAdditionalFee entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HouseholdAdditionalFee entity) {
        // Only a null id counts as missing. The id is read directly, so the entity passed in must
        // be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reported as true to the AbstractDao base class; both readEntity forms change entities
        // through their setters.
        return true;
    }
    
}
