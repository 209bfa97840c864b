/*
 * Turns the response to a household's WeChat-user list request into a HouseholdWxUserGetEvent on
 * EventBus. On success each element of the "data" array is mapped to a WxUserVo and the list is
 * posted with the household id. A missing or empty array gives a success event with a null list,
 * and a failed status gives a failure event with a null list. The checker and table name reach the
 * base class through getChecker and getTableName.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdWxUserGetEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.service.vo.WxUserVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HouseholdWxUserGetCallback extends ResponseCallback {
    private static final String TAG = "tw_HouseholdWxUserGetCallback";
    private BusinessChecker checker;
    private String tableName;
    private Long householdId;


    public HouseholdWxUserGetCallback(Long householdId) {
        this.householdId = householdId;
        this.checker = checker;
    }

    /**
     * This form sets the table name to "wxUserList"; the one-argument form leaves it null, so
     * getTableName then returns null.
     */
    public HouseholdWxUserGetCallback(Long householdId, BusinessChecker checker){
        this.householdId = householdId;
        this.checker = checker;

        tableName = "wxUserList";
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject object) {
        if(status.isSuccess()){
            JSONArray array = object.getJSONArray("data");
            // Subscribers see null for both a missing and an empty array, so they must read a null
            // list as no bound users, not as an error.
            if(array == null || array.isEmpty()){
                EventBus.getDefault().post(new HouseholdWxUserGetEvent(true, householdId, null));
            }else{
                int size = array.size();
                List<WxUserVo> wxUserList = new ArrayList<WxUserVo>();
                for(int i = 0;i < size;i++){
                    JSONObject jsonObject = array.getJSONObject(i);
                    WxUserVo wxUser = JSONObject.toJavaObject(jsonObject, WxUserVo.class);
                    wxUserList.add(wxUser);
                }
                EventBus.getDefault().post(new HouseholdWxUserGetEvent(true, householdId, wxUserList));
            }
        }else{
            EventBus.getDefault().post(new HouseholdWxUserGetEvent(false, householdId, null));
        }
        // Returns true on every path, including the failure branch.
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return this.tableName;
    }



}
