/*
 * Compares a fingerprint of the enterprise's cycle bills from the server with one built from the
 * local rows. When they differ, it clears all local cycle bills of that enterprise and marks a
 * pending diff sync through MyAppData. The data path and the no-data path run the same check; the
 * no-data path compares against an empty server list. Requests carry the transaction id given to
 * the constructor and report under the table name ENTERPRISE_CYCLE_BILL_clean.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.CollectionUtils;

/**
 * Stores no server rows, but only compares fingerprints and wipes all local cycle bills of the
 * enterprise when they differ; a diff sync is then queued to fetch them again.
 */
public class EnterpriseCycleBillCleanSyncCallback extends EnterpriseDataSyncNoPageCallback {

    private static final String TAG = "tw_" + EnterpriseCycleBillCleanSyncCallback.class.getSimpleName();

    /**
     * Null with the two-argument constructor.
     */
    private BusinessChecker checker;

    public EnterpriseCycleBillCleanSyncCallback(Long enterpriseId, String tid) {
        super(enterpriseId, "ENTERPRISE_CYCLE_BILL_clean", null);
        this.setTransactionId(tid);
    }

    public EnterpriseCycleBillCleanSyncCallback(Long enterpriseId, String tid, BusinessChecker checker) {
        super(enterpriseId, "ENTERPRISE_CYCLE_BILL_clean", checker);

        this.setTransactionId(tid);
        this.checker = checker;
    }

    /**
     * Logs at info level only when a logger instance is available.
     */
    private static void logI(String msg) {
        MyLogger logger = MyLogger.getInstance();
        if (logger!= null) {
            logger.i(msg);
        }
    }

    // 云端cycle_bill数据指纹与本地不一致时,全量清理本地轧账周期
    @Override
    public void success(JSONArray data) {
        int size = data.size();
        List<EnterpriseCycleBill> cycleBillList = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            // Server rows are parsed only to build the fingerprint; none of them are stored.
            cycleBillList.add(JSONObject.toJavaObject(data.getJSONObject(i), EnterpriseCycleBill.class));
        }

        if (isClean(cycleBillList)) {
            EnterpriseCycleBillDaoManager.getInstance().clearAll(enterpriseId);
            // the rows this sync's earlier runners stored are gone too: sync them again after it
            MyAppData.markPendingDiffSync(enterpriseId, "cycle bills cleaned");
        }
    }

    @Override
    protected void successNoData() {
        // An empty server list fingerprints as the empty string. Any non-empty local set hashes to
        // a 32-character hex string and so differs and gets cleared, while an empty local set is
        // left alone.
        if (isClean(new ArrayList<>())) {
            EnterpriseCycleBillDaoManager.getInstance().clearAll(enterpriseId);
            MyAppData.markPendingDiffSync(enterpriseId, "cycle bills cleaned");
        }
    }

    /**
     * 比较云端与本地轧账周期的数据指纹
     *
     * @param cycleBillList
     * @return true:指纹不一致,需要清理;false:本地为空或指纹一致,不需要清理
     */
    private boolean isClean(List<EnterpriseCycleBill> cycleBillList) {

        List<EnterpriseCycleBill> localCycleBillList = EnterpriseCycleBillDaoManager.getInstance()
                .getListIncludeAllDelStatus(enterpriseId);
        // An empty local table never triggers a clean, even when the server has rows, because
        // there is nothing to wipe.
        if (CollectionUtils.isEmpty(localCycleBillList)) {
            logI("[][isClean][no clean: local empty] enterpriseId=" + enterpriseId + ", serverSize="
                    + (cycleBillList == null ? 0 : cycleBillList.size()));
            return false;
        }

        // The fingerprint helper sorts both lists in place, so the server list and the list read
        // from the DAO come back reordered by id.
        String serverMd5 = getCycleBillDataFeature(cycleBillList);
        String localMd5 = getCycleBillDataFeature(localCycleBillList);
        // Two sets with the same ids and the same creation times to the second hash equally,
        // whatever order the rows arrived in. A difference finer than one second does not count.
        if (!serverMd5.equals(localMd5)) {
            logI("[][isClean][will clean] enterpriseId=" + enterpriseId + ", cmd5=" + serverMd5
                    + ", lmd5=" + localMd5 + ", serverSize=" + (cycleBillList == null ? 0 : cycleBillList.size())
                    + ", localSize=" + localCycleBillList.size());

            return true;
        } else {
            logI("[][isClean][no clean: md5 equal] enterpriseId=" + enterpriseId + ", md5=" + serverMd5);
            return false;
        }
    }

    /**
     * 获取bill集合的特征标记，用来判断是否发生了变化
     *
     * 1、先对数据按bill的ID升序排序
     * 2、对每一个bill，拼接billId和创建时间（具体到秒），各bill之间以“&”分割
     * 3、最后对拼接后的字符串进行md5，返回md5十六进制字符串；集合为空时返回空串
     *
     * @param cycleBillList
     * @return cycle list 集合的指纹标记
     */
    private String getCycleBillDataFeature(List<EnterpriseCycleBill> cycleBillList) {
        if (CollectionUtils.isEmpty(cycleBillList)) {
            return "";
        }

        // Sorting by ascending id makes the hash independent of server or database row order.
        Collections.sort(cycleBillList, new Comparator<EnterpriseCycleBill>() {
            @Override
            public int compare(EnterpriseCycleBill b1, EnterpriseCycleBill b2) {
                long id1 = b1.getEnterpriseCycleBillId();
                long id2 = b2.getEnterpriseCycleBillId();
                if (id1 > id2) {
                    return 1;
                } else if (id2 > id1) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        StringBuilder sb = new StringBuilder();
        int size = (cycleBillList == null ? 0 : cycleBillList.size());
        for (int i = 0; i < size; i++) {
            sb.append(cycleBillList.get(i).getEnterpriseCycleBillId());
            // For example, bills with ids 7 and 12 build 7, then the formatted time of bill 7,
            // then &, then 12 and its formatted time, then a trailing &.
            sb.append(DateUtils.formatDateByYyyyMmDdhhmmss(cycleBillList.get(i).getCreateTime()));
            sb.append("&");
        }
        // Drops the trailing separator before hashing, so the hashed string is the id-and-time
        // pairs joined by &.
        return DigestUtils.md5Hex(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
    }

    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {

    }

    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {

    }
}
