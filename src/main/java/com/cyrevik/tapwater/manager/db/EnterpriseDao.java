/*
 * Maps Enterprise objects to and from the ENTERPRISE SQLite table through greenDAO's AbstractDao,
 * keyed by a Long stored in the "_id" column. Properties fixes each column's ordinal and name, and
 * createTable declares the columns in that same order. The bindValues overloads write an entity
 * into a statement at index ordinal + 1, and the readEntity methods read a cursor row back at
 * offset + ordinal. All of them must stay in step: adding, removing or reordering a column means
 * changing Properties, the CREATE TABLE text, both bindValues bodies and both readEntity bodies
 * together. After an insert, updateKeyAfterInsert copies the database row id back into the entity.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.Enterprise;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ENTERPRISE".
*/
public class EnterpriseDao extends AbstractDao<Enterprise, Long> {

    /**
     * Table name shared with the hard-coded "ENTERPRISE" in createTable and dropTable; renaming
     * one without the others splits the schema.
     */
    public static final String TABLENAME = "ENTERPRISE";

    /**
     * Properties of entity Enterprise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * only this one is flagged as the key, and it maps to "_id", which createTable makes the
         * INTEGER PRIMARY KEY.
         */
        public final static Property EnterpriseId = new Property(0, Long.class, "enterpriseId", true, "_id");
        public final static Property HouseholdId = new Property(1, Long.class, "householdId", false, "HOUSEHOLD_ID");
        public final static Property EnterpriseKey = new Property(2, String.class, "enterpriseKey", false, "ENTERPRISE_KEY");
        public final static Property EnterpriseType = new Property(3, String.class, "enterpriseType", false, "ENTERPRISE_TYPE");
        /**
         * Stored as INTEGER but held as Integer, so bindValues widens it with bindLong and
         * readEntity narrows it back with getInt.
         */
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property CleanStatus = new Property(5, Integer.class, "cleanStatus", false, "CLEAN_STATUS");
        public final static Property EnterpriseName = new Property(6, String.class, "enterpriseName", false, "ENTERPRISE_NAME");
        public final static Property AdminId = new Property(7, Long.class, "adminId", false, "ADMIN_ID");
        public final static Property Phone = new Property(8, String.class, "phone", false, "PHONE");
        public final static Property EnterpriseAddress = new Property(9, String.class, "enterpriseAddress", false, "ENTERPRISE_ADDRESS");
        public final static Property EnterpriseContacts = new Property(10, String.class, "enterpriseContacts", false, "ENTERPRISE_CONTACTS");
        public final static Property ProvinceName = new Property(11, String.class, "provinceName", false, "PROVINCE_NAME");
        public final static Property ProvinceId = new Property(12, Long.class, "provinceId", false, "PROVINCE_ID");
        public final static Property CityName = new Property(13, String.class, "cityName", false, "CITY_NAME");
        public final static Property CityId = new Property(14, Long.class, "cityId", false, "CITY_ID");
        public final static Property CountyName = new Property(15, String.class, "countyName", false, "COUNTY_NAME");
        public final static Property CountyId = new Property(16, Long.class, "countyId", false, "COUNTY_ID");
        public final static Property CountryName = new Property(17, String.class, "countryName", false, "COUNTRY_NAME");
        public final static Property CountryId = new Property(18, Long.class, "countryId", false, "COUNTRY_ID");
        public final static Property TownName = new Property(19, String.class, "townName", false, "TOWN_NAME");
        public final static Property TownId = new Property(20, Long.class, "townId", false, "TOWN_ID");
        public final static Property VillageName = new Property(21, String.class, "villageName", false, "VILLAGE_NAME");
        /**
         * Ordinal 22 is the last, giving 23 columns; it is bound at index 23 and read at offset +
         * 22.
         */
        public final static Property VillageId = new Property(22, Long.class, "villageId", false, "VILLAGE_ID");
    }


    /**
     * Builds the DAO without a session; the session-taking constructor below is the one that
     * passes a DaoSession on to AbstractDao.
     */
    public EnterpriseDao(DaoConfig config) {
        super(config);
    }
    
    public EnterpriseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS "ENTERPRISE" (",
        // so calling it on an existing table does nothing; with false an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Properties ordinals shown in each trailing comment.
        // Because "_id" is INTEGER PRIMARY KEY it aliases SQLite's rowid, so a row inserted with
        // no id gets one assigned. ENTERPRISE_KEY is UNIQUE: a second row with the same non-null
        // key fails the insert, while several NULL keys are allowed by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTERPRISE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: enterpriseId
                "\"HOUSEHOLD_ID\" INTEGER," + // 1: householdId
                "\"ENTERPRISE_KEY\" TEXT UNIQUE ," + // 2: enterpriseKey
                "\"ENTERPRISE_TYPE\" TEXT," + // 3: enterpriseType
                "\"STATUS\" INTEGER," + // 4: status
                "\"CLEAN_STATUS\" INTEGER," + // 5: cleanStatus
                "\"ENTERPRISE_NAME\" TEXT," + // 6: enterpriseName
                "\"ADMIN_ID\" INTEGER," + // 7: adminId
                "\"PHONE\" TEXT," + // 8: phone
                "\"ENTERPRISE_ADDRESS\" TEXT," + // 9: enterpriseAddress
                "\"ENTERPRISE_CONTACTS\" TEXT," + // 10: enterpriseContacts
                "\"PROVINCE_NAME\" TEXT," + // 11: provinceName
                "\"PROVINCE_ID\" INTEGER," + // 12: provinceId
                "\"CITY_NAME\" TEXT," + // 13: cityName
                "\"CITY_ID\" INTEGER," + // 14: cityId
                "\"COUNTY_NAME\" TEXT," + // 15: countyName
                "\"COUNTY_ID\" INTEGER," + // 16: countyId
                "\"COUNTRY_NAME\" TEXT," + // 17: countryName
                "\"COUNTRY_ID\" INTEGER," + // 18: countryId
                "\"TOWN_NAME\" TEXT," + // 19: townName
                "\"TOWN_ID\" INTEGER," + // 20: townId
                "\"VILLAGE_NAME\" TEXT," + // 21: villageName
                "\"VILLAGE_ID\" INTEGER);"); // 22: villageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the text is DROP TABLE "ENTERPRISE", which fails if the table is
        // absent; with true it becomes DROP TABLE IF EXISTS "ENTERPRISE".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTERPRISE\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of the entity into a greenDAO statement for insert or update; the
     * SQLiteStatement overload below must bind exactly the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Enterprise entity) {
        // Null fields are skipped rather than bound, so clearing first is what makes them NULL;
        // without it, a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        // Statement indexes are one-based, so each field binds at its Properties ordinal plus one:
        // enterpriseId ordinal 0 goes to index 1.
        Long enterpriseId = entity.getEnterpriseId();
        // A null id leaves "_id" NULL, so SQLite assigns the row id and updateKeyAfterInsert later
        // stores it in the entity.
        if (enterpriseId != null) {
            stmt.bindLong(1, enterpriseId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(2, householdId);
        }
 
        String enterpriseKey = entity.getEnterpriseKey();
        if (enterpriseKey != null) {
            stmt.bindString(3, enterpriseKey);
        }
 
        String enterpriseType = entity.getEnterpriseType();
        if (enterpriseType != null) {
            stmt.bindString(4, enterpriseType);
        }
 
        // Integer widens to long for bindLong; SQLite stores it as INTEGER either way.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        Integer cleanStatus = entity.getCleanStatus();
        if (cleanStatus != null) {
            stmt.bindLong(6, cleanStatus);
        }
 
        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            stmt.bindString(7, enterpriseName);
        }
 
        Long adminId = entity.getAdminId();
        if (adminId != null) {
            stmt.bindLong(8, adminId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }
 
        String enterpriseAddress = entity.getEnterpriseAddress();
        if (enterpriseAddress != null) {
            stmt.bindString(10, enterpriseAddress);
        }
 
        String enterpriseContacts = entity.getEnterpriseContacts();
        if (enterpriseContacts != null) {
            stmt.bindString(11, enterpriseContacts);
        }
 
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(12, provinceName);
        }
 
        Long provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindLong(13, provinceId);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(14, cityName);
        }
 
        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(15, cityId);
        }
 
        String countyName = entity.getCountyName();
        if (countyName != null) {
            stmt.bindString(16, countyName);
        }
 
        Long countyId = entity.getCountyId();
        if (countyId != null) {
            stmt.bindLong(17, countyId);
        }
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(18, countryName);
        }
 
        Long countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindLong(19, countryId);
        }
 
        String townName = entity.getTownName();
        if (townName != null) {
            stmt.bindString(20, townName);
        }
 
        Long townId = entity.getTownId();
        if (townId != null) {
            stmt.bindLong(21, townId);
        }
 
        String villageName = entity.getVillageName();
        if (villageName != null) {
            stmt.bindString(22, villageName);
        }
 
        Long villageId = entity.getVillageId();
        if (villageId != null) {
            // villageId is ordinal 22, so it binds at index 23, the last of the 23 placeholders.
            stmt.bindLong(23, villageId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but on Android's SQLiteStatement directly;
     * any column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Enterprise entity) {
        // As above, clearing keeps values from a previous use of the statement out of the slots
        // skipped for null fields.
        stmt.clearBindings();
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(1, enterpriseId);
        }
 
        Long householdId = entity.getHouseholdId();
        if (householdId != null) {
            stmt.bindLong(2, householdId);
        }
 
        String enterpriseKey = entity.getEnterpriseKey();
        if (enterpriseKey != null) {
            stmt.bindString(3, enterpriseKey);
        }
 
        String enterpriseType = entity.getEnterpriseType();
        if (enterpriseType != null) {
            stmt.bindString(4, enterpriseType);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        Integer cleanStatus = entity.getCleanStatus();
        if (cleanStatus != null) {
            stmt.bindLong(6, cleanStatus);
        }
 
        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            stmt.bindString(7, enterpriseName);
        }
 
        Long adminId = entity.getAdminId();
        if (adminId != null) {
            stmt.bindLong(8, adminId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }
 
        String enterpriseAddress = entity.getEnterpriseAddress();
        if (enterpriseAddress != null) {
            stmt.bindString(10, enterpriseAddress);
        }
 
        String enterpriseContacts = entity.getEnterpriseContacts();
        if (enterpriseContacts != null) {
            stmt.bindString(11, enterpriseContacts);
        }
 
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(12, provinceName);
        }
 
        Long provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindLong(13, provinceId);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(14, cityName);
        }
 
        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(15, cityId);
        }
 
        String countyName = entity.getCountyName();
        if (countyName != null) {
            stmt.bindString(16, countyName);
        }
 
        Long countyId = entity.getCountyId();
        if (countyId != null) {
            stmt.bindLong(17, countyId);
        }
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(18, countryName);
        }
 
        Long countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindLong(19, countryId);
        }
 
        String townName = entity.getTownName();
        if (townName != null) {
            stmt.bindString(20, townName);
        }
 
        Long townId = entity.getTownId();
        if (townId != null) {
            stmt.bindLong(21, townId);
        }
 
        String villageName = entity.getVillageName();
        if (villageName != null) {
            stmt.bindString(22, villageName);
        }
 
        Long villageId = entity.getVillageId();
        if (villageId != null) {
            stmt.bindLong(23, villageId);
        }
    }

    /**
     * Reads only the key column, at offset + 0, without building an entity; a NULL "_id" yields a
     * null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the same code works
        // when they do not start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Enterprise readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 23 consecutive columns starting at offset; the constructor
        // arguments follow the Properties ordinals, so with offset 5 villageId is read from cursor
        // column 27.
        Enterprise entity = new Enterprise(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // enterpriseId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // householdId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // enterpriseKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // enterpriseType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // cleanStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // enterpriseName
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // adminId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phone
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // enterpriseAddress
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // enterpriseContacts
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // provinceName
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // provinceId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cityName
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // cityId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // countyName
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // countyId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // countryName
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // countryId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // townName
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // townId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // villageName
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22) // villageId
        );
        // The returned entity carries the key read from "_id", which AbstractDao can then use as
        // its identity.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Enterprise entity, int offset) {
        // Each of the 23 columns is set, including NULL ones, so no field keeps a stale value from
        // before the call.
        entity.setEnterpriseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHouseholdId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEnterpriseKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnterpriseType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // status and cleanStatus are read with getInt, matching the Integer fields and the
        // narrowing counterpart of bindLong.
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCleanStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setEnterpriseName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAdminId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEnterpriseAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEnterpriseContacts(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProvinceName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProvinceId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCityName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCityId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setCountyName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCountyId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setCountryName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCountryId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setTownName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTownId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setVillageName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVillageId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Enterprise entity, long rowId) {
        // rowId is the id SQLite returned for the insert; because "_id" is INTEGER PRIMARY KEY, it
        // is the same value as the row's "_id", and storing it lets later updates and deletes find
        // the row.
        entity.setEnterpriseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Enterprise entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getEnterpriseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Enterprise entity) {
        // Expects a non-null entity; true means the entity already carries an "_id", false that
        // one has not been assigned yet.
        return entity.getEnterpriseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on Enterprise rows, which use
        // bindValues with the key.
        return true;
    }
    
}
