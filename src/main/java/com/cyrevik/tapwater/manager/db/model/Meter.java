/*
 * Holds one meter record as a mutable bean of nullable boxed numbers, Strings and Dates, with a
 * no-arg constructor, an all-field constructor, and a getter and setter for each field. It
 * implements Android's Parcelable interface. writeToParcel flattens the object into a Parcel, and
 * CREATOR rebuilds it through the protected Parcel constructor. The writer and the reader must
 * handle the same fields in the same order, and each boxed number is preceded by a presence byte.
 * Only 22 of the 47 fields travel through a Parcel, so the other 25 are null on a rebuilt copy.
 */
package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Every field is a wrapper, String or Date, so any of them may be null. Nothing in the class
 * checks or defaults a value, so a Meter made with the no-arg constructor has all 47 fields null
 * until setters run.
 */
public class Meter implements Parcelable {
    /**
     * The four Long ids and the other boxed numbers that writeToParcel handles get a presence
     * byte. writeLong, writeInt and writeDouble take primitives, which cannot express null.
     */
    private Long meterId;
    private Long parentId;
    private Long enterpriseId;
    private Long householdId;
    private String meterName; // 水表名称
    private String meterCode; // 水表编号
    private String meterType;
    private Integer meterSubType; // 水表子类型
    private Integer chargeType; // 水表收费类型
    private Long meterPriceId; // 水价ID
    private String meterGroup; // 水表分组
    private String meterSubGroup; // 水表子分组

    private String meterCategory; // 水表类型
    private String useType;
    private Integer meterIdx;
    private String lineName; // 线路名称
    private Integer readIndex; // 抄表顺序
    private Integer locationStatus; // 定位状态

    /**
     * location, longitude and latitude are kept as text, not numbers. They go through the Parcel
     * with writeString, which carries null by itself, so they need no presence byte.
     */
    private String location;
    private String longitude;
    private String latitude;

    /**
     * meterValue and lossRatio are carried in the Parcel. The three prepare fields below it are
     * not, so they come back null on a rebuilt copy.
     */
    private Double meterValue; // 水表读数
    private Double meterPrepareAmount; // 水表预存量
    private Double meterPrepareMoney; // 水表预存金额
    private Date meterPrepareUpdateTime; // 水表预存量更新时间
    private String meterUnit; // 水表单位
    private Double lossRatio; // 损失比例

    /**
     * None of the seven Date fields in this class is written to the Parcel, so a Meter rebuilt by
     * CREATOR has every one of them null.
     */
    private Date lastProofreadTime; // 上次校表时间
    private Date updateTime;
    private Integer meterStatus; // 水表状态
    private Date proofreadTime; // 校表时间
    private Integer proofreadStatus; // 校表状态
    private Date meterValueUpdateTime; // 水表读数更新时间
    private Date installTime;

    /**
     * delStatus is the last value written to and read from the Parcel.
     */
    private Integer delStatus;

    /**
     * deviceId, bindTime and bindQrcode are set only through the full constructor or their
     * setters, and parceling drops them.
     */
    private Long deviceId;
    private Date bindTime;
    private String bindQrcode;

    /**
     * The nine reserved fields have getters, setters and toString output but take no part in
     * parceling.
     */
    private String reservedFieldStr1;
    private String reservedFieldStr2;
    private String reservedFieldStr3;

    private Integer reservedFieldInt1;
    private Integer reservedFieldInt2;

    private Integer reservedFieldInt3;
    private Double reservedFieldNumber1;
    private Double reservedFieldNumber2;
    private Double reservedFieldNumber3;

    /**
     * Leaves every field null, so callers fill it through setters.
     */
    public Meter() {
    }

