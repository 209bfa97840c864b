/*
 * Carries a request to cancel one adjustment on a household cycle bill, naming the bill by a
 * numeric id and the adjustment by a string id, plus a current cost total. It is a plain holder
 * with no checks.
 */
package com.cyrevik.tapwater.manager.service.vo;

import java.math.BigDecimal;

public class HouseholdCycleBillAdjustmentCancelVo {

    private Long householdCycleBillId;

    private String adjustmentId;

    private BigDecimal currentCostTotal;

    public Long getHouseholdCycleBillId() {
        return householdCycleBillId;
    }

    public void setHouseholdCycleBillId(Long householdCycleBillId) {
        this.householdCycleBillId = householdCycleBillId;
    }

    public String getAdjustmentId() {
        return adjustmentId;
    }

    public void setAdjustmentId(String adjustmentId) {
        this.adjustmentId = adjustmentId;
    }

    public BigDecimal getCurrentCostTotal() {
        return currentCostTotal;
    }

    public void setCurrentCostTotal(BigDecimal currentCostTotal) {
        this.currentCostTotal = currentCostTotal;
    }
}
