/*
 * Sends a batch of household sort indexes in one call: the String-keyed map of Integer indexes is
 * held as given and passed to EnterpriseService.updateHouseholdIndexBatch in run(), with a
 * callback tagged "updateIndex".
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdOperateCallback;

import java.util.Map;

/**
 * 用户水表标识排序批量更新任务
 */
public class HouseholdIndexUpdateRunner implements Runner {
    /**
     * Held by reference, so changes made to the map after construction and before run() reach the
     * service.
     */
    private Map<String, Integer> indexMap;
    private HouseholdOperateCallback callback;

    public HouseholdIndexUpdateRunner(Map<String, Integer> indexMap, BusinessChecker businessChecker) {
        this.indexMap = indexMap;
        this.callback = new HouseholdOperateCallback("updateIndex", businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.updateHouseholdIndexBatch(indexMap, callback);
    }

}
