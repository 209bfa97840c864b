/*
 * Adds a billing cycle record for one household: the constructor wraps the checker in a cycle
 * record callback, and run passes the household id, the cycle month and that callback to
 * EnterpriseService.addHouseholdCycleRecord.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdAddCycleRecordCallback;

import java.util.Date;

/**
 * 添加缴费周期 Runner
 *
 */
public class HouseholdAddCycleRecordRunner implements Runner{
    private Long householdId;
    /**
     * Held as a Date rather than the month String that the subscribe runner uses; the same Date
     * reference is passed on.
     */
    private Date cycleMonth;
    private HouseholdAddCycleRecordCallback callback;

    public HouseholdAddCycleRecordRunner(Long householdId, Date cycleMonth, BusinessChecker checker){
        this.householdId = householdId;
        this.cycleMonth = cycleMonth;
        this.callback = new HouseholdAddCycleRecordCallback(checker);
    }

    @Override
    public void run() {
        EnterpriseService.addHouseholdCycleRecord(this.householdId, this.cycleMonth, this.callback);
    }
}
