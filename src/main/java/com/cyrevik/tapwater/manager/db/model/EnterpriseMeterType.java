/*
 * Holds one meter-type configuration (price, unit name, status, a monthly minimum, two prepay
 * thresholds, extra config text and an update time) and makes it Parcelable so it can be passed
 * between Android components. writeToParcel flattens the fields in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * be edited together. The public constructors and setters store values directly without checks,
 * and every field may be null.
 */
package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class EnterpriseMeterType implements  Parcelable {
    /**
     * Every field is a nullable wrapper or reference, so each numeric one is parceled with a
     * presence byte rather than a raw primitive.
     */
    private Long id;
    private Long enterpriseId;
    private Integer meterType;
    private Double unitPrice;
    private String unitName;
    private Integer status;
    private Double monthMinAmount;
    private Double prepayAlarmAmount;
    private Double prepayValveShutoffAmount;
    private String extraConfig;
    private Date updateTime;

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel. A Parcel holds no field names,
     * so each read must match the write order exactly: one missing or extra read shifts every
     * later value into the wrong field. Each nullable number is preceded by a presence byte. A 0
     * yields null and no payload is read; any other value means the payload follows.
     */
    protected EnterpriseMeterType(Parcel in) {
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
            meterType = null;
        } else {
            meterType = in.readInt();
        }
        if (in.readByte() == 0) {
            unitPrice = null;
        } else {
            unitPrice = in.readDouble();
        }
        // No presence byte here, because readString returns null for a string that writeString
        // recorded as null.
        unitName = in.readString();
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        if (in.readByte() == 0) {
            monthMinAmount = null;
        } else {
            monthMinAmount = in.readDouble();
        }
        if (in.readByte() == 0) {
            prepayAlarmAmount = null;
        } else {
            prepayAlarmAmount = in.readDouble();
        }
        if (in.readByte() == 0) {
            prepayValveShutoffAmount = null;
        } else {
            prepayValveShutoffAmount = in.readDouble();
        }
        extraConfig = in.readString();
        if (in.readByte() == 0) {
            updateTime = null;
        } else {
            // The time travels as epoch milliseconds, so the receiver gets a new Date with the
            // same instant, not the sender's object.
            updateTime = new Date(in.readLong());
        }
    }

    /**
     * Stores each argument as given, including nulls; the parameter order matches the parcel
     * order.
     */
    public EnterpriseMeterType(Long id, Long enterpriseId, Integer meterType, Double unitPrice,
                               String unitName, Integer status, Double monthMinAmount, Double prepayAlarmAmount,
                               Double prepayValveShutoffAmount, String extraConfig, Date updateTime) {
        this.id = id;
        this.enterpriseId = enterpriseId;
        this.meterType = meterType;
        this.unitPrice = unitPrice;
        this.unitName = unitName;
        this.status = status;
        this.monthMinAmount = monthMinAmount;
        this.prepayAlarmAmount = prepayAlarmAmount;
        this.prepayValveShutoffAmount = prepayValveShutoffAmount;
        this.extraConfig = extraConfig;
        this.updateTime = updateTime;
    }

    /**
     * Leaves every field null so callers can fill it through the setters.
     */
    public EnterpriseMeterType() {
    }

    /**
     * The Android framework uses this to unparcel: createFromParcel delegates to the Parcel
     * constructor, and newArray sizes arrays for typed-array reads.
     */
    public static final Creator<EnterpriseMeterType> CREATOR = new Creator<EnterpriseMeterType>() {
        @Override
        public EnterpriseMeterType createFromParcel(Parcel in) {
            return new EnterpriseMeterType(in);
        }

        @Override
        public EnterpriseMeterType[] newArray(int size) {
            return new EnterpriseMeterType[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them. Example: id=5,
     * enterpriseId=null, meterType=2 becomes byte 1, long 5, byte 0, byte 1, int 2; the null
     * enterpriseId costs one byte and no long. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        if (meterType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterType);
        }
        if (unitPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(unitPrice);
        }
        // writeString records null by itself, so unitName and extraConfig need no presence byte.
        dest.writeString(unitName);
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        if (monthMinAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(monthMinAmount);
        }
        if (prepayAlarmAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(prepayAlarmAmount);
        }
        if (prepayValveShutoffAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(prepayValveShutoffAmount);
        }
        dest.writeString(extraConfig);
        if (updateTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Only the millisecond value is written; no time zone travels with it.
            dest.writeLong(updateTime.getTime());
        }
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEnterpriseId() {
        return this.enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Integer getMeterType() {
        return this.meterType;
    }

    public void setMeterType(Integer meterType) {
        this.meterType = meterType;
    }

    public Double getUnitPrice() {
        return this.unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getMonthMinAmount() {
        return this.monthMinAmount;
    }

    public void setMonthMinAmount(Double monthMinAmount) {
        this.monthMinAmount = monthMinAmount;
    }

    /**
     * Returns the stored Date reference, not a copy, so a caller that mutates it changes this
     * object.
     */
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }


    public Double getPrepayAlarmAmount() {
        return prepayAlarmAmount;
    }

    public void setPrepayAlarmAmount(Double prepayAlarmAmount) {
        this.prepayAlarmAmount = prepayAlarmAmount;
    }

    public Double getPrepayValveShutoffAmount() {
        return prepayValveShutoffAmount;
    }

    public void setPrepayValveShutoffAmount(Double prepayValveShutoffAmount) {
        this.prepayValveShutoffAmount = prepayValveShutoffAmount;
    }

    public String getExtraConfig() {
        return extraConfig;
    }

    public void setExtraConfig(String extraConfig) {
        this.extraConfig = extraConfig;
    }
    /**
     * Both string fields are wrapped in single quotes, so a null string prints as 'null' inside
     * quotes, while null numbers and dates print bare.
     */
    @Override
    public String toString() {
        return "EnterpriseMeterType{" +
                "id=" + id +
                ", enterpriseId=" + enterpriseId +
                ", meterType=" + meterType +
                ", unitPrice=" + unitPrice +
                ", unitName='" + unitName + '\'' +
                ", status=" + status +
                ", monthMinAmount=" + monthMinAmount +
                ", prepayAlarmAmount=" + prepayAlarmAmount +
                ", prepayValveShutoffAmount=" + prepayValveShutoffAmount +
                ", extraConfig='" + extraConfig + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
