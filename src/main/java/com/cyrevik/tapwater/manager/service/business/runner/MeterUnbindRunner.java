/*
 * Unbinds a device from a meter for a household. run() hands the household, meter and device ids
 * to EnterpriseService.unbindDevice. The result goes to a MeterOperateCallback that the
 * constructor builds once, tagged with the meter id, the fixed command "unbinddevice" and the
 * caller's checker.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterOperateCallback;

public class MeterUnbindRunner implements Runner {

    private Long householdId;
    private Long meterId;
    private Long deviceId;
    private MeterOperateCallback callback;

    public MeterUnbindRunner(Long householdId, Long meterId, Long deviceId, BusinessChecker checker) {
        this.householdId = householdId;
        this.meterId = meterId;
        this.deviceId = deviceId;
        this.callback = new MeterOperateCallback(meterId, "unbinddevice", checker);
    }

    @Override
    public void run() {
        EnterpriseService.unbindDevice(this.householdId, this.meterId, this.deviceId, this.callback);
    }
}
