/*
 * Downloads an enterprise's space records page by page, saves each one to the local space table
 * and reports the outcome on the global event bus. success stores one page's JSON array. next
 * requests another page through the enterprise service, with this object as the callback, so the
 * transaction id set in the constructor stays the same across pages. finish and failed both post a
 * space sync event carrying the status, the enterprise id and that transaction id.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.SpaceSyncEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SpaceSyncCallback extends EnterpriseDataSyncCallback {

    private static final String TAG = "tw_SpaceSyncCallback";

    /**
     * The base class gets the fixed name SPACE and the checker. The transaction id is kept for the
     * events posted later.
     */
    public SpaceSyncCallback(Long enterpriseId, String transactionId, BusinessChecker downloadChecker) {
        super(enterpriseId, "SPACE", downloadChecker);
        setTransactionId(transactionId);
    }

    @Override
    public void failed(ResponseStatus status, Long enterpriseId) {
        EventBus.getDefault().post(new SpaceSyncEvent(status, enterpriseId, getTransactionId()));
    }

    @Override
    public void success(JSONArray list) {
        //数据入库
        for (int i = 0, len = list.size(); i < len; i++) {
            // Elements are mapped onto Space by field name, and null conversions are skipped. An
            // empty page saves nothing.
            Space space = JSONObject.toJavaObject(list.getJSONObject(i), Space.class);
            if (space != null) {
                SpaceDaoManager.getInstance().save(space);
            }
        }
    }

    /**
     * This same callback receives the next page, keeping one transaction id for the whole sync.
     */
    @Override
    public void next(Long enterpriseId, Date lastUpdated, int page, int pageSize) {
        //继续下载
        EnterpriseService.getSpaceList(enterpriseId, lastUpdated, page, pageSize, this);
    }

    @Override
    public void finish(ResponseStatus status, Long enterpriseId) {
        // This posts the same event type as failed, so the status is the only thing that tells
        // them apart.
        EventBus.getDefault().post(new SpaceSyncEvent(status, enterpriseId, getTransactionId()));
    }
}