    /**
     * Assigns each of the 47 fields from the argument in the same position, with no checks. Many
     * neighbouring parameters share a type, for example meterName, meterCode and meterType are all
     * String. Swapping two arguments therefore compiles and quietly stores values in the wrong
     * fields.
     */
    public Meter(Long meterId, Long parentId, Long enterpriseId, Long householdId, String meterName,
                 String meterCode, String meterType, Integer meterSubType, Integer chargeType, Long meterPriceId,
                 String meterGroup, String meterSubGroup, String meterCategory,
                 String useType, Integer meterIdx, String lineName,
                 Integer readIndex, Integer locationStatus, String location, String longitude,
                 String latitude, Double meterValue, Double meterPrepareAmount,
                 Double meterPrepareMoney, Date meterPrepareUpdateTime, String meterUnit,
                 Double lossRatio, Date lastProofreadTime, Date updateTime, Integer meterStatus,
                 Date proofreadTime, Integer proofreadStatus, Date meterValueUpdateTime,
                 Date installTime, Integer delStatus, Long deviceId, Date bindTime, String bindQrcode,
                 String reservedFieldStr1, String reservedFieldStr2, String reservedFieldStr3,
                 Integer reservedFieldInt1, Integer reservedFieldInt2, Integer reservedFieldInt3,
                 Double reservedFieldNumber1, Double reservedFieldNumber2, Double reservedFieldNumber3) {
        this.meterId = meterId;
        this.parentId = parentId;
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.meterName = meterName;
        this.meterCode = meterCode;
        this.meterType = meterType;
        this.meterSubType = meterSubType;
        this.chargeType = chargeType;
        this.meterPriceId = meterPriceId;
        this.meterGroup = meterGroup;
        this.meterSubGroup = meterSubGroup;
        this.meterCategory = meterCategory;
        this.useType = useType;
        this.meterIdx = meterIdx;
        this.lineName = lineName;
        this.readIndex = readIndex;
        this.locationStatus = locationStatus;
        this.location = location;
        this.longitude = longitude;
        this.latitude = latitude;
        this.meterValue = meterValue;
        this.meterPrepareAmount = meterPrepareAmount;
        this.meterPrepareMoney = meterPrepareMoney;
        this.meterPrepareUpdateTime = meterPrepareUpdateTime;
        this.meterUnit = meterUnit;
        this.lossRatio = lossRatio;
        this.lastProofreadTime = lastProofreadTime;
        this.updateTime = updateTime;
        this.meterStatus = meterStatus;
        this.proofreadTime = proofreadTime;
        this.proofreadStatus = proofreadStatus;
        this.meterValueUpdateTime = meterValueUpdateTime;
        this.installTime = installTime;
        this.delStatus = delStatus;
        this.deviceId = deviceId;
        this.bindTime = bindTime;
        this.bindQrcode = bindQrcode;
        this.reservedFieldStr1 = reservedFieldStr1;
        this.reservedFieldStr2 = reservedFieldStr2;
        this.reservedFieldStr3 = reservedFieldStr3;
        this.reservedFieldInt1 = reservedFieldInt1;
        this.reservedFieldInt2 = reservedFieldInt2;
        this.reservedFieldInt3 = reservedFieldInt3;
        this.reservedFieldNumber1 = reservedFieldNumber1;
        this.reservedFieldNumber2 = reservedFieldNumber2;
        this.reservedFieldNumber3 = reservedFieldNumber3;
    }

