/*
 * Sends a stop request for one meter: run() calls EnterpriseService.stopMeter with only the meter
 * id, and the MeterOperateCallback is tagged with the fixed command "stop".
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterOperateCallback;

/**
 * 水表启用禁用业务任务
 */
public class MeterStopRunner implements Runner {

    private Long meterId;
    private MeterOperateCallback callback;

    public MeterStopRunner(Long meterId, BusinessChecker businessChecker) {
        this.meterId = meterId;
        // No on or off flag is passed, so the resulting state is decided by the service.
        this.callback = new MeterOperateCallback(meterId, "stop", businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.stopMeter(this.meterId, this.callback);
    }
}
