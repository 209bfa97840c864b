/*
 * Sends a batch of meter read-order indexes: the String-to-Integer map goes to
 * EnterpriseService.updateMeterReadIndexBatch in run(), with a MeterOperateCallback tagged
 * "readIndexUpdate".
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterOperateCallback;

import java.util.Map;

/**
 * 水表抄表标识排序批量更新任务
 */
public class MeterReadIndexUpdateRunner implements Runner {
    private Map<String, Integer> indexMap;
    private MeterOperateCallback callback;

    public MeterReadIndexUpdateRunner(Map<String, Integer> indexMap, BusinessChecker businessChecker) {
        this.indexMap = indexMap;
        // No single meter id applies to a batch of many entries, so null is passed as the
        // callback's meter id.
        this.callback = new MeterOperateCallback(null, "readIndexUpdate", businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.updateMeterReadIndexBatch(indexMap, this.callback);
    }

}
