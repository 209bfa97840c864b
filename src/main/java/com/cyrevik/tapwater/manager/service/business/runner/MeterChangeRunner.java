/*
 * Requests a household change for a meter: the constructor stores the ids, the old and new meter
 * values as strings, an optional cycle type and target record id, and run() forwards these to
 * EnterpriseService.changeHousehold with a HouseholdOperateCallback tagged "change". The two
 * constructors differ only in whether the cycle type and target record id are supplied.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdOperateCallback;

/**
 * 用户转户任务
 */
public class MeterChangeRunner implements Runner {
    private Long enterpriseId;
    private Long householdId;
    private Long meterId;
    /**
     * Meter values are kept as strings and forwarded without parsing, so no number format check
     * happens here.
     */
    private String oldMeterValue;
    private String newMeterValue;
    private String changeCycleType;
    private Long targetRecordId;
    private HouseholdOperateCallback callback;

    public MeterChangeRunner(Long enterpriseId, Long householdId, Long meterId,
                             String oldMeterValue, String newMeterValue, BusinessChecker businessChecker) {
        // Without a cycle type or target record id, both are stored as null and reach
        // changeHousehold as null.
        this(enterpriseId, householdId, meterId, oldMeterValue, newMeterValue, null, null, businessChecker);
    }

    public MeterChangeRunner(Long enterpriseId, Long householdId, Long meterId,
                             String oldMeterValue, String newMeterValue,
                             String changeCycleType, Long targetRecordId, BusinessChecker businessChecker) {
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.meterId = meterId;
        this.oldMeterValue = oldMeterValue;
        this.newMeterValue = newMeterValue;
        this.changeCycleType = changeCycleType;
        this.targetRecordId = targetRecordId;
        this.callback = new HouseholdOperateCallback("change", businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.changeHousehold(this.householdId, this.meterId,
                this.oldMeterValue, this.newMeterValue,
                this.changeCycleType, this.targetRecordId, this.callback);
    }
}
