/*
 * Fetches the largest household number for an enterprise and publishes it as a
 * HouseholdGetMaxNumberEvent. The constructor registers the table name with the checker if one is
 * given. On a finished reply, the status decides whether the event carries the "data" string or
 * null, and that same branch also decides the return value.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.HouseholdGetMaxNumberEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class HouseholdGetMaxNumberCallback extends ResponseCallback {

    private Long enterpriseId;

    private BusinessChecker checker;

    public HouseholdGetMaxNumberCallback(Long enterpriseId, BusinessChecker checker) {

        this.enterpriseId = enterpriseId;

        // 开启检查
        this.checker = checker;
        // Registration happens once, at construction, so each request needs its own instance.
        if(null != checker) {
            checker.addCheck(getTableName());
        }
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {

        // On failure the response is logged, the event carries null and false is returned instead
        // of true.
        if(!responseStatus.isSuccess()) {
            MyLogger.getInstance().e("[HouseholdGetMaxNumberCallback][response][failed," + "response:" + response + "]");
            HouseholdGetMaxNumberEvent value = new HouseholdGetMaxNumberEvent(responseStatus, enterpriseId, null);
            EventBus.getDefault().post(value);
            return false;
        } else {
            // The success branch reads "data" directly, so the response must be non-null when the
            // status is success; the number is passed on as a string.
            HouseholdGetMaxNumberEvent value = new HouseholdGetMaxNumberEvent(responseStatus, enterpriseId, response.getString("data"));
            EventBus.getDefault().post(value);
        }

        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return "HOUSEHOLD_maxNumber";
    }
}
