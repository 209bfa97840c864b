/*
 * Converts the "data" array of a finished daily-amount reply into MonitorDayAmountData and posts
 * it in a MonitorDayAmountListEvent. The event carries the success flag, enterprise id and meter
 * id, so listeners can tell which meter the days belong to.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.data.model.MonitorDayAmountData;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.MonitorDayAmountListEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MonitorDayAmountListCallback extends ResponseCallback {
    private static final String TAG = "tw_MonitorDayAmountListCallback";
    private BusinessChecker checker;
    private Long enterpriseId;
    private Long meterId;

    public MonitorDayAmountListCallback(BusinessChecker checker, Long enterpriseId, Long meterId) {
        this.checker = checker;
        this.enterpriseId = enterpriseId;
        this.meterId = meterId;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject jsonObject) {
        // A null response yields a null array instead of an exception.
        JSONArray jsonArray = jsonObject == null ? null : jsonObject.getJSONArray("data");
        MonitorDayAmountListEvent event = new MonitorDayAmountListEvent(responseStatus.isSuccess(), enterpriseId, meterId);
        // Only a missing array leaves the list unset; an empty array still sets an empty list,
        // unlike the monitor-list reply, which skips empty arrays.
        if (jsonArray != null) {
            List<MonitorDayAmountData> dataList = jsonArray.toJavaList(MonitorDayAmountData.class);
            event.setDataList(dataList);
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
        return "METER_MonitorDayAmountListCallback";
    }
}
