/*
 * Syncs devices for one enterprise into the local database, page by page. Each page is parsed into
 * Device objects. Each object is checked against the stored device with the same deviceId and
 * saved unless both update times match. next() requests the following page from EnterpriseService
 * with this same callback.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.DeviceDaoManager;
import com.cyrevik.tapwater.manager.db.model.Device;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class DeviceSyncCallback extends EnterpriseDataSyncCallback {

    /**
     * Class.toString adds a "class " prefix, so the tag reads tw_class followed by the full class
     * name.
     */
    private static final String TAG = "tw_" + DeviceSyncCallback.class;

    public DeviceSyncCallback(Long enterpriseId, String tid, BusinessChecker checker) {
        super(enterpriseId, "DEVICE", checker);
        setTransactionId(tid);
    }

    @Override
    public void success(JSONArray data) {
        int size = data.size();
        List<Device> devices = new ArrayList<>(size);
        // The whole page is converted first, so an item that fails to convert throws before any
        // device of that page is saved.
        for (int i = 0; i < size; i++) {
            Device userMeterRecord = JSONObject.toJavaObject(data.getJSONObject(i), Device.class);
            devices.add(userMeterRecord);
        }
        for (Device device : devices) {
            Long deviceId = device.getDeviceId();
            Device compareDeviceCmd = DeviceDaoManager.getInstance().queryDeviceById(deviceId);
            // Worked cases: no stored device means save. Both update times null means save. Stored
            // T1 and remote T1 means skip. Stored T1 and remote T2 means save.
            try {
                // 本地已有记录且`updateTime`相同则跳过，否则保存
                if (compareDeviceCmd != null
                        && (compareDeviceCmd.getUpdateTime() != null || device.getUpdateTime() != null)
                        && Objects.equals(compareDeviceCmd.getUpdateTime(), device.getUpdateTime())) {
                    continue;
                }
                DeviceDaoManager.getInstance().insertDevice(device);
            } catch (Exception e) {
                // A failed insert is logged and the loop continues with the next device.
                Log.e(TAG, "failed: save device", e);
            }
        }
    }

    @Override
    public void next(Long enterpriseId, Date updateTime, int pageNum, int pageSize) {
        // Passes this callback again so every following page goes through the same
        // compare-and-save step.
        EnterpriseService.getDevices(enterpriseId, updateTime, pageNum, pageSize, this);
    }

    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {
        // do nothing
    }

    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {
        // do nothing
    }
}
