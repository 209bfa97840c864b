/*
 * Holds one meter proofreading record as a plain bean, and lets Android components pass it along
 * as a Parcelable. The record holds a target reading group and a proofread reading group. In each
 * group, the start and end readings come with two photo strings apiece, a path and a local path.
 * Alongside these sit ids, a year, a loss ratio, a status and a sync status. writeToParcel and the
 * Parcel constructor share one field order, with a flag byte before each nullable number and
 * strings written directly. confirmTime, createTime and updateTime are left out of that layout.
 * Nothing here is computed; every number is stored as set.
 */
package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class MeterProofreadRecord implements Parcelable{
    /**
     * Parcelled independently of id, each behind its own null flag, so either one may be absent in
     * a rebuilt copy.
     */
    private Long localId; // 本地id
    private Long id; // 服务端id
    private Long enterpriseId;// 企业id
    private Long householdId;
    private Long meterId;// 表号id
    private Double targetStart; // 标表起数
    /**
     * Each start and end reading carries two photo strings; both are parcelled, path first and
     * local path second, and the reader must take them in that order.
     */
    private String targetStartPhotoPath; // 标表起数照片
    private String targetStartPhotoLocalPath; // 标表起数照片
    private Double targetEnd;// 标表止数
    private String targetEndPhotoPath; // 标表止数照
    private String targetEndPhotoLocalPath; // 标表止数照
    /**
     * Stored as set; no method in this class derives it from targetStart and targetEnd.
     */
    private Double targetValue;// 标表数
    private Double proofreadStart; // 检表起数
    private String proofreadStartPhotoPath; // 检表起数照
    private String proofreadStartPhotoLocalPath; // 检表起数照
    private Double proofreadEnd; // 检表止数
    private String proofreadEndPhotoPath;// 检表止数照片
    private String proofreadEndPhotoLocalPath;// 检表止数照片
    /**
     * Like targetValue, set from outside and not checked against proofreadStart or proofreadEnd.
     */
    private Double proofreadValue; // 检表数
    /**
     * Kept as a String, never parsed here, so any text round-trips unchanged.
     */
    private String proofreadYear; // 检表年
    private Double lossRatio; // 损耗率
    private Integer status; // 状态
    /**
     * Not written to the Parcel, so a parcelled copy has no confirm time.
     */
    private Date confirmTime; // 确认时间
    private Long createId; // 创建人id
    /**
     * The last field in the Parcel layout; a new parcelled field goes after it in both
     * writeToParcel and the Parcel constructor.
     */
    private Integer syncStatus; // 同步状态
    /**
     * createTime and updateTime are kept only in memory; the Parcel layout skips them, and they
     * come back null.
     */
    private Date createTime; // 创建时间
    private Date updateTime; // 修改时间


    /**
     * Reads fields in the writer's order. Each readByte consumes one flag, and only a 0 flag
     * yields null; any other flag means the number follows. Dropping one read would shift every
     * later field onto the wrong bytes, e.g. the photo strings would start reading numeric data.
     */
    protected MeterProofreadRecord(Parcel in) {
        if (in.readByte() == 0) {
            localId = null;
        } else {
            localId = in.readLong();
        }
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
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
            meterId = null;
        } else {
            meterId = in.readLong();
        }
        // Readings are Doubles, so a flagged value such as 12.5 comes back as 12.5 exactly, and a
        // 0 flag leaves the reading null rather than 0.0.
        if (in.readByte() == 0) {
            targetStart = null;
        } else {
            targetStart = in.readDouble();
        }
        // The two photo strings are read with no flag because Parcel strings record null
        // themselves.
        targetStartPhotoPath = in.readString();
        targetStartPhotoLocalPath = in.readString();
        if (in.readByte() == 0) {
            targetEnd = null;
        } else {
            targetEnd = in.readDouble();
        }
        targetEndPhotoPath = in.readString();
        targetEndPhotoLocalPath = in.readString();
        if (in.readByte() == 0) {
            targetValue = null;
        } else {
            targetValue = in.readDouble();
        }
        if (in.readByte() == 0) {
            proofreadStart = null;
        } else {
            proofreadStart = in.readDouble();
        }
        proofreadStartPhotoPath = in.readString();
        proofreadStartPhotoLocalPath = in.readString();
        if (in.readByte() == 0) {
            proofreadEnd = null;
        } else {
            proofreadEnd = in.readDouble();
        }
        proofreadEndPhotoPath = in.readString();
        proofreadEndPhotoLocalPath = in.readString();
        if (in.readByte() == 0) {
            proofreadValue = null;
        } else {
            proofreadValue = in.readDouble();
        }
        // Read between proofreadValue and lossRatio with no flag, matching where writeToParcel
        // places it.
        proofreadYear = in.readString();
        if (in.readByte() == 0) {
            lossRatio = null;
        } else {
            lossRatio = in.readDouble();
        }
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
        // The final read; confirmTime, createTime and updateTime are never touched here, so they
        // stay null.
        if (in.readByte() == 0) {
            syncStatus = null;
        } else {
            syncStatus = in.readInt();
        }
    }


    public String getProofreadYear() {
        return proofreadYear;
    }

    public void setProofreadYear(String proofreadYear) {
        this.proofreadYear = proofreadYear;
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
        // A null id writes only the 0 flag; a value writes flag 1 and then the long, which is what
        // the constructor's flag check expects.
        if (localId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(localId);
        }
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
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
        if (meterId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(meterId);
        }
        // A reading such as 12.5 goes out as flag 1 and then the double; a null reading goes out
        // as the 0 flag alone, so no placeholder number is ever sent.
        if (targetStart == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(targetStart);
        }
        // Path then local path; the constructor reads them in this same order, so swapping these
        // two calls would swap the values on the far side.
        dest.writeString(targetStartPhotoPath);
        dest.writeString(targetStartPhotoLocalPath);
        if (targetEnd == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(targetEnd);
        }
        dest.writeString(targetEndPhotoPath);
        dest.writeString(targetEndPhotoLocalPath);
        if (targetValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(targetValue);
        }
        if (proofreadStart == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(proofreadStart);
        }
        dest.writeString(proofreadStartPhotoPath);
        dest.writeString(proofreadStartPhotoLocalPath);
        if (proofreadEnd == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(proofreadEnd);
        }
        dest.writeString(proofreadEndPhotoPath);
        dest.writeString(proofreadEndPhotoLocalPath);
        if (proofreadValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(proofreadValue);
        }
        // Written with no flag; a null year is carried by the string encoding itself.
        dest.writeString(proofreadYear);
        if (lossRatio == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(lossRatio);
        }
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
        // Written last. Because the three Date fields are not written at all, their values are
        // lost in a round trip.
        if (syncStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(syncStatus);
        }
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild records from a Parcel.
     * newArray only allocates, leaving every slot null.
     */
    public static final Creator<MeterProofreadRecord> CREATOR = new Creator<MeterProofreadRecord>() {
        @Override
        public MeterProofreadRecord createFromParcel(Parcel in) {
            return new MeterProofreadRecord(in);
        }

        @Override
        public MeterProofreadRecord[] newArray(int size) {
            return new MeterProofreadRecord[size];
        }
    };

    /**
     * Assigns each argument as given, in declaration order, with no checks. Date arguments are
     * kept by reference, so later changes to the caller's Date show through here.
     */
    public MeterProofreadRecord(Long localId, Long id, Long enterpriseId, Long householdId, Long meterId, Double targetStart, String targetStartPhotoPath, String targetStartPhotoLocalPath, Double targetEnd, String targetEndPhotoPath, String targetEndPhotoLocalPath, Double targetValue, Double proofreadStart, String proofreadStartPhotoPath, String proofreadStartPhotoLocalPath, Double proofreadEnd, String proofreadEndPhotoPath, String proofreadEndPhotoLocalPath, Double proofreadValue, String proofreadYear, Double lossRatio, Integer status, Date confirmTime, Long createId, Integer syncStatus, Date createTime, Date updateTime) {
        this.localId = localId;
        this.id = id;
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.meterId = meterId;
        this.targetStart = targetStart;
        this.targetStartPhotoPath = targetStartPhotoPath;
        this.targetStartPhotoLocalPath = targetStartPhotoLocalPath;
        this.targetEnd = targetEnd;
        this.targetEndPhotoPath = targetEndPhotoPath;
        this.targetEndPhotoLocalPath = targetEndPhotoLocalPath;
        this.targetValue = targetValue;
        this.proofreadStart = proofreadStart;
        this.proofreadStartPhotoPath = proofreadStartPhotoPath;
        this.proofreadStartPhotoLocalPath = proofreadStartPhotoLocalPath;
        this.proofreadEnd = proofreadEnd;
        this.proofreadEndPhotoPath = proofreadEndPhotoPath;
        this.proofreadEndPhotoLocalPath = proofreadEndPhotoLocalPath;
        this.proofreadValue = proofreadValue;
        this.proofreadYear = proofreadYear;
        this.lossRatio = lossRatio;
        this.status = status;
        this.confirmTime = confirmTime;
        this.createId = createId;
        this.syncStatus = syncStatus;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public MeterProofreadRecord(){

    }

    /**
     * Unlike the amount getters in MeterCycleDate, the getters here return fields as stored, null
     * included. Unboxing a missing syncStatus into an int therefore throws a NullPointerException.
     */
    public Integer getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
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

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    /**
     * An unset reading returns null rather than 0, so arithmetic on it needs a null check first.
     */
    public Double getTargetStart() {
        return targetStart;
    }

    public void setTargetStart(Double targetStart) {
        this.targetStart = targetStart;
    }

    public String getTargetStartPhotoPath() {
        return targetStartPhotoPath;
    }

    public void setTargetStartPhotoPath(String targetStartPhotoPath) {
        this.targetStartPhotoPath = targetStartPhotoPath;
    }

    public Double getTargetEnd() {
        return targetEnd;
    }

    public void setTargetEnd(Double targetEnd) {
        this.targetEnd = targetEnd;
    }

    public String getTargetEndPhotoPath() {
        return targetEndPhotoPath;
    }

    public void setTargetEndPhotoPath(String targetEndPhotoPath) {
        this.targetEndPhotoPath = targetEndPhotoPath;
    }

    public Double getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(Double targetValue) {
        this.targetValue = targetValue;
    }

    public Double getProofreadStart() {
        return proofreadStart;
    }

    public void setProofreadStart(Double proofreadStart) {
        this.proofreadStart = proofreadStart;
    }

    public String getProofreadStartPhotoPath() {
        return proofreadStartPhotoPath;
    }

    public void setProofreadStartPhotoPath(String proofreadStartPhotoPath) {
        this.proofreadStartPhotoPath = proofreadStartPhotoPath;
    }

    /**
     * A value set here survives only in memory; a copy rebuilt from a Parcel has updateTime null.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Double getProofreadEnd() {
        return proofreadEnd;
    }

    public void setProofreadEnd(Double proofreadEnd) {
        this.proofreadEnd = proofreadEnd;
    }

    public String getProofreadEndPhotoPath() {
        return proofreadEndPhotoPath;
    }

    public void setProofreadEndPhotoPath(String proofreadEndPhotoPath) {
        this.proofreadEndPhotoPath = proofreadEndPhotoPath;
    }

    public Double getProofreadValue() {
        return proofreadValue;
    }

    public void setProofreadValue(Double proofreadValue) {
        this.proofreadValue = proofreadValue;
    }

    /**
     * Returns the stored ratio as set; it is not recomputed from the readings when they change.
     */
    public Double getLossRatio() {
        return lossRatio;
    }

    public void setLossRatio(Double lossRatio) {
        this.lossRatio = lossRatio;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Null in any copy rebuilt from a Parcel, whatever the source held.
     */
    public Date getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(Date confirmTime) {
        this.confirmTime = confirmTime;
    }

    public Long getCreateId() {
        return createId;
    }

    public void setCreateId(Long createId) {
        this.createId = createId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Independent of getId; setting one never changes the other.
     */
    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The local path getters and setters are separate from the plain path ones; setting one never
     * changes the other.
     */
    public String getTargetStartPhotoLocalPath() {
        return targetStartPhotoLocalPath;
    }

    public void setTargetStartPhotoLocalPath(String targetStartPhotoLocalPath) {
        this.targetStartPhotoLocalPath = targetStartPhotoLocalPath;
    }

    public String getTargetEndPhotoLocalPath() {
        return targetEndPhotoLocalPath;
    }

    public void setTargetEndPhotoLocalPath(String targetEndPhotoLocalPath) {
        this.targetEndPhotoLocalPath = targetEndPhotoLocalPath;
    }

    public String getProofreadStartPhotoLocalPath() {
        return proofreadStartPhotoLocalPath;
    }

    public void setProofreadStartPhotoLocalPath(String proofreadStartPhotoLocalPath) {
        this.proofreadStartPhotoLocalPath = proofreadStartPhotoLocalPath;
    }

    public String getProofreadEndPhotoLocalPath() {
        return proofreadEndPhotoLocalPath;
    }

    public void setProofreadEndPhotoLocalPath(String proofreadEndPhotoLocalPath) {
        this.proofreadEndPhotoLocalPath = proofreadEndPhotoLocalPath;
    }

    /**
     * Prints every field, including the three Dates the Parcel layout skips. Strings are quoted,
     * and nulls print as null.
     */
    @Override
    public String toString() {
        return "MeterProofreadRecord{" +
                "localId=" + localId +
                ", id=" + id +
                ", enterpriseId=" + enterpriseId +
                ", householdId=" + householdId +
                ", meterId=" + meterId +
                ", targetStart=" + targetStart +
                ", targetStartPhotoPath='" + targetStartPhotoPath + '\'' +
                ", targetStartPhotoLocalPath='" + targetStartPhotoLocalPath + '\'' +
                ", targetEnd=" + targetEnd +
                ", targetEndPhotoPath='" + targetEndPhotoPath + '\'' +
                ", targetEndPhotoLocalPath='" + targetEndPhotoLocalPath + '\'' +
                ", targetValue=" + targetValue +
                ", proofreadStart=" + proofreadStart +
                ", proofreadStartPhotoPath='" + proofreadStartPhotoPath + '\'' +
                ", proofreadStartPhotoLocalPath='" + proofreadStartPhotoLocalPath + '\'' +
                ", proofreadEnd=" + proofreadEnd +
                ", proofreadEndPhotoPath='" + proofreadEndPhotoPath + '\'' +
                ", proofreadEndPhotoLocalPath='" + proofreadEndPhotoLocalPath + '\'' +
                ", proofreadValue=" + proofreadValue +
                ", proofreadYear='" + proofreadYear + '\'' +
                ", lossRatio=" + lossRatio +
                ", status=" + status +
                ", confirmTime=" + confirmTime +
                ", createId=" + createId +
                ", syncStatus=" + syncStatus +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
