/*
 * Handles the reply to adding a meter. The constructor registers the fixed key "METER_operate_add"
 * with the checker when one is given. The reply becomes a MeterAddEvent holding the status, and on
 * success also the new meterId when the reply contains one.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.MeterAddEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class MeterAddCallback extends ResponseCallback{
    private BusinessChecker checker;
    public MeterAddCallback(BusinessChecker checker){
        this.checker = checker;
        // A null checker is accepted; no registration happens and getChecker then returns null.
        if(checker != null){
            checker.addCheck(getTableName());
        }
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject object) {
        MeterAddEvent event = new MeterAddEvent(status);
        if(status.isSuccess()) {
            // On success without a "meterId" key the event is still posted, with the meter id left
            // unset.
            if(object.containsKey("meterId")){
                event.setMeterId(object.getLong("meterId"));
            }
        }
        EventBus.getDefault().post(event);
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return "METER_operate_add";
    }
}
