/*
 * Deletes one meter within an enterprise: run() sends the enterprise id and meter id to
 * EnterpriseService.delMeter, with a MeterOperateCallback built from the meter id under the fixed
 * tag "del".
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterOperateCallback;

/**
 * 水表删除任务
 */
public class MeterDelRunner implements Runner {

    private Long enterpriseId;
    private Long meterId;
    private MeterOperateCallback callback;

    public MeterDelRunner(Long enterpriseId, Long meterId, BusinessChecker businessChecker) {
        this.enterpriseId = enterpriseId;
        this.meterId = meterId;
        // The callback receives the meter id but not the enterprise id.
        this.callback = new MeterOperateCallback(meterId, "del", businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.delMeter(this.enterpriseId, this.meterId, this.callback);
    }
}
