/*
 * Turns a successful response's data array into EnterpriseConfig objects and hands the list to the
 * subclass's success hook; a failed status goes to failed instead. Subclasses supply the checker,
 * the table name and both hooks.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

public abstract class EnterpriseConfigGetCallback extends ResponseCallback {

    private static final String TAG = "tw_" + EnterpriseConfigGetCallback.class.getSimpleName();

    /**
     * Package-private, so subclasses in this package can tag their events with it.
     */
    Long enterpriseId;

    public EnterpriseConfigGetCallback(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        if (status.isSuccess()) {
            // On success the response must hold a data array. Each element is converted with
            // fastjson's toJavaObject, and the list keeps the server's order.
            JSONArray data = response.getJSONArray("data");
            int size = data.size();
            List<EnterpriseConfig> list = new ArrayList<>(data.size());
            for(int i = 0; i < size; ++i) {
                list.add(JSONObject.toJavaObject(data.getJSONObject(i), EnterpriseConfig.class));
            }
            success(status, list);
        } else {
            failed(status);
        }
        return true;
    }

    /**
     * Called only for a successful status, with one entry per element of the data array; an empty
     * array gives an empty list.
     */
    public abstract void success(ResponseStatus status, List<EnterpriseConfig> list);

    public abstract void failed(ResponseStatus status);
}
