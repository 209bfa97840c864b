/*
 * Marks locally saved meter locations as synced after they are committed. On a successful reply
 * the data array lists the ids the server accepted. Each location in the sent list whose id is
 * among them gets the synced flag and is written back, and the rest stay unsynced. A failed reply
 * marks nothing.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.manager.MeterLocationDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterLocation;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

public class MeterLocationCommitCallback extends ResponseCallback {

    private List<MeterLocation> meterLocationList;

    private BusinessChecker checker;

    public MeterLocationCommitCallback(List<MeterLocation> meterLocationList, BusinessChecker checker) {
        this.meterLocationList = meterLocationList;
        this.checker = checker;
        // Registers the fixed key with the checker. The one-argument constructor skips this step
        // and leaves the checker null.
        this.checker.addCheck(this.getTableName());
    }

    public MeterLocationCommitCallback(List<MeterLocation> meterLocationList) {
        this.meterLocationList = meterLocationList;
    }

    @Override
    protected BusinessChecker getChecker() {
        return this.checker;
    }

    @Override
    protected String getTableName() {
        return "METER_LOCATION";
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        List<Long> ids = new ArrayList<>();
        if (status.isSuccess()) {
            JSONArray array = response.getJSONArray("data");
            int count = array.size();
            for (int i = 0; i < count; i++) {
                // Ids are collected as Long, so contains below matches by value against each
                // location's boxed id.
                ids.add(array.getLong(i));
            }
        }
        // 更新下同步状态
        for (MeterLocation meterLocation : this.meterLocationList) {
            // For example, sending ids 1, 2 and 3 with data [1, 3] updates 1 and 3 and leaves 2
            // unsynced. Duplicate ids in data change nothing.
            if (ids.contains(meterLocation.getId())) {
                // 修改下此条数据的同步状态
                meterLocation.setIsSync(Constants.fv_sync_yes);
                MeterLocationDaoManager.getInstance().update(meterLocation);
            }
        }
        return true;
    }
}
