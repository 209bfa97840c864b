/*
 * Represents one billing cycle row for an enterprise in the greenDAO store. The row is keyed by
 * enterpriseCycleBillId and linked back to its enterprise by enterpriseId. It pairs a Date for the
 * cycle with two ready-made display strings, three whole-number amounts, and audit fields for
 * creation and update. It has no behaviour beyond its constructors and accessors.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One reading and billing cycle of an enterprise. status: 0 reading, 1 in settlement, 2 charging, 3 finished.
 */
@Entity
public class EnterpriseCycleBill {

    /**
     * Primary key without autoincrement, so there is one row per cycle id.
     */
    @Id
    private Long enterpriseCycleBillId;
    /**
     * Matches Enterprise.enterpriseId by value only; no relation annotation ties the two entities
     * together.
     */
    private Long enterpriseId;
    /**
     * cycleDate is the Date form of the cycle. cycleDisplayDate and cycleDisplayName are separate
     * text set independently, so changing one does not refresh the others.
     */
    private Date cycleDate;
    private String cycleDisplayDate;
    private String cycleDisplayName;
    /**
     * Accepts any Integer, including null and values outside the codes listed above.
     */
    private Integer status;
    /**
     * The three amounts are set independently; nothing here derives remainderAmount from the other
     * two. For example, a total of 40 with a finish of 25 gives a remainder of 15 only if a caller
     * writes 15.
     */
    private Integer totalAmount;
    private Integer finishAmount;
    private Integer remainderAmount;
    /**
     * Stored as one string that this class never parses.
     */
    private String meterReadConfig;
    /**
     * delStatus is an Integer flag kept on the row; setting it does not remove the row from the
     * table.
     */
    private Integer delStatus;
    private String createBy;
    /**
     * createTime and updateTime are Dates, while createBy is plain text.
     */
    private Date createTime;
    private Date updateTime;

    public EnterpriseCycleBill() {
    }

    /**
     * Arguments follow the field declaration order; keep the two in step when adding a column.
     */
    public EnterpriseCycleBill(Long enterpriseCycleBillId, Long enterpriseId, Date cycleDate, String cycleDisplayDate, String cycleDisplayName, Integer status, Integer totalAmount, Integer finishAmount, Integer remainderAmount, String meterReadConfig, Integer delStatus, String createBy, Date createTime, Date updateTime) {
        this.enterpriseCycleBillId = enterpriseCycleBillId;
        this.enterpriseId = enterpriseId;
        this.cycleDate = cycleDate;
        this.cycleDisplayDate = cycleDisplayDate;
        this.cycleDisplayName = cycleDisplayName;
        this.status = status;
        this.totalAmount = totalAmount;
        this.finishAmount = finishAmount;
        this.remainderAmount = remainderAmount;
        this.meterReadConfig = meterReadConfig;
        this.delStatus = delStatus;
        this.createBy = createBy;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getEnterpriseCycleBillId() {
        return enterpriseCycleBillId;
    }

    public void setEnterpriseCycleBillId(Long enterpriseCycleBillId) {
        this.enterpriseCycleBillId = enterpriseCycleBillId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Date getCycleDate() {
        return cycleDate;
    }

    public void setCycleDate(Date cycleDate) {
        this.cycleDate = cycleDate;
    }

    public String getCycleDisplayDate() {
        return cycleDisplayDate;
    }

    public void setCycleDisplayDate(String cycleDisplayDate) {
        this.cycleDisplayDate = cycleDisplayDate;
    }

    public String getCycleDisplayName() {
        return cycleDisplayName;
    }

    public void setCycleDisplayName(String cycleDisplayName) {
        this.cycleDisplayName = cycleDisplayName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getFinishAmount() {
        return finishAmount;
    }

    public void setFinishAmount(Integer finishAmount) {
        this.finishAmount = finishAmount;
    }

    public Integer getRemainderAmount() {
        return remainderAmount;
    }

    public void setRemainderAmount(Integer remainderAmount) {
        this.remainderAmount = remainderAmount;
    }

    public String getMeterReadConfig() {
        return meterReadConfig;
    }

    public void setMeterReadConfig(String meterReadConfig) {
        this.meterReadConfig = meterReadConfig;
    }

    public Integer getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(Integer delStatus) {
        this.delStatus = delStatus;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
