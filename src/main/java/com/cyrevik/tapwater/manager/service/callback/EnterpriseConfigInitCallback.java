/*
 * Stores each fetched enterprise config through EnterpriseConfigDaoManager and then posts an
 * EnterpriseConfigEvent for the enterprise. On failure it logs the status with its exception and
 * posts the same event type carrying the failing status. It reports under the table name
 * ENTERPRISE_CONFIG and hands the base class whatever checker it was given.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.EnterpriseConfigEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseConfigInitCallback extends EnterpriseConfigGetCallback {
    private static final String TAG = "tw_" + EnterpriseConfigInitCallback.class.getSimpleName();

    private BusinessChecker checker;

    /**
     * Leaves checker null, so getChecker returns null.
     */
    public EnterpriseConfigInitCallback(Long enterpriseId) {
        super(enterpriseId);
    }

    /** Reports the fetch to the checker of the chain it belongs to. */
    public EnterpriseConfigInitCallback(Long enterpriseId, BusinessChecker checker) {
        super(enterpriseId);
        this.checker = checker;
    }

    @Override
    protected BusinessChecker getChecker() {
        return checker;
    }

    @Override
    protected String getTableName() {
        return "ENTERPRISE_CONFIG";
    }

    @Override
    public void success(ResponseStatus status, List<EnterpriseConfig> list) {
        for (int i = 0; i < list.size(); ++i) {
            EnterpriseConfig config = list.get(i);
            // Rows are inserted one at a time in list order. The event is posted only after the
            // loop, so subscribers see every config already stored.
            EnterpriseConfigDaoManager.getInstance().insertEnterprise(config);
        }
        EventBus.getDefault().post(new EnterpriseConfigEvent(status, enterpriseId));
    }

    @Override
    public void failed(ResponseStatus status) {
        Log.e(TAG, "EnterpriseConfigInitCallback failed , status: " + status, status.getException());
        // Subscribers tell failure from success by the status, because both paths post the same
        // event type.
        EventBus.getDefault().post(new EnterpriseConfigEvent(status, enterpriseId));
    }
}
