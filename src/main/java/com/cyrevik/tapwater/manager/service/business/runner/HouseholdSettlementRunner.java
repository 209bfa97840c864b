/*
 * Settles one household for one cycle date: the constructor stores the household id, the cycle
 * date string and the meter read records, and run() forwards all three to
 * EnterpriseService.settlement4Household together with a HouseholdOperateCallback tagged
 * "settlement".
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.HouseholdOperateCallback;

import java.util.List;

public class HouseholdSettlementRunner implements Runner {
    /**
     * The constructor reads this fixed command name to tag the callback; field initializers run
     * before the constructor body, so it is already set when the callback is built.
     */
    private String cmd = "settlement";
    private Long householdId;

    private String cycleDate;
    private List<MeterCycleReadRecord> readRecords;

    private HouseholdOperateCallback callback;

    public HouseholdSettlementRunner(Long householdId, String cycleDate,List<MeterCycleReadRecord> readRecords, BusinessChecker businessChecker) {
        this.householdId = householdId;
        this.cycleDate = cycleDate;
        this.readRecords = readRecords;
        this.callback = new HouseholdOperateCallback(cmd, businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.settlement4Household(this.householdId, this.cycleDate,this.readRecords, this.callback);
    }
}
