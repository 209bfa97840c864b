/*
 * Pushes a new reading for one meter to EnterpriseService.updateMeterValue. The outcome goes to a
 * MeterOperateCallback that the constructor makes with the fixed command "updateValue" and the
 * caller's checker.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterOperateCallback;

import java.math.BigDecimal;

public class MeterValueUpdateRunner implements Runner {

    private Long meterId;
    /**
     * Kept as a BigDecimal, so the reading is forwarded exactly as given, with no floating-point
     * conversion.
     */
    private BigDecimal meterValue;
    private MeterOperateCallback callback;

    public MeterValueUpdateRunner(Long meterId, BigDecimal meterValue, BusinessChecker checker) {
        this.meterId = meterId;
        this.meterValue = meterValue;
        this.callback = new MeterOperateCallback(meterId, "updateValue", checker);
    }

    @Override
    public void run() {
        EnterpriseService.updateMeterValue(this.meterId, this.meterValue, this.callback);
    }
}
