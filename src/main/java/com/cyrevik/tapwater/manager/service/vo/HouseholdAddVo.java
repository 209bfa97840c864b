/*
 * Holds one household's values plus up to three meter slots and carries them between Android
 * components as a Parcelable. Each slot is a parallel group of fields ending in 1, 2 or 3:
 * reading, cycle date and display text, location, base reading, loss ratio, charge type, prepaid
 * amount and money, QR code and OCR decimal. Household-level fields sit around these groups.
 * writeToParcel and the protected Parcel constructor must visit the fields in exactly the same
 * order, and CREATOR relies on that when it rebuilds an object. copy duplicates the object field
 * by field through the setters, toString formats the fields for logging, and getTestData returns
 * four partly filled sample objects.
 */
package com.cyrevik.tapwater.manager.service.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Every field is a boxed or reference type and starts as null. The parcel code encodes that null
 * state explicitly for each boxed number, so a missing value survives the trip instead of turning
 * into zero.
 */
public class HouseholdAddVo implements Parcelable {

    /**
     * Each of these eleven constants holds the exact spelling of one field of this class. They are
     * plain strings, so renaming a field does not update them, and most fields have no such
     * constant.
     */
    public static final String fn_householdName = "householdName";
    public static final String fn_householdPhone = "householdPhone";
    public static final String fn_householdNumber = "householdNumber";
    public static final String fn_cycleMonth1 = "cycleMonth1";
    public static final String fn_balances = "balances";
    public static final String fn_meterValue1 = "meterValue1";
    public static final String fn_meterValue2 = "meterValue2";
    public static final String fn_meterValue3 = "meterValue3";
    public static final String fn_cycleMonth2 = "cycleMonth2";
    public static final String fn_cycleMonth3 = "cycleMonth3";
    public static final String fn_leaseSpaceId = "leaseSpaceId";

    /**
     * Android looks up this public static field by name to rebuild instances. createFromParcel
     * passes the parcel to the protected constructor, which reads it back in the order
     * writeToParcel wrote it.
     */
    public static final Creator<HouseholdAddVo> CREATOR = new Creator<HouseholdAddVo>() {
        @Override
        public HouseholdAddVo createFromParcel(Parcel in) {
            return new HouseholdAddVo(in);
        }

        @Override
        public HouseholdAddVo[] newArray(int size) {
            // Only allocates the array; every slot is null until the framework fills it.
            return new HouseholdAddVo[size];
        }
    };
    /**
     * The explicit null matches the default for an Integer field. An unset category stays
     * distinguishable from 0 because the parcel writes a presence byte for it.
     */
    private Integer meterCategory = null;
    private String householdName;
    /**
     * 住户编号
     */
    private String householdNumber;
    private String householdAddress;
    private String householdPhone;
    private Long enterpriseId;
    private Integer meterType;
    private Long householdId;
    //实际金额
    private BigDecimal balances;
    //设备度数
    private BigDecimal meterValue1;
    //周期月
    private Date cycleMonth1;
    //周期月显示
    private String cycleDisplayMonth1;
    //表具位置
    private String meterLocation1;
    //表底数
    private String meterReadIndex1;
    //线损比例
    private String meterLossRatio1;
    //缴费方式
    private Integer meterChargeType1;
    //表预充水量
    private String meterPrepareAmount1;
    //表预充金额
    private String meterPrepareMoney1;
    //绑定二维码
    private String meterBindQrcode1;
    //设备度数
    private BigDecimal meterValue2;
    //周期月
    private Date cycleMonth2;
    //周期月显示
    private String cycleDisplayMonth2;
    //表具位置
    private String meterLocation2;
    //表底数
    private String meterReadIndex2;
    //线损比例
    private String meterLossRatio2;
    //缴费方式
    private Integer meterChargeType2;
    //表预充水量
    private String meterPrepareAmount2;
    //表预充金额
    private String meterPrepareMoney2;
    //绑定二维码
    private String meterBindQrcode2;
    //设备度数
    private BigDecimal meterValue3;
    //周期月
    private Date cycleMonth3;
    //周期月显示
    private String cycleDisplayMonth3;
    //表具位置
    private String meterLocation3;
    //表底数
    private String meterReadIndex3;
    //线损比例
    private String meterLossRatio3;
    //缴费方式
    private Integer meterChargeType3;
    //表预充水量
    private String meterPrepareAmount3;
    //表预充金额
    private String meterPrepareMoney3;
    //绑定二维码
    private String meterBindQrcode3;
    /**
     * 上级住户ID
     */
    private Long parentId;

