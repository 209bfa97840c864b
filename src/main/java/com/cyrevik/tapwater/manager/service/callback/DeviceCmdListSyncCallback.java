/*
 * Syncs device commands for one enterprise into the local database, page by page. Each page is
 * parsed into DeviceCmd objects. Each object is checked against the stored record with the same
 * cmdId and saved unless both update times match. next() requests the following page from
 * EnterpriseService with this same callback.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.DeviceCmdDaoManager;
import com.cyrevik.tapwater.manager.db.model.DeviceCmd;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class DeviceCmdListSyncCallback extends EnterpriseDataSyncCallback {

    /**
     * Class.toString adds a "class " prefix, so the tag reads tw_class followed by the full class
     * name.
     */
    private static final String TAG = "tw_" + DeviceCmdListSyncCallback.class;

    public DeviceCmdListSyncCallback(Long enterpriseId, String tid, BusinessChecker checker) {
        super(enterpriseId, "DEVICE_CMD", checker);
        setTransactionId(tid);
    }

    @Override
    public void success(JSONArray data) {
        int size = data.size();
        List<DeviceCmd> deviceCmds = new ArrayList<>(size);
        // The whole page is converted first, so an item that fails to convert throws before any
        // command of that page is saved.
        for (int i = 0; i < size; i++) {
            DeviceCmd deviceCmd = JSONObject.toJavaObject(data.getJSONObject(i), DeviceCmd.class);
            deviceCmds.add(deviceCmd);
        }
        for (DeviceCmd deviceCmd : deviceCmds) {
            Long cmdId = deviceCmd.getCmdId();
            DeviceCmd compareDeviceCmd = DeviceCmdDaoManager.getInstance().queryDeviceCmd(cmdId);
            // Worked cases: no local record means save. Both update times null means save. Local
            // T1 and remote T1 means skip. Local T1 and remote T2 means save.
            try {
                // 本地已有记录且`updateTime`相同则跳过，否则保存
                if (compareDeviceCmd != null
                        && (compareDeviceCmd.getUpdateTime() != null || deviceCmd.getUpdateTime() != null)
                        && Objects.equals(compareDeviceCmd.getUpdateTime(), deviceCmd.getUpdateTime())) {
                    continue;
                }
                DeviceCmdDaoManager.getInstance().insertDeviceCmd(deviceCmd);
            } catch (Exception e) {
                // A failed insert is logged and the loop moves on to the next command, so one bad
                // record does not stop the page.
                Log.e(TAG, "failed: ", e);
            }
        }
    }

    @Override
    public void next(Long enterpriseId, Date updateTime, int pageNum, int pageSize) {
        // Passes this callback again so the next page goes through the same save logic.
        EnterpriseService.getMeterCmds(enterpriseId, updateTime, pageNum, pageSize, this);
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
