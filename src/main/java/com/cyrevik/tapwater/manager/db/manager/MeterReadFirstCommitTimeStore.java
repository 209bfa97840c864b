/*
 * Works out the first-commit time of a meter read record from sources taken in order. First comes
 * a server time from a successfully synced MeterCycleReadRecord, then a local stamp kept in
 * LocalConfig under CONFIG_TYPE with the meterRecordId as key, then the photo's extraConfig
 * commitInfo, and last a caller fallback. prepareCommitTimeBeforeSave runs before a record is
 * saved and either copies the server time onto it or stores nowStamp as the local first time.
 * resolveFirstCommitTime later reads these values back.
 */
package com.cyrevik.tapwater.manager.db.manager;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 抄表记录首次提交时间的本地缓存与解析.
 */
public class MeterReadFirstCommitTimeStore {

    private static final String TAG = "tw_MeterReadFirstCommitTimeStore";

    /**
     * LocalConfig 表 configType.
     */
    public static final String CONFIG_TYPE = "meterReadFirstCommitTime";

    /**
     * extraConfig 中提交信息的键.
     */
    private static final String KEY_COMMIT_INFO = "commitInfo";
    /**
     * commitInfo 中首次入库时间字段.
     */
    private static final String KEY_COMMIT_TIME = "commitTime";

    /**
     * 保存前:若已有服务端 commitTime 则回填到实体上,否则在本地记录首次提交时间.
     *
     * @return true：发现已有服务端上报且 commitTime 已回填；false：尚未上报或未命中服务端缓存
     */
    public static boolean prepareCommitTimeBeforeSave(MeterCycleReadRecord item, String nowStamp) {
        if (item == null) return false;
        // The server time takes priority; a hit means the record was already reported and no local
        // stamp is written.
        Date serverCommitTime = queryServerCommitTime(item.getMeterRecordId());
        if (serverCommitTime != null) {
            // An existing commitTime on the item is never overwritten by the server value.
            if (item.getCommitTime() == null) item.setCommitTime(serverCommitTime);
            return true;
        }
        // Only items without a commitTime get a local stamp, and saveIfAbsent keeps the earliest
        // one, so saving at T1 and then at T2 leaves T1 stored.
        if (item.getCommitTime() == null) {
            saveIfAbsent(item.getEnterpriseId(), item.getMeterRecordId(), nowStamp);
        }
        return false;
    }

    /**
     * 仅从"已上报成功"的上报缓存(MeterCycleReadRecord.commitTime)取服务端回传时间.
     * 口径：DB row syncStatus=2 且 commitTime != null.
     */
    public static Date queryServerCommitTime(Long meterRecordId) {
        if (meterRecordId == null) return null;
        try {
            MeterCycleReadRecord cache = MeterCycleReadRecordDaoManager.getInstance()
                    .queryCycleReadRecord(meterRecordId);
            // All three must hold: a cached row exists, it has a commitTime and its status is sync
            // success. A row that has a commitTime but another status yields null.
            if (cache != null && cache.getCommitTime() != null
                    && cache.getSyncStatus() == Constants.sync_commit_success) {
                return cache.getCommitTime();
            }
        } catch (Exception e) {
            // Lookup errors are logged and turned into null, so the caller falls through to the
            // local stamp path.
            MyLogger.getInstance().e(TAG + " queryServerCommitTime failed, meterRecordId=" + meterRecordId, e);
        }
        return null;
    }

    /**
     * 首次记录 commitTime(保留首次,不覆盖).
     * 仅写本地 LocalConfig.
     */
    public static void saveIfAbsent(Long enterpriseId, Long meterRecordId, String time) {
        if (enterpriseId == null || meterRecordId == null || StringUtils.isEmpty(time)) return;
        String meterRecordIdStr = String.valueOf(meterRecordId);
        // 已有首次入库时间则不覆盖.
        if (StringUtils.isNotEmpty(
                LocalConfigDaoManager.getInstance().getValue(enterpriseId, CONFIG_TYPE, meterRecordIdStr))) {
            return;
        }
        LocalConfigDaoManager.getInstance().putValue(enterpriseId, CONFIG_TYPE, meterRecordIdStr, time);
    }

    public static String get(Long enterpriseId, Long meterRecordId) {
        if (enterpriseId == null || meterRecordId == null) return null;
        return LocalConfigDaoManager.getInstance().getValue(enterpriseId, CONFIG_TYPE, String.valueOf(meterRecordId));
    }

    public static void remove(Long enterpriseId, Long meterRecordId) {
        if (enterpriseId == null || meterRecordId == null) return;
        LocalConfigDaoManager.getInstance().removeValue(enterpriseId, CONFIG_TYPE, String.valueOf(meterRecordId));
    }

    public static void removeEnterprise(Long enterpriseId) {
        if (enterpriseId == null) return;
        // Unlike the other methods here, this one passes no CONFIG_TYPE to the DAO.
        LocalConfigDaoManager.getInstance().removeByEnterprise(enterpriseId);
    }

    public static Map<String, String> loadMap(Long enterpriseId) {
        return LocalConfigDaoManager.getInstance().getValueMap(enterpriseId, CONFIG_TYPE);
    }

    /**
     * 最终首次入库时间解析：本地 LocalConfig > 图片 commitInfo > 调用方兜底.
     */
    public static String resolveFirstCommitTime(
            MeterCycleReadRecord item, String localFirstCommitTime, String fallbackTime) {
        return resolveFirstCommitTime(item, localFirstCommitTime, fallbackTime, false);
    }

    public static String resolveFirstCommitTime(
            MeterCycleReadRecord item, String localFirstCommitTime, String fallbackTime,
            boolean meterChanged) {
        // A meter change returns null before any source is checked, even a stored local stamp.
        if (meterChanged) {
            // 换表时不解析首次提交时间.
            return null;
        }
        if (StringUtils.isNotEmpty(localFirstCommitTime)) {
            return localFirstCommitTime;
        }
        // 上报缓存行已有 commitTime 时不再解析.
        if (item.getCommitTime() != null) {
            return null;
        }
        // Example: with no local stamp and no item commitTime, extraConfig
        // {"commitInfo":{"commitTime":"T1"}} yields T1, and without commitInfo the fallbackTime is
        // returned.
        String photoCommitTime = readPhotoCommitTime(item);
        if (StringUtils.isNotEmpty(photoCommitTime)) return photoCommitTime;
        return fallbackTime;
    }

    /**
     * 解析 extraConfig 里的 commitInfo.commitTime.
     */
    private static String readPhotoCommitTime(MeterCycleReadRecord item) {
        String extraConfigStr = item.getExtraConfig();
        if (StringUtils.isEmpty(extraConfigStr)) return null;
        try {
            JSONObject json = JSONObject.parseObject(extraConfigStr);
            // A missing commitInfo yields null; unparsable JSON is logged by the catch below and
            // also yields null.
            JSONObject commitInfo = json.getJSONObject(KEY_COMMIT_INFO);
            if (commitInfo != null) return commitInfo.getString(KEY_COMMIT_TIME);
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " readPhotoCommitTime failed: " + extraConfigStr, e);
        }
        return null;
    }
}