    /**
     * Only the first meter slot has a device id. It is the second value in the parcel, right after
     * fileRecordTextId, rather than inside slot 1's group.
     */
    private Long deviceId1;

    /**
     * Written with writeDouble after a presence byte, so null survives the round trip. In the
     * parcel it follows the third slot's QR code.
     */
    private Double reservedFieldNumber1;

    /**
     * The very first value in the parcel, preceded by its presence byte.
     */
    private Long fileRecordTextId;

    /**
     * The three OCR decimal fields sit outside their slots' parcel groups; they are written
     * together after reservedFieldNumber1.
     */
    private Integer meterOcrDecimal1;

    private Integer meterOcrDecimal2;

    private Integer meterOcrDecimal3;

    /**
     * Leaves every field null. getTestData and copy fill objects through the setters after calling
     * this constructor.
     */
    public HouseholdAddVo() {
    }

    public Integer getMeterCategory() {
        return meterCategory;
    }

    public void setMeterCategory(Integer meterCategory) {
        this.meterCategory = meterCategory;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getHouseholdName() {
        return householdName;
    }

    public void setHouseholdName(String householdName) {
        this.householdName = householdName;
    }

    public String getHouseholdAddress() {
        return householdAddress;
    }

    public void setHouseholdAddress(String householdAddress) {
        this.householdAddress = householdAddress;
    }

    public String getHouseholdPhone() {
        return householdPhone;
    }

    public void setHouseholdPhone(String householdPhone) {
        this.householdPhone = householdPhone;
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

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public BigDecimal getBalances() {
        return balances;
    }

    /**
     * Stores the value exactly as passed, scale included. The parcel carries it as toString text,
     * so 150.50 comes back with scale 2 and still equals the original under BigDecimal.equals.
     */
    public void setBalances(BigDecimal balances) {
        this.balances = balances;
    }

    public BigDecimal getMeterValue1() {
        return meterValue1;
    }

    public void setMeterValue1(BigDecimal meterValue1) {
        this.meterValue1 = meterValue1;
    }

    public Date getCycleMonth1() {
        return cycleMonth1;
    }

    /**
     * Keeps the caller's Date reference itself, so a later in-place change to that Date object by
     * the caller shows through this field.
     */
    public void setCycleMonth1(Date cycleMonth1) {
        this.cycleMonth1 = cycleMonth1;
    }

    public String getCycleDisplayMonth1() {
        return cycleDisplayMonth1;
    }

    /**
     * Nothing in this class derives this text from cycleMonth1. Callers must set both, as
     * getTestData does, or the two can disagree.
     */
    public void setCycleDisplayMonth1(String cycleDisplayMonth1) {
        this.cycleDisplayMonth1 = cycleDisplayMonth1;
    }

    public BigDecimal getMeterValue2() {
        return meterValue2;
    }

    public void setMeterValue2(BigDecimal meterValue2) {
        this.meterValue2 = meterValue2;
    }

    public Date getCycleMonth2() {
        return cycleMonth2;
    }

    public void setCycleMonth2(Date cycleMonth2) {
        this.cycleMonth2 = cycleMonth2;
    }

    public String getCycleDisplayMonth2() {
        return cycleDisplayMonth2;
    }

    public void setCycleDisplayMonth2(String cycleDisplayMonth2) {
        this.cycleDisplayMonth2 = cycleDisplayMonth2;
    }

    public BigDecimal getMeterValue3() {
        return meterValue3;
    }

    public void setMeterValue3(BigDecimal meterValue3) {
        this.meterValue3 = meterValue3;
    }

    public Date getCycleMonth3() {
        return cycleMonth3;
    }

    public void setCycleMonth3(Date cycleMonth3) {
        this.cycleMonth3 = cycleMonth3;
    }

    public String getCycleDisplayMonth3() {
        return cycleDisplayMonth3;
    }

    public void setCycleDisplayMonth3(String cycleDisplayMonth3) {
        this.cycleDisplayMonth3 = cycleDisplayMonth3;
    }

    public Long getDeviceId1() {
        return deviceId1;
    }

    public void setDeviceId1(Long deviceId1) {
        this.deviceId1 = deviceId1;
    }

    public String getMeterLocation1() {
        return meterLocation1;
    }

    public void setMeterLocation1(String meterLocation1) {
        this.meterLocation1 = meterLocation1;
    }

    public String getMeterLossRatio1() {
        return meterLossRatio1;
    }

    /**
     * The ratio is kept as unparsed text such as "0.02"; this class does no numeric check on it.
     */
    public void setMeterLossRatio1(String meterLossRatio1) {
        this.meterLossRatio1 = meterLossRatio1;
    }

    public String getMeterLocation2() {
        return meterLocation2;
    }

    public void setMeterLocation2(String meterLocation2) {
        this.meterLocation2 = meterLocation2;
    }

    public String getMeterLossRatio2() {
        return meterLossRatio2;
    }

    public void setMeterLossRatio2(String meterLossRatio2) {
        this.meterLossRatio2 = meterLossRatio2;
    }

    public String getMeterLocation3() {
        return meterLocation3;
    }

    public void setMeterLocation3(String meterLocation3) {
        this.meterLocation3 = meterLocation3;
    }

    public String getMeterLossRatio3() {
        return meterLossRatio3;
    }

    public void setMeterLossRatio3(String meterLossRatio3) {
        this.meterLossRatio3 = meterLossRatio3;
    }

    public Integer getMeterChargeType1() {
        return meterChargeType1;
    }

    /**
     * Boxed so that an unset type parcels as presence byte 0 rather than as the number 0. The
     * sample data uses the values 1 and 2.
     */
    public void setMeterChargeType1(Integer meterChargeType1) {
        this.meterChargeType1 = meterChargeType1;
    }

    public String getMeterPrepareAmount1() {
        return meterPrepareAmount1;
    }

    public void setMeterPrepareAmount1(String meterPrepareAmount1) {
        this.meterPrepareAmount1 = meterPrepareAmount1;
    }

    public String getMeterPrepareMoney1() {
        return meterPrepareMoney1;
    }

    public void setMeterPrepareMoney1(String meterPrepareMoney1) {
        this.meterPrepareMoney1 = meterPrepareMoney1;
    }

    public Integer getMeterChargeType2() {
        return meterChargeType2;
    }

    public void setMeterChargeType2(Integer meterChargeType2) {
        this.meterChargeType2 = meterChargeType2;
    }

    public String getMeterPrepareAmount2() {
        return meterPrepareAmount2;
    }

    public void setMeterPrepareAmount2(String meterPrepareAmount2) {
        this.meterPrepareAmount2 = meterPrepareAmount2;
    }

    public String getMeterPrepareMoney2() {
        return meterPrepareMoney2;
    }

    public void setMeterPrepareMoney2(String meterPrepareMoney2) {
        this.meterPrepareMoney2 = meterPrepareMoney2;
    }

    public Integer getMeterChargeType3() {
        return meterChargeType3;
    }

    public void setMeterChargeType3(Integer meterChargeType3) {
        this.meterChargeType3 = meterChargeType3;
    }

    public String getMeterPrepareAmount3() {
        return meterPrepareAmount3;
    }

    public void setMeterPrepareAmount3(String meterPrepareAmount3) {
        this.meterPrepareAmount3 = meterPrepareAmount3;
    }

    public String getMeterPrepareMoney3() {
        return meterPrepareMoney3;
    }

    public void setMeterPrepareMoney3(String meterPrepareMoney3) {
        this.meterPrepareMoney3 = meterPrepareMoney3;
    }

    public String getMeterReadIndex1() {
        return meterReadIndex1;
    }

    public void setMeterReadIndex1(String meterReadIndex1) {
        this.meterReadIndex1 = meterReadIndex1;
    }

    public String getMeterReadIndex2() {
        return meterReadIndex2;
    }

    public void setMeterReadIndex2(String meterReadIndex2) {
        this.meterReadIndex2 = meterReadIndex2;
    }

    public String getMeterReadIndex3() {
        return meterReadIndex3;
    }

    public void setMeterReadIndex3(String meterReadIndex3) {
        this.meterReadIndex3 = meterReadIndex3;
    }

    public String getMeterBindQrcode1() {
        return meterBindQrcode1;
    }

    public void setMeterBindQrcode1(String meterBindQrcode1) {
        this.meterBindQrcode1 = meterBindQrcode1;
    }

    public String getMeterBindQrcode2() {
        return meterBindQrcode2;
    }

    public void setMeterBindQrcode2(String meterBindQrcode2) {
        this.meterBindQrcode2 = meterBindQrcode2;
    }

    public String getMeterBindQrcode3() {
        return meterBindQrcode3;
    }

    public void setMeterBindQrcode3(String meterBindQrcode3) {
        this.meterBindQrcode3 = meterBindQrcode3;
    }

    public Integer getMeterOcrDecimal1() {
        return meterOcrDecimal1;
    }

    public void setMeterOcrDecimal1(Integer meterOcrDecimal1) {
        this.meterOcrDecimal1 = meterOcrDecimal1;
    }

    public Integer getMeterOcrDecimal2() {
        return meterOcrDecimal2;
    }

    public void setMeterOcrDecimal2(Integer meterOcrDecimal2) {
        this.meterOcrDecimal2 = meterOcrDecimal2;
    }

    public Integer getMeterOcrDecimal3() {
        return meterOcrDecimal3;
    }

    public void setMeterOcrDecimal3(Integer meterOcrDecimal3) {
        this.meterOcrDecimal3 = meterOcrDecimal3;
    }

    public Long getFileRecordTextId() {
        return fileRecordTextId;
    }

    public void setFileRecordTextId(Long fileRecordTextId) {
        this.fileRecordTextId = fileRecordTextId;
    }

    public String getLeaseSpaceId() {
        return leaseSpaceId;
    }

    public void setLeaseSpaceId(String leaseSpaceId) {
        this.leaseSpaceId = leaseSpaceId;
    }

    /**
     * Declared after its accessors but parcelled last of all, through writeString, which accepts
     * null.
     */
    private String leaseSpaceId;

    public Double getReservedFieldNumber1() {
        return reservedFieldNumber1;
    }

    public void setReservedFieldNumber1(Double reservedFieldNumber1) {
        this.reservedFieldNumber1 = reservedFieldNumber1;
    }



    /**
     * String fields are wrapped in single quotes, so a null name prints as 'null', the same as a
     * name holding that text. Numeric and Date fields print bare, and Dates use Date.toString
     * rather than the display-month strings.
     */
    @Override
    public String toString() {
        return "HouseholdAddVo{" +
                "fileRecordTextId=" + fileRecordTextId +
                ", deviceId1=" + deviceId1 +
                ", householdId=" + householdId +
                ", meterCategory=" + meterCategory +
                ", meterType=" + meterType +
                ", parentId=" + parentId +
                ", householdName='" + householdName + '\'' +
                ", householdNumber='" + householdNumber + '\'' +
                ", balances=" + balances +
                ", householdAddress='" + householdAddress + '\'' +
                ", householdPhone='" + householdPhone + '\'' +
                ", enterpriseId=" + enterpriseId +
                ", meterValue1=" + meterValue1 +
                ", cycleMonth1=" + cycleMonth1 +
                ", cycleDisplayMonth1='" + cycleDisplayMonth1 + '\'' +
                ", meterLocation1='" + meterLocation1 + '\'' +
                ", meterReadIndex1='" + meterReadIndex1 + '\'' +
                ", meterLossRatio1='" + meterLossRatio1 + '\'' +
                ", meterChargeType1=" + meterChargeType1 +
                ", meterPrepareAmount1='" + meterPrepareAmount1 + '\'' +
                ", meterPrepareMoney1='" + meterPrepareMoney1 + '\'' +
                ", meterBindQrcode1='" + meterBindQrcode1 + '\'' +
                ", meterValue2=" + meterValue2 +
                ", cycleMonth2=" + cycleMonth2 +
                ", cycleDisplayMonth2='" + cycleDisplayMonth2 + '\'' +
                ", meterLocation2='" + meterLocation2 + '\'' +
                ", meterReadIndex2='" + meterReadIndex2 + '\'' +
                ", meterLossRatio2='" + meterLossRatio2 + '\'' +
                ", meterChargeType2=" + meterChargeType2 +
                ", meterPrepareAmount2='" + meterPrepareAmount2 + '\'' +
                ", meterPrepareMoney2='" + meterPrepareMoney2 + '\'' +
                ", meterBindQrcode2='" + meterBindQrcode2 + '\'' +
                ", meterValue3=" + meterValue3 +
                ", cycleMonth3=" + cycleMonth3 +
                ", cycleDisplayMonth3='" + cycleDisplayMonth3 + '\'' +
                ", meterLocation3='" + meterLocation3 + '\'' +
                ", meterReadIndex3='" + meterReadIndex3 + '\'' +
                ", meterLossRatio3='" + meterLossRatio3 + '\'' +
                ", meterChargeType3=" + meterChargeType3 +
                ", meterPrepareAmount3='" + meterPrepareAmount3 + '\'' +
                ", meterPrepareMoney3='" + meterPrepareMoney3 + '\'' +
                ", meterBindQrcode3='" + meterBindQrcode3 + '\'' +
                ", leaseSpaceId='" + leaseSpaceId + '\'' +
                ", reservedFieldNumber1=" + reservedFieldNumber1 +
                '}';
    }

    public String getHouseholdNumber() {
        return householdNumber;
    }

    public void setHouseholdNumber(String householdNumber) {
        this.householdNumber = householdNumber;
    }

    /**
     * Shallow copy through the setters. String and BigDecimal are immutable, so sharing them is
     * harmless, but the copy holds the same Date objects as the original, and changing one of them
     * in place shows in both. A newly added field needs a line here as well as in both parcel
     * methods.
     */
    public HouseholdAddVo copy() {
        HouseholdAddVo out = new HouseholdAddVo();
        out.setHouseholdId(this.householdId);
        out.setHouseholdName(this.householdName);
        out.setHouseholdNumber(this.householdNumber);
        out.setHouseholdAddress(this.householdAddress);
        out.setHouseholdPhone(this.householdPhone);
        out.setEnterpriseId(this.enterpriseId);
        out.setMeterCategory(this.meterCategory);

        out.setMeterType(this.meterType);

        out.setBalances(this.balances);


        // First meter slot. The second and third groups below copy the same ten fields in the same
        // order.
        out.setMeterValue1(this.meterValue1);
        out.setCycleMonth1(this.cycleMonth1);
        out.setCycleDisplayMonth1(this.cycleDisplayMonth1);
        out.setMeterLocation1(this.meterLocation1);
        out.setMeterReadIndex1(this.meterReadIndex1);
        out.setMeterLossRatio1(this.meterLossRatio1);
        out.setMeterChargeType1(this.meterChargeType1);
        out.setMeterPrepareAmount1(this.meterPrepareAmount1);
        out.setMeterPrepareMoney1(this.meterPrepareMoney1);
        out.setMeterBindQrcode1(this.meterBindQrcode1);

        out.setMeterValue2(this.meterValue2);
        out.setCycleMonth2(this.cycleMonth2);
        out.setCycleDisplayMonth2(this.cycleDisplayMonth2);
        out.setMeterLocation2(this.meterLocation2);
        out.setMeterReadIndex2(this.meterReadIndex2);
        out.setMeterLossRatio2(this.meterLossRatio2);
        out.setMeterChargeType2(this.meterChargeType2);
        out.setMeterPrepareAmount2(this.meterPrepareAmount2);
        out.setMeterPrepareMoney2(this.meterPrepareMoney2);

        out.setMeterBindQrcode2(this.meterBindQrcode2);

        out.setMeterValue3(this.meterValue3);
        out.setCycleMonth3(this.cycleMonth3);
        out.setCycleDisplayMonth3(this.cycleDisplayMonth3);
        out.setMeterLocation3(this.meterLocation3);
        out.setMeterReadIndex3(this.meterReadIndex3);
        out.setMeterLossRatio3(this.meterLossRatio3);
        out.setMeterChargeType3(this.meterChargeType3);
        out.setMeterPrepareAmount3(this.meterPrepareAmount3);
        out.setMeterPrepareMoney3(this.meterPrepareMoney3);
        out.setMeterBindQrcode3(this.meterBindQrcode3);

        // Fields outside the slot groups come last. deviceId1 and the OCR decimals are copied
        // individually here, not with their slots.
        out.setMeterOcrDecimal1(this.meterOcrDecimal1);
        out.setMeterOcrDecimal2(this.meterOcrDecimal2);
        out.setMeterOcrDecimal3(this.meterOcrDecimal3);
        out.setFileRecordTextId(this.fileRecordTextId);
        out.setReservedFieldNumber1(this.reservedFieldNumber1);
        out.setParentId(this.parentId);
        out.setDeviceId1(this.deviceId1);
        out.setLeaseSpaceId(this.leaseSpaceId);
        return out;
    }

    /**
     * Parcel values carry no names, so reading one field out of turn shifts every later read onto
     * the wrong bytes. Each boxed number is preceded by a presence byte: 0 means null and nothing
     * follows; any other value means the number follows.
     */
    protected HouseholdAddVo(Parcel in) {
        // A 0 byte means no long was written. Calling readLong anyway would consume the next
        // field's bytes.
        if (in.readByte() == 0) {
            fileRecordTextId = null;
        } else {
            fileRecordTextId = in.readLong();
        }
        if (in.readByte() == 0) {
            deviceId1 = null;
        } else {
            deviceId1 = in.readLong();
        }
        if (in.readByte() == 0) {
            householdId = null;
        } else {
            householdId = in.readLong();
        }
        if (in.readByte() == 0) {
            meterCategory = null;
        } else {
            // meterCategory and meterType use readInt to match writeInt on the write side. Reading
            // a long here would misalign everything after it.
            meterCategory = in.readInt();
        }
        if (in.readByte() == 0) {
            meterType = null;
        } else {
            meterType = in.readInt();
        }
        if (in.readByte() == 0) {
            parentId = null;
        } else {
            parentId = in.readLong();
        }
        // Strings need no presence byte, because readString returns null for a null written with
        // writeString.
        householdName = in.readString();
        householdNumber = in.readString();
        householdAddress = in.readString();
        householdPhone = in.readString();
        // BigDecimal fields test for 1 rather than 0. writeToParcel only ever writes 0 or 1, so
        // both tests choose the same branch. The value is parsed back from its toString text with
        // its scale kept, so 324.80 returns as 324.80, not 324.8.
        if (in.readByte() == 1) {
            balances = new BigDecimal(in.readString());
        } else {
            balances = null;
        }
        if (in.readByte() == 0) {
            enterpriseId = null;
        } else {
            enterpriseId = in.readLong();
        }
        if (in.readByte() == 1) {
            meterValue1 = new BigDecimal(in.readString());
        } else {
            meterValue1 = null;
        }
        // Dates are read with readSerializable and cast back to Date. The write side used
        // writeSerializable with no presence byte, so null travels through the serializable path
        // itself.
        cycleMonth1 = (Date) in.readSerializable();
        cycleDisplayMonth1 = in.readString();
        meterLocation1 = in.readString();
        meterReadIndex1 = in.readString();
        meterLossRatio1 = in.readString();
        if (in.readByte() == 0) {
            meterChargeType1 = null;
        } else {
            meterChargeType1 = in.readInt();
        }
        meterPrepareAmount1 = in.readString();
        meterPrepareMoney1 = in.readString();
        meterBindQrcode1 = in.readString();
        // Slots 2 and 3 repeat slot 1's sequence: presence byte and text for the reading, the
        // serialized date, four strings, presence byte and int for the charge type, then three
        // strings.
        if (in.readByte() == 1) {
            meterValue2 = new BigDecimal(in.readString());
        } else {
            meterValue2 = null;
        }
        cycleMonth2 = (Date) in.readSerializable();
        cycleDisplayMonth2 = in.readString();
        meterLocation2 = in.readString();
        meterReadIndex2 = in.readString();
        meterLossRatio2 = in.readString();
        if (in.readByte() == 0) {
            meterChargeType2 = null;
        } else {
            meterChargeType2 = in.readInt();
        }
        meterPrepareAmount2 = in.readString();
        meterPrepareMoney2 = in.readString();
        meterBindQrcode2 = in.readString();
        if (in.readByte() == 1) {
            meterValue3 = new BigDecimal(in.readString());
        } else {
            meterValue3 = null;
        }
        cycleMonth3 = (Date) in.readSerializable();
        cycleDisplayMonth3 = in.readString();
        meterLocation3 = in.readString();
        meterReadIndex3 = in.readString();
        meterLossRatio3 = in.readString();
        if (in.readByte() == 0) {
            meterChargeType3 = null;
        } else {
            meterChargeType3 = in.readInt();
        }
        meterPrepareAmount3 = in.readString();
        meterPrepareMoney3 = in.readString();
        meterBindQrcode3 = in.readString();
        // Read as a double after its presence byte, matching writeDouble on the write side.
        if (in.readByte() == 0) {
            reservedFieldNumber1 = null;
        } else {
            reservedFieldNumber1 = in.readDouble();
        }
        // The three OCR decimal values come next, followed by the lease space ID. Any new field
        // should be appended after it on both the read and the write side.
        if (in.readByte() == 0) {
            meterOcrDecimal1 = null;
        } else {
            meterOcrDecimal1 = in.readInt();
        }
        if (in.readByte() == 0) {
            meterOcrDecimal2 = null;
        } else {
            meterOcrDecimal2 = in.readInt();
        }
        if (in.readByte() == 0) {
            meterOcrDecimal3 = null;
        } else {
            meterOcrDecimal3 = in.readInt();
        }
        // The final value; nothing is read after it.
        leaseSpaceId = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor, so the parcel needs no
     * CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, and ignores flags.
     * Example: an object with only householdName set writes six 0 bytes (fileRecordTextId through
     * parentId), then the name and three null strings, then 0 bytes for balances, enterpriseId and
     * meterValue1. Every absent boxed number costs one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The null check must come before writeLong, which takes a primitive. Unboxing a null Long
        // would throw NullPointerException.
        if (fileRecordTextId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(fileRecordTextId);
        }
        if (deviceId1 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(deviceId1);
        }
        if (householdId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(householdId);
        }
        if (meterCategory == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterCategory);
        }
        if (meterType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterType);
        }
        if (parentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(parentId);
        }
        dest.writeString(householdName);
        dest.writeString(householdNumber);
        dest.writeString(householdAddress);
        dest.writeString(householdPhone);
        if (balances == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // toString may use exponent notation, for instance 1E+3 for unscaled value 1 with
            // scale -3. new BigDecimal(String) on the read side accepts that form, so both value
            // and scale round-trip.
            dest.writeString(balances.toString());
        }
        if (enterpriseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(enterpriseId);
        }
        if (meterValue1 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(meterValue1.toString());
        }
        // Dates get no presence byte; writeSerializable takes null and non-null alike.
        dest.writeSerializable(cycleMonth1);
        dest.writeString(cycleDisplayMonth1);
        dest.writeString(meterLocation1);
        dest.writeString(meterReadIndex1);
        dest.writeString(meterLossRatio1);
        if (meterChargeType1 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterChargeType1);
        }
        dest.writeString(meterPrepareAmount1);
        dest.writeString(meterPrepareMoney1);
        dest.writeString(meterBindQrcode1);
        if (meterValue2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(meterValue2.toString());
        }
        dest.writeSerializable(cycleMonth2);
        dest.writeString(cycleDisplayMonth2);
        dest.writeString(meterLocation2);
        dest.writeString(meterReadIndex2);
        dest.writeString(meterLossRatio2);
        if (meterChargeType2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterChargeType2);
        }
        dest.writeString(meterPrepareAmount2);
        dest.writeString(meterPrepareMoney2);
        dest.writeString(meterBindQrcode2);
        if (meterValue3 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(meterValue3.toString());
        }
        dest.writeSerializable(cycleMonth3);
        dest.writeString(cycleDisplayMonth3);
        dest.writeString(meterLocation3);
        dest.writeString(meterReadIndex3);
        dest.writeString(meterLossRatio3);
        if (meterChargeType3 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterChargeType3);
        }
        dest.writeString(meterPrepareAmount3);
        dest.writeString(meterPrepareMoney3);
        dest.writeString(meterBindQrcode3);
        // reservedFieldNumber1 and the three OCR decimals follow the last slot, matching the read
        // order after meterBindQrcode3.
        if (reservedFieldNumber1 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(reservedFieldNumber1);
        }
        if (meterOcrDecimal1 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterOcrDecimal1);
        }
        if (meterOcrDecimal2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterOcrDecimal2);
        }
        if (meterOcrDecimal3 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterOcrDecimal3);
        }
        // Must stay the last write so that it lines up with the constructor's final readString.
        dest.writeString(leaseSpaceId);
    }


    /**
     * Builds a fresh list of four sample objects on every call and fills only some fields of each.
     * Every unset field stays null and would parcel as presence byte 0 or a null string. Cycle
     * dates are computed from the current time, while the display strings are fixed text, so the
     * two do not track each other.
     */
    public static List<HouseholdAddVo> getTestData() {
        List<HouseholdAddVo> vos = new ArrayList<>();

        // 测试住户 1: 基础住户
        HouseholdAddVo household1 = new HouseholdAddVo();
        household1.setHouseholdName("Basic Family");
        household1.setHouseholdNumber("HH-2023-001");
        household1.setHouseholdAddress("123 Main St, City Center");
        household1.setHouseholdPhone("13800138000");
        // The string constructor keeps the written scale, so this balance has scale 2 exactly as
        // typed.
        household1.setBalances(new BigDecimal("150.50"));
        household1.setMeterValue1(new BigDecimal("324.80"));
        // new Date() is read at call time, so this value differs from one call to the next.
        household1.setCycleMonth1(new Date());
        household1.setCycleDisplayMonth1("2023-10");
        household1.setMeterLocation1("Kitchen");
        household1.setMeterReadIndex1("1001");
        household1.setMeterLossRatio1("0.02");
        household1.setMeterChargeType1(1);
        household1.setMeterPrepareAmount1("10");
        household1.setMeterPrepareMoney1("50.00");
        vos.add(household1);

        // 测试住户 2: 三表住户
        HouseholdAddVo household2 = new HouseholdAddVo();
        // Only this sample fills all three meter slots. The other samples use slot 1 alone and
        // leave slots 2 and 3 null.
        household2.setHouseholdName("Multi-Meter Residence");
        household2.setHouseholdNumber("HH-2023-002");
        household2.setHouseholdAddress("456 Park Ave, Lakeside");
        household2.setHouseholdPhone("13900139000");
        household2.setBalances(new BigDecimal("320.75"));
        // 表1
        household2.setMeterValue1(new BigDecimal("543.20"));
        // DateUtils.addMonths returns a new Date one month before its argument and leaves the
        // argument unchanged. Each of the three calls makes its own new Date(), so the three slot
        // dates can differ by a few milliseconds.
        household2.setCycleMonth1(DateUtils.addMonths(new Date(), -1));
        household2.setCycleDisplayMonth1("2023-09");
        household2.setMeterLocation1("Living Room");
        // 表2
        household2.setMeterValue2(new BigDecimal("127.50"));
        household2.setCycleMonth2(DateUtils.addMonths(new Date(), -1));
        household2.setCycleDisplayMonth2("2023-09");
        household2.setMeterLocation2("Bathroom");
        // 表3
        household2.setMeterValue3(new BigDecimal("89.30"));
        household2.setCycleMonth3(DateUtils.addMonths(new Date(), -1));
        household2.setCycleDisplayMonth3("2023-09");
        household2.setMeterLocation3("Garage");
        vos.add(household2);

        // 测试住户 3: 预付费住户
        HouseholdAddVo household3 = new HouseholdAddVo();
        household3.setHouseholdName("Prepayment Customer");
        household3.setHouseholdNumber("HH-2023-003");
        household3.setHouseholdAddress("789 Mountain Rd, Suburbs");
        household3.setHouseholdPhone("13700137000");
        household3.setBalances(new BigDecimal("500.00"));
        // A reading of 0.00 keeps scale 2, so BigDecimal.equals treats it as different from
        // BigDecimal.ZERO, although compareTo returns 0.
        household3.setMeterValue1(new BigDecimal("0.00"));
        household3.setCycleMonth1(new Date());
        household3.setCycleDisplayMonth1("2023-10");
        // Charge type 2 here, against 1 in the first sample; this class attaches no meaning to
        // either value.
        household3.setMeterChargeType1(2);
        household3.setMeterPrepareAmount1("200");
        household3.setMeterPrepareMoney1("1000.00");
        household3.setMeterBindQrcode1("QR-1003-001");
        vos.add(household3);

        // 测试住户 4: 企业办公住户
        HouseholdAddVo household4 = new HouseholdAddVo();
        household4.setHouseholdName("Enterprise Office");
        household4.setHouseholdNumber("HH-2023-004");
        household4.setHouseholdAddress("Central Business District, Tower A");
        household4.setHouseholdPhone("13600136000");
        household4.setBalances(new BigDecimal("1250.30"));
        household4.setMeterValue1(new BigDecimal("1250.80"));
        // Two months before now. addMonths works through Calendar, so the year rolls back when
        // needed, and a day past the end of the target month is moved to that month's last day.
        household4.setCycleMonth1(DateUtils.addMonths(new Date(), -2));
        household4.setCycleDisplayMonth1("2023-08");
        household4.setMeterLossRatio1("0.015");
        household4.setMeterBindQrcode1("QR-1004-001");
        vos.add(household4);

        // The caller gets a mutable ArrayList. Changes to it cannot leak into later calls, because
        // each call builds a new list.
        return vos;
    }
}
