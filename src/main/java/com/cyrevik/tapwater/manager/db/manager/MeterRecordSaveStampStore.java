/*
 * Marks meter read records as saved by writing a fresh fingerprint to LocalConfig after each save,
 * one row per record, keyed by enterprise and record id. Callers read fingerprints in bulk with
 * loadMap and compare two of them with isUnchanged. Because markSaved writes a new value on every
 * call, a save made after an earlier read makes that comparison false. DAO failures are logged
 * rather than rethrown, and a missing DAO or logger is skipped.
 */
package com.cyrevik.tapwater.manager.db.manager;

import com.cyrevik.tapwater.manager.MyLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 抄表记录「已保存」快照标记(本地保存标记).
 * <p>
 * 每次保存后记录一枚时间戳指纹,之后可据此判断记录是否在保存后被改动.
 */
public final class MeterRecordSaveStampStore {

    private static final String TAG = "tw_MeterRecordSaveStampStore";

    /**
     * LocalConfig 表 configType:每条记录的保存快照指纹(一行 = 一条记录).
     */
    static final String CONFIG_TYPE = "meter_record_save_stamp";

    /**
     * 指纹序列自增计数器:同一毫秒内多次保存也能区分先后.
     */
    private static final AtomicLong SEQ = new AtomicLong(0L);

    private MeterRecordSaveStampStore() {
    }

    /**
     * 记录一次「已保存」,写入新的指纹.
     */
    public static void markSaved(Long enterpriseId, Long meterRecordId) {
        if (enterpriseId == null || meterRecordId == null) return;
        try {
            LocalConfigDaoManager dao = LocalConfigDaoManager.getInstance();
            // The DAO is null until LocalConfigDaoManager has been initialised, and in that case
            // the save mark is dropped.
            if (dao == null) return;
            // Overwrites the fingerprint from the previous save of the same record.
            dao.putValue(enterpriseId, CONFIG_TYPE, String.valueOf(meterRecordId), newStamp());
        } catch (Throwable t) {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.e(TAG + " markSaved failed, enterpriseId=" + enterpriseId
                        + ", recordId=" + meterRecordId, t);
            }
        }
    }

    /**
     * 批量读取指定记录的保存快照指纹(recordId → 指纹).
     * recordId 非法(非数字)或异常时不入 Map.
     */
    public static Map<Long, String> loadMap(Long enterpriseId, Collection<Long> meterRecordIds) {
        Map<Long, String> map = new HashMap<>();
        // Null or empty input gives an empty map that the caller may add to.
        if (enterpriseId == null || meterRecordIds == null || meterRecordIds.isEmpty()) return map;
        List<String> keys = new ArrayList<>(meterRecordIds.size());
        for (Long id : meterRecordIds) {
            if (id != null) keys.add(String.valueOf(id));
        }
        try {
            LocalConfigDaoManager dao = LocalConfigDaoManager.getInstance();
            if (dao == null) return map;
            for (Map.Entry<String, String> e : dao.getValueMap(enterpriseId, CONFIG_TYPE, keys).entrySet()) {
                Long id = parseId(e.getKey());
                // Keys that do not parse as numbers are skipped.
                if (id != null) map.put(id, e.getValue());
            }
        } catch (Throwable t) {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) logger.e(TAG + " loadMap failed, enterpriseId=" + enterpriseId, t);
        }
        return map;
    }

    /**
     * 移除某条记录的保存快照.
     */
    public static void remove(Long enterpriseId, Long meterRecordId) {
        if (enterpriseId == null || meterRecordId == null) return;
        try {
            LocalConfigDaoManager dao = LocalConfigDaoManager.getInstance();
            if (dao != null) dao.removeValue(enterpriseId, CONFIG_TYPE, String.valueOf(meterRecordId));
        } catch (Throwable t) {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) logger.e(TAG + " remove failed, recordId=" + meterRecordId, t);
        }
    }

    /**
     * 快照指纹的「未变」判定(纯字符串相等):
     * 两者都为 null 或完全相等 → true;否则 → false.
     */
    public static boolean isUnchanged(String dbStamp, String localStamp) {
        // Example: "1000#5" against "1000#5" is true, against "1000#6" or against null it is
        // false, and two nulls are true.
        return dbStamp == null ? localStamp == null : dbStamp.equals(localStamp);
    }

    private static String newStamp() {
        // Combines milliseconds with a process-wide counter, so two saves in millisecond 1000 give
        // "1000#5" and "1000#6".
        return System.currentTimeMillis() + "#" + SEQ.incrementAndGet();
    }

    private static Long parseId(String key) {
        if (key == null) return null;
        try {
            return Long.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