    /**
     * Rebuilds a Meter from data laid down by writeToParcel and must consume it in exactly that
     * order. For each boxed number it first reads a flag byte: 0 means null and no value follows,
     * while any other byte means the next long, int or double is the value. Trace: with meterId 42
     * and parentId null, the writer put byte 1, long 42, byte 0. This code reads 1 then 42, then
     * reads 0 and sets parentId null without reading a long, so the next read lands on
     * enterpriseId's flag.
     */
    protected Meter(Parcel in) {
        if (in.readByte() == 0) {
            meterId = null;
        } else {
            meterId = in.readLong();
        }
        if (in.readByte() == 0) {
            parentId = null;
        } else {
            parentId = in.readLong();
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
        // Strings need no flag, because readString returns null for a null that writeString put
        // in.
        meterName = in.readString();
        meterCode = in.readString();
        meterType = in.readString();
        // meterCategory follows meterType directly here, matching the write side. meterSubType
        // through meterSubGroup are skipped on both sides.
        meterCategory = in.readString();
        useType = in.readString();
        if (in.readByte() == 0) {
            meterIdx = null;
        } else {
            meterIdx = in.readInt();
        }
        lineName = in.readString();
        if (in.readByte() == 0) {
            readIndex = null;
        } else {
            readIndex = in.readInt();
        }
        if (in.readByte() == 0) {
            locationStatus = null;
        } else {
            locationStatus = in.readInt();
        }
        location = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        // meterValue and lossRatio use readDouble after their flags, mirroring writeDouble on the
        // write side.
        if (in.readByte() == 0) {
            meterValue = null;
        } else {
            meterValue = in.readDouble();
        }
        meterUnit = in.readString();
        if (in.readByte() == 0) {
            lossRatio = null;
        } else {
            lossRatio = in.readDouble();
        }
        if (in.readByte() == 0) {
            meterStatus = null;
        } else {
            meterStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            proofreadStatus = null;
        } else {
            proofreadStatus = in.readInt();
        }
        // A field added to writeToParcel after delStatus needs a read added here after this one.
        // Without it, a Parcel that holds several objects in a row would hand the next object's
        // reader bytes from this one.
        if (in.readByte() == 0) {
            delStatus = null;
        } else {
            delStatus = in.readInt();
        }
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns a typed array of
     * the requested size with every slot null.
     */
    public static final Creator<Meter> CREATOR = new Creator<Meter>() {
        @Override
        public Meter createFromParcel(Parcel in) {
            return new Meter(in);
        }

        @Override
        public Meter[] newArray(int size) {
            return new Meter[size];
        }
    };

    /**
     * Like every getter and setter in this class, returns or stores the field as it is, with no
     * null check, copy or validation.
     */
    public String getMeterName() {
        return meterName;
    }

    public void setMeterName(String meterName) {
        this.meterName = meterName;
    }

    public String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getMeterCategory() {
        return meterCategory;
    }

    public void setMeterCategory(String meterCategory) {
        this.meterCategory = meterCategory;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public Integer getMeterIdx() {
        return meterIdx;
    }

    public void setMeterIdx(Integer meterIdx) {
        this.meterIdx = meterIdx;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Double getMeterValue() {
        return meterValue;
    }

    public void setMeterValue(Double meterValue) {
        this.meterValue = meterValue;
    }

    public String getMeterUnit() {
        return meterUnit;
    }

    public void setMeterUnit(String meterUnit) {
        this.meterUnit = meterUnit;
    }

    public Double getLossRatio() {
        return lossRatio;
    }

    public void setLossRatio(Double lossRatio) {
        this.lossRatio = lossRatio;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it also changes this Meter's
     * updateTime. The other Date getters and setters work the same way.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getLastProofreadTime() {
        return lastProofreadTime;
    }

    public void setLastProofreadTime(Date lastProofreadTime) {
        this.lastProofreadTime = lastProofreadTime;
    }

    /**
     * meterId may be null, for example on a Meter made with the no-arg constructor. writeToParcel
     * then writes only the 0 flag for it.
     */
    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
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

    public Integer getMeterStatus() {
        return meterStatus;
    }

    public void setMeterStatus(Integer meterStatus) {
        this.meterStatus = meterStatus;
    }

    public Date getProofreadTime() {
        return proofreadTime;
    }

    public void setProofreadTime(Date proofreadTime) {
        this.proofreadTime = proofreadTime;
    }

    public Integer getProofreadStatus() {
        return proofreadStatus;
    }

    public void setProofreadStatus(Integer proofreadStatus) {
        this.proofreadStatus = proofreadStatus;
    }

    public Date getInstallTime() {
        return installTime;
    }

    public void setInstallTime(Date installTime) {
        this.installTime = installTime;
    }

    public Integer getReadIndex() {
        return readIndex;
    }

    public void setReadIndex(Integer readIndex) {
        this.readIndex = readIndex;
    }

    public Integer getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(Integer locationStatus) {
        this.locationStatus = locationStatus;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Integer getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(Integer delStatus) {
        this.delStatus = delStatus;
    }

    public Date getMeterValueUpdateTime() {
        return meterValueUpdateTime;
    }

    public void setMeterValueUpdateTime(Date meterValueUpdateTime) {
        this.meterValueUpdateTime = meterValueUpdateTime;
    }

    /**
     * deviceId is not parceled, so after a Parcel round trip this returns null even if it was set
     * before.
     */
    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Date getBindTime() {
        return bindTime;
    }

    public void setBindTime(Date bindTime) {
        this.bindTime = bindTime;
    }

    /**
     * meterSubType, chargeType, meterPriceId, meterGroup and meterSubGroup are not parceled
     * either, so their getters return null on a rebuilt copy.
     */
    public Integer getMeterSubType() {
        return meterSubType;
    }

    public void setMeterSubType(Integer meterSubType) {
        this.meterSubType = meterSubType;
    }

    public Integer getChargeType() {
        return chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }

    public Long getMeterPriceId() {
        return meterPriceId;
    }

    public void setMeterPriceId(Long meterPriceId) {
        this.meterPriceId = meterPriceId;
    }

    public String getMeterGroup() {
        return meterGroup;
    }

    public void setMeterGroup(String meterGroup) {
        this.meterGroup = meterGroup;
    }

    /**
     * The prepare amount, money and update time are likewise kept only in memory and lost when the
     * object is rebuilt from a Parcel.
     */
    public Double getMeterPrepareAmount() {
        return meterPrepareAmount;
    }

    public void setMeterPrepareAmount(Double meterPrepareAmount) {
        this.meterPrepareAmount = meterPrepareAmount;
    }

    public Double getMeterPrepareMoney() {
        return meterPrepareMoney;
    }

    public void setMeterPrepareMoney(Double meterPrepareMoney) {
        this.meterPrepareMoney = meterPrepareMoney;
    }

    public Date getMeterPrepareUpdateTime() {
        return meterPrepareUpdateTime;
    }

    public void setMeterPrepareUpdateTime(Date meterPrepareUpdateTime) {
        this.meterPrepareUpdateTime = meterPrepareUpdateTime;
    }

    public String getBindQrcode() {
        return bindQrcode;
    }

    public void setBindQrcode(String bindQrcode) {
        this.bindQrcode = bindQrcode;
    }

    public String getReservedFieldStr1() {
        return reservedFieldStr1;
    }

    public void setReservedFieldStr1(String reservedFieldStr1) {
        this.reservedFieldStr1 = reservedFieldStr1;
    }

    public String getReservedFieldStr2() {
        return reservedFieldStr2;
    }

    public void setReservedFieldStr2(String reservedFieldStr2) {
        this.reservedFieldStr2 = reservedFieldStr2;
    }

    public String getReservedFieldStr3() {
        return reservedFieldStr3;
    }

    public void setReservedFieldStr3(String reservedFieldStr3) {
        this.reservedFieldStr3 = reservedFieldStr3;
    }

    public Integer getReservedFieldInt1() {
        return reservedFieldInt1;
    }

    public void setReservedFieldInt1(Integer reservedFieldInt1) {
        this.reservedFieldInt1 = reservedFieldInt1;
    }

    public Integer getReservedFieldInt2() {
        return reservedFieldInt2;
    }

    public void setReservedFieldInt2(Integer reservedFieldInt2) {
        this.reservedFieldInt2 = reservedFieldInt2;
    }

    public Integer getReservedFieldInt3() {
        return reservedFieldInt3;
    }

    public void setReservedFieldInt3(Integer reservedFieldInt3) {
        this.reservedFieldInt3 = reservedFieldInt3;
    }

    public Double getReservedFieldNumber1() {
        return reservedFieldNumber1;
    }

    public void setReservedFieldNumber1(Double reservedFieldNumber1) {
        this.reservedFieldNumber1 = reservedFieldNumber1;
    }

    public Double getReservedFieldNumber2() {
        return reservedFieldNumber2;
    }

    public void setReservedFieldNumber2(Double reservedFieldNumber2) {
        this.reservedFieldNumber2 = reservedFieldNumber2;
    }

    public Double getReservedFieldNumber3() {
        return reservedFieldNumber3;
    }

    public void setReservedFieldNumber3(Double reservedFieldNumber3) {
        this.reservedFieldNumber3 = reservedFieldNumber3;
    }

    public String getMeterSubGroup() {
        return meterSubGroup;
    }

    public void setMeterSubGroup(String meterSubGroup) {
        this.meterSubGroup = meterSubGroup;
    }

    @Override
    public String toString() {
        return "Meter{" +
                "meterId=" + meterId +
                ", parentId=" + parentId +
                ", enterpriseId=" + enterpriseId +
                ", householdId=" + householdId +
                ", meterName='" + meterName + '\'' +
                ", meterCode='" + meterCode + '\'' +
                ", meterType='" + meterType + '\'' +
                ", meterSubType=" + meterSubType +
                ", chargeType=" + chargeType +
                ", meterPriceId=" + meterPriceId +
                ", meterGroup='" + meterGroup + '\'' +
                ", meterSubGroup='" + meterSubGroup + '\'' +
                ", meterCategory='" + meterCategory + '\'' +
                ", useType='" + useType + '\'' +
                ", meterIdx=" + meterIdx +
                ", lineName='" + lineName + '\'' +
                ", readIndex=" + readIndex +
                ", locationStatus=" + locationStatus +
                ", location='" + location + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", meterValue=" + meterValue +
                ", meterPrepareAmount=" + meterPrepareAmount +
                ", meterPrepareMoney=" + meterPrepareMoney +
                ", meterPrepareUpdateTime=" + meterPrepareUpdateTime +
                ", meterUnit='" + meterUnit + '\'' +
                ", lossRatio=" + lossRatio +
                ", lastProofreadTime=" + lastProofreadTime +
                ", updateTime=" + updateTime +
                ", meterStatus=" + meterStatus +
                ", proofreadTime=" + proofreadTime +
                ", proofreadStatus=" + proofreadStatus +
                ", meterValueUpdateTime=" + meterValueUpdateTime +
                ", installTime=" + installTime +
                ", delStatus=" + delStatus +
                ", deviceId=" + deviceId +
                ", bindTime=" + bindTime +
                ", bindQrcode='" + bindQrcode + '\'' +
                ", reservedFieldStr1='" + reservedFieldStr1 + '\'' +
                ", reservedFieldStr2='" + reservedFieldStr2 + '\'' +
                ", reservedFieldStr3='" + reservedFieldStr3 + '\'' +
                ", reservedFieldInt1=" + reservedFieldInt1 +
                ", reservedFieldInt2=" + reservedFieldInt2 +
                ", reservedFieldInt3=" + reservedFieldInt3 +
                ", reservedFieldNumber1=" + reservedFieldNumber1 +
                ", reservedFieldNumber2=" + reservedFieldNumber2 +
                ", reservedFieldNumber3=" + reservedFieldNumber3 +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The null test must come first because writeLong unboxes its argument, and unboxing a
        // null Long would throw NullPointerException. The same holds for every int and double
        // below.
        if (meterId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(meterId);
        }
        if (parentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(parentId);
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
        // meterName through useType go out in this order, which the constructor mirrors.
        // Reordering one side alone would hand each string to the wrong field without any error.
        dest.writeString(meterName);
        dest.writeString(meterCode);
        dest.writeString(meterType);
        dest.writeString(meterCategory);
        dest.writeString(useType);
        if (meterIdx == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterIdx);
        }
        dest.writeString(lineName);
        if (readIndex == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(readIndex);
        }
        if (locationStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(locationStatus);
        }
        dest.writeString(location);
        dest.writeString(longitude);
        dest.writeString(latitude);
        // meterValue is written as a double, while its update time and the prepare fields are not
        // written at all.
        if (meterValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(meterValue);
        }
        dest.writeString(meterUnit);
        if (lossRatio == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(lossRatio);
        }
        if (meterStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterStatus);
        }
        if (proofreadStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(proofreadStatus);
        }
        // delStatus ends the flattened data, so anything written after it must be read after
        // delStatus in the constructor.
        if (delStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(delStatus);
        }
    }
}
