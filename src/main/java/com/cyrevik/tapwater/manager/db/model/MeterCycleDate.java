/*
 * Holds one meter cycle record as a plain bean with nullable boxed fields, and lets Android
 * components pass it along as a Parcelable. writeToParcel and the Parcel constructor must visit
 * the same fields in the same order. In that layout each nullable number is preceded by a flag
 * byte: 0 for null, or 1 followed by the value. Strings are written directly. Only eleven of the
 * nineteen fields take part in that round trip, so the other eight come back null in a rebuilt
 * copy. The amount getters turn a missing count into 0, and getRemainderAmount derives what is
 * left from the same two fields.
 */
package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class MeterCycleDate implements Parcelable{
    /**
     * Every field is a boxed type so it can be null; the Parcel layout marks that with a flag byte
     * instead of a reserved number.
     */
    private Long meterCycleDateId;
    private Long enterpriseId;
    private Integer meterType;
    /**
     * Neither this name nor cycleDate is written to the Parcel, so a copy rebuilt from a Parcel
     * holds null for both.
     */
    private String cycleDisplayName;
    private Date cycleDate;
    private String cycleDisplayDate;
    private Integer status;
    private Date startDate;
    private Date completeDate;
    /**
     * totalAmount and finishAmount are not parcelled. Read them through their getters, which
     * report null as 0.
     */
    private Integer totalAmount;
    private Integer finishAmount;
    private Long createId;
    private Long udpateId;
    private String createBy;
    private Date createTime;
    private String updateBy;
    private Date updateTime;
    private  String remark;
    private Integer delStatus;


    public String getCycleDisplayName() {
        return cycleDisplayName;
    }

    public void setCycleDisplayName(String cycleDisplayName) {
        this.cycleDisplayName = cycleDisplayName;
    }


    /**
     * Must read in exactly the order writeToParcel writes. Only a 0 flag yields null, and any
     * other flag means a value follows. Dropping or reordering one read shifts every later read
     * onto the wrong bytes, so the two methods have to change together.
     */
    protected MeterCycleDate(Parcel in) {
        if (in.readByte() == 0) {
            meterCycleDateId = null;
        } else {
            meterCycleDateId = in.readLong();
        }
        if (in.readByte() == 0) {
            enterpriseId = null;
        } else {
            enterpriseId = in.readLong();
        }
        if (in.readByte() == 0) {
            meterType = null;
        } else {
            meterType = in.readInt();
        }
        // Strings are read with no flag byte because Parcel strings carry their own null marker.
        cycleDisplayDate = in.readString();
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        if (in.readByte() == 0) {
            createId = null;
        } else {
            createId = in.readLong();
        }
        if (in.readByte() == 0) {
            udpateId = null;
        } else {
            udpateId = in.readLong();
        }
        // These three strings must stay in the writer's order; swapping two would silently swap
        // their values rather than fail.
        createBy = in.readString();
        updateBy = in.readString();
        remark = in.readString();
        if (in.readByte() == 0) {
            delStatus = null;
        } else {
            delStatus = in.readInt();
        }
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
     * newArray only allocates, leaving every slot null.
     */
    public static final Creator<MeterCycleDate> CREATOR = new Creator<MeterCycleDate>() {
        @Override
        public MeterCycleDate createFromParcel(Parcel in) {
            return new MeterCycleDate(in);
        }

        @Override
        public MeterCycleDate[] newArray(int size) {
            return new MeterCycleDate[size];
        }
    };

    /**
     * Stores each argument as given with no checks. Date arguments are kept by reference, so later
     * changes to the caller's Date show through here.
     */
    public MeterCycleDate(Long meterCycleDateId, Long enterpriseId, Integer meterType, String cycleDisplayName, Date cycleDate, String cycleDisplayDate, Integer status, Date startDate, Date completeDate,Integer totalAmount, Integer finishAmount, Long createId, Long udpateId, String createBy, Date createTime, String updateBy, Date updateTime, String remark, Integer delStatus) {
        this.meterCycleDateId = meterCycleDateId;
        this.enterpriseId = enterpriseId;
        this.meterType = meterType;
        this.cycleDisplayName = cycleDisplayName;
        this.cycleDate = cycleDate;
        this.cycleDisplayDate = cycleDisplayDate;
        this.status = status;
        this.startDate = startDate;
        this.completeDate = completeDate;
        this.totalAmount = totalAmount;
        this.finishAmount = finishAmount;
        this.createId = createId;
        this.udpateId = udpateId;
        this.createBy = createBy;
        this.createTime = createTime;
        this.updateBy = updateBy;
        this.updateTime = updateTime;
        this.remark = remark;
        this.delStatus = delStatus;
    }
    /**
     * Leaves every field null; the three amount getters still return 0 on such an instance.
     */
    public MeterCycleDate() {
    }

    /**
     * 0 means the flattened form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only the 0 flag; an id such as 42 writes flag 1 and then 42, so a
        // reader must check the flag before reading the number.
        if (meterCycleDateId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(meterCycleDateId);
        }
        if (enterpriseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(enterpriseId);
        }
        if (meterType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterType);
        }
        // Written with no flag, matching the constructor's plain readString for this field.
        dest.writeString(cycleDisplayDate);
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        if (createId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createId);
        }
        if (udpateId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(udpateId);
        }
        dest.writeString(createBy);
        dest.writeString(updateBy);
        dest.writeString(remark);
        if (delStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(delStatus);
        }
    }

    public Long getMeterCycleDateId() {
        return meterCycleDateId;
    }

    public void setMeterCycleDateId(Long meterCycleDateId) {
        this.meterCycleDateId = meterCycleDateId;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(Date completeDate) {
        this.completeDate = completeDate;
    }

    public Long getCreateId() {
        return createId;
    }

    public void setCreateId(Long createId) {
        this.createId = createId;
    }

    public Long getUdpateId() {
        return udpateId;
    }

    public void setUdpateId(Long udpateId) {
        this.udpateId = udpateId;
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

    /**
     * A missing total is reported as 0 rather than null, so callers can unbox the result without a
     * null check; the stored field itself stays null.
     */
    public Integer getTotalAmount() {
        if (totalAmount == null) {
            return 0;
        }
        return totalAmount;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Same null-to-0 rule as getTotalAmount, so a cycle with nothing recorded reports 0 finished.
     */
    public Integer getFinishAmount() {
        if (finishAmount == null) {
            return 0;
        }
        return finishAmount;
    }

    public void setFinishAmount(Integer finishAmount) {
        this.finishAmount = finishAmount;
    }


    /**
     * Works on the raw fields, not the getters. With no total it returns 0, and with a total but
     * no finished count it returns the whole total. Otherwise it returns the difference: a total
     * of 10 with 4 finished gives 6. The result goes negative when finished exceeds total, e.g. 3
     * and 5 give -2.
     */
    public Integer getRemainderAmount() {
        if (totalAmount ==null) {
            return 0;
        }
        if (finishAmount == null){
            return totalAmount;
        }
        return totalAmount - finishAmount;
    }
    public Integer getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(Integer delStatus) {
        this.delStatus = delStatus;
    }


    /**
     * Prints all nineteen fields, including those the Parcel layout skips, so it shows the full
     * in-memory state. Strings are quoted, and nulls print as null.
     */
    @Override
    public String toString() {
        return "MeterCycleDate{" +
                "meterCycleDateId=" + meterCycleDateId +
                ", enterpriseId=" + enterpriseId +
                ", meterType=" + meterType +
                ", cycleDisplayName='" + cycleDisplayName + '\'' +
                ", cycleDate=" + cycleDate +
                ", cycleDisplayDate='" + cycleDisplayDate + '\'' +
                ", status=" + status +
                ", startDate=" + startDate +
                ", completeDate=" + completeDate +
                ", totalAmount=" + totalAmount +
                ", finishAmount=" + finishAmount +
                ", createId=" + createId +
                ", udpateId=" + udpateId +
                ", createBy='" + createBy + '\'' +
                ", createTime=" + createTime +
                ", updateBy='" + updateBy + '\'' +
                ", updateTime=" + updateTime +
                ", remark='" + remark + '\'' +
                ", delStatus=" + delStatus +
                '}';
    }
}
