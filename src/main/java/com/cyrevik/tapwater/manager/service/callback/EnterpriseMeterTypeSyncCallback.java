/*
 * Syncs an enterprise's meter types page by page through the base class's paging loop, saving each
 * row as it arrives. Each later page is requested through EnterpriseService with this same
 * instance, so the page counters advanced by the base class carry over between requests.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.Date;

/**
 * 同步企业可用表型列表
 */
public class EnterpriseMeterTypeSyncCallback extends EnterpriseDataSyncCallback {

    private static final String TAG = "tw_EnterpriseMeterTypeSyncCallback";

    private static final String TABLE_NAME = "ENTERPRISE_METER_TYPE";


    public EnterpriseMeterTypeSyncCallback(Long enterpriseId, String transactionId, BusinessChecker checker) {
        super(enterpriseId, TABLE_NAME, checker);
        setTransactionId(transactionId);
    }

    @Override
    public void success(JSONArray jsonArray) {
        int len = jsonArray.size();
        for (int i = 0; i < len; ++i) {
            EnterpriseMeterType enterpriseMeterType
                    = JSONObject.toJavaObject(jsonArray.getJSONObject(i),
                    EnterpriseMeterType.class);
            // Each row is saved unconditionally, with no lookup first as in the meter price sync.
            EnterpriseMeterTypeDaoManager.getInstance().save(enterpriseMeterType);
        }
    }

    @Override
    public void failed(ResponseStatus responseStatus, Long enterpriseId) {

    }

    /**
     * Only enterpriseId and updateTime are forwarded; the current pageNum and pageSize remain
     * readable from this instance through getPageNum and getPageSize.
     */
    @Override
    public void next(Long enterpriseId, Date updateTime, int pageNum, int pageSize) {
        EnterpriseService.syncEnterpriseMeterType(enterpriseId, updateTime, this);
    }

    @Override
    public void finish(ResponseStatus responseStatus, Long enterpriseId) {

    }
}
