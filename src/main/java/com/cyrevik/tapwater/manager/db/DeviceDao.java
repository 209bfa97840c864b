/*
 * Maps Device objects to rows of the SQLite table DEVICE and back through greenDAO's AbstractDao,
 * keyed by a Long stored in the _id column. One sequence of 35 columns runs through the Properties
 * ordinals, the column order in createTable, the 1-based parameter indexes in both bindValues
 * methods and the cursor positions in both readEntity methods. Adding, removing or reordering a
 * field means changing every one of them together. Writes go from an entity through bindValues
 * into a prepared statement, and reads go from a cursor through readEntity into a new or existing
 * Device. Dates are stored as epoch milliseconds in INTEGER columns, and a null field is stored as
 * SQL NULL.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.Device;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Entity type is Device and key type is Long; the key is the deviceId field, held in the _id
 * column.
 */
public class DeviceDao extends AbstractDao<Device, Long> {

    /**
     * Must equal the table name hard-coded in createTable and dropTable, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity Device.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag is true; it maps to _id rather
         * than an upper-case column name, and it is the only column readKey and the key methods
         * touch. Each ordinal is the cursor position relative to the row offset and is one less
         * than the statement parameter index, e.g. ordinal 0 binds to parameter 1.
         */
        public final static Property DeviceId = new Property(0, Long.class, "deviceId", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property EnterpriseName = new Property(2, String.class, "enterpriseName", false, "ENTERPRISE_NAME");
        public final static Property DeviceModelId = new Property(3, Long.class, "deviceModelId", false, "DEVICE_MODEL_ID");
        public final static Property DeviceModelName = new Property(4, String.class, "deviceModelName", false, "DEVICE_MODEL_NAME");
        public final static Property DeviceModelDisplayName = new Property(5, String.class, "deviceModelDisplayName", false, "DEVICE_MODEL_DISPLAY_NAME");
        public final static Property DeviceModelParams = new Property(6, String.class, "deviceModelParams", false, "DEVICE_MODEL_PARAMS");
        public final static Property PlatformData = new Property(7, String.class, "platformData", false, "PLATFORM_DATA");
        public final static Property Sn = new Property(8, String.class, "sn", false, "SN");
        public final static Property Imei = new Property(9, String.class, "imei", false, "IMEI");
        public final static Property Iccid = new Property(10, String.class, "iccid", false, "ICCID");
        /**
         * Integer fields such as this one are stored in INTEGER columns, bound with bindLong and
         * read back with getInt.
         */
        public final static Property Status = new Property(11, Integer.class, "status", false, "STATUS");
        public final static Property Imsi = new Property(12, String.class, "imsi", false, "IMSI");
        public final static Property FirmwareVersion = new Property(13, String.class, "firmwareVersion", false, "FIRMWARE_VERSION");
        public final static Property OnlineStatus = new Property(14, Integer.class, "onlineStatus", false, "ONLINE_STATUS");
        /**
         * Date fields are stored as INTEGER milliseconds since the epoch: bindValues writes
         * getTime() and readEntity wraps the long in a new Date, so a Date 1,500 ms after the
         * epoch is stored as 1500 and read back as an equal Date.
         */
        public final static Property OnlineTime = new Property(15, java.util.Date.class, "onlineTime", false, "ONLINE_TIME");
        public final static Property OfflineTime = new Property(16, java.util.Date.class, "offlineTime", false, "OFFLINE_TIME");
        public final static Property MeterId = new Property(17, Long.class, "meterId", false, "METER_ID");
        public final static Property BindTime = new Property(18, java.util.Date.class, "bindTime", false, "BIND_TIME");
        /**
         * Double fields map to REAL columns through bindDouble and getDouble.
         */
        public final static Property Value = new Property(19, Double.class, "value", false, "VALUE");
        public final static Property ValueUpdateTime = new Property(20, java.util.Date.class, "valueUpdateTime", false, "VALUE_UPDATE_TIME");
        public final static Property OneCommitTime = new Property(21, java.util.Date.class, "oneCommitTime", false, "ONE_COMMIT_TIME");
        public final static Property LastCommitTime = new Property(22, java.util.Date.class, "lastCommitTime", false, "LAST_COMMIT_TIME");
        public final static Property UpdateTime = new Property(23, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateTime = new Property(24, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceType = new Property(25, Integer.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property ValveStatus = new Property(26, Integer.class, "valveStatus", false, "VALVE_STATUS");
        public final static Property MagneticStatus = new Property(27, Integer.class, "magneticStatus", false, "MAGNETIC_STATUS");
        public final static Property FaultStatus = new Property(28, Integer.class, "faultStatus", false, "FAULT_STATUS");
        public final static Property BatteryStatus = new Property(29, Integer.class, "batteryStatus", false, "BATTERY_STATUS");
        public final static Property ForceStatus = new Property(30, Integer.class, "forceStatus", false, "FORCE_STATUS");
        public final static Property Temperature = new Property(31, Double.class, "temperature", false, "TEMPERATURE");
        public final static Property Signal = new Property(32, Double.class, "signal", false, "SIGNAL");
        public final static Property Voltage = new Property(33, Double.class, "voltage", false, "VOLTAGE");
        /**
         * Last ordinal, 34; ordinals 0 to 34 give the table 35 columns and each write statement 35
         * parameters.
         */
        public final static Property Pressure = new Property(34, Double.class, "pressure", false, "PRESSURE");
    }

    /**
     * DaoConfig supplies the table and column metadata AbstractDao works from; this form passes no
     * DaoSession.
     */
    public DeviceDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also hands the owning DaoSession to AbstractDao.
     */
    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals noted at the end of each line.
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid, so inserting a row with
        // a null key lets SQLite assign one. Dates use INTEGER and doubles REAL, and no column has
        // a NOT NULL constraint, so every field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: deviceId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"ENTERPRISE_NAME\" TEXT," + // 2: enterpriseName
                "\"DEVICE_MODEL_ID\" INTEGER," + // 3: deviceModelId
                "\"DEVICE_MODEL_NAME\" TEXT," + // 4: deviceModelName
                "\"DEVICE_MODEL_DISPLAY_NAME\" TEXT," + // 5: deviceModelDisplayName
                "\"DEVICE_MODEL_PARAMS\" TEXT," + // 6: deviceModelParams
                "\"PLATFORM_DATA\" TEXT," + // 7: platformData
                "\"SN\" TEXT," + // 8: sn
                "\"IMEI\" TEXT," + // 9: imei
                "\"ICCID\" TEXT," + // 10: iccid
                "\"STATUS\" INTEGER," + // 11: status
                "\"IMSI\" TEXT," + // 12: imsi
                "\"FIRMWARE_VERSION\" TEXT," + // 13: firmwareVersion
                "\"ONLINE_STATUS\" INTEGER," + // 14: onlineStatus
                "\"ONLINE_TIME\" INTEGER," + // 15: onlineTime
                "\"OFFLINE_TIME\" INTEGER," + // 16: offlineTime
                "\"METER_ID\" INTEGER," + // 17: meterId
                "\"BIND_TIME\" INTEGER," + // 18: bindTime
                "\"VALUE\" REAL," + // 19: value
                "\"VALUE_UPDATE_TIME\" INTEGER," + // 20: valueUpdateTime
                "\"ONE_COMMIT_TIME\" INTEGER," + // 21: oneCommitTime
                "\"LAST_COMMIT_TIME\" INTEGER," + // 22: lastCommitTime
                "\"UPDATE_TIME\" INTEGER," + // 23: updateTime
                "\"CREATE_TIME\" INTEGER," + // 24: createTime
                "\"DEVICE_TYPE\" INTEGER," + // 25: deviceType
                "\"VALVE_STATUS\" INTEGER," + // 26: valveStatus
                "\"MAGNETIC_STATUS\" INTEGER," + // 27: magneticStatus
                "\"FAULT_STATUS\" INTEGER," + // 28: faultStatus
                "\"BATTERY_STATUS\" INTEGER," + // 29: batteryStatus
                "\"FORCE_STATUS\" INTEGER," + // 30: forceStatus
                "\"TEMPERATURE\" REAL," + // 31: temperature
                "\"SIGNAL\" REAL," + // 32: signal
                "\"VOLTAGE\" REAL," + // 33: voltage
                "\"PRESSURE\" REAL);"); // 34: pressure
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails with an SQL error; with
        // true it is skipped. All rows in the table are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database abstraction. The
     * SQLiteStatement overload below must bind exactly the same values at the same indexes, or the
     * two write paths would store different rows for the same entity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Device entity) {
        // Statements are reused across entities, and null fields below are skipped rather than
        // bound. Without clearing, a null field would keep the value bound for the previous
        // entity; after clearing, any parameter left unbound is written as NULL.
        stmt.clearBindings();

        // A null deviceId leaves parameter 1 unbound and so NULL, which on insert lets SQLite pick
        // the rowid that updateKeyAfterInsert then copies back into the entity.
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            // Parameter indexes are 1-based, one above the Properties ordinal: deviceId has
            // ordinal 0 and binds at 1.
            stmt.bindLong(1, deviceId);
        }

        // Every nullable field follows this pattern: fetch once, bind only when non-null, and rely
        // on clearBindings for the NULL case.
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }

        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            stmt.bindString(3, enterpriseName);
        }

        Long deviceModelId = entity.getDeviceModelId();
        if (deviceModelId != null) {
            stmt.bindLong(4, deviceModelId);
        }

        String deviceModelName = entity.getDeviceModelName();
        if (deviceModelName != null) {
            stmt.bindString(5, deviceModelName);
        }

        String deviceModelDisplayName = entity.getDeviceModelDisplayName();
        if (deviceModelDisplayName != null) {
            stmt.bindString(6, deviceModelDisplayName);
        }

        String deviceModelParams = entity.getDeviceModelParams();
        if (deviceModelParams != null) {
            stmt.bindString(7, deviceModelParams);
        }

        String platformData = entity.getPlatformData();
        if (platformData != null) {
            stmt.bindString(8, platformData);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(9, sn);
        }

        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(10, imei);
        }

        String iccid = entity.getIccid();
        if (iccid != null) {
            stmt.bindString(11, iccid);
        }

        // The Integer widens to long for bindLong; readEntity narrows it back with getInt.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }

        String imsi = entity.getImsi();
        if (imsi != null) {
            stmt.bindString(13, imsi);
        }

        String firmwareVersion = entity.getFirmwareVersion();
        if (firmwareVersion != null) {
            stmt.bindString(14, firmwareVersion);
        }

        Integer onlineStatus = entity.getOnlineStatus();
        if (onlineStatus != null) {
            stmt.bindLong(15, onlineStatus);
        }

        java.util.Date onlineTime = entity.getOnlineTime();
        if (onlineTime != null) {
            // Stores the Date as its millisecond count from getTime(); the Date object itself is
            // not kept by the statement.
            stmt.bindLong(16, onlineTime.getTime());
        }

        java.util.Date offlineTime = entity.getOfflineTime();
        if (offlineTime != null) {
            stmt.bindLong(17, offlineTime.getTime());
        }

        Long meterId = entity.getMeterId();
        if (meterId != null) {
            stmt.bindLong(18, meterId);
        }

        java.util.Date bindTime = entity.getBindTime();
        if (bindTime != null) {
            stmt.bindLong(19, bindTime.getTime());
        }

        // Double values bind directly through bindDouble and come back through getDouble.
        Double value = entity.getValue();
        if (value != null) {
            stmt.bindDouble(20, value);
        }

        java.util.Date valueUpdateTime = entity.getValueUpdateTime();
        if (valueUpdateTime != null) {
            stmt.bindLong(21, valueUpdateTime.getTime());
        }

        java.util.Date oneCommitTime = entity.getOneCommitTime();
        if (oneCommitTime != null) {
            stmt.bindLong(22, oneCommitTime.getTime());
        }

        java.util.Date lastCommitTime = entity.getLastCommitTime();
        if (lastCommitTime != null) {
            stmt.bindLong(23, lastCommitTime.getTime());
        }

        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(24, updateTime.getTime());
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(25, createTime.getTime());
        }

        Integer deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindLong(26, deviceType);
        }

        Integer valveStatus = entity.getValveStatus();
        if (valveStatus != null) {
            stmt.bindLong(27, valveStatus);
        }

        Integer magneticStatus = entity.getMagneticStatus();
        if (magneticStatus != null) {
            stmt.bindLong(28, magneticStatus);
        }

        Integer faultStatus = entity.getFaultStatus();
        if (faultStatus != null) {
            stmt.bindLong(29, faultStatus);
        }

        Integer batteryStatus = entity.getBatteryStatus();
        if (batteryStatus != null) {
            stmt.bindLong(30, batteryStatus);
        }

        Integer forceStatus = entity.getForceStatus();
        if (forceStatus != null) {
            stmt.bindLong(31, forceStatus);
        }

        Double temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindDouble(32, temperature);
        }

        Double signal = entity.getSignal();
        if (signal != null) {
            stmt.bindDouble(33, signal);
        }

        Double voltage = entity.getVoltage();
        if (voltage != null) {
            stmt.bindDouble(34, voltage);
        }

        Double pressure = entity.getPressure();
        if (pressure != null) {
            // Last parameter, 35, matching ordinal 34 and the last column in createTable.
            stmt.bindDouble(35, pressure);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, applied to a plain Android SQLiteStatement;
     * any change to one overload has to be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Device entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must not keep
        // the previous entity's bindings.
        stmt.clearBindings();

        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }

        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }

        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            stmt.bindString(3, enterpriseName);
        }

        Long deviceModelId = entity.getDeviceModelId();
        if (deviceModelId != null) {
            stmt.bindLong(4, deviceModelId);
        }

        String deviceModelName = entity.getDeviceModelName();
        if (deviceModelName != null) {
            stmt.bindString(5, deviceModelName);
        }

        String deviceModelDisplayName = entity.getDeviceModelDisplayName();
        if (deviceModelDisplayName != null) {
            stmt.bindString(6, deviceModelDisplayName);
        }

        String deviceModelParams = entity.getDeviceModelParams();
        if (deviceModelParams != null) {
            stmt.bindString(7, deviceModelParams);
        }

        String platformData = entity.getPlatformData();
        if (platformData != null) {
            stmt.bindString(8, platformData);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(9, sn);
        }

        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(10, imei);
        }

        String iccid = entity.getIccid();
        if (iccid != null) {
            stmt.bindString(11, iccid);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }

        String imsi = entity.getImsi();
        if (imsi != null) {
            stmt.bindString(13, imsi);
        }

        String firmwareVersion = entity.getFirmwareVersion();
        if (firmwareVersion != null) {
            stmt.bindString(14, firmwareVersion);
        }

        Integer onlineStatus = entity.getOnlineStatus();
        if (onlineStatus != null) {
            stmt.bindLong(15, onlineStatus);
        }

        java.util.Date onlineTime = entity.getOnlineTime();
        if (onlineTime != null) {
            stmt.bindLong(16, onlineTime.getTime());
        }

        java.util.Date offlineTime = entity.getOfflineTime();
        if (offlineTime != null) {
            stmt.bindLong(17, offlineTime.getTime());
        }

        Long meterId = entity.getMeterId();
        if (meterId != null) {
            stmt.bindLong(18, meterId);
        }

        java.util.Date bindTime = entity.getBindTime();
        if (bindTime != null) {
            stmt.bindLong(19, bindTime.getTime());
        }

        Double value = entity.getValue();
        if (value != null) {
            stmt.bindDouble(20, value);
        }

        java.util.Date valueUpdateTime = entity.getValueUpdateTime();
        if (valueUpdateTime != null) {
            stmt.bindLong(21, valueUpdateTime.getTime());
        }

        java.util.Date oneCommitTime = entity.getOneCommitTime();
        if (oneCommitTime != null) {
            stmt.bindLong(22, oneCommitTime.getTime());
        }

        java.util.Date lastCommitTime = entity.getLastCommitTime();
        if (lastCommitTime != null) {
            stmt.bindLong(23, lastCommitTime.getTime());
        }

        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(24, updateTime.getTime());
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(25, createTime.getTime());
        }

        Integer deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindLong(26, deviceType);
        }

        Integer valveStatus = entity.getValveStatus();
        if (valveStatus != null) {
            stmt.bindLong(27, valveStatus);
        }

        Integer magneticStatus = entity.getMagneticStatus();
        if (magneticStatus != null) {
            stmt.bindLong(28, magneticStatus);
        }

        Integer faultStatus = entity.getFaultStatus();
        if (faultStatus != null) {
            stmt.bindLong(29, faultStatus);
        }

        Integer batteryStatus = entity.getBatteryStatus();
        if (batteryStatus != null) {
            stmt.bindLong(30, batteryStatus);
        }

        Integer forceStatus = entity.getForceStatus();
        if (forceStatus != null) {
            stmt.bindLong(31, forceStatus);
        }

        Double temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindDouble(32, temperature);
        }

        Double signal = entity.getSignal();
        if (signal != null) {
            stmt.bindDouble(33, signal);
        }

        Double voltage = entity.getVoltage();
        if (voltage != null) {
            stmt.bindDouble(34, voltage);
        }

        Double pressure = entity.getPressure();
        if (pressure != null) {
            stmt.bindDouble(35, pressure);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset and returns null when _id is NULL, instead
        // of the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new Device from the row starting at column offset, passing all 35 values to the
     * constructor in ordinal order. The offset lets the entity's columns start later in a wider
     * cursor, e.g. with offset 5 enterpriseName comes from cursor column 7.
     */
    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong, getInt and getDouble return 0
        // for NULL, which would turn an absent value into zero; null Date columns stay null
        // instead of becoming the epoch.
        Device entity = new Device(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // deviceId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // enterpriseName
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // deviceModelId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceModelName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceModelDisplayName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceModelParams
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // platformData
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sn
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imei
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // iccid
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // status
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imsi
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // firmwareVersion
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // onlineStatus
                cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // onlineTime
                cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // offlineTime
                cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // meterId
                cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // bindTime
                cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // value
                cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // valueUpdateTime
                cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // oneCommitTime
                cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // lastCommitTime
                cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)), // updateTime
                cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)), // createTime
                cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // deviceType
                cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // valveStatus
                cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // magneticStatus
                cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // faultStatus
                cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // batteryStatus
                cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // forceStatus
                cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // temperature
                cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // signal
                cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33), // voltage
                cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34) // pressure
        );
        // The returned Device is a new instance that holds no reference to the cursor, so the
        // cursor may move on or close afterwards.
        return entity;
    }

    /**
     * Overwrites every field of an existing Device, key included, from the row at offset instead
     * of creating a new instance. Its column positions must match the constructor-based readEntity
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Fields whose column is NULL are set to null, so values the instance held before are
        // discarded rather than kept.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEnterpriseName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceModelId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceModelName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceModelDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceModelParams(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPlatformData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImei(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIccid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setImsi(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFirmwareVersion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOnlineStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        // Builds a new Date from the stored milliseconds, so the entity does not share a Date
        // object with whatever it held before.
        entity.setOnlineTime(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setOfflineTime(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setMeterId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setBindTime(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setValue(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setValueUpdateTime(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setOneCommitTime(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setLastCommitTime(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setUpdateTime(cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)));
        entity.setCreateTime(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
        entity.setDeviceType(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setValveStatus(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setMagneticStatus(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setFaultStatus(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setBatteryStatus(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setForceStatus(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setTemperature(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setSignal(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setVoltage(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setPressure(cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34));
    }

    /**
     * Receives the rowid SQLite returned for the insert; because _id is the rowid alias, that
     * rowid is the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Device entity, long rowId) {
        // Writes the key back into the entity, so a Device inserted with a null deviceId carries
        // its assigned id afterwards; e.g. an insert that gets rowid 42 leaves deviceId at 42 and
        // returns 42.
        entity.setDeviceId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Device entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Device entity) {
        // Unlike getKey, this dereferences entity directly, so the entity must not be null. A
        // Device whose deviceId was never set and not yet assigned by an insert reports no key.
        return entity.getDeviceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Device rows may be updated and refreshed after
        // they are first stored, using deviceId to find the row.
        return true;
    }

}
