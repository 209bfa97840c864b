/*
 * Stores one lease row in the greenDAO database, keyed by id and tied by value to an enterprise, a
 * Space and a household. It holds the lease period as two Dates, rent and deposit as Doubles, and
 * payment method, cycle and status as text. It also holds termination details, a free-form
 * attributes string, audit fields in both id and text form, and a delete flag. No rule here links
 * the fields, such as start before end or a termination date only on ended leases, so any such
 * check belongs to the caller.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A lease of a space to a household.
 */
@Entity
public class SpaceLease {

    /**
     * Primary key without autoincrement, so there is one row per lease id.
     */
    @Id
    private Long id;
    private Long enterpriseId;
    /**
     * spaceId matches Space.id and householdId holds a household id; both are links by value only,
     * with no relation annotation.
     */
    private Long spaceId;
    private Long householdId;
    /**
     * Text number kept apart from id; nothing here makes it unique.
     */
    private String leaseNumber;
    /**
     * leaseStart and leaseEnd are independent Dates. Nothing checks that start comes before end,
     * and either may be null.
     */
    private Date leaseStart;
    private Date leaseEnd;
    /**
     * Money is held as Double, so binary rounding applies: 0.1 + 0.2 gives 0.30000000000000004.
     * Compare or sum amounts with a tolerance, or convert them first.
     */
    private Double monthlyRent;
    private Double deposit;
    /**
     * paymentMethod, paymentCycle and status are free Strings with no fixed set of values in this
     * class.
     */
    private String paymentMethod;
    private String paymentCycle;
    private String status;
    /**
     * terminatedAt and terminationReason are set apart from status, so changing status alone
     * leaves them untouched.
     */
    private Date terminatedAt;
    private String terminationReason;
    /**
     * Packs any further data into one string that this class does not parse.
     */
    private String attributes;
    /**
     * Audit data appears twice: createById and updateById as numeric ids, and createBy and
     * updateBy as text, alongside the two timestamps. The matching id and text should be set
     * together.
     */
    private Long createById;
    private Long updateById;
    private String createBy;
    private Date createTime;
    private String updateBy;
    private Date updateTime;
    private String remark;
    /**
     * Integer flag kept on the row; setting it does not remove the lease.
     */
    private Integer delStatus;

    public SpaceLease() {
    }

    /**
     * Assigns all 23 fields in declaration order; a column added or moved must change this list
     * and the fields together.
     */
    public SpaceLease(Long id, Long enterpriseId, Long spaceId, Long householdId, String leaseNumber, Date leaseStart, Date leaseEnd, Double monthlyRent, Double deposit, String paymentMethod, String paymentCycle, String status, Date terminatedAt, String terminationReason, String attributes, Long createById, Long updateById, String createBy, Date createTime, String updateBy, Date updateTime, String remark, Integer delStatus) {
        this.id = id;
        this.enterpriseId = enterpriseId;
        this.spaceId = spaceId;
        this.householdId = householdId;
        this.leaseNumber = leaseNumber;
        this.leaseStart = leaseStart;
        this.leaseEnd = leaseEnd;
        this.monthlyRent = monthlyRent;
        this.deposit = deposit;
        this.paymentMethod = paymentMethod;
        this.paymentCycle = paymentCycle;
        this.status = status;
        this.terminatedAt = terminatedAt;
        this.terminationReason = terminationReason;
        this.attributes = attributes;
        this.createById = createById;
        this.updateById = updateById;
        this.createBy = createBy;
        this.createTime = createTime;
        this.updateBy = updateBy;
        this.updateTime = updateTime;
        this.remark = remark;
        this.delStatus = delStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(Long spaceId) {
        this.spaceId = spaceId;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public String getLeaseNumber() {
        return leaseNumber;
    }

    public void setLeaseNumber(String leaseNumber) {
        this.leaseNumber = leaseNumber;
    }

    public Date getLeaseStart() {
        return leaseStart;
    }

    public void setLeaseStart(Date leaseStart) {
        this.leaseStart = leaseStart;
    }

    public Date getLeaseEnd() {
        return leaseEnd;
    }

    public void setLeaseEnd(Date leaseEnd) {
        this.leaseEnd = leaseEnd;
    }

    /**
     * Returns the boxed value; unboxing a null rent into a double throws NullPointerException.
     */
    public Double getMonthlyRent() {
        return monthlyRent;
    }

    public void setMonthlyRent(Double monthlyRent) {
        this.monthlyRent = monthlyRent;
    }

    public Double getDeposit() {
        return deposit;
    }

    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPaymentCycle() {
        return paymentCycle;
    }

    public void setPaymentCycle(String paymentCycle) {
        this.paymentCycle = paymentCycle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getTerminatedAt() {
        return terminatedAt;
    }

    public void setTerminatedAt(Date terminatedAt) {
        this.terminatedAt = terminatedAt;
    }

    public String getTerminationReason() {
        return terminationReason;
    }

    public void setTerminationReason(String terminationReason) {
        this.terminationReason = terminationReason;
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public Long getCreateById() {
        return createById;
    }

    public void setCreateById(Long createById) {
        this.createById = createById;
    }

    public Long getUpdateById() {
        return updateById;
    }

    public void setUpdateById(Long updateById) {
        this.updateById = updateById;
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

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(Integer delStatus) {
        this.delStatus = delStatus;
    }
}
