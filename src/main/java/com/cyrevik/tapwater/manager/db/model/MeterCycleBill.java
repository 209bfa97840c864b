/*
 * Holds one meter's bill for one billing cycle as a plain data holder. It carries ids linking it
 * to an enterprise, household bill, household, meter, price and cycle records, plus the tiered
 * quantities and prices, the usage, loss and cost figures kept as text, and payment state. Every
 * field is a nullable wrapper or reference with an unchecked getter and setter, so any value, null
 * included, is accepted. Through Android's Parcelable, writeToParcel and the Parcel constructor
 * must walk the same fields in the same order, and only a subset of fields travels that path.
 */
package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 表笔缴费账单表
 */
public class MeterCycleBill implements Parcelable {

    private Long meterCycleBillId;      //表循环账单ID

    private Long enterpriseId;          //所属企业ID

    private Long householdBillId;          //所属户主缴费账单ID

    private Long householdId;              //所属户主ID

    private Long meterId;                   //表笔ID

    /**
     * Like meterCategory and useType, this is written to a parcel as a presence byte plus an int,
     * so it survives a round trip, null included.
     */
    private Integer meterType;             //表笔类型

    private Integer meterCategory;         //表笔分类

    private Integer billStatus;            //账单缴费类型

    private Long meterPriceId;              //所属费价ID

    private Integer durationMonths;          //循环月份数

    private Integer priceType;              //费价类型

    /**
     * Only a numeric flag; nothing in this class checks it against the step fields below, or
     * checks that the step amounts rise from one tier to the next.
     */
    private Integer stepStatus;             //是否使用阶梯计价

    /**
     * The step amounts and prices are Double, while the computed figures further down are String,
     * so code moving values between the two groups has to convert; none of the step fields is
     * written to a parcel.
     */
    private Double stepOneAmount;           //第一阶梯水量

    private Double stepTwoAmount;           //第二阶梯水量

    private Double stepThreeAmount;         //第三阶梯水量

    private Double stepOnePrice;             //第一阶梯单价

    private Double stepTwoPrice;             //第二阶梯价格

    private Double stepThreePrice;           //第三阶梯价格

    private Integer useType;               //循环类型

    private String cycleDisplayName;           //循环周期自定义名称

    private Integer delStatus;             //是否删除

    private String extraConfig;            //额外配置

    /**
     * Kept by reference and not parcelled, unlike its text form cycleDisplayMonth, which is.
     */
    private Date cycleMonth;               //循环开始时间

    private String cycleDisplayMonth;    //循环周期展示

    private Long lastCycleRecordId;     //上一循环记录ID

    private Long cycleRecordId;            //循环记录ID

    /**
     * From here down, quantities, prices and costs are held as strings, so this class does no
     * arithmetic or format check on them; a caller adding up cycleCost values must parse each one
     * first.
     */
    private String cycleAmount;            //循环使用水量

    private String unitPrice;              //适用单价

    private String cycleCost;              //循环费用

    private String meterLoss;             //表笔损耗

    private String meterLossAmount;    //表笔损耗水量

    private String meterLossCost;      //表笔损耗费用

    private Long shareLossId;             //摊损ID

    private String shareLossAmount;     //摊损水量

    private String shareLossCost;       //摊损费用

    /**
     * One of the Integer fields that is parcelled, along with payStatus and payWay.
     */
    private Integer status;                //是否使用

    private String cycleCostTotal;         //循环费用合计（统计循环总费用)

    private Integer payStatus;             //缴费状态

    private Integer payWay;                //缴费方式

    private Date createTime;            //记录时间

    private Date updateTime;            //修改时间

