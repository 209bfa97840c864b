/*
 * Downloads an enterprise's space lease records page by page, saves each record to the local lease
 * table and reports the outcome on the global event bus. success stores one page's JSON array.
 * next requests another page through the enterprise service, passing this same object as the
 * callback, so every page of one sync shares the same transaction id. Both finish and failed post
 * a lease sync event that carries the status, the enterprise id and that transaction id.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.SpaceLeaseDaoManager;
import com.cyrevik.tapwater.manager.db.model.SpaceLease;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.SpaceLeaseSyncEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SpaceLeaseSyncCallback extends EnterpriseDataSyncCallback {

    private static final String TAG = "tw_SpaceLeaseSyncCallback";

    /**
     * The base class gets the fixed name SPACE_LEASE and the checker. The transaction id stored
     * here is read back by every event this object posts.
     */
    public SpaceLeaseSyncCallback(Long enterpriseId, String transactionId, BusinessChecker downloadChecker) {
        super(enterpriseId, "SPACE_LEASE", downloadChecker);
        setTransactionId(transactionId);
    }

    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {
        EventBus.getDefault().post(new SpaceLeaseSyncEvent(status, enterpriseId, getTransactionId()));
    }

    @Override
    public void success(JSONArray list) {
        //数据入库
        for (int i = 0, len = list.size(); i < len; i++) {
            // Each array element is mapped onto SpaceLease by field name, and an element that
            // converts to null is skipped rather than saved. An empty array saves nothing.
            SpaceLease lease = JSONObject.toJavaObject(list.getJSONObject(i), SpaceLease.class);
            if (lease != null) {
                SpaceLeaseDaoManager.getInstance().save(lease);
            }
        }
    }

    /**
     * Handing this object back to the service means the next page's response returns to the same
     * callback with the same transaction id.
     */
    @Override
    public void next(Long enterpriseId, Date lastUpdated, int page, int pageSize) {
        //继续下载
        EnterpriseService.getSpaceLeaseList(enterpriseId, lastUpdated, page, pageSize, this);
    }

    /**
     * finish and failed post the same event type, so listeners tell the outcomes apart only by the
     * status they carry.
     */
    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {
        EventBus.getDefault().post(new SpaceLeaseSyncEvent(status, enterpriseId, getTransactionId()));
    }
}
