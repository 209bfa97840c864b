package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.DaoSession;
import com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao;

import java.util.Date;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * 水表 周期抄表记录
 */
@Entity(nameInDb = "meter_cycle_read_record")
public class MeterCycleReadRecord implements Parcelable {

    private static final String TAG = "tw_MeterCycleReadRecord";
    private static final String DQ = "\"";

    /** 离线（未上传）照片的占位文件ID */
    public static final String offlinePhotoFileId = "-1";
    public static final String offlineFileIdJsonPrefix = "[" + DQ + offlinePhotoFileId + DQ;

    //id
    @Id(autoincrement = true)
    @Property(nameInDb = "id")
    @JSONField(serialize = false)
    private Long id;

    //抄表记录ID
    @Index(unique = true, name = "meter_record_id")
    @Property(nameInDb = "meter_record_id")
    @NotNull
    @JSONField(name = "meterCycleRecordId")
    private Long meterRecordId;

    //上次抄表记录ID
    @Property(nameInDb = "prev_record_id")
    private Long prevRecordId;

    //所属企业ID
    @Index
    @Property(nameInDb = "enterprise_id")
    @NotNull
    private Long enterpriseId;

    //所属用户ID
    @Index
    @Property(nameInDb = "household_id")
    @NotNull
    private Long householdId;

    //所属水表ID
    @Index
    @Property(nameInDb = "meter_id")
    @NotNull
    private Long meterId;

    //水表类别
    @Property(nameInDb = "meter_type")
    private Integer meterType;

    //水表子类型
    @Property(nameInDb = "meter_sub_type")
    private Integer meterSubType;

    //计费方式
    @Property(nameInDb = "charge_type")
    private Integer chargeType;

    //所属水价ID
    @Property(nameInDb = "meter_price_id")
    private Long meterPriceId;

    //周期月份
    @Index
    @Property(nameInDb = "cycle_month")
    @NotNull
    private String cycleMonth;

    //展示周期月份
    @Property(nameInDb = "cycle_display_month")
    @NotNull
    private String cycleDisplayMonth;

    //水表损耗
    @Property(nameInDb = "meter_loss")
    private Double meterLoss;

    //水表数值
    @Property(nameInDb = "meter_value")
    private Double meterValue;

    //金额
    @Property(nameInDb = "amount")
    private Double amount;

    //金额类型
    @Property(nameInDb = "amount_type")
    private Integer amountType;

    //实际金额
    @Property(nameInDb = "real_amount")
    private Double realAmount;

    //时长月数
    @Property(nameInDb = "duration_months")
    private Integer durationMonths;

    //月最小金额
    @Property(nameInDb = "month_min_amount")
    private Double monthMinAmount;

    //最小金额
    @Property(nameInDb = "min_amount")
    private Double minAmount;

    //预缴量
    @Property(nameInDb = "prepare_amount")
    private Double prepareAmount;

    //预缴已使用量
    @Property(nameInDb = "prepare_use_amount")
    private Double prepareUseAmount;

    // 预缴结束量
    @Property(nameInDb = "prepare_end_amount")
    private Double prepareEndAmount;

    // 预缴新增量
    @Property(nameInDb = "prepare_new_amount")
    private Double prepareNewAmount;

    @Property(nameInDb = "prepare_money")
    private Double prepareMoney;

    @Property(nameInDb = "prepare_use_money")
    private Double prepareUseMoney;

    @Property(nameInDb = "prepare_end_money")
    private Double prepareEndMoney;

    @Property(nameInDb = "prepare_new_money")
    private Double prepareNewMoney;

    //读表指示数
    @Property(nameInDb = "read_index")
    private Integer readIndex;

    //定位状态
    @Property(nameInDb = "location_status")
    private Integer locationStatus;

    //定位位置
    @Property(nameInDb = "location")
    private String location;

    //经度
    @Property(nameInDb = "longitude")
    private String longitude;

    //纬度
    @Property(nameInDb = "latitude")
    private String latitude;

    //记录类型
    @Property(nameInDb = "record_type")
    @NotNull
    private Integer recordType;

    //拆表时表底数
    @Property(nameInDb = "meter_end_value")
    private Double meterEndValue;

    //替换新水表ID
    @Property(nameInDb = "new_meter_id")
    private Long newMeterId;