    /**
     * Lists every field. String fields are wrapped in quotes, so a null String prints as 'null',
     * the same as the text "null", while a null number prints bare as null. Date fields use
     * Date.toString, which follows the default time zone.
     */
    @Override
    public String toString() {
        return "MeterCycleBill{" +
                "meterCycleBillId=" + meterCycleBillId +
                ", enterpriseId=" + enterpriseId +
                ", householdBillId=" + householdBillId +
                ", householdId=" + householdId +
                ", meterId=" + meterId +
                ", meterType=" + meterType +
                ", meterCategory=" + meterCategory +
                ", billStatus=" + billStatus +
                ", meterPriceId=" + meterPriceId +
                ", durationMonths=" + durationMonths +
                ", priceType=" + priceType +
                ", stepStatus=" + stepStatus +
                ", stepOneAmount=" + stepOneAmount +
                ", stepTwoAmount=" + stepTwoAmount +
                ", stepThreeAmount=" + stepThreeAmount +
                ", stepOnePrice=" + stepOnePrice +
                ", stepTwoPrice=" + stepTwoPrice +
                ", stepThreePrice=" + stepThreePrice +
                ", useType=" + useType +
                ", cycleDisplayName='" + cycleDisplayName + '\'' +
                ", delStatus=" + delStatus +
                ", cycleMonth=" + cycleMonth +
                ", cycleDisplayMonth='" + cycleDisplayMonth + '\'' +
                ", lastCycleRecordId=" + lastCycleRecordId +
                ", cycleRecordId=" + cycleRecordId +
                ", cycleAmount='" + cycleAmount + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", cycleCost='" + cycleCost + '\'' +
                ", meterLoss='" + meterLoss + '\'' +
                ", meterLossAmount='" + meterLossAmount + '\'' +
                ", meterLossCost='" + meterLossCost + '\'' +
                ", shareLossId=" + shareLossId +
                ", shareLossAmount='" + shareLossAmount + '\'' +
                ", shareLossCost='" + shareLossCost + '\'' +
                ", status=" + status +
                ", cycleCostTotal='" + cycleCostTotal + '\'' +
                ", extraConfig='" + extraConfig + '\'' +
                ", payStatus=" + payStatus +
                ", payWay=" + payWay +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
    /**
     * Like every field from billStatus through cycleDisplayName here, this one is not written by
     * writeToParcel, so a bill rebuilt from a parcel returns null.
     */
    public Integer getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Integer billStatus) {
        this.billStatus = billStatus;
    }
    public Long getMeterPriceId() {
        return meterPriceId;
    }

    public void setMeterPriceId(Long meterPriceId) {
        this.meterPriceId = meterPriceId;
    }

    public Integer getDurationMonths() {
        return durationMonths;
    }

