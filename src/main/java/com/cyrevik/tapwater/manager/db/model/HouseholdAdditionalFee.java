/*
 * Holds one additional fee line tied to a household's cycle bill and lets Android pass it between
 * components as a Parcel. The full constructor or the setters fill the fields. writeToParcel
 * flattens them in declaration order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Boxed numbers carry a presence byte so that null survives the
 * trip, and strings rely on the Parcel's own null handling. updateTime travels as epoch
 * milliseconds, with -1 standing for null.
 */
package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class HouseholdAdditionalFee implements Parcelable {

    /**
     * A text key, unlike the numeric ids beside it, and the only identifier that is written to the
     * Parcel with writeString.
     */
    private String id;
    private Long enterpriseId;
    private Long householdCycleBillId;//用户周期账单id
    private Long householdId;//用户id
    private Long feeItemId;//费用项id
    private String feeName;//费用名称
    private Integer chargeType;//费用类型 1月度,2一次性,3单月度,4按面积
    private Double price;//计费单价(元)
    private Integer discountType;//折扣方式 1自定义优惠金额,2自定义实际价格,3自定义折扣
    private Double discountValue;//折扣值(自定义折扣为 0-1 例如0.8折,自定义优惠 金额为具体的值),自定义实际价格为0
    private Double finalPrice;//最终价格(元)
    private Double area;//使用面积
    private Integer months;//共计
    private Double cost;//费用(计费单价*使用量)
    private Date updateTime;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null feeName prints as 'null', the same
        // as the literal text null. Numbers and the Date print through their own toString.
        return "HouseholdAdditionalFee{" +
                "id='" + id + '\'' +
                ", enterpriseId=" + enterpriseId +
                ", householdCycleBillId=" + householdCycleBillId +
                ", householdId=" + householdId +
                ", feeItemId=" + feeItemId +
                ", feeName='" + feeName + '\'' +
                ", chargeType=" + chargeType +
                ", price=" + price +
                ", discountType=" + discountType +
                ", discountValue=" + discountValue +
                ", finalPrice=" + finalPrice +
                ", area=" + area +
                ", months=" + months +
                ", cost=" + cost +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * Stores each argument as given, with no checks, so any field may be null. The Date reference
     * is kept rather than copied, so later changes to that Date object show up in this instance.
     */
    public HouseholdAdditionalFee(String id, Long enterpriseId, Long householdCycleBillId, Long householdId, Long feeItemId, String feeName, Integer chargeType, Double price, Integer discountType, Double discountValue, Double finalPrice, Double area, Integer months, Double cost, Date updateTime) {
        this.id = id;
        this.enterpriseId = enterpriseId;
        this.householdCycleBillId = householdCycleBillId;
        this.householdId = householdId;
        this.feeItemId = feeItemId;
        this.feeName = feeName;
        this.chargeType = chargeType;
        this.price = price;
        this.discountType = discountType;
        this.discountValue = discountValue;
        this.finalPrice = finalPrice;
        this.area = area;
        this.months = months;
        this.cost = cost;
        this.updateTime = updateTime;
    }

    /**
     * Leaves every field null for the setters to fill in afterwards.
     */
    public HouseholdAdditionalFee() {
    }

    /**
     * Rebuilds an instance from the data that writeToParcel wrote. The reads must match the writes
     * one for one and in the same order. A Parcel carries no field names, so one misplaced read
     * shifts every later field.
     */
    protected HouseholdAdditionalFee(Parcel in) {
        id = in.readString();
        // A presence byte of 0 means the writer had null and put no long after it. Any other value
        // means a long follows. For example, a null enterpriseId costs one byte, while 42 costs
        // the byte 1 plus the long 42.
        if (in.readByte() == 0) {
            enterpriseId = null;
        } else {
            enterpriseId = in.readLong();
        }
        if (in.readByte() == 0) {
            householdCycleBillId = null;
        } else {
            householdCycleBillId = in.readLong();
        }
        if (in.readByte() == 0) {
            householdId = null;
        } else {
            householdId = in.readLong();
        }
        if (in.readByte() == 0) {
            feeItemId = null;
        } else {
            feeItemId = in.readLong();
        }
        // feeName needs no presence byte because readString returns null when writeString was
        // given null.
        feeName = in.readString();
        if (in.readByte() == 0) {
            chargeType = null;
        } else {
            chargeType = in.readInt();
        }
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readDouble();
        }
        if (in.readByte() == 0) {
            discountType = null;
        } else {
            discountType = in.readInt();
        }
        if (in.readByte() == 0) {
            discountValue = null;
        } else {
            discountValue = in.readDouble();
        }

        if (in.readByte() == 0) {
            finalPrice = null;
        } else {
            finalPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            area = null;
        } else {
            area = in.readDouble();
        }
        if (in.readByte() == 0) {
            months = null;
        } else {
            months = in.readInt();
        }
        if (in.readByte() == 0) {
            cost = null;
        } else {
            cost = in.readDouble();
        }
        // updateTime has no presence byte. The writer stores its epoch milliseconds, or -1 in
        // place of null, and -1 is turned back into null here.
        long tmpUpdateTime = in.readLong();
        updateTime = tmpUpdateTime != -1 ? new Date(tmpUpdateTime) : null;
    }

    /**
     * Writes the fields in declaration order; flags is not used. Any field that is added, removed
     * or reordered here must be changed at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // A null cannot be unboxed into writeLong or writeInt, so each boxed number gets a flag
        // byte: 0 alone for null, or 1 followed by its value.
        if (enterpriseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(enterpriseId);
        }
        if (householdCycleBillId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(householdCycleBillId);
        }
        if (householdId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(householdId);
        }
        if (feeItemId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(feeItemId);
        }
        dest.writeString(feeName);
        if (chargeType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(chargeType);
        }
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(price);
        }
        if (discountType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(discountType);
        }
        if (discountValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(discountValue);
        }
        if (finalPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(finalPrice);
        }
        if (area == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(area);
        }
        if (months == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(months);
        }
        if (cost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(cost);
        }
        // A single long with no flag byte, so this field takes the same space whether it is set or
        // not.
        dest.writeLong((updateTime != null ? updateTime.getTime() : -1));
    }

    /**
     * 0 tells Android that the flattened contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * whose slots are all null.
     */
    public static final Creator<HouseholdAdditionalFee> CREATOR = new Creator<HouseholdAdditionalFee>() {
        @Override
        public HouseholdAdditionalFee createFromParcel(Parcel in) {
            return new HouseholdAdditionalFee(in);
        }

        @Override
        public HouseholdAdditionalFee[] newArray(int size) {
            return new HouseholdAdditionalFee[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getHouseholdCycleBillId() {
        return householdCycleBillId;
    }

    public void setHouseholdCycleBillId(Long householdCycleBillId) {
        this.householdCycleBillId = householdCycleBillId;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public Long getFeeItemId() {
        return feeItemId;
    }

    public void setFeeItemId(Long feeItemId) {
        this.feeItemId = feeItemId;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public Integer getChargeType() {
        return chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public Double getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(Double discountValue) {
        this.discountValue = discountValue;
    }

    public Double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(Double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public Integer getMonths() {
        return months;
    }

    public void setMonths(Integer months) {
        this.months = months;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    /**
     * Returns the stored Date itself, so changing it also changes this object.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
