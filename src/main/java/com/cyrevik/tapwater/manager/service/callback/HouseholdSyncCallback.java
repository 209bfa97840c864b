/*
 * Pulls household rows for one enterprise page by page, reconciles each with the local database by
 * update time, and uploads the local rows that turn out newer. next asks
 * EnterpriseService.getHouseholdList for a page and passes this callback, so each page's array
 * arrives in success. success writes to the database at once but only queues uploads in
 * needToCommitList, which keeps growing across pages. finish sends one updateHousehold call per
 * queued row and then posts a HouseholdSyncEvent with the transaction id; failed posts the same
 * event type without uploading.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.HouseholdSyncEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class HouseholdSyncCallback extends EnterpriseDataSyncCallback {
    private static final String TAG = "tw_HouseholdSyncCallback";
    /**
     * Local or newly stamped rows that the server must receive; filled by success on every page
     * and read only in finish, with nothing here clearing it.
     */
    private List<Household> needToCommitList = new ArrayList<Household>();
    /**
     * 1 when the superclass has no stored update time at construction, meaning a first full sync;
     * success then saves every row without looking up a local copy.
     */
    private int isInit;

    public HouseholdSyncCallback(Long enterpriseId, String transactionId, BusinessChecker checker){
        super(enterpriseId,"HOUSEHOLD",checker);
        setTransactionId(transactionId);
        if(getUpdateTime() == null){
            this.isInit = 1;
        }else{
            this.isInit = 0;
        }
    }

    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {
        EventBus.getDefault().post(new HouseholdSyncEvent(status, enterpriseId, getTransactionId()));
    }

    @Override
    public void success(JSONArray array) {
        int size = array.size();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            Household household = JSONObject.toJavaObject(jsonObject, Household.class);
            // A first sync skips the local lookup, so each incoming row is saved exactly as
            // received.
            if(isInit == 1){
                HouseholdDaoManager.getInstance().saveHousehold(household);
            }else{
                Household localHousehold = HouseholdDaoManager.getInstance().getHousehold(household.getHouseholdId());
                if(localHousehold == null){
                    HouseholdDaoManager.getInstance().saveHousehold(household);
                }else{
                    Date localTime = localHousehold.getUpdateTime();
                    Date requestTime = household.getUpdateTime();
                    //先判断时间是否有为空的情况
                    if(requestTime == null && localTime!=null){
                        needToCommitList.add(localHousehold);
                    }else if(requestTime!=null&&localTime==null){
                        HouseholdDaoManager.getInstance().saveHousehold(household);
                    }else if(requestTime==null && localTime==null){//两个都是null的情况 表声这是一条从来没有上报过的数据
                        Date now = DateUtils.getNowUtcTime();
                        household.setUpdateTime(now);
                        HouseholdDaoManager.getInstance().saveHousehold(household);
                        needToCommitList.add(household);
                    }else {
                        // Equal times match neither branch, so nothing is saved or queued. With
                        // server 10:05 and local 10:00 the server row is saved; with server 10:00
                        // and local 10:05 the local row is queued.
                        if (requestTime.after(localTime)) {
                            HouseholdDaoManager.getInstance().saveHousehold(household);
                        } else if (requestTime.before(localTime)) {//时间比请求数据的返回数据来的新，则需要回传。
                            needToCommitList.add(localHousehold);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void next(Long enterpriseId, Date updateTime, int pageIndex, int pageSize) {
        EnterpriseService.getHouseholdList(enterpriseId, updateTime,
                pageIndex, pageSize, this);
    }

    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {
        Log.i(TAG, "HouseholdSync,totalSize:" + status.getTotal());
        if(CollectionUtils.isNotEmpty(needToCommitList)){
            for(Household household:needToCommitList){
                // The response handler only logs the household and returns true, so a failed
                // upload is not retried or reported here.
                EnterpriseService.updateHousehold(household, new ResponseCallback() {
                    @Override
                    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject object) {
                        Log.i(TAG, "HouseholdSync，Commit："+household);
                        return true;
                    }
                });
            }
        }
        // Posted after every queued upload call has been made, whether or not any were queued.
        EventBus.getDefault().post(new HouseholdSyncEvent(status, enterpriseId, getTransactionId()));
    }
}
