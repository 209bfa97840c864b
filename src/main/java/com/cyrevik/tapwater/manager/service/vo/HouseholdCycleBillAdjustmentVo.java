/*
 * Holds the adjustment data of one household cycle bill as plain fields with getters and setters.
 * It holds the bill totals, the change made by adjustments, and each adjustment entry, and it does
 * no arithmetic or checking itself. The nested AdjustmentItem describes one entry, with its type,
 * amount, reason, operator and time.
 */
package com.cyrevik.tapwater.manager.service.vo;

import java.util.List;

/**
 * Adjustments of one household cycle bill as the server reports them. Totals and amounts stay the
 * strings that were sent; callers parse them with BigDecimal.
 */
public class HouseholdCycleBillAdjustmentVo {

    /**
     * Kept as text, so the decimal digits sent are preserved without rounding until a caller
     * parses them.
     */
    private String originalCostTotal;

    private String costTotal;

    /**
     * Stored independently of costTotal and originalCostTotal. Nothing here checks that the three
     * totals agree.
     */
    private String adjustmentTotal;

    /**
     * Null when the response had no adjustments.
     */
    private List<AdjustmentItem> adjustments;

    public String getOriginalCostTotal() {
        return originalCostTotal;
    }

    public void setOriginalCostTotal(String originalCostTotal) {
        this.originalCostTotal = originalCostTotal;
    }

    public String getCostTotal() {
        return costTotal;
    }

    public void setCostTotal(String costTotal) {
        this.costTotal = costTotal;
    }

    public String getAdjustmentTotal() {
        return adjustmentTotal;
    }

    public void setAdjustmentTotal(String adjustmentTotal) {
        this.adjustmentTotal = adjustmentTotal;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show through in this object.
     */
    public List<AdjustmentItem> getAdjustments() {
        return adjustments;
    }

    public void setAdjustments(List<AdjustmentItem> adjustments) {
        this.adjustments = adjustments;
    }

    /**
     * One adjustment. adjustmentType 1 raises the bill; any other value lowers it.
     */
    public static class AdjustmentItem {
        /**
         * The id is kept as a string, not a number.
         */
        private String adjustmentId;
        /**
         * An Integer, so it is null when the type was absent from the data.
         */
        private Integer adjustmentType;
        /**
         * Amount text as sent. Whether it raises or lowers the bill comes from adjustmentType, not
         * from a sign checked here.
         */
        private String adjustmentAmount;
        private String reason;
        private String operatorId;
        private String operatorName;
        /**
         * Kept as a string, unlike WxUserVo's Date, so no date parsing happens when this is read.
         */
        private String createTime;

        public String getAdjustmentId() {
            return adjustmentId;
        }

        public void setAdjustmentId(String adjustmentId) {
            this.adjustmentId = adjustmentId;
        }

        public Integer getAdjustmentType() {
            return adjustmentType;
        }

        public void setAdjustmentType(Integer adjustmentType) {
            this.adjustmentType = adjustmentType;
        }

        public String getAdjustmentAmount() {
            return adjustmentAmount;
        }

        public void setAdjustmentAmount(String adjustmentAmount) {
            this.adjustmentAmount = adjustmentAmount;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
