/*
 * Holds one household's historical bill as a greenDAO entity: ids, the billed and paid amounts as
 * strings, a payment log string, a numeric status, a pay time, details and timestamps. Nothing
 * here parses the amounts or checks the status against its documented values 0, 1 and 2. It
 * carries no DAO session or relation fields, so it is a plain value holder that greenDAO reads and
 * writes field by field.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 历史账单
 */
@Entity
public class HouseholdHistoryBill {

    /**
     * Primary key; being a Long object it can stay null on an entity that has not yet been stored.
     */
    @Id
    private Long billHistoryId;
    private Long enterpriseId;
    private Long householdId;
    /**
     * 账单金额
     */
    private String billCost;
    /**
     * Kept as text like billCost, so any arithmetic on it needs an explicit conversion by the
     * caller.
     */
    private String payBillCost;
    /**
     * 支付历史日志  支付状态-支付时间-支付金额
     */
    private String payBillCostLog;
    /**
     * 状态  0未交费,1已交费,2欠费或拖欠
     */
    private Integer status;
    /**
     * 缴费时间
     */
    private Date payTime;
    /**
     * 缴费明细
     */
    private String details;
    private Date updateTime;
    private Date createTime;

    public HouseholdHistoryBill() {
    }

    /**
     * Arguments follow the field declaration order; several share a type (three Longs, several
     * Strings, two Dates), so swapping two of them still compiles and silently stores values in
     * the wrong columns.
     */
    public HouseholdHistoryBill(Long billHistoryId, Long enterpriseId, Long householdId, String billCost, String payBillCost, String payBillCostLog, Integer status, Date payTime, String details, Date updateTime, Date createTime) {
        this.billHistoryId = billHistoryId;
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.billCost = billCost;
        this.payBillCost = payBillCost;
        this.payBillCostLog = payBillCostLog;
        this.status = status;
        this.payTime = payTime;
        this.details = details;
        this.updateTime = updateTime;
        this.createTime = createTime;
    }

    public Long getBillHistoryId() {
        return billHistoryId;
    }

    public void setBillHistoryId(Long billHistoryId) {
        this.billHistoryId = billHistoryId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public String getBillCost() {
        return billCost;
    }

    public void setBillCost(String billCost) {
        this.billCost = billCost;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getPayBillCost() {
        return payBillCost;
    }

    public void setPayBillCost(String payBillCost) {
        this.payBillCost = payBillCost;
    }

    public String getPayBillCostLog() {
        return payBillCostLog;
    }

    public void setPayBillCostLog(String payBillCostLog) {
        this.payBillCostLog = payBillCostLog;
    }

    @Override
    public String toString() {
        // Every field is printed, with string fields wrapped in single quotes and null values
        // appearing as the word null.
        return "HouseholdHistoryBill{" +
                "billHistoryId=" + billHistoryId +
                ", enterpriseId=" + enterpriseId +
                ", householdId=" + householdId +
                ", billCost='" + billCost + '\'' +
                ", payBillCost='" + payBillCost + '\'' +
                ", payBillCostLog='" + payBillCostLog + '\'' +
                ", status=" + status +
                ", payTime=" + payTime +
                ", details='" + details + '\'' +
                ", updateTime=" + updateTime +
                ", createTime=" + createTime +
                '}';
    }
}
