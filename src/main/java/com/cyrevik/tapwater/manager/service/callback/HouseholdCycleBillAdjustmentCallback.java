/*
 * Handles the server reply for a bill cost-adjustment request and reports it through EventBus.
 * Every finished response posts one HouseholdCycleBillAdjustmentEvent tagged with the action it
 * was created for. Adjustment details are parsed into a HouseholdCycleBillAdjustmentVo only when
 * the action is "query", the status is success and a response body exists. In every other case the
 * event carries null data.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillAdjustmentEvent;
import com.cyrevik.tapwater.manager.service.vo.HouseholdCycleBillAdjustmentVo;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 账单费用调整回调
 */
public class HouseholdCycleBillAdjustmentCallback extends ResponseCallback {
    private static final String TAG = "tw_HouseholdCycleBillAdjustmentCallback";

    /** 操作类型，如 query(查询) */
    private String action;

    /**
     * action is compared with the literal "query" later; any other value, including null, means
     * the reply is never parsed.
     */
    public HouseholdCycleBillAdjustmentCallback(String action) {
        this.action = action;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject response) {
        HouseholdCycleBillAdjustmentVo data = null;

        // 如果是查询操作且请求成功，解析调整数据
        if ("query".equals(action) && responseStatus.isSuccess() && response != null) {
            // This can still be null when the response has no "data" object.
            data = parseAdjustmentData(response);
        }

        // Posted for every action and status, so subscribers must check the status and the action
        // before using the data.
        EventBus.getDefault().post(new HouseholdCycleBillAdjustmentEvent(responseStatus, action, data));

        // Logging happens after the post, so a subscriber that throws would skip this log line.
        Log.i(TAG, "action=" + action + ", response=" + response);
        return true;
    }

    /**
     * 解析调整数据
     */
    private HouseholdCycleBillAdjustmentVo parseAdjustmentData(JSONObject response) {
        // Returns null rather than an empty Vo when "data" is absent, so subscribers cannot tell a
        // missing body from a failed query by the data alone.
        JSONObject dataObj = response.getJSONObject("data");
        if (dataObj == null) {
            return null;
        }

        HouseholdCycleBillAdjustmentVo data = new HouseholdCycleBillAdjustmentVo();
        // Totals are kept as the server's strings, not parsed into numbers.
        data.setOriginalCostTotal(dataObj.getString("originalCostTotal"));
        data.setCostTotal(dataObj.getString("costTotal"));
        data.setAdjustmentTotal(dataObj.getString("adjustmentTotal"));

        // 解析调整列表
        JSONArray adjustmentsArray = dataObj.getJSONArray("adjustments");
        // When "adjustments" is missing or empty, the adjustments field is left unset instead of
        // being given an empty list.
        if (adjustmentsArray != null && !adjustmentsArray.isEmpty()) {
            List<HouseholdCycleBillAdjustmentVo.AdjustmentItem> adjustments = new ArrayList<>();
            for (int i = 0; i < adjustmentsArray.size(); i++) {
                JSONObject item = adjustmentsArray.getJSONObject(i);
                HouseholdCycleBillAdjustmentVo.AdjustmentItem adjItem = new HouseholdCycleBillAdjustmentVo.AdjustmentItem();
                adjItem.setAdjustmentId(item.getString("adjustmentId"));
                // getInteger returns null when the key is absent, so adjustmentType can be null.
                adjItem.setAdjustmentType(item.getInteger("adjustmentType"));
                adjItem.setAdjustmentAmount(item.getString("adjustmentAmount"));
                adjItem.setReason(item.getString("reason"));
                adjItem.setOperatorId(item.getString("operatorId"));
                adjItem.setOperatorName(item.getString("operatorName"));
                adjItem.setCreateTime(item.getString("createTime"));
                adjustments.add(adjItem);
            }
            data.setAdjustments(adjustments);
        }

        return data;
    }
}
