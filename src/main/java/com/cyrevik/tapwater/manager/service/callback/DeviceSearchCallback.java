/*
 * Collects devices found by a search for one enterprise and reports them when the search finishes.
 * Each page of data is appended to the devices list. finish posts a DeviceSearchEvent with that
 * list, and failed posts one with a null list. No checker is passed to the parent.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.model.Device;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.DeviceSearchEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceSearchCallback extends EnterpriseDataSyncNoPageCallback {

    private static final String TAG = "tw_" + DeviceSearchCallback.class;

    private BusinessChecker checker;

    /**
     * This list is never cleared. Devices from every success call on this instance accumulate, and
     * the same list object is handed to the finish event.
     */
    List<Device> devices = new ArrayList<>();

    public DeviceSearchCallback(Long enterpriseId, String tid) {
        super(enterpriseId, "DEVICE_search", null);
        setTransactionId(tid);
    }

    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {
        EventBus.getDefault().post(new DeviceSearchEvent(status, enterpriseId, null));
    }

    @Override
    protected void successNoData() {
        // do nothing
    }

    @Override
    public void success(JSONArray data) {
        int size = data.size();
        // Only converts and collects; nothing is posted until finish.
        for (int i = 0; i < size; i++) {
            JSONObject item = data.getJSONObject(i);
            Device device = JSONObject.toJavaObject(item, Device.class);
            devices.add(device);
        }
    }

    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {
        EventBus.getDefault().post(new DeviceSearchEvent(status, enterpriseId, devices));
    }
}
