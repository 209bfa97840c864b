/*
 * Carries one enterprise meter pricing rule: the meter type, category and use type it applies to
 * and its unit. It holds either a flat unit price or up to three step thresholds, each with its
 * own price, plus delete, default and price-type status codes. It is a plain data holder with no
 * behaviour beyond accessors and a debug string. Nothing here checks a code's value, ties
 * thresholds to their prices, or orders the steps.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

public class EnterpriseMeterPrice {

    /**
     * Identifier of the price rule; null after the no-arg constructor.
     */
    private Long meterPriceId;
    //企业id
    private Long enterpriseId;
    //仪表类型
    private Integer meterType;
    //仪表类别
    private Integer meterCategory;
    //用量类型
    private Integer meterUseType;
    //计量单位
    private Integer unitMeasurement;
    //删除状态
    private Integer delStatus;
    //单价
    private String unitPrice;
    //是否默认
    private Integer defaultStatus;
    //价格类型
    private Integer priceType;
    //阶梯状态
    private Integer stepStatus;
    //第一阶梯阈值
    private Double stepOneAmount;
    //第二阶梯阈值
    private Double stepTwoAmount;
    //第三阶梯阈值
    private Double stepThreeAmount;
    //第一阶梯价格
    private Double stepOnePrice;
    //第二阶梯价格
    private Double stepTwoPrice;
    //第三阶梯价格
    private Double stepThreePrice;
    //备注
    private String remark;
    //更新时间
    private Date updateTime;

    /**
     * Nineteen positional parameters in field declaration order. Several neighbours share a type:
     * five Integers from meterType to delStatus, three more after unitPrice, and six Doubles for
     * the steps. A misordered call therefore compiles and silently mixes up fields.
     */
    public EnterpriseMeterPrice(Long meterPriceId, Long enterpriseId, Integer meterType, Integer meterCategory, Integer meterUseType, Integer unitMeasurement, Integer delStatus, String unitPrice, Integer defaultStatus, Integer priceType, Integer stepStatus, Double stepOneAmount, Double stepTwoAmount, Double stepThreeAmount, Double stepOnePrice, Double stepTwoPrice, Double stepThreePrice, String remark, Date updateTime) {
        this.meterPriceId = meterPriceId;
        this.enterpriseId = enterpriseId;
        this.meterType = meterType;
        this.meterCategory = meterCategory;
        this.meterUseType = meterUseType;
        this.unitMeasurement = unitMeasurement;
        this.delStatus = delStatus;
        this.unitPrice = unitPrice;
        this.defaultStatus = defaultStatus;
        this.priceType = priceType;
        this.stepStatus = stepStatus;
        this.stepOneAmount = stepOneAmount;
        this.stepTwoAmount = stepTwoAmount;
        this.stepThreeAmount = stepThreeAmount;
        this.stepOnePrice = stepOnePrice;
        this.stepTwoPrice = stepTwoPrice;
        this.stepThreePrice = stepThreePrice;
        this.remark = remark;
        this.updateTime = updateTime;
    }

    /**
     * Leaves every field null, including all numeric wrappers, so callers must check amounts,
     * prices and status codes for null before unboxing them.
     */
    public EnterpriseMeterPrice() {
    }

    public Long getMeterPriceId() {
        return meterPriceId;
    }

    public void setMeterPriceId(Long meterPriceId) {
        this.meterPriceId = meterPriceId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Integer getMeterType() {
        return meterType;
    }

    public void setMeterType(Integer meterType) {
        this.meterType = meterType;
    }

    public Integer getMeterCategory() {
        return meterCategory;
    }

    public void setMeterCategory(Integer meterCategory) {
        this.meterCategory = meterCategory;
    }

    public Integer getMeterUseType() {
        return meterUseType;
    }

    public void setMeterUseType(Integer meterUseType) {
        this.meterUseType = meterUseType;
    }

    public Integer getUnitMeasurement() {
        return unitMeasurement;
    }

    public void setUnitMeasurement(Integer unitMeasurement) {
        this.unitMeasurement = unitMeasurement;
    }

    /**
     * unitPrice is held as text while the step prices are Double, so any arithmetic on it needs a
     * parse first; whatever string is set is returned unchanged.
     */
    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it changes this object
     * too.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Stores the caller's Date reference as is, without a copy, so later changes to that Date show
     * up here.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(Integer defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public Integer getPriceType() {
        return priceType;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    public Integer getStepStatus() {
        return stepStatus;
    }

    public void setStepStatus(Integer stepStatus) {
        this.stepStatus = stepStatus;
    }

    /**
     * Each step threshold and price is an independent nullable wrapper; a rule with fewer than
     * three steps can leave the later pairs null.
     */
    public Double getStepOneAmount() {
        return stepOneAmount;
    }

    public void setStepOneAmount(Double stepOneAmount) {
        this.stepOneAmount = stepOneAmount;
    }

    public Double getStepTwoAmount() {
        return stepTwoAmount;
    }

    public void setStepTwoAmount(Double stepTwoAmount) {
        this.stepTwoAmount = stepTwoAmount;
    }

    public Double getStepThreeAmount() {
        return stepThreeAmount;
    }

    public void setStepThreeAmount(Double stepThreeAmount) {
        this.stepThreeAmount = stepThreeAmount;
    }

    public Double getStepOnePrice() {
        return stepOnePrice;
    }

    public void setStepOnePrice(Double stepOnePrice) {
        this.stepOnePrice = stepOnePrice;
    }

    public Double getStepTwoPrice() {
        return stepTwoPrice;
    }

    public void setStepTwoPrice(Double stepTwoPrice) {
        this.stepTwoPrice = stepTwoPrice;
    }

    public Double getStepThreePrice() {
        return stepThreePrice;
    }

    public void setStepThreePrice(Double stepThreePrice) {
        this.stepThreePrice = stepThreePrice;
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

    @Override
    public String toString() {
        // Debug string in field declaration order; only unitPrice and remark are quoted because
        // they are the String fields, and updateTime prints through Date.toString or as null.
        return "EnterpriseMeterPrice{" +
                "meterPriceId=" + meterPriceId +
                ", enterpriseId=" + enterpriseId +
                ", meterType=" + meterType +
                ", meterCategory=" + meterCategory +
                ", meterUseType=" + meterUseType +
                ", unitMeasurement=" + unitMeasurement +
                ", delStatus=" + delStatus +
                ", unitPrice='" + unitPrice + '\'' +
                ", defaultStatus=" + defaultStatus +
                ", priceType=" + priceType +
                ", stepStatus=" + stepStatus +
                ", stepOneAmount=" + stepOneAmount +
                ", stepTwoAmount=" + stepTwoAmount +
                ", stepThreeAmount=" + stepThreeAmount +
                ", stepOnePrice=" + stepOnePrice +
                ", stepTwoPrice=" + stepTwoPrice +
                ", stepThreePrice=" + stepThreePrice +
                ", remark='" + remark + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
