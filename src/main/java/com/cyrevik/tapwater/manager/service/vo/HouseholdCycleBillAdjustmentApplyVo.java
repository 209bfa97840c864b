/*
 * Carries the fields of a request to adjust one household cycle bill: the bill id, an adjustment
 * type and amount, a reason, and two current cost totals sent alongside. It has no logic, and
 * every field is a nullable wrapper or String filled through plain setters.
 */
package com.cyrevik.tapwater.manager.service.vo;

import java.math.BigDecimal;

public class HouseholdCycleBillAdjustmentApplyVo {

    private Long householdCycleBillId;

    private Integer adjustmentType;

    /**
     * BigDecimal keeps the amount exact in decimal; no sign, scale or range is enforced here.
     */
    private BigDecimal adjustmentAmount;

    private String reason;

    /**
     * Sent together with currentOriginalCostTotal; this class neither checks nor derives either
     * total.
     */
    private BigDecimal currentCostTotal;

    private BigDecimal currentOriginalCostTotal;

    public Long getHouseholdCycleBillId() {
        return householdCycleBillId;
    }

    public void setHouseholdCycleBillId(Long householdCycleBillId) {
        this.householdCycleBillId = householdCycleBillId;
    }

    public Integer getAdjustmentType() {
        return adjustmentType;
    }

    public void setAdjustmentType(Integer adjustmentType) {
        this.adjustmentType = adjustmentType;
    }

    public BigDecimal getAdjustmentAmount() {
        return adjustmentAmount;
    }

    public void setAdjustmentAmount(BigDecimal adjustmentAmount) {
        this.adjustmentAmount = adjustmentAmount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public BigDecimal getCurrentCostTotal() {
        return currentCostTotal;
    }

    public void setCurrentCostTotal(BigDecimal currentCostTotal) {
        this.currentCostTotal = currentCostTotal;
    }

    public BigDecimal getCurrentOriginalCostTotal() {
        return currentOriginalCostTotal;
    }

    public void setCurrentOriginalCostTotal(BigDecimal currentOriginalCostTotal) {
        this.currentOriginalCostTotal = currentOriginalCostTotal;
    }
}