    public void setDurationMonths(Integer durationMonths) {
        this.durationMonths = durationMonths;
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

    public Integer getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(Integer delStatus) {
        this.delStatus = delStatus;
    }

    public String getCycleDisplayName() {
        return cycleDisplayName;
    }

    public void setCycleDisplayName(String cycleDisplayName) {
        this.cycleDisplayName = cycleDisplayName;
    }

    /**
     * Android looks up this static field by name to rebuild bills from a parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<MeterCycleBill> CREATOR = new Creator<MeterCycleBill>() {
        @Override
        public MeterCycleBill createFromParcel(Parcel in) {
            return new MeterCycleBill(in);
        }

        @Override
        public MeterCycleBill[] newArray(int size) {
            return new MeterCycleBill[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving one
     * read on either side shifts every later value. Each wrapper is preceded by a presence byte: 0
     * leaves the field null, anything else reads the value. For example, a meterId of 42 arrives
     * as byte 1 then long 42, while a null meterId is a single 0 byte and the next read is
     * meterType's flag. Fields not read here stay null.
     */
    protected MeterCycleBill(Parcel in) {
        if (in.readByte() == 0) {
            meterCycleBillId = null;
        } else {
            meterCycleBillId = in.readLong();
        }
        if (in.readByte() == 0) {
            enterpriseId = null;
        } else {
            enterpriseId = in.readLong();
        }
        if (in.readByte() == 0) {
            householdBillId = null;
        } else {
            householdBillId = in.readLong();
        }
        if (in.readByte() == 0) {
            householdId = null;
        } else {
            householdId = in.readLong();
        }
        if (in.readByte() == 0) {
            meterId = null;
        } else {
            meterId = in.readLong();
        }
        if (in.readByte() == 0) {
            meterType = null;
        } else {
            meterType = in.readInt();
        }
        if (in.readByte() == 0) {
            meterCategory = null;
        } else {
            meterCategory = in.readInt();
        }
        if (in.readByte() == 0) {
            useType = null;
        } else {
            useType = in.readInt();
        }
        // Strings carry no flag byte because readString restores a written null by itself.
        cycleDisplayMonth = in.readString();
        if (in.readByte() == 0) {
            lastCycleRecordId = null;
        } else {
            lastCycleRecordId = in.readLong();
        }
        if (in.readByte() == 0) {
            cycleRecordId = null;
        } else {
            cycleRecordId = in.readLong();
        }
        if (in.readByte() == 0) {
            shareLossId = null;
        } else {
            shareLossId = in.readLong();
        }
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        if (in.readByte() == 0) {
            payStatus = null;
        } else {
            payStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            payWay = null;
        } else {
            payWay = in.readInt();
        }
        // This is the last value read, and it must stay last to match writeToParcel.
        extraConfig = in.readString();
    }

    /**
     * Assigns every field from its parameter without checks. Many neighbouring parameters share a
     * type, such as the five leading Longs or the six step Doubles. Passing two of them in swapped
     * order still compiles and silently mixes up ids or tiers.
     */
    public MeterCycleBill(Long meterCycleBillId, Long enterpriseId, Long householdBillId,
                          Long householdId, Long meterId, Integer meterType, Integer meterCategory,
                          Integer billStatus, Long meterPriceId, Integer durationMonths, Integer priceType,
                          Integer stepStatus, Double stepOneAmount, Double stepTwoAmount,
                          Double stepThreeAmount, Double stepOnePrice, Double stepTwoPrice,
                          Double stepThreePrice, Integer useType, String cycleDisplayName,
                          Integer delStatus, String extraConfig, Date cycleMonth,
                          String cycleDisplayMonth, Long lastCycleRecordId, Long cycleRecordId,
                          String cycleAmount, String unitPrice, String cycleCost, String meterLoss,
                          String meterLossAmount, String meterLossCost, Long shareLossId,
                          String shareLossAmount, String shareLossCost, Integer status,
                          String cycleCostTotal, Integer payStatus, Integer payWay, Date createTime,
                          Date updateTime) {
        this.meterCycleBillId = meterCycleBillId;
        this.enterpriseId = enterpriseId;
        this.householdBillId = householdBillId;
        this.householdId = householdId;
        this.meterId = meterId;
        this.meterType = meterType;
        this.meterCategory = meterCategory;
        this.billStatus = billStatus;
        this.meterPriceId = meterPriceId;
        this.durationMonths = durationMonths;
        this.priceType = priceType;
        this.stepStatus = stepStatus;
        this.stepOneAmount = stepOneAmount;
        this.stepTwoAmount = stepTwoAmount;
        this.stepThreeAmount = stepThreeAmount;
        this.stepOnePrice = stepOnePrice;
        this.stepTwoPrice = stepTwoPrice;
        this.stepThreePrice = stepThreePrice;
        this.useType = useType;
        this.cycleDisplayName = cycleDisplayName;
        this.delStatus = delStatus;
        this.extraConfig = extraConfig;
        this.cycleMonth = cycleMonth;
        this.cycleDisplayMonth = cycleDisplayMonth;
        this.lastCycleRecordId = lastCycleRecordId;
        this.cycleRecordId = cycleRecordId;
        this.cycleAmount = cycleAmount;
        this.unitPrice = unitPrice;
        this.cycleCost = cycleCost;
        this.meterLoss = meterLoss;
        this.meterLossAmount = meterLossAmount;
        this.meterLossCost = meterLossCost;
        this.shareLossId = shareLossId;
        this.shareLossAmount = shareLossAmount;
        this.shareLossCost = shareLossCost;
        this.status = status;
        this.cycleCostTotal = cycleCostTotal;
        this.payStatus = payStatus;
        this.payWay = payWay;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * Leaves every field null for callers that fill it through setters.
     */
    public MeterCycleBill() {
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the parcelled subset: the five leading ids, meterType, meterCategory, useType,
     * cycleDisplayMonth, both cycle record ids, shareLossId, status, payStatus, payWay and
     * extraConfig. For each nullable wrapper it writes byte 0 for null, or byte 1 followed by the
     * value. The flag is needed because writeLong and writeInt take primitives, and unboxing a
     * null would throw. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (meterCycleBillId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(meterCycleBillId);
        }
        if (enterpriseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(enterpriseId);
        }
        if (householdBillId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(householdBillId);
        }
        if (householdId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(householdId);
        }
        if (meterId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(meterId);
        }
        if (meterType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterType);
        }
        if (meterCategory == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterCategory);
        }
        if (useType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(useType);
        }
        // Sits between useType and lastCycleRecordId in both directions; writeString handles null
        // by itself.
        dest.writeString(cycleDisplayMonth);
        if (lastCycleRecordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(lastCycleRecordId);
        }
        if (cycleRecordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(cycleRecordId);
        }
        if (shareLossId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(shareLossId);
        }
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        if (payStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(payStatus);
        }
        if (payWay == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(payWay);
        }
        // Must remain the final write, matching the constructor's final read.
        dest.writeString(extraConfig);
    }

