/*
 * Drives a paged, per-table sync for one enterprise. init() loads the last recorded sync time and
 * resets the paging state. Each server response is then passed to
 * dealWithResponseWithFinishStatus, which hands non-empty rows to success() and compares the rows
 * seen so far with the reported total. It then either bumps pageNum and calls next() for the
 * following page, or records the sync time and calls finish(). Subclasses supply success, failed,
 * next and finish. init() must run before the first response, because pageNum and pageSize stay 0
 * until it does.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.Date;

/**
 * 企业数据同步结果回调
 */
public abstract class EnterpriseDataSyncCallback extends ResponseCallback {
    private final static String TAG = "tw_EnterpriseDataSyncCallback";

    private static void logInfo(String text) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.i(text);
        }
    }

    /**
     * Set once any page returns at least one row; the sync time is recorded at the end only when
     * this is true.
     */
    private boolean hasData = false;
    private boolean isInit = false;
    /**
     * When false, the first successful response always ends the sync, whatever total the server
     * reports.
     */
    private boolean isPage;

    protected Long enterpriseId;
    private String tableName;
    private BusinessChecker checker;

    /**
     * One-based page index; the page count it implies is pageSize * (pageNum - 1) rows already
     * consumed before the current page.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Lower bound of the data to fetch, passed unchanged to every next() call.
     */
    private Date updateTime;
    /**
     * Captured at init, before any page is fetched, so the recorded sync time does not move past
     * changes made while paging.
     */
    private Date syncStartTime;
    protected String transactionId;

    /**
     * Paged by default.
     */
    public EnterpriseDataSyncCallback(Long enterpriseId, String tableName, BusinessChecker checker) {
        this(enterpriseId, tableName, true, checker);
    }

    public EnterpriseDataSyncCallback(Long enterpriseId, String tableName, boolean isPage, BusinessChecker checker) {
        super();
        this.enterpriseId = enterpriseId;
        this.tableName = tableName;
        this.isPage = isPage;
        this.checker = checker;
        // Registers the table with the checker as soon as the callback exists, so the checker
        // knows of it before any response arrives.
        if (checker != null) {
            checker.addCheck(getTableName());
        }
    }

    /**
     * Idempotent: later calls return without resetting the page counters, so calling it again
     * mid-sync cannot restart paging.
     */
    public void init() {
        if (isInit) {
            return;
        }
        // Locks on the class rather than the instance, so init of every sync callback in the
        // process runs one at a time.
        synchronized (EnterpriseDataSyncCallback.class) {
            if (isInit) {
                return;
            }
            isInit = true;
            updateTime = EnterpriseService.getDataSyncRecord(enterpriseId, tableName).getSyncTime();
            // An appointed time from the checker can only pull updateTime earlier, never later; if
            // no sync record time exists, updateTime stays null.
            if (checker != null && checker.getAppointUpdateTime() != null) {
                if (updateTime != null && updateTime.after(checker.getAppointUpdateTime())) {
                    updateTime = checker.getAppointUpdateTime();
                }
            }

            syncStartTime = DateUtils.getNowUtcTime();
            pageNum = 1;
            pageSize = 1000;
            logInfo("[SYNC][init] table=" + tableName + ", enterpriseId=" + enterpriseId
                    + ", updateTime=" + updateTime + ", pageSize=" + pageSize);
        }
    }

    protected void successNoData() {
        // do nothing
    }

    public abstract void success(JSONArray jsonArray);

    public abstract void failed(ResponseStatus status, Long enterpriseId);

    public abstract void next(Long enterpriseId, Date updateTime, int pageNum, int pageSize);

    public abstract void finish(ResponseStatus status, Long enterpriseId);

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        // On failure no page is advanced and the sync time is not recorded, so a later run starts
        // again from the old updateTime.
        if (!responseStatus.isSuccess()) {
            Log.e(TAG, "response: initEnterpriseCycleInitRecord failed,pageNum:" + pageNum
                    + ",pageSize:" + pageSize +",enterpriseId:" + enterpriseId, responseStatus.getException());
            failed(responseStatus, enterpriseId);
            return true;
        }
        int count = 0;
        // The rows may come under "data" or "rows"; "data" wins if both keys exist, and a null or
        // empty array counts as zero rows.
        if (response.containsKey("data")) {
            JSONArray jsonArray = response.getJSONArray("data");
            count = (jsonArray == null) ? 0 : jsonArray.size();
            if (count > 0) {
                hasData = true;
                success(jsonArray);
            } else {
                successNoData();
            }
        } else if (response.containsKey("rows")) {
            JSONArray jsonArray = response.getJSONArray("rows");
            count = (jsonArray == null) ? 0 : jsonArray.size();
            if (count > 0) {
                hasData = true;
                success(jsonArray);
            } else {
                successNoData();
            }
        } else {
            Log.e(TAG, "response: parse data failed,not found data,response:" + response);
            successNoData();
        }
        // Rows seen are taken as full earlier pages plus this page's count. With pageSize 1000,
        // pageNum 3, count 400 and total 2400, 2000 + 400 >= 2400 ends the sync. With total 2500,
        // pageNum becomes 4 and next() is called. A missing total ends it after one page.
        boolean finishSync = (!isPage || responseStatus.getTotal() == null
                || (pageSize * (pageNum - 1) + count) >= responseStatus.getTotal().intValue());
        if (!finishSync) {
            // The heartbeat uses the same table key that the constructor registered.
            if (checker != null) {
                checker.heartbeat(getTableName());
            }
            // 获取更多数据
            ++pageNum;
            next(enterpriseId, updateTime, pageNum, pageSize);
            // False is returned only when another page has been requested; the failure and finish
            // paths return true.
            return false;
        } else {
            // 没有更多数据时更新同步时间
            if (hasData) {
                // Records syncStartTime rather than the current time, so rows changed while paging
                // fall within the next sync's window.
                EnterpriseService.updateSyncTime(enterpriseId, getTransactionId(), syncStartTime, tableName);
            }
            logInfo("[SYNC][done] table=" + tableName + ", pages=" + pageNum + ", hasData=" + hasData);
            finish(responseStatus, enterpriseId);
            return true;
        }
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return tableName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Package-private; subclasses here call it from their constructors, before any response is
     * handled.
     */
    void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