    //替换新水表起始值
    @Property(nameInDb = "new_meter_value")
    private Double newMeterValue;

    //扩展配置(JSON，其中 commitInfo 为提交信息)
    @Property(nameInDb = "extra_config")
    private String extraConfig;

    //状态
    @Property(nameInDb = "status")
    @NotNull
    private Integer status;

    //是否初始抄表
    @Property(nameInDb = "is_init_record")
    private Integer isInitRecord;

    //记录时间
    @Property(nameInDb = "record_time")
    private String recordTime;

    //附件照片(JSON 数组)
    @Property(nameInDb = "record_photo")
    @NotNull
    private String recordPhoto;

    //创建时间
    @Property(nameInDb = "create_time")
    @NotNull
    private String createTime;

    //更新时间
    @Property(nameInDb = "update_time")
    @NotNull
    private String updateTime;

    //创建人
    @Property(nameInDb = "create_by")
    @NotNull
    private String createBy;

    //更新人
    @Property(nameInDb = "update_by")
    @NotNull
    private String updateBy;

    //定位偏差
    @Property(nameInDb = "distance_diff")
    private double distanceDiff;

    //提交时间
    @Property(nameInDb = "commit_time")
    private java.util.Date commitTime;

    //删除状态
    @Property(nameInDb = "del_status")
    @NotNull
    private Integer delStatus;

    //提交人
    @Property(nameInDb = "commit_by")
    private String commitBy;

    //同步状态
    @Property(nameInDb = "sync_status")
    @NotNull
    private int syncStatus;

