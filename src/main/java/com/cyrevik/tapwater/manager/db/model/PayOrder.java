/*
 * Holds a payment order as Parcelable data. It keeps ids linking the order to an enterprise, a
 * household and a billing-cycle bill, amounts as text, codes for settlement type, status and
 * payment way, several times, a transaction reference, a result and creator and updater ids. It
 * uses the same parcel scheme as the other models: each boxed Long or Integer goes out as a flag
 * byte, 0 for null or 1 followed by the value, and Strings go through writeString. The Parcel
 * constructor reads them back in matching order. The class does no parsing or arithmetic on the
 * amount Strings.
 */
package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class PayOrder implements Parcelable {
    private Long payOrderId;/** 支付订单id,主键 */
    private Long enterpriseId;/** 企业id */
    private Long householdId;/**账户Id*/
    private Long householdCycleBillId;/**账期Id*/
    /**
     * All the amount fields are Strings passed through unchanged. They keep whatever decimal text
     * was supplied, with no floating-point rounding here.
     */
    private String cycleBillCostTotal;/**账期计费总金额*/
    private String payAmount;/**缴费金额*/
    private String useBalanceAmount;/**使用余额*/
    /**
     * These codes are boxed, so an unset code stays null and crosses a parcel as a 0 flag byte
     * instead of turning into 0.
     */
    private Integer paySettlementType;/**支付结算方式(1:预付费结算;2:后付费结算)*/
    private Integer status;/**支付订单状态(0:进行中;1:支付完成;2:关闭)*/
    private Integer payWay;/** (1: 支付宝线上, 2: 微信线上, 3: 支付宝线下, 4: 微信线下, 5: 现金)*/
    private Date payTime;/** 支付时间*/
    private String payWayId;/** 交易号，微信或支付宝返回的交易号*/
    private Date payStartTime;/** 支付开始时间*/
    private Date payEndTime;/** 支付完成时间*/
    private String payWayResult;/**支付结果*/
    private String backAmount;/**退款金额*/
    private String leaveAmount;/**剩余金额*/
    private String balanceAmount;/**余额*/
    private Long createId;/** 创建人id*/
    private Long updateId;/** 更新人id*/
    private String remark;//remark信息

    /**
     * Read sequence: four flagged Long ids, three amount Strings, three flagged Integer codes,
     * five Strings, then two flagged Long ids. For example, a null payOrderId followed by an
     * enterpriseId of 7 arrives as the byte 0, then the byte 1 and the long 7.
     */
    protected PayOrder(Parcel in) {
        if (in.readByte() == 0) {
            payOrderId = null;
        } else {
            payOrderId = in.readLong();
        }
        if (in.readByte() == 0) {
            enterpriseId = null;
        } else {
            enterpriseId = in.readLong();
        }
        if (in.readByte() == 0) {
            householdId = null;
        } else {
            householdId = in.readLong();
        }
        if (in.readByte() == 0) {
            householdCycleBillId = null;
        } else {
            householdCycleBillId = in.readLong();
        }
        // The three amount Strings have no flag bytes, because readString returns the null that
        // writeString stored.
        cycleBillCostTotal = in.readString();
        payAmount = in.readString();
        useBalanceAmount = in.readString();
        if (in.readByte() == 0) {
            paySettlementType = null;
        } else {
            paySettlementType = in.readInt();
        }
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        if (in.readByte() == 0) {
            payWay = null;
        } else {
            payWay = in.readInt();
        }
        // payWayId comes right after payWay, followed by the result and the three remaining
        // amounts, in the writer's order.
        payWayId = in.readString();
        payWayResult = in.readString();
        backAmount = in.readString();
        leaveAmount = in.readString();
        balanceAmount = in.readString();
        // createId and updateId close the sequence.
        if (in.readByte() == 0) {
            createId = null;
        } else {
            createId = in.readLong();
        }
        if (in.readByte() == 0) {
            updateId = null;
        } else {
            updateId = in.readLong();
        }
    }

    /**
     * Parcelable requires this static field; the platform uses it to rebuild orders, and newArray
     * only allocates an array of nulls.
     */
    public static final Creator<PayOrder> CREATOR = new Creator<PayOrder>() {
        @Override
        public PayOrder createFromParcel(Parcel in) {
            return new PayOrder(in);
        }

        @Override
        public PayOrder[] newArray(int size) {
            return new PayOrder[size];
        }
    };

    /**
     * Assigns each argument as given, with no checks. Several neighbouring parameters share the
     * same type, such as the amount Strings and the Long ids. The compiler therefore cannot catch
     * two of them passed in swapped order, so call sites must follow this parameter order exactly.
     */
    public PayOrder(Long payOrderId, Long enterpriseId, Long householdId, Long householdCycleBillId,
                    String cycleBillCostTotal, String payAmount, String useBalanceAmount, Integer paySettlementType,
                    Integer status, Integer payWay, Date payTime, String payWayId, Date payStartTime,
                    Date payEndTime, String payWayResult, String backAmount, String leaveAmount, String balanceAmount,
                    Long createId, Long updateId, String remark) {
        this.payOrderId = payOrderId;
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.householdCycleBillId = householdCycleBillId;
        this.cycleBillCostTotal = cycleBillCostTotal;
        this.payAmount = payAmount;
        this.useBalanceAmount = useBalanceAmount;
        this.paySettlementType = paySettlementType;
        this.status = status;
        this.payWay = payWay;
        this.payTime = payTime;
        this.payWayId = payWayId;
        this.payStartTime = payStartTime;
        this.payEndTime = payEndTime;
        this.payWayResult = payWayResult;
        this.backAmount = backAmount;
        this.leaveAmount = leaveAmount;
        this.balanceAmount = balanceAmount;
        this.createId = createId;
        this.updateId = updateId;
        this.remark = remark;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public PayOrder() { }

    public void setPayOrderId(Long payOrderId) {
        this.payOrderId = payOrderId;
    }

    public Long getPayOrderId() {
        return payOrderId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdCycleBillId(Long householdCycleBillId) {
        this.householdCycleBillId = householdCycleBillId;
    }

    public Long getHouseholdCycleBillId() {
        return householdCycleBillId;
    }

    public void setPaySettlementType(Integer paySettlementType) {
        this.paySettlementType = paySettlementType;
    }

    public Integer getPaySettlementType() {
        return paySettlementType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    public void setPayWay(Integer payWay) {
        this.payWay = payWay;
    }

    public Integer getPayWay() {
        return payWay;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayWayId(String payWayId) {
        this.payWayId = payWayId;
    }

    public String getPayWayId() {
        return payWayId;
    }

    public void setPayStartTime(Date payStartTime) {
        this.payStartTime = payStartTime;
    }

    public Date getPayStartTime() {
        return payStartTime;
    }

    public void setPayEndTime(Date payEndTime) {
        this.payEndTime = payEndTime;
    }

    public Date getPayEndTime() {
        return payEndTime;
    }

    public void setPayWayResult(String payWayResult) {
        this.payWayResult = payWayResult;
    }

    public String getPayWayResult() {
        return payWayResult;
    }

    public void setCreateId(Long createId) {
        this.createId = createId;
    }

    public Long getCreateId() {
        return createId;
    }

    public void setUpdateId(Long updateId) {
        this.updateId = updateId;
    }

    public Long getUpdateId() {
        return updateId;
    }

    /**
     * Null fields print as null, and Date fields print through Date.toString.
     */
    @Override
    public String toString() {
        return "BisPayOrder [payOrderId=" + payOrderId + ", enterpriseId=" + enterpriseId + ", householdId=" + householdId + ", householdCycleBillId="
                + householdCycleBillId + ", cycleBillCostTotal=" + cycleBillCostTotal + ", payAmount=" + payAmount + ", useBalanceAmount=" + useBalanceAmount
                + ", paySettlementType=" + paySettlementType + ", status=" + status + ", payWay=" + payWay + ", payTime=" + payTime
                + ", payWayId=" + payWayId + ", payStartTime=" + payStartTime + ", payEndTime=" + payEndTime
                + ", payWayResult=" + payWayResult + ", backAmount=" + backAmount + ", leaveAmount=" + leaveAmount + ", balanceAmount=" + balanceAmount + ", createId=" + createId + ", updateId=" + updateId + "]";
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. Each null check comes before writeLong or writeInt because
     * unboxing a null throws NullPointerException. The single 0 byte also tells the reader that no
     * value follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (payOrderId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(payOrderId);
        }
        if (enterpriseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(enterpriseId);
        }
        if (householdId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(householdId);
        }
        if (householdCycleBillId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(householdCycleBillId);
        }
        // The three amounts are written directly, with no flag byte, in the same place the
        // constructor reads them.
        dest.writeString(cycleBillCostTotal);
        dest.writeString(payAmount);
        dest.writeString(useBalanceAmount);
        if (paySettlementType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(paySettlementType);
        }
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        if (payWay == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(payWay);
        }
        // payWayId, payWayResult and the three remaining amounts are written in this order,
        // matching the reads.
        dest.writeString(payWayId);
        dest.writeString(payWayResult);
        dest.writeString(backAmount);
        dest.writeString(leaveAmount);
        dest.writeString(balanceAmount);
        // createId and updateId are written last, so the reader stops after them.
        if (createId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createId);
        }
        if (updateId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(updateId);
        }
    }

    /**
     * Each amount getter returns the stored text as it was set, which may be null.
     */
    public String getCycleBillCostTotal() {
        return cycleBillCostTotal;
    }

    public void setCycleBillCostTotal(String cycleBillCostTotal) {
        this.cycleBillCostTotal = cycleBillCostTotal;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getUseBalanceAmount() {
        return useBalanceAmount;
    }

    public void setUseBalanceAmount(String useBalanceAmount) {
        this.useBalanceAmount = useBalanceAmount;
    }

    public String getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(String backAmount) {
        this.backAmount = backAmount;
    }

    public String getLeaveAmount() {
        return leaveAmount;
    }

    public void setLeaveAmount(String leaveAmount) {
        this.leaveAmount = leaveAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
