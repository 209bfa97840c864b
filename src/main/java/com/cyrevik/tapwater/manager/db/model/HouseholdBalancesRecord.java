/*
 * Records one change to a household's balance, along with its source, payment method, amounts
 * before and after, operator and time, and carries it across Android components as a Parcel.
 * Values go in through the full constructor or the setters. writeToParcel flattens them, and
 * CREATOR rebuilds an instance through the Parcel constructor, so those two methods must stay in
 * step. Money amounts are kept as strings, so no arithmetic, parsing or rounding happens in this
 * class.
 */
package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class HouseholdBalancesRecord implements Parcelable {

    private Long balancesRecordId;//余额变更操作ID
    private Long enterpriseId;//企业ID
    private Long householdId;//用户ID
    private Integer sourceType;//1用户开户,2销户退款,3表勘余额调整,4收款单,5富余余额,6收款取消
    private Long sourceId;//来源单据(根据来源类型sourceType区分)
    private Integer payWay;//收款方式:1微信支付、2支付宝、3现金、4POS机、5银行转账
    private Integer operateType;//变更类型:1收入、2支出，3暂停/启动
    private Integer operateSubType;//操作子类型 0 运维员暂停 1用户申请暂停
    /**
     * Held as text rather than as a number. Whatever string is set is written and read back
     * unchanged, including null.
     */
    private String operateAmount;//操作金额
    private String oldBalances;//调整前余额
    private String newBalances;//调整后余额
    private Long operateId;//操作业务员ID
    private Date createTime;
    private String remark;

    /**
     * Stores each argument as given, with no validation. The Date reference is shared with the
     * caller rather than copied.
     */
    public HouseholdBalancesRecord(Long balancesRecordId, Long enterpriseId, Long householdId, Integer sourceType, Long sourceId, Integer payWay, Integer operateType, Integer operateSubType, String operateAmount, String oldBalances, String newBalances, Long operateId, Date createTime, String remark) {
        this.balancesRecordId = balancesRecordId;
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.payWay = payWay;
        this.operateType = operateType;
        this.operateSubType = operateSubType;
        this.operateAmount = operateAmount;
        this.oldBalances = oldBalances;
        this.newBalances = newBalances;
        this.operateId = operateId;
        this.createTime = createTime;
        this.remark = remark;
    }

    /**
     * Leaves every field null for the setters to fill in.
     */
    public HouseholdBalancesRecord() {
    }

    /**
     * Reads in the same order that writeToParcel writes. First come the eight numeric fields, then
     * operateAmount, oldBalances and newBalances, then operateId, createTime and remark. Each boxed number
     * is preceded by a presence byte: 0 means null with nothing after it, and anything else means
     * the value follows. Changing the order on only one side misreads every later field.
     */
    protected HouseholdBalancesRecord(Parcel in) {
        if (in.readByte() == 0) {
            balancesRecordId = null;
        } else {
            balancesRecordId = in.readLong();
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
            sourceType = null;
        } else {
            sourceType = in.readInt();
        }
        if (in.readByte() == 0) {
            sourceId = null;
        } else {
            sourceId = in.readLong();
        }
        if (in.readByte() == 0) {
            payWay = null;
        } else {
            payWay = in.readInt();
        }
        if (in.readByte() == 0) {
            operateType = null;
        } else {
            operateType = in.readInt();
        }
        if (in.readByte() == 0) {
            operateSubType = null;
        } else {
            operateSubType = in.readInt();
        }
        // The three amount strings need no flag byte because readString yields null when
        // writeString was given null.
        operateAmount = in.readString();
        oldBalances = in.readString();
        newBalances = in.readString();
        if (in.readByte() == 0) {
            operateId = null;
        } else {
            operateId = in.readLong();
        }
        // createTime is read as a flag byte and then epoch milliseconds. A null comes back as
        // null, and every non-null time, negative ones included, comes back exactly.
        if (in.readByte() == 0) {
            createTime = null;
        } else {
            createTime = new Date(in.readLong());
        }
        // remark is the last item in the Parcel, so anything appended in writeToParcel must be
        // read after this line.
        remark = in.readString();
    }

    /**
     * Mirrors the Parcel constructor item for item; flags is ignored. Example: with only
     * householdId = 7 set, the output is byte 0, byte 0, byte 1 and long 7, then five more 0
     * bytes, three null strings, byte 0 for operateId, byte 0 for createTime and a null remark.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null cannot be unboxed into writeLong or writeInt, which is why every boxed number is
        // guarded by its own flag byte.
        if (balancesRecordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(balancesRecordId);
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
        if (sourceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sourceType);
        }
        if (sourceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(sourceId);
        }
        if (payWay == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(payWay);
        }
        if (operateType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(operateType);
        }
        if (operateSubType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(operateSubType);
        }
        dest.writeString(operateAmount);
        dest.writeString(oldBalances);
        dest.writeString(newBalances);
        if (operateId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(operateId);
        }
        if (createTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // getTime gives epoch milliseconds, which the reader wraps in a new Date.
            dest.writeLong(createTime.getTime());
        }
        dest.writeString(remark);
    }

    public void setBalancesRecordId(Long balancesRecordId) {
        this.balancesRecordId = balancesRecordId;
    }

    public Long getBalancesRecordId() {
        return balancesRecordId;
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

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setPayWay(Integer payWay) {
        this.payWay = payWay;
    }

    public Integer getPayWay() {
        return payWay;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateSubType(Integer operateSubType) {
        this.operateSubType = operateSubType;
    }

    public Integer getOperateSubType() {
        return operateSubType;
    }


    public String getOperateAmount() {
        return operateAmount;
    }

    public void setOperateAmount(String operateAmount) {
        this.operateAmount = operateAmount;
    }


    public String getOldBalances() {
        return oldBalances;
    }

    public void setOldBalances(String oldBalances) {
        this.oldBalances = oldBalances;
    }


    public String getNewBalances() {
        return newBalances;
    }

    public void setNewBalances(String newBalances) {
        this.newBalances = newBalances;
    }


    /**
     * Returns the stored Date itself, so changes to it affect this record.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setOperateId(Long operateId) {
        this.operateId = operateId;
    }

    public Long getOperateId() {
        return operateId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // The text fields, including the three amounts, are wrapped in single quotes, while
        // numbers and createTime are not. A null string therefore prints as 'null'.
        return "HouseholdBalancesRecord{" +
                "balancesRecordId=" + balancesRecordId +
                ", enterpriseId=" + enterpriseId +
                ", householdId=" + householdId +
                ", sourceType=" + sourceType +
                ", sourceId=" + sourceId +
                ", payWay=" + payWay +
                ", operateType=" + operateType +
                ", operateSubType=" + operateSubType +
                ", operateAmount='" + operateAmount + '\'' +
                ", oldBalances='" + oldBalances + '\'' +
                ", newBalances='" + newBalances + '\'' +
                ", operateId=" + operateId +
                ", createTime=" + createTime +
                ", remark='" + remark + '\'' +
                '}';
    }

    /**
     * 0 declares that the parcel contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR. createFromParcel reads through the Parcel
     * constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<HouseholdBalancesRecord> CREATOR = new Creator<HouseholdBalancesRecord>() {
        @Override
        public HouseholdBalancesRecord createFromParcel(Parcel in) {
            return new HouseholdBalancesRecord(in);
        }

        @Override
        public HouseholdBalancesRecord[] newArray(int size) {
            return new HouseholdBalancesRecord[size];
        }
    };
}