    //一对一关联的水表
    @ToOne(joinProperty = "meterId")
    private Meter meter;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 598831140)
    private transient MeterCycleReadRecordDao myDao;

    @Generated(hash = 603257644)
    private transient Long meter__resolvedKey;

    protected MeterCycleReadRecord(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            meterRecordId = null;
        } else {
            meterRecordId = in.readLong();
        }
        if (in.readByte() == 0) {
            prevRecordId = null;
        } else {
            prevRecordId = in.readLong();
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
        if (in.readByte() == 0) {
            meterType = null;
        } else {
            meterType = in.readInt();
        }
        cycleMonth = in.readString();
        cycleDisplayMonth = in.readString();
        if (in.readByte() == 0) {
            meterLoss = null;
        } else {
            meterLoss = in.readDouble();
        }
        if (in.readByte() == 0) {
            meterValue = null;
        } else {
            meterValue = in.readDouble();
        }
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readDouble();
        }
        if (in.readByte() == 0) {
            realAmount = null;
        } else {
            realAmount = in.readDouble();
        }
        if (in.readByte() == 0) {
            durationMonths = null;
        } else {
            durationMonths = in.readInt();
        }
        if (in.readByte() == 0) {
            monthMinAmount = null;
        } else {
            monthMinAmount = in.readDouble();
        }
        if (in.readByte() == 0) {
            minAmount = null;
        } else {
            minAmount = in.readDouble();
        }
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
        if (in.readByte() == 0) {
            recordType = null;
        } else {
            recordType = in.readInt();
        }
        if (in.readByte() == 0) {
            meterEndValue = null;
        } else {
            meterEndValue = in.readDouble();
        }
        if (in.readByte() == 0) {
            newMeterId = null;
        } else {
            newMeterId = in.readLong();
        }
        if (in.readByte() == 0) {
            newMeterValue = null;
        } else {
            newMeterValue = in.readDouble();
        }
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        if (in.readByte() == 0) {
            isInitRecord = null;
        } else {
            isInitRecord = in.readInt();
        }
        extraConfig = in.readString();
        recordTime = in.readString();
        recordPhoto = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        createBy = in.readString();
        updateBy = in.readString();
        distanceDiff = in.readDouble();
        commitBy = in.readString();
        syncStatus = in.readInt();
        meterSubType = (Integer) in.readValue(Integer.class.getClassLoader());
        chargeType = (Integer) in.readValue(Integer.class.getClassLoader());
        meterPriceId = (Long) in.readValue(Long.class.getClassLoader());
        amountType = (Integer) in.readValue(Integer.class.getClassLoader());
        prepareAmount = (Double) in.readValue(Double.class.getClassLoader());
        prepareUseAmount = (Double) in.readValue(Double.class.getClassLoader());
        prepareEndAmount = (Double) in.readValue(Double.class.getClassLoader());
        prepareNewAmount = (Double) in.readValue(Double.class.getClassLoader());
        prepareMoney = (Double) in.readValue(Double.class.getClassLoader());
        prepareUseMoney = (Double) in.readValue(Double.class.getClassLoader());
        prepareEndMoney = (Double) in.readValue(Double.class.getClassLoader());
        prepareNewMoney = (Double) in.readValue(Double.class.getClassLoader());
        commitTime = (Date) in.readValue(Date.class.getClassLoader());
        delStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        meter = in.readParcelable(Meter.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (meterRecordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(meterRecordId);
        }
        if (prevRecordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(prevRecordId);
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
        if (meterType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(meterType);
        }
        dest.writeString(cycleMonth);
        dest.writeString(cycleDisplayMonth);
        if (meterLoss == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(meterLoss);
        }
        if (meterValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(meterValue);
        }
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amount);
        }
        if (realAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(realAmount);
        }
        if (durationMonths == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(durationMonths);
        }
        if (monthMinAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(monthMinAmount);
        }
        if (minAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(minAmount);
        }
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
        if (recordType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(recordType);
        }
        if (meterEndValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(meterEndValue);
        }
        if (newMeterId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(newMeterId);
        }
        if (newMeterValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(newMeterValue);
        }
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        if (isInitRecord == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isInitRecord);
        }
        dest.writeString(extraConfig);
        dest.writeString(recordTime);
        dest.writeString(recordPhoto);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(createBy);
        dest.writeString(updateBy);
        dest.writeDouble(distanceDiff);
        dest.writeString(commitBy);
        dest.writeInt(syncStatus);
        dest.writeValue(meterSubType);
        dest.writeValue(chargeType);
        dest.writeValue(meterPriceId);
        dest.writeValue(amountType);
        dest.writeValue(prepareAmount);
        dest.writeValue(prepareUseAmount);
        dest.writeValue(prepareEndAmount);
        dest.writeValue(prepareNewAmount);
        dest.writeValue(prepareMoney);
        dest.writeValue(prepareUseMoney);
        dest.writeValue(prepareEndMoney);
        dest.writeValue(prepareNewMoney);
        dest.writeValue(commitTime);
        dest.writeValue(delStatus);
        dest.writeParcelable(meter, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeterCycleReadRecord> CREATOR = new Creator<MeterCycleReadRecord>() {
        @Override
        public MeterCycleReadRecord createFromParcel(Parcel in) {
            return new MeterCycleReadRecord(in);
        }

        @Override
        public MeterCycleReadRecord[] newArray(int size) {
            return new MeterCycleReadRecord[size];
        }
    };

    public String getCommitBy() {
        return commitBy;
    }

    public void setCommitBy(String commitBy) {
        this.commitBy = commitBy;
    }

    @Generated(hash = 1897245304)
    public MeterCycleReadRecord(Long id, Long meterRecordId, Long prevRecordId,
            Long enterpriseId, Long householdId, Long meterId, Integer meterType,
            Integer meterSubType, Integer chargeType, Long meterPriceId,
            @NotNull String cycleMonth, @NotNull String cycleDisplayMonth,
            Double meterLoss, Double meterValue, Double amount, Integer amountType,
            Double realAmount, Integer durationMonths, Double monthMinAmount,
            Double minAmount, Double prepareAmount, Double prepareUseAmount,
            Double prepareEndAmount, Double prepareNewAmount, Double prepareMoney,
            Double prepareUseMoney, Double prepareEndMoney, Double prepareNewMoney,
            Integer readIndex, Integer locationStatus, String location,
            String longitude, String latitude, @NotNull Integer recordType,
            Double meterEndValue, Long newMeterId, Double newMeterValue,
            String extraConfig, @NotNull Integer status, Integer isInitRecord,
            @NotNull String recordTime, @NotNull String recordPhoto,
            @NotNull String createTime, @NotNull String updateTime,
            @NotNull String createBy, @NotNull String updateBy, double distanceDiff,
            java.util.Date commitTime, @NotNull Integer delStatus, String commitBy,
            @NotNull int syncStatus) {
        this.id = id;
        this.meterRecordId = meterRecordId;
        this.prevRecordId = prevRecordId;
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.meterId = meterId;
        this.meterType = meterType;
        this.meterSubType = meterSubType;
        this.chargeType = chargeType;
        this.meterPriceId = meterPriceId;
        this.cycleMonth = cycleMonth;
        this.cycleDisplayMonth = cycleDisplayMonth;
        this.meterLoss = meterLoss;
        this.meterValue = meterValue;
        this.amount = amount;
        this.amountType = amountType;
        this.realAmount = realAmount;
        this.durationMonths = durationMonths;
        this.monthMinAmount = monthMinAmount;
        this.minAmount = minAmount;
        this.prepareAmount = prepareAmount;
        this.prepareUseAmount = prepareUseAmount;
        this.prepareEndAmount = prepareEndAmount;
        this.prepareNewAmount = prepareNewAmount;
        this.prepareMoney = prepareMoney;
        this.prepareUseMoney = prepareUseMoney;
        this.prepareEndMoney = prepareEndMoney;
        this.prepareNewMoney = prepareNewMoney;
        this.readIndex = readIndex;
        this.locationStatus = locationStatus;
        this.location = location;
        this.longitude = longitude;
        this.latitude = latitude;
        this.recordType = recordType;
        this.meterEndValue = meterEndValue;
        this.newMeterId = newMeterId;
        this.newMeterValue = newMeterValue;
        this.extraConfig = extraConfig;
        this.status = status;
        this.isInitRecord = isInitRecord;
        this.recordTime = recordTime;
        this.recordPhoto = recordPhoto;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.createBy = createBy;
        this.updateBy = updateBy;
        this.distanceDiff = distanceDiff;
        this.commitTime = commitTime;
        this.delStatus = delStatus;
        this.commitBy = commitBy;
        this.syncStatus = syncStatus;
    }

    @Generated(hash = 534263484)
    public MeterCycleReadRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getMeterValue() {
        return this.meterValue;
    }

    public void setMeterValue(Double meterValue) {
        this.meterValue = meterValue;
    }

    public String getRecordTime() {
        return this.recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordPhoto() {
        return this.recordPhoto;
    }

    public void setRecordPhoto(String recordPhoto) {
        this.recordPhoto = recordPhoto;
    }

    /**
     * 查询是否存在照片
     */
    public boolean hasPhoto() {
        if (!isEmptyJsonArray(this.recordPhoto)) {
            return true;
        }
        JSONObject commitInfo = parseCommitInfo();
        if (commitInfo == null) {
            return false;
        }
        JSONArray commitInfoCommitPhotoFileIds = commitInfo.getJSONArray("photoFileIds");
        String commitTime = commitInfo.getString("commitTime");
        return commitInfoCommitPhotoFileIds != null && !commitInfoCommitPhotoFileIds.isEmpty()
                && commitTime != null && !commitTime.isEmpty();
    }

    private static void logParseFailure(Exception e) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.e(TAG + " parseCommitInfo failed, extraConfig 非法 JSON", e);
        }
    }

    private JSONObject parseCommitInfo() {
        if (this.extraConfig == null || this.extraConfig.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject extraConfigJson = JSONObject.parseObject(this.extraConfig);
            return extraConfigJson != null ? extraConfigJson.getJSONObject("commitInfo") : null;
        } catch (Exception e) {
            logParseFailure(e);
            return null;
        }
    }

    private static boolean isEmptyJsonArray(String json) {
        if (json == null) {
            return true;
        }
        String s = json.trim();
        return s.isEmpty() || "[]".equals(s);
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public int getSyncStatus() {
        return this.syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getCycleMonth() {
        return this.cycleMonth;
    }

    public void setCycleMonth(String cycleMonth) {
        this.cycleMonth = cycleMonth;
    }

    public String getCycleDisplayMonth() {
        return this.cycleDisplayMonth;
    }

    public void setCycleDisplayMonth(String cycleDisplayMonth) {
        this.cycleDisplayMonth = cycleDisplayMonth;
    }

    public Long getMeterRecordId() {
        return this.meterRecordId;
    }

    public void setMeterRecordId(Long meterRecordId) {
        this.meterRecordId = meterRecordId;
    }

    public Long getEnterpriseId() {
        return this.enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getHouseholdId() {
        return this.householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public Long getMeterId() {
        return this.meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    public Integer getMeterType() {
        return this.meterType;
    }

    public void setMeterType(Integer meterType) {
        this.meterType = meterType;
    }

    public Long getPrevRecordId() {
        return this.prevRecordId;
    }

    public void setPrevRecordId(Long prevRecordId) {
        this.prevRecordId = prevRecordId;
    }

    public Double getMeterLoss() {
        return this.meterLoss;
    }

    public void setMeterLoss(Double meterLoss) {
        this.meterLoss = meterLoss;
    }

    public Double getAmount() {
        return this.amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsInitRecord() {
        return this.isInitRecord;
    }

    public void setIsInitRecord(Integer isInitRecord) {
        this.isInitRecord = isInitRecord;
    }

    public Integer getRecordType() {
        return this.recordType;
    }

    public void setRecordType(Integer recordType) {
        this.recordType = recordType;
    }

    public Double getMeterEndValue() {
        return this.meterEndValue;
    }

    public void setMeterEndValue(Double meterEndValue) {
        this.meterEndValue = meterEndValue;
    }

    public Long getNewMeterId() {
        return this.newMeterId;
    }

    public void setNewMeterId(Long newMeterId) {
        this.newMeterId = newMeterId;
    }

    public Double getNewMeterValue() {
        return this.newMeterValue;
    }

    public void setNewMeterValue(Double newMeterValue) {
        this.newMeterValue = newMeterValue;
    }

    public Integer getReadIndex() {
        return this.readIndex;
    }

    public void setReadIndex(Integer readIndex) {
        this.readIndex = readIndex;
    }

    public Integer getLocationStatus() {
        return this.locationStatus;
    }

    public void setLocationStatus(Integer locationStatus) {
        this.locationStatus = locationStatus;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public double getDistanceDiff() {
        return this.distanceDiff;
    }

    public void setDistanceDiff(double distanceDiff) {
        this.distanceDiff = distanceDiff;
    }

    public Integer getAmountType() {
        return this.amountType;
    }

    public Date getCommitTime() {
        return this.commitTime;
    }

    public void setCommitTime(Date commitTime) {
        this.commitTime = commitTime;
    }

    public void setAmountType(Integer amountType) {
        this.amountType = amountType;
    }

    public Double getRealAmount() {
        return null == this.realAmount ? 0.00 : this.realAmount;
    }

    public void setRealAmount(Double realAmount) {
        this.realAmount = realAmount;
    }

    public Integer getDurationMonths() {
        return this.durationMonths;
    }

    public void setDurationMonths(Integer durationMonths) {
        this.durationMonths = durationMonths;
    }

    public Double getMonthMinAmount() {
        return this.monthMinAmount;
    }

    public void setMonthMinAmount(Double monthMinAmount) {
        this.monthMinAmount = monthMinAmount;
    }

    public Double getMinAmount() {
        return this.minAmount;
    }

    public void setMinAmount(Double minAmount) {
        this.minAmount = minAmount;
    }

    public Integer getDelStatus() {
        return this.delStatus;
    }

    public void setDelStatus(Integer delStatus) {
        this.delStatus = delStatus;
    }

    public Integer getMeterSubType() {
        return this.meterSubType;
    }

    public void setMeterSubType(Integer meterSubType) {
        this.meterSubType = meterSubType;
    }

    public Integer getChargeType() {
        return this.chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }

    public Long getMeterPriceId() {
        return this.meterPriceId;
    }

    public void setMeterPriceId(Long meterPriceId) {
        this.meterPriceId = meterPriceId;
    }

    public Double getPrepareAmount() {
        return this.prepareAmount;
    }

    public void setPrepareAmount(Double prepareAmount) {
        this.prepareAmount = prepareAmount;
    }

    public Double getPrepareUseAmount() {
        return this.prepareUseAmount;
    }

    public void setPrepareUseAmount(Double prepareUseAmount) {
        this.prepareUseAmount = prepareUseAmount;
    }

    public Double getPrepareEndAmount() {
        return this.prepareEndAmount;
    }

    public void setPrepareEndAmount(Double prepareEndAmount) {
        this.prepareEndAmount = prepareEndAmount;
    }

    public Double getPrepareMoney() {
        return this.prepareMoney;
    }

    public void setPrepareMoney(Double prepareMoney) {
        this.prepareMoney = prepareMoney;
    }

    public Double getPrepareUseMoney() {
        return this.prepareUseMoney;
    }

    public void setPrepareUseMoney(Double prepareUseMoney) {
        this.prepareUseMoney = prepareUseMoney;
    }

    public Double getPrepareEndMoney() {
        return this.prepareEndMoney;
    }

    public void setPrepareEndMoney(Double prepareEndMoney) {
        this.prepareEndMoney = prepareEndMoney;
    }

    public Double getPrepareNewAmount() {
        return this.prepareNewAmount;
    }

    public void setPrepareNewAmount(Double prepareNewAmount) {
        this.prepareNewAmount = prepareNewAmount;
    }

    public Double getPrepareNewMoney() {
        return this.prepareNewMoney;
    }

    public void setPrepareNewMoney(Double prepareNewMoney) {
        this.prepareNewMoney = prepareNewMoney;
    }

    public String getExtraConfig() {
        return this.extraConfig;
    }

    public void setExtraConfig(String extraConfig) {
        this.extraConfig = extraConfig;
    }

    @Override
    public String toString() {
        return "MeterCycleReadRecord{" +
                "id=" + id +
                ", meterRecordId=" + meterRecordId +
                ", prevRecordId=" + prevRecordId +
                ", enterpriseId=" + enterpriseId +
                ", householdId=" + householdId +
                ", meterId=" + meterId +
                ", meterType=" + meterType +
                ", meterSubType=" + meterSubType +
                ", chargeType=" + chargeType +
                ", meterPriceId=" + meterPriceId +
                ", cycleMonth='" + cycleMonth + '\'' +
                ", cycleDisplayMonth='" + cycleDisplayMonth + '\'' +
                ", meterLoss=" + meterLoss +
                ", meterValue=" + meterValue +
                ", amount=" + amount +
                ", amountType=" + amountType +
                ", realAmount=" + realAmount +
                ", durationMonths=" + durationMonths +
                ", monthMinAmount=" + monthMinAmount +
                ", minAmount=" + minAmount +
                ", prepareAmount=" + prepareAmount +
                ", prepareUseAmount=" + prepareUseAmount +
                ", prepareEndAmount=" + prepareEndAmount +
                ", prepareNewAmount=" + prepareNewAmount +
                ", prepareMoney=" + prepareMoney +
                ", prepareUseMoney=" + prepareUseMoney +
                ", prepareEndMoney=" + prepareEndMoney +
                ", prepareNewMoney=" + prepareNewMoney +
                ", readIndex=" + readIndex +
                ", locationStatus=" + locationStatus +
                ", location='" + location + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", recordType=" + recordType +
                ", meterEndValue=" + meterEndValue +
                ", newMeterId=" + newMeterId +
                ", newMeterValue=" + newMeterValue +
                ", extraConfig='" + extraConfig + '\'' +
                ", status=" + status +
                ", isInitRecord=" + isInitRecord +
                ", recordTime='" + recordTime + '\'' +
                ", recordPhoto='" + recordPhoto + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createBy='" + createBy + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", distanceDiff=" + distanceDiff +
                ", commitTime=" + commitTime +
                ", delStatus=" + delStatus +
                ", commitBy='" + commitBy + '\'' +
                ", syncStatus=" + syncStatus +
                ", meter=" + meter +
                '}';
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1298738020)
    public Meter getMeter() {
        Long __key = this.meterId;
        if (meter__resolvedKey == null || !meter__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Meter meterNew = daoSession.getMeterDao().load(__key);
            synchronized (this) {
                meter = meterNew;
                meter__resolvedKey = __key;
            }
        }
        return meter;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1338235678)
    public void setMeter(@NotNull Meter meter) {
        if (meter == null) {
            throw new DaoException(
                    "To-one property 'meterId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.meter = meter;
            meterId = meter.getMeterId();
            meter__resolvedKey = meterId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must
     * attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must
     * attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must
     * attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 826875261)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMeterCycleReadRecordDao() : null;
    }
}
