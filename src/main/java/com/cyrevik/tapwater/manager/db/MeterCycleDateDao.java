/*
 * Maps MeterCycleDate objects to the 19-column METER_CYCLE_DATE SQLite table for greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates, loads and refreshes entities.
 * Properties numbers the fields 0 to 18. That number is the column's place in createTable and its
 * cursor offset in readEntity, and one more than it is the parameter index in bindValues, so
 * adding or moving a field means editing every one of these together. Date fields are stored as
 * epoch milliseconds in INTEGER columns, Integer and Long fields as INTEGER, and String fields as
 * TEXT. Null fields map to NULL in both directions, and the meterCycleDateId key is taken from the
 * SQLite row id after insert.
 */
package com.cyrevik.tapwater.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "METER_CYCLE_DATE".
*/
public class MeterCycleDateDao extends AbstractDao<MeterCycleDate, Long> {

    /**
     * Name used by the base class; it must match the quoted table name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "METER_CYCLE_DATE";

    /**
     * Properties of entity MeterCycleDate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only primary-key property, mapped to _id.
         */
        public final static Property MeterCycleDateId = new Property(0, Long.class, "meterCycleDateId", true, "_id");
        public final static Property EnterpriseId = new Property(1, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property MeterType = new Property(2, Integer.class, "meterType", false, "METER_TYPE");
        public final static Property CycleDisplayName = new Property(3, String.class, "cycleDisplayName", false, "CYCLE_DISPLAY_NAME");
        /**
         * cycleDate is a Date stored as milliseconds, while cycleDisplayDate next to it is free
         * text; the two are bound and read independently.
         */
        public final static Property CycleDate = new Property(4, Date.class, "cycleDate", false, "CYCLE_DATE");
        public final static Property CycleDisplayDate = new Property(5, String.class, "cycleDisplayDate", false, "CYCLE_DISPLAY_DATE");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property StartDate = new Property(7, Date.class, "startDate", false, "START_DATE");
        public final static Property CompleteDate = new Property(8, Date.class, "completeDate", false, "COMPLETE_DATE");
        /**
         * Integer counts in INTEGER columns; a null count is stored as NULL, not 0.
         */
        public final static Property TotalAmount = new Property(9, Integer.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property FinishAmount = new Property(10, Integer.class, "finishAmount", false, "FINISH_AMOUNT");
        public final static Property CreateId = new Property(11, Long.class, "createId", false, "CREATE_ID");
        /**
         * Queries must reference this column as UDPATE_ID, matching createTable and the entity's
         * getUdpateId and setUdpateId.
         */
        public final static Property UdpateId = new Property(12, Long.class, "udpateId", false, "UDPATE_ID");
        public final static Property CreateBy = new Property(13, String.class, "createBy", false, "CREATE_BY");
        public final static Property CreateTime = new Property(14, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateBy = new Property(15, String.class, "updateBy", false, "UPDATE_BY");
        public final static Property UpdateTime = new Property(16, Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Remark = new Property(17, String.class, "remark", false, "REMARK");
        /**
         * This DAO stores and reads delStatus like any other field and filters nothing by it, so
         * queries decide whether rows with a given value are left out.
         */
        public final static Property DelStatus = new Property(18, Integer.class, "delStatus", false, "DEL_STATUS");
    }


    /**
     * Both constructors only pass their arguments to AbstractDao; the second also hands it a
     * DaoSession.
     */
    public MeterCycleDateDao(DaoConfig config) {
        super(config);
    }
    
    public MeterCycleDateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true lets setup code call this on a database that may already hold the table
        // without getting an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because readEntity reads columns
        // by position rather than by name.
        db.execSQL("CREATE TABLE " + constraint + "\"METER_CYCLE_DATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: meterCycleDateId
                "\"ENTERPRISE_ID\" INTEGER," + // 1: enterpriseId
                "\"METER_TYPE\" INTEGER," + // 2: meterType
                "\"CYCLE_DISPLAY_NAME\" TEXT," + // 3: cycleDisplayName
                "\"CYCLE_DATE\" INTEGER," + // 4: cycleDate
                "\"CYCLE_DISPLAY_DATE\" TEXT," + // 5: cycleDisplayDate
                "\"STATUS\" INTEGER," + // 6: status
                "\"START_DATE\" INTEGER," + // 7: startDate
                "\"COMPLETE_DATE\" INTEGER," + // 8: completeDate
                "\"TOTAL_AMOUNT\" INTEGER," + // 9: totalAmount
                "\"FINISH_AMOUNT\" INTEGER," + // 10: finishAmount
                "\"CREATE_ID\" INTEGER," + // 11: createId
                "\"UDPATE_ID\" INTEGER," + // 12: udpateId
                "\"CREATE_BY\" TEXT," + // 13: createBy
                "\"CREATE_TIME\" INTEGER," + // 14: createTime
                "\"UPDATE_BY\" TEXT," + // 15: updateBy
                "\"UPDATE_TIME\" INTEGER," + // 16: updateTime
                "\"REMARK\" TEXT," + // 17: remark
                "\"DEL_STATUS\" INTEGER);"); // 18: delStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes the drop fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"METER_CYCLE_DATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeterCycleDate entity) {
        // Resetting first means each null field skipped below binds as NULL on this reused
        // statement, not as the previous entity's value.
        stmt.clearBindings();
 
        Long meterCycleDateId = entity.getMeterCycleDateId();
        if (meterCycleDateId != null) {
            // Bind indexes run from 1 to 19, each one past its property ordinal; leaving _id
            // unbound on insert lets SQLite assign it.
            stmt.bindLong(1, meterCycleDateId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Integer meterType = entity.getMeterType();
        if (meterType != null) {
            // Integer fields such as meterType, status and the counts widen to long for bindLong.
            stmt.bindLong(3, meterType);
        }
 
        String cycleDisplayName = entity.getCycleDisplayName();
        if (cycleDisplayName != null) {
            stmt.bindString(4, cycleDisplayName);
        }
 
        Date cycleDate = entity.getCycleDate();
        if (cycleDate != null) {
            // A cycleDate of new Date(86400000L) is written as 86400000 and read back by
            // readEntity as an equal Date.
            stmt.bindLong(5, cycleDate.getTime());
        }
 
        String cycleDisplayDate = entity.getCycleDisplayDate();
        if (cycleDisplayDate != null) {
            stmt.bindString(6, cycleDisplayDate);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(8, startDate.getTime());
        }
 
        Date completeDate = entity.getCompleteDate();
        if (completeDate != null) {
            stmt.bindLong(9, completeDate.getTime());
        }
 
        Integer totalAmount = entity.getTotalAmount();
        if (totalAmount != null) {
            stmt.bindLong(10, totalAmount);
        }
 
        Integer finishAmount = entity.getFinishAmount();
        if (finishAmount != null) {
            stmt.bindLong(11, finishAmount);
        }
 
        Long createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindLong(12, createId);
        }
 
        Long udpateId = entity.getUdpateId();
        if (udpateId != null) {
            // Parameter 13 feeds the UDPATE_ID column, ordinal 12.
            stmt.bindLong(13, udpateId);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(14, createBy);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(15, createTime.getTime());
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(16, updateBy);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(17, updateTime.getTime());
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(18, remark);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            // Last parameter, 19, for ordinal 18.
            stmt.bindLong(19, delStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeterCycleDate entity) {
        // Same 19 bindings as the DatabaseStatement overload, for Android's SQLiteStatement; a
        // change to one must be copied to the other or the two write paths would store different
        // rows.
        stmt.clearBindings();
 
        Long meterCycleDateId = entity.getMeterCycleDateId();
        if (meterCycleDateId != null) {
            stmt.bindLong(1, meterCycleDateId);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(2, enterpriseId);
        }
 
        Integer meterType = entity.getMeterType();
        if (meterType != null) {
            stmt.bindLong(3, meterType);
        }
 
        String cycleDisplayName = entity.getCycleDisplayName();
        if (cycleDisplayName != null) {
            stmt.bindString(4, cycleDisplayName);
        }
 
        Date cycleDate = entity.getCycleDate();
        if (cycleDate != null) {
            stmt.bindLong(5, cycleDate.getTime());
        }
 
        String cycleDisplayDate = entity.getCycleDisplayDate();
        if (cycleDisplayDate != null) {
            stmt.bindString(6, cycleDisplayDate);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(8, startDate.getTime());
        }
 
        Date completeDate = entity.getCompleteDate();
        if (completeDate != null) {
            stmt.bindLong(9, completeDate.getTime());
        }
 
        Integer totalAmount = entity.getTotalAmount();
        if (totalAmount != null) {
            stmt.bindLong(10, totalAmount);
        }
 
        Integer finishAmount = entity.getFinishAmount();
        if (finishAmount != null) {
            stmt.bindLong(11, finishAmount);
        }
 
        Long createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindLong(12, createId);
        }
 
        Long udpateId = entity.getUdpateId();
        if (udpateId != null) {
            stmt.bindLong(13, udpateId);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(14, createBy);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(15, createTime.getTime());
        }
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(16, updateBy);
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(17, updateTime.getTime());
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(18, remark);
        }
 
        Integer delStatus = entity.getDelStatus();
        if (delStatus != null) {
            stmt.bindLong(19, delStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MeterCycleDate readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches ordinals 0 to
        // 18; with offset 5, for example, enterpriseId comes from column 6 and delStatus from
        // column 23, as when these columns follow another table's in a joined cursor.
        MeterCycleDate entity = new MeterCycleDate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // meterCycleDateId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // meterType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cycleDisplayName
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // cycleDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cycleDisplayDate
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // startDate
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // completeDate
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // totalAmount
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // finishAmount
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // createId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // udpateId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createBy
            cursor.isNull(offset + 14) ? null : new Date(cursor.getLong(offset + 14)), // createTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // updateBy
            cursor.isNull(offset + 16) ? null : new Date(cursor.getLong(offset + 16)), // updateTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // remark
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18) // delStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MeterCycleDate entity, int offset) {
        // Overwrites every field of the passed instance from the row at offset, the key included,
        // so it suits refreshing an object already in memory.
        entity.setMeterCycleDateId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMeterType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCycleDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCycleDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setCycleDisplayDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStartDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setCompleteDate(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setTotalAmount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFinishAmount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCreateId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUdpateId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCreateBy(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreateTime(cursor.isNull(offset + 14) ? null : new Date(cursor.getLong(offset + 14)));
        entity.setUpdateBy(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUpdateTime(cursor.isNull(offset + 16) ? null : new Date(cursor.getLong(offset + 16)));
        entity.setRemark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDelStatus(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MeterCycleDate entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY it equals the row id, so the new row's id is written
        // into the entity and returned as its key.
        entity.setMeterCycleDateId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MeterCycleDate entity) {
        if(entity != null) {
            // Returns null for a null entity instead of throwing.
            return entity.getMeterCycleDateId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeterCycleDate entity) {
        // Requires a non-null entity; false means no meterCycleDateId has been set yet.
        return entity.getMeterCycleDateId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class run updates and refreshes on these entities.
        return true;
    }
    
}
