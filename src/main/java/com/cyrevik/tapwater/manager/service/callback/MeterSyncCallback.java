/*
 * Merges pages of server meter records for one enterprise into the local meter table. success
 * converts each JSON item to a Meter and stores it when there is no local copy or the update times
 * differ. It then posts a HouseholdUpdateEvent for the household the meter was moved away from.
 * next requests a page from EnterpriseService with this callback, while finish and failed do
 * nothing.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.event.HouseholdUpdateEvent;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeterSyncCallback extends EnterpriseDataSyncCallback {
    private static final String TAG = "tw_" + MeterSyncCallback.class;

    public MeterSyncCallback(Long enterpriseId, String transactionId, BusinessChecker checker) {
        super(enterpriseId, "METER", checker);
        setTransactionId(transactionId);
    }

    @Override
    public void success(JSONArray jsonData) {
        int size = jsonData.size();
        List<Meter> meters = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            Meter meter = JSONObject.toJavaObject(jsonData.getJSONObject(i), Meter.class);
            meters.add(meter);
        }
        // Each meter gets its own try, so one failed insert is logged and the rest of the page
        // still runs.
        for (Meter serverMeter : meters) {
            Long meterId = serverMeter.getMeterId();
            // Read before the insert, so localMeter still carries the meter's previous household
            // id.
            Meter localMeter = MeterDaoManager.getInstance().queryMeterById(meterId);
            try {
                if (localMeter == null || shouldRefreshMeter(localMeter.getUpdateTime(), serverMeter.getUpdateTime())) {
                    MeterDaoManager.getInstance().insertMeter(serverMeter);
                    // a meter moved to another household (a space taken over) leaves the one it had too
                    Household left = localMeter == null || localMeter.getHouseholdId() == null || localMeter.getHouseholdId().equals(serverMeter.getHouseholdId())
                            ? null : HouseholdDaoManager.getInstance().getHousehold(localMeter.getHouseholdId());
                    // left is null for a new meter, for one with no household, or for one keeping
                    // its household; local household 7 with server household 9 loads household 7
                    // and posts it.
                    if (left != null) {
                        EventBus.getDefault().post(new HouseholdUpdateEvent(left));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "success: ", e);
                MyLogger logger = MyLogger.getInstance();
                if (logger != null) {
                    logger.e(TAG + " success insertMeter failed, meterId=" + meterId, e);
                }
            }
        }
    }

    /**
     * Any difference triggers a refresh, even an older server time: both null gives false, exactly
     * one null gives true, and two dates give true unless they are equal.
     */
    static boolean shouldRefreshMeter(Date localUpdateTime, Date serverUpdateTime) {
        if (localUpdateTime == null && serverUpdateTime == null) {
            return false;
        }
        return localUpdateTime == null || serverUpdateTime == null || !localUpdateTime.equals(serverUpdateTime);
    }

    @Override
    public void next(Long enterpriseId, Date updateTime, int pageNum, int pageSize) {
        // Passes itself as the callback for the requested page.
        EnterpriseService.getMeters(enterpriseId, updateTime, pageNum, pageSize, this);
    }

    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {
    }

    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {
    }
}
