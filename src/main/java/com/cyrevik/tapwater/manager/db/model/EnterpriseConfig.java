/*
 * Holds one enterprise configuration entry: a name, display name, description and value, plus
 * record ids and audit fields. Android can pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must mirror each other field by field in the same
 * order, with each nullable Long preceded by a presence byte. A field added, removed or reordered
 * must change on both sides together, or every later field is read from the wrong position.
 */
package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterpriseConfig implements Parcelable {

    /**
     * 自增id
     */
    private Long enterpriseConfigId;
    /**
     * 企业id
     */
    private Long enterpriseId;
    /**
     * 配置显示名称
     */
    private String enterpriseConfigDisplayName;
    /**
     * 配置名称
     */
    private String enterpriseConfigName;
    /**
     * 配置描述
     */
    private String enterpriseConfigDesc;
    /**
     * 配置值
     */
    private String enterpriseConfigValue;
    /**
     * 记录生成时间
     */
    private String createTime;
    /**
     * 记录更新时间
     */
    private String updateTime;
    /**
     * 记录更新者
     */
    private String updateBy;
    /**
     * 用户更新标识
     */
    private String updateKey;

    /**
     * Reads in exactly the order writeToParcel wrote: two flagged Longs, then eight strings.
     */
    protected EnterpriseConfig(Parcel in) {
        // A flag byte of 0 means the id was null and no long follows; any other value means a long
        // follows.
        if (in.readByte() == 0) {
            enterpriseConfigId = null;
        } else {
            enterpriseConfigId = in.readLong();
        }
        // Same presence-byte scheme as the first id; it must be read second because it was written
        // second.
        if (in.readByte() == 0) {
            enterpriseId = null;
        } else {
            enterpriseId = in.readLong();
        }
        // readString gives back null where writeString was given null, so the string fields need
        // no flag byte.
        enterpriseConfigDisplayName = in.readString();
        enterpriseConfigName = in.readString();
        enterpriseConfigDesc = in.readString();
        enterpriseConfigValue = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        updateBy = in.readString();
        updateKey = in.readString();
    }

    /**
     * Positional constructor for all fields; the eight String parameters sit side by side, so
     * swapping two of them still compiles and silently assigns the wrong values.
     */
    public EnterpriseConfig(Long enterpriseConfigId,
                            Long enterpriseId,
                            String enterpriseConfigDisplayName,
                            String enterpriseConfigName,
                            String enterpriseConfigDesc,
                            String enterpriseConfigValue,
                            String createTime,
                            String updateTime,
                            String updateBy,
                            String updateKey) {
        this.enterpriseConfigId = enterpriseConfigId;
        this.enterpriseId = enterpriseId;
        this.enterpriseConfigDisplayName = enterpriseConfigDisplayName;
        this.enterpriseConfigName = enterpriseConfigName;
        this.enterpriseConfigDesc = enterpriseConfigDesc;
        this.enterpriseConfigValue = enterpriseConfigValue;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.updateBy = updateBy;
        this.updateKey = updateKey;
    }

    /**
     * Leaves every field null.
     */
    public EnterpriseConfig() {
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<EnterpriseConfig> CREATOR = new Creator<EnterpriseConfig>() {
        @Override
        public EnterpriseConfig createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which consumes the fields in write
            // order.
            return new EnterpriseConfig(in);
        }

        @Override
        public EnterpriseConfig[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when Android unparcels arrays
            // of this type.
            return new EnterpriseConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: config id 5 and a null enterprise id write byte 1, long 5, byte 0, and then the
        // eight strings starting with the display name.
        if (enterpriseConfigId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(enterpriseConfigId);
        }
        if (enterpriseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(enterpriseId);
        }
        // The string order here is the order the Parcel constructor reads; keep the two lists
        // identical.
        dest.writeString(enterpriseConfigDisplayName);
        dest.writeString(enterpriseConfigName);
        dest.writeString(enterpriseConfigDesc);
        dest.writeString(enterpriseConfigValue);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(updateBy);
        dest.writeString(updateKey);
    }

    @Override
    public String toString() {
        // Builds a one-line debug string; null fields print as null, and every field after the
        // first is wrapped in single quotes.
        return "EnterpriseConfig{" +
                "enterpriseConfigId=" + enterpriseConfigId +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", enterpriseConfigDisplayName='" + enterpriseConfigDisplayName + '\'' +
                ", enterpriseConfigName='" + enterpriseConfigName + '\'' +
                ", enterpriseConfigDesc='" + enterpriseConfigDesc + '\'' +
                ", enterpriseConfigValue='" + enterpriseConfigValue + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", updateKey='" + updateKey + '\'' +
                '}';
    }

    /**
     * The accessors store and return references as given, with no validation or conversion; the
     * time fields stay strings in whatever format was set.
     */
    public Long getEnterpriseConfigId() {
        return enterpriseConfigId;
    }

    public void setEnterpriseConfigId(Long enterpriseConfigId) {
        this.enterpriseConfigId = enterpriseConfigId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseConfigDisplayName() {
        return enterpriseConfigDisplayName;
    }

    public void setEnterpriseConfigDisplayName(String enterpriseConfigDisplayName) {
        this.enterpriseConfigDisplayName = enterpriseConfigDisplayName;
    }

    public String getEnterpriseConfigName() {
        return enterpriseConfigName;
    }

    public void setEnterpriseConfigName(String enterpriseConfigName) {
        this.enterpriseConfigName = enterpriseConfigName;
    }

    public String getEnterpriseConfigDesc() {
        return enterpriseConfigDesc;
    }

    public void setEnterpriseConfigDesc(String enterpriseConfigDesc) {
        this.enterpriseConfigDesc = enterpriseConfigDesc;
    }

    public String getEnterpriseConfigValue() {
        return enterpriseConfigValue;
    }

    public void setEnterpriseConfigValue(String enterpriseConfigValue) {
        this.enterpriseConfigValue = enterpriseConfigValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateKey() {
        return updateKey;
    }

    public void setUpdateKey(String updateKey) {
        this.updateKey = updateKey;
    }
}
