/*
 * Turns the server's latest cycle-read records for one household into MeterCycleReadRecord objects
 * and posts them on the default EventBus as a HouseholdLastCycleRecordEvent. The household id only
 * tags the error log. The response handler returns true on both the success and the failure path.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.HouseholdLastCycleRecordEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 住户各表最近一次抄表记录回调
 */
public class HouseholdLastCycleRecordCallback extends ResponseCallback {

    private static final String TAG = "tw_HouseholdLastCycleRecordCallback";
    /**
     * Used only in the failure log line, never sent with the event.
     */
    private Long householdId;

    public HouseholdLastCycleRecordCallback(Long householdId) {
        this.householdId = householdId;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        // The records are parsed only on success; a missing "data" array gives an empty list. A
        // failure posts a null list with the status.
        List<MeterCycleReadRecord> recordList = null;
        if (status.isSuccess()) {
            recordList = new ArrayList<>();
            // A null response is treated like a missing array, so success still yields an empty
            // list rather than null.
            JSONArray array = response == null ? null : response.getJSONArray("data");
            int size = array == null ? 0 : array.size();
            for (int i = 0; i < size; i++) {
                // fastjson maps each element in array order, so the list keeps the server's order.
                recordList.add(JSONObject.toJavaObject(array.getJSONObject(i), MeterCycleReadRecord.class));
            }
        } else {
            Log.e(TAG, "last records failed, householdId=" + householdId + ", " + status);
        }
        // Posted on both paths, so subscribers tell the outcomes apart by the status and by
        // whether the list is null.
        EventBus.getDefault().post(new HouseholdLastCycleRecordEvent(status, recordList));
        return true;
    }
}