    /**
     * Parcelled, so this id survives a round trip, including when it is null.
     */
    public Long getMeterCycleBillId() {
        return meterCycleBillId;
    }

    public void setMeterCycleBillId(Long meterCycleBillId) {
        this.meterCycleBillId = meterCycleBillId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getHouseholdBillId() {
        return householdBillId;
    }

    public void setHouseholdBillId(Long householdBillId) {
        this.householdBillId = householdBillId;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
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

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this bill's
     * cycleMonth.
     */
    public Date getCycleMonth() {
        return cycleMonth;
    }

    /**
     * Keeps the caller's Date object rather than a copy, so later changes the caller makes to it
     * show up here.
     */
    public void setCycleMonth(Date cycleMonth) {
        this.cycleMonth = cycleMonth;
    }

    public String getCycleDisplayMonth() {
        return cycleDisplayMonth;
    }

    public void setCycleDisplayMonth(String cycleDisplayMonth) {
        this.cycleDisplayMonth = cycleDisplayMonth;
    }

    public Long getLastCycleRecordId() {
        return lastCycleRecordId;
    }

    public void setLastCycleRecordId(Long lastCycleRecordId) {
        this.lastCycleRecordId = lastCycleRecordId;
    }

    /**
     * Parcelled alongside lastCycleRecordId, in the order lastCycleRecordId then cycleRecordId.
     */
    public Long getCycleRecordId() {
        return cycleRecordId;
    }

    public void setCycleRecordId(Long cycleRecordId) {
        this.cycleRecordId = cycleRecordId;
    }

    /**
     * Returns the stored text unchanged; no number format is enforced, and it is null after a
     * parcel round trip.
     */
    public String getCycleAmount() {
        return cycleAmount;
    }

    public void setCycleAmount(String cycleAmount) {
        this.cycleAmount = cycleAmount;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Plain text with no link to the step prices, so changing a price does not recompute this
     * value.
     */
    public String getCycleCost() {
        return cycleCost;
    }

    public void setCycleCost(String cycleCost) {
        this.cycleCost = cycleCost;
    }

    public String getMeterLoss() {
        return meterLoss;
    }

    public void setMeterLoss(String meterLoss) {
        this.meterLoss = meterLoss;
    }

    public String getMeterLossAmount() {
        return meterLossAmount;
    }

    public void setMeterLossAmount(String meterLossAmount) {
        this.meterLossAmount = meterLossAmount;
    }

    public String getMeterLossCost() {
        return meterLossCost;
    }

    public void setMeterLossCost(String meterLossCost) {
        this.meterLossCost = meterLossCost;
    }

    /**
     * Parcelled as a flagged long, while shareLossAmount and shareLossCost are not.
     */
    public Long getShareLossId() {
        return shareLossId;
    }

    public void setShareLossId(Long shareLossId) {
        this.shareLossId = shareLossId;
    }

    public String getShareLossAmount() {
        return shareLossAmount;
    }

    public void setShareLossAmount(String shareLossAmount) {
        this.shareLossAmount = shareLossAmount;
    }

    public String getShareLossCost() {
        return shareLossCost;
    }

    public void setShareLossCost(String shareLossCost) {
        this.shareLossCost = shareLossCost;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Stored separately from cycleCost, meterLossCost and shareLossCost; setting those fields does
     * not update this one.
     */
    public String getCycleCostTotal() {
        return cycleCostTotal;
    }

    public void setCycleCostTotal(String cycleCostTotal) {
        this.cycleCostTotal = cycleCostTotal;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Parcelled as a flagged int, immediately before extraConfig.
     */
    public Integer getPayWay() {
        return payWay;
    }

    public void setPayWay(Integer payWay) {
        this.payWay = payWay;
    }

    /**
     * Returns the stored Date object; not parcelled, so it is null on a copy rebuilt from a
     * parcel.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Like createTime, returned by reference and left out of the parcel.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returned as stored; this class never parses or checks the text.
     */
    public String getExtraConfig() {
        return extraConfig;
    }

    public void setExtraConfig(String extraConfig) {
        this.extraConfig = extraConfig;
    }
}
