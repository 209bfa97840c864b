/*
 * Holds one household record: ids, key and number, type and status codes, name, address and phone
 * text, balance text, four timestamps, group names, a payment amount, a bound QR code string and
 * nine reserved slots. It is Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor, reached through CREATOR, walk the fields in one fixed
 * order using two encodings. Numbers up to selectStatus use a presence byte plus the raw value;
 * the dates, payAmount and reserved numbers use writeValue/readValue. Every field may be null, and
 * the constructors and setters store values without checking them.
 */
package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Household implements Parcelable {
    /**
     * Both ids are nullable Longs, parceled as a presence byte followed by a long.
     */
    private Long householdId;
    private Long enterpriseId;
    private String householdKey;
    private String householdNumber;
    private String householdKeyType;
    private String householdType;
    /**
     * Status codes are nullable Integers; this class gives no meaning to their values and does not
     * validate them.
     */
    private Integer householdStatus;
    private Integer payStatus;
    private String householdName;
    private Long peopleNum;
    private String householdAddress;
    private Integer delStatus;
    private String remark;
    /**
     * Held as a String, unlike payAmount which is a Double; this class never parses it into a
     * number.
     */
    private String balances;
    private Integer wxUserStatus;
    private String householdPhone;
    private Integer selectStatus;

    /**
     * All four timestamps are nullable and stored as the Date references passed in.
     */
    private Date updateTime;
    private Date createTime;
    private Date stopTime;
    private Date balancesUpdateTime;

    private String householdSubGroup;
    private String householdGroup;

    /**
     * Nullable Double, parceled through writeValue rather than a presence byte.
     */
    private Double payAmount;

    private String bindQrcode;

    /**
     * Must read fields in exactly the order writeToParcel writes them. The Parcel holds no field
     * names, so an out-of-order read shifts later values into the wrong fields or fails on a cast.
     */
    protected Household(Parcel in) {
        // A presence byte comes before each nullable number up to selectStatus. A 0 means null with no payload;
        // otherwise the payload follows. Example: householdId=7 and enterpriseId=null are written
        // as byte 1 and long 7, then byte 0.
        if (in.readByte() == 0) {
            householdId = null;
        } else {
            householdId = in.readLong();
        }
        if (in.readByte() == 0) {
            enterpriseId = null;
        } else {
            enterpriseId = in.readLong();
        }
        // These strings need no presence byte, because readString returns null for a string that
        // writeString recorded as null.
        householdKey = in.readString();
        householdNumber = in.readString();
        householdKeyType = in.readString();
        householdType = in.readString();
        if (in.readByte() == 0) {
            householdStatus = null;
        } else {
            householdStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            payStatus = null;
        } else {
            payStatus = in.readInt();
        }
        householdName = in.readString();
        if (in.readByte() == 0) {
            peopleNum = null;
        } else {
            peopleNum = in.readLong();
        }
        householdAddress = in.readString();
        if (in.readByte() == 0) {
            delStatus = null;
        } else {
            delStatus = in.readInt();
        }
        remark = in.readString();
        balances = in.readString();
        if (in.readByte() == 0) {
            wxUserStatus = null;
        } else {
            wxUserStatus = in.readInt();
        }
        householdPhone = in.readString();
        if (in.readByte() == 0) {
            selectStatus = null;
        } else {
            selectStatus = in.readInt();
        }
        // The remaining fields go through readValue, which carries its own type tag and null marker.
        updateTime = (Date) in.readValue(Date.class.getClassLoader());
        createTime = (Date) in.readValue(Date.class.getClassLoader());
        stopTime = (Date) in.readValue(Date.class.getClassLoader());
        balancesUpdateTime = (Date) in.readValue(Date.class.getClassLoader());
        householdSubGroup = in.readString();
        householdGroup = in.readString();
        // The cast to Double holds because writeToParcel passes payAmount, a Double or null, to
        // writeValue. A null comes back as null and the cast still succeeds.
        payAmount = (Double) in.readValue(Double.class.getClassLoader());
        bindQrcode = in.readString();
        // The reserved slots are read last, in the order Str1 to Str3, Int1 to Int3, then Number1
        // to Number3, matching the tail of writeToParcel.
        reservedFieldStr1 = in.readString();
        reservedFieldStr2 = in.readString();
        reservedFieldStr3 = in.readString();
        // Unlike householdStatus above, these Integers come back through readValue as an Integer
        // or null, so no presence byte is read.
        reservedFieldInt1 = (Integer) in.readValue(Integer.class.getClassLoader());
        reservedFieldInt2 = (Integer) in.readValue(Integer.class.getClassLoader());
        reservedFieldInt3 = (Integer) in.readValue(Integer.class.getClassLoader());
        reservedFieldNumber1 = (Double) in.readValue(Double.class.getClassLoader());
        reservedFieldNumber2 = (Double) in.readValue(Double.class.getClassLoader());
        reservedFieldNumber3 = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Assigns each of the 34 fields. The parameter order differs from the parcel order: the dates
     * sit between householdAddress and delStatus here, but after selectStatus in the parcel.
     * Neither sequence can be used as a template for the other.
     */
    public Household(Long householdId, Long enterpriseId, String householdKey, String householdNumber,
            String householdKeyType, String householdType, Integer householdStatus, Integer payStatus,
            String householdName, Long peopleNum, String householdAddress, Date updateTime, Date createTime,
            Date stopTime, Integer delStatus, String remark, String balances, Date balancesUpdateTime,
            Integer wxUserStatus, String householdPhone, Integer selectStatus, String householdSubGroup,
            String householdGroup, Double payAmount, String bindQrcode, String reservedFieldStr1,
            String reservedFieldStr2, String reservedFieldStr3, Integer reservedFieldInt1, Integer reservedFieldInt2,
            Integer reservedFieldInt3, Double reservedFieldNumber1, Double reservedFieldNumber2,
            Double reservedFieldNumber3) {
        this.householdId = householdId;
        this.enterpriseId = enterpriseId;
        this.householdKey = householdKey;
        this.householdNumber = householdNumber;
        this.householdKeyType = householdKeyType;
        this.householdType = householdType;
        this.householdStatus = householdStatus;
        this.payStatus = payStatus;
        this.householdName = householdName;
        this.peopleNum = peopleNum;
        this.householdAddress = householdAddress;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.stopTime = stopTime;
        this.delStatus = delStatus;
        this.remark = remark;
        this.balances = balances;
        this.balancesUpdateTime = balancesUpdateTime;
        this.wxUserStatus = wxUserStatus;
        this.householdPhone = householdPhone;
        this.selectStatus = selectStatus;
        this.householdSubGroup = householdSubGroup;
        this.householdGroup = householdGroup;
        this.payAmount = payAmount;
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
     * Leaves all fields null so callers can fill them through the setters.
     */
    public Household() {
    }


    /**
     * The Android framework uses this to unparcel: createFromParcel delegates to the Parcel
     * constructor, and newArray sizes arrays for typed-array reads.
     */
    public static final Creator<Household> CREATOR = new Creator<Household>() {
        @Override
        public Household createFromParcel(Parcel in) {
            return new Household(in);
        }

        @Override
        public Household[] newArray(int size) {
            return new Household[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: householdStatus=2 and payStatus=null write byte 1, int 2, then byte 0; peopleNum=3
     * writes byte 1 then a long 3. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (householdId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(householdId);
        }
        if (enterpriseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(enterpriseId);
        }
        // A null string needs no special branch, since writeString records the null itself.
        dest.writeString(householdKey);
        dest.writeString(householdNumber);
        dest.writeString(householdKeyType);
        dest.writeString(householdType);
        if (householdStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(householdStatus);
        }
        if (payStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(payStatus);
        }
        dest.writeString(householdName);
        if (peopleNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(peopleNum);
        }
        dest.writeString(householdAddress);
        if (delStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(delStatus);
        }
        dest.writeString(remark);
        dest.writeString(balances);
        if (wxUserStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(wxUserStatus);
        }
        dest.writeString(householdPhone);
        if (selectStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(selectStatus);
        }
        // writeValue tags each value with its type, so a null needs no separate byte. This differs
        // from EnterpriseMeterType, which writes its updateTime as a presence byte plus
        // milliseconds.
        dest.writeValue(updateTime);
        dest.writeValue(createTime);
        dest.writeValue(stopTime);
        dest.writeValue(balancesUpdateTime);
        dest.writeString(householdSubGroup);
        dest.writeString(householdGroup);
        // The reader casts this value to Double, so changing the field type means changing that
        // cast too.
        dest.writeValue(payAmount);
        dest.writeString(bindQrcode);
        // The reserved slots are written last. A new field must be added to both this method and
        // the Parcel constructor at the same position.
        dest.writeString(reservedFieldStr1);
        dest.writeString(reservedFieldStr2);
        dest.writeString(reservedFieldStr3);
        // The Integer tag that writeValue records lets readValue with an Integer cast restore
        // either null or the number.
        dest.writeValue(reservedFieldInt1);
        dest.writeValue(reservedFieldInt2);
        dest.writeValue(reservedFieldInt3);
        dest.writeValue(reservedFieldNumber1);
        dest.writeValue(reservedFieldNumber2);
        dest.writeValue(reservedFieldNumber3);
    }

    public Integer getPayStatus() {
        return this.payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Returns the stored Date reference rather than a copy, so a caller mutating it alters this
     * record; the other Date getters and setters share this behavior.
     */
    public Date getStopTime() {
        return this.stopTime;
    }

    public void setStopTime(Date stopTime) {
        this.stopTime = stopTime;
    }

    public Long getHouseholdId() {
        return this.householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public Long getEnterpriseId() {
        return this.enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getHouseholdKey() {
        return this.householdKey;
    }

    public void setHouseholdKey(String householdKey) {
        this.householdKey = householdKey;
    }

    public String getHouseholdKeyType() {
        return this.householdKeyType;
    }

    public void setHouseholdKeyType(String householdKeyType) {
        this.householdKeyType = householdKeyType;
    }

    public String getHouseholdType() {
        return this.householdType;
    }

    public void setHouseholdType(String householdType) {
        this.householdType = householdType;
    }

    public String getHouseholdName() {
        return this.householdName;
    }

    public void setHouseholdName(String householdName) {
        this.householdName = householdName;
    }

    public Long getPeopleNum() {
        return this.peopleNum;
    }

    public void setPeopleNum(Long peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getHouseholdAddress() {
        return this.householdAddress;
    }

    public void setHouseholdAddress(String householdAddress) {
        this.householdAddress = householdAddress;
    }

    public Integer getHouseholdStatus() {
        return this.householdStatus;
    }

    public void setHouseholdStatus(Integer householdStatus) {
        this.householdStatus = householdStatus;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getHouseholdPhone() {
        return householdPhone;
    }

    public void setHouseholdPhone(String householdPhone) {
        this.householdPhone = householdPhone;
    }

    public Integer getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(Integer selectStatus) {
        this.selectStatus = selectStatus;
    }

    public String getHouseholdNumber() {
        return this.householdNumber;
    }

    public void setHouseholdNumber(String householdNumber) {
        this.householdNumber = householdNumber;
    }

    public Integer getWxUserStatus() {
        return this.wxUserStatus;
    }

    public void setWxUserStatus(Integer wxUserStatus) {
        this.wxUserStatus = wxUserStatus;
    }

    /**
     * Returns the balance exactly as stored text, with no numeric conversion.
     */
    public String getBalances() {
        return this.balances;
    }

    public void setBalances(String balances) {
        this.balances = balances;
    }

    public Date getBalancesUpdateTime() {
        return this.balancesUpdateTime;
    }

    public void setBalancesUpdateTime(Date balancesUpdateTime) {
        this.balancesUpdateTime = balancesUpdateTime;
    }

    public Integer getDelStatus() {
        return this.delStatus;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setDelStatus(Integer delStatus) {
        this.delStatus = delStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHouseholdSubGroup() {
        return this.householdSubGroup;
    }

    public void setHouseholdSubGroup(String householdSubGroup) {
        this.householdSubGroup = householdSubGroup;
    }

    public String getHouseholdGroup() {
        return this.householdGroup;
    }

    public void setHouseholdGroup(String householdGroup) {
        this.householdGroup = householdGroup;
    }

    public Double getPayAmount() {
        return this.payAmount;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }

    public String getBindQrcode() {
        return this.bindQrcode;
    }

    public void setBindQrcode(String bindQrcode) {
        this.bindQrcode = bindQrcode;
    }

    /**
     * Lists every field, including the reserved ones. Strings are wrapped in single quotes, so a
     * null string prints as 'null' inside quotes, while null numbers and dates print bare.
     */
    @Override
    public String toString() {
        return "Household{" +
                "householdId=" + householdId +
                ", enterpriseId=" + enterpriseId +
                ", householdKey='" + householdKey + '\'' +
                ", householdNumber='" + householdNumber + '\'' +
                ", householdKeyType='" + householdKeyType + '\'' +
                ", householdType='" + householdType + '\'' +
                ", householdStatus=" + householdStatus +
                ", payStatus=" + payStatus +
                ", householdName='" + householdName + '\'' +
                ", peopleNum=" + peopleNum +
                ", householdAddress='" + householdAddress + '\'' +
                ", updateTime=" + updateTime +
                ", createTime=" + createTime +
                ", stopTime=" + stopTime +
                ", delStatus=" + delStatus +
                ", remark='" + remark + '\'' +
                ", balances='" + balances + '\'' +
                ", balancesUpdateTime=" + balancesUpdateTime +
                ", wxUserStatus=" + wxUserStatus +
                ", householdPhone='" + householdPhone + '\'' +
                ", selectStatus=" + selectStatus +
                ", householdSubGroup='" + householdSubGroup + '\'' +
                ", householdGroup='" + householdGroup + '\'' +
                ", payAmount=" + payAmount +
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

    /**
     * Nine reserved slots, three each of String, Integer and Double. Although declared after
     * toString, they are parceled, printed and set by the 34-argument constructor like every other
     * field.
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
     * Plain accessors for the reserved slots; the values are stored and returned unchanged with no
     * meaning assigned here.
     */
    public String getReservedFieldStr1() {
        return this.reservedFieldStr1;
    }
    public void setReservedFieldStr1(String reservedFieldStr1) {
        this.reservedFieldStr1 = reservedFieldStr1;
    }
    public String getReservedFieldStr2() {
        return this.reservedFieldStr2;
    }
    public void setReservedFieldStr2(String reservedFieldStr2) {
        this.reservedFieldStr2 = reservedFieldStr2;
    }
    public String getReservedFieldStr3() {
        return this.reservedFieldStr3;
    }
    public void setReservedFieldStr3(String reservedFieldStr3) {
        this.reservedFieldStr3 = reservedFieldStr3;
    }
    public Integer getReservedFieldInt1() {
        return this.reservedFieldInt1;
    }
    public void setReservedFieldInt1(Integer reservedFieldInt1) {
        this.reservedFieldInt1 = reservedFieldInt1;
    }
    public Integer getReservedFieldInt2() {
        return this.reservedFieldInt2;
    }
    public void setReservedFieldInt2(Integer reservedFieldInt2) {
        this.reservedFieldInt2 = reservedFieldInt2;
    }
    public Integer getReservedFieldInt3() {
        return this.reservedFieldInt3;
    }
    public void setReservedFieldInt3(Integer reservedFieldInt3) {
        this.reservedFieldInt3 = reservedFieldInt3;
    }
    public Double getReservedFieldNumber1() {
        return this.reservedFieldNumber1;
    }
    public void setReservedFieldNumber1(Double reservedFieldNumber1) {
        this.reservedFieldNumber1 = reservedFieldNumber1;
    }
    public Double getReservedFieldNumber2() {
        return this.reservedFieldNumber2;
    }
    public void setReservedFieldNumber2(Double reservedFieldNumber2) {
        this.reservedFieldNumber2 = reservedFieldNumber2;
    }
    public Double getReservedFieldNumber3() {
        return this.reservedFieldNumber3;
    }
    public void setReservedFieldNumber3(Double reservedFieldNumber3) {
        this.reservedFieldNumber3 = reservedFieldNumber3;
    }
}
