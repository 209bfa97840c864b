/*
 * Binds a device to a household's meter: run() passes the household id, meter id, old meter value,
 * device id and new device value to EnterpriseService.bindDevice. The two values are BigDecimal,
 * so decimal readings pass through without floating-point rounding. The callback carries the meter
 * id.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterOperateCallback;

import java.math.BigDecimal;

/**
 * 绑定设备的任务
 */
public class MeterBindRunner implements Runner {
    private Long householdId;
    private Long meterId;
    private BigDecimal oldMeterValue;
    private Long deviceId;
    private BigDecimal newDeviceValue;
    private MeterOperateCallback callback;

    public MeterBindRunner(Long householdId, Long meterId, BigDecimal oldMeterValue, Long deviceId,
                           BigDecimal newDeviceValue, BusinessChecker businessChecker) {
        // The short form delegates to the full constructor with null for cmd and recordId.
        this(householdId, meterId, oldMeterValue, deviceId, newDeviceValue, null, null, businessChecker);
    }

    public MeterBindRunner(Long householdId, Long meterId, BigDecimal oldMeterValue, Long deviceId,
                           BigDecimal newDeviceValue, String cmd, Long recordId, BusinessChecker businessChecker) {
        this.householdId = householdId;
        this.meterId = meterId;
        this.oldMeterValue = oldMeterValue;
        this.deviceId = deviceId;
        this.newDeviceValue = newDeviceValue;
        // The tag is the fixed string "binddevice" whichever constructor is used.
        this.callback = new MeterOperateCallback(meterId, "binddevice", businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.bindDevice(householdId, meterId, oldMeterValue, deviceId, newDeviceValue, this.callback);
    }
}
