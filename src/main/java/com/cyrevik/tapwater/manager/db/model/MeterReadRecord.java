/*
 * Holds one meter reading as Android Parcelable data. It keeps the keys linking the reading to an
 * enterprise, a water user and a meter, plus the displayed reading, the time, the photo list, the
 * reading type and a sync flag. writeToParcel writes the nine fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two must
 * change together. No value is checked or converted on the way in or out.
 */
package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 抄表记录
 */

public class MeterReadRecord implements Parcelable {

    /**
     * Primitive long, so a record made with the no-arg constructor has id 0 until setId is called.
     */
    private long id;//本地表具id
    private String enterpriseKey;//'客户(租户)Key'
    private String consumerKey;//'用水户Key'
    private String meterKey;//'表具Key'
    private String displayMetrics;//'表具显示读数'
    private String recordTime;//'抄表时间'
    private String recordPhoto;//'抄表照片,多个以","逗号分隔'
    private String recordType;//'抄表类型 0:未抄;1:正常;2:数据异常;3:表具故障(数据归零);4:底数微调;5:迁址抄表'
    /**
     * Primitive int, so a record from the no-arg constructor starts at 0, the not-synced value.
     */
    private int syncStatus;//上传状态, 0 未同步,1 已同步


    /**
     * Reads in exactly the order writeToParcel wrote. A Parcel carries no field names, so one
     * moved or missing read shifts every later value. A String written as null comes back null
     * from readString.
     */
    protected MeterReadRecord(Parcel in) {
        id = in.readLong();
        enterpriseKey = in.readString();
        consumerKey = in.readString();
        meterKey = in.readString();
        displayMetrics = in.readString();
        recordTime = in.readString();
        recordPhoto = in.readString();
        recordType = in.readString();
        syncStatus = in.readInt();
    }

    /**
     * Parcelable requires this static field; the platform uses it to rebuild records, and newArray
     * only allocates an array of nulls of the given size.
     */
    public static final Creator<MeterReadRecord> CREATOR = new Creator<MeterReadRecord>() {
        @Override
        public MeterReadRecord createFromParcel(Parcel in) {
            return new MeterReadRecord(in);
        }

        @Override
        public MeterReadRecord[] newArray(int size) {
            return new MeterReadRecord[size];
        }
    };

    /**
     * Assigns each argument as given, nulls included, with no checks.
     */
    public MeterReadRecord(long id, String enterpriseKey, String consumerKey, String meterKey,
                           String displayMetrics, String recordTime, String recordPhoto, String recordType, int syncStatus) {
        this.id = id;
        this.enterpriseKey = enterpriseKey;
        this.consumerKey = consumerKey;
        this.meterKey = meterKey;
        this.displayMetrics = displayMetrics;
        this.recordTime = recordTime;
        this.recordPhoto = recordPhoto;
        this.recordType = recordType;
        this.syncStatus = syncStatus;
    }

    /**
     * Leaves every String null and id and syncStatus at 0, to be filled through the setters.
     */
    public MeterReadRecord() {
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDisplayMetrics() {
        return displayMetrics;
    }

    public void setDisplayMetrics(String displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordPhoto() {
        return recordPhoto;
    }

    public void setRecordPhoto(String recordPhoto) {
        this.recordPhoto = recordPhoto;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getEnterpriseKey() {
        return enterpriseKey;
    }

    public void setEnterpriseKey(String enterpriseKey) {
        this.enterpriseKey = enterpriseKey;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public String getMeterKey() {
        return meterKey;
    }

    public void setMeterKey(String meterKey) {
        this.meterKey = meterKey;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * This order is the wire format: id, then the seven Strings as declared, then syncStatus. The
     * Parcel constructor depends on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(enterpriseKey);
        dest.writeString(consumerKey);
        dest.writeString(meterKey);
        dest.writeString(displayMetrics);
        dest.writeString(recordTime);
        dest.writeString(recordPhoto);
        dest.writeString(recordType);
        dest.writeInt(syncStatus);
    }

    /**
     * A null String prints as 'null' inside the quotes, the same as a stored literal "null".
     */
    @Override
    public String toString() {
        return "MeterReadRecord{" +
                "id=" + id +
                ", enterpriseKey='" + enterpriseKey + '\'' +
                ", consumerKey='" + consumerKey + '\'' +
                ", meterKey='" + meterKey + '\'' +
                ", displayMetrics='" + displayMetrics + '\'' +
                ", recordTime='" + recordTime + '\'' +
                ", recordPhoto='" + recordPhoto + '\'' +
                ", recordType='" + recordType + '\'' +
                ", syncStatus=" + syncStatus +
                '}';
    }
}
