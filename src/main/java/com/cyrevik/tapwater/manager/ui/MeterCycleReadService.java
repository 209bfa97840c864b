package com.cyrevik.tapwater.manager.ui;

import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSaveLogger;
import com.cyrevik.tapwater.manager.util.DateUtils;

/**
 * 周期内抄表数据的更新
 */
public class MeterCycleReadService {
    private static final String TAG = "tw_" + MeterCycleReadService.class.getSimpleName();

    /**
     * 更新数据
     * @param currentMeterCycleReadRecord 当前抄表周期读表数据
     */
    public static void update(MeterCycleReadRecord currentMeterCycleReadRecord){
        // The update time is stamped with the current UTC string before the save.
        currentMeterCycleReadRecord.setUpdateTime(DateUtils.getNowUtcTimeStr());
        MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(currentMeterCycleReadRecord);
        // The flag passed to the logger is true when the record has no commit time.
        MeterReadSaveLogger.logSave("MeterCycleReadService", currentMeterCycleReadRecord,
                currentMeterCycleReadRecord.getCommitTime() == null);
    }

    /**
     * 抄表期内未抄表（段）的水表数量
     * @param enterpriseId 公司ID
     * @param meterType 表类型
     * @return long 数量
     */
    public static Long getNoDataMeterSize(Long enterpriseId, Integer meterType, String cycleMonth, String searchTerm) {
        // Counting is done by the DAO. This method returns its Long as is, while the two methods
        // below return a primitive long.
        return MeterCycleReadRecordDaoManager.getInstance().countNoCycleReadRecord(enterpriseId, meterType, cycleMonth, searchTerm);
    }
    /**
     * 抄表周期内抄表（段）的水表数量
     * @param enterpriseId  enterpriseId 公司ID
     * @param meterType 表类型
     * @return long 数量
     */
    public static long getHasDataMeterSize(Long enterpriseId, Integer meterType, String cycleMonth, String searchTerm) {
        // The same enterpriseId, meterType, cycleMonth and searchTerm are passed through
        // unchanged to each DAO count.
        return MeterCycleReadRecordDaoManager.getInstance().countHasDataCycleReadRecord(enterpriseId, meterType, cycleMonth, searchTerm);
    }
    /**
     * 抄表周期内删除状态的水表数量
     * @param enterpriseId 公司ID
     * @param meterType 表类型
     * @return long 数量
     */
    public static long getDelMeterSize(Long enterpriseId, Integer meterType, String cycleMonth, String searchTerm) {
        return MeterCycleReadRecordDaoManager.getInstance().countDelDataCycleReadRecord(enterpriseId, meterType, cycleMonth, searchTerm);
    }

}
