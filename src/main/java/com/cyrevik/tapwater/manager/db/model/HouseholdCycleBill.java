package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrevik.tapwater.manager.db.DaoSession;
import com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao;
import com.cyrevik.tapwater.manager.db.HouseholdDao;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

/**
 *  家庭账单
 */
@Entity
public class HouseholdCycleBill implements Parcelable{

    @Id  //primary key
    private Long householdCycleBillId; //家庭账单ID

    private Long enterpriseId; //企业ID

    private Long householdId; //家庭ID

    @ToOne(joinProperty = "householdId")
    private Household household;

    private String cycleDisplayName; //家庭账单表头名称
    /**
     * 家庭账单状态 (0未删除，1已删除)
     */
    private Integer delStatus;

    /**
     * 家庭账单抄表状态 待抄重表(出账异常) 0, 以抄 1, 待抄 2
     */
    private Integer billStatus;

    /**
     * 计费周期
     */
    private Date cycleDate;

    /**
     * 计费周期展示日期
     */
    private String cycleDisplayDate;

    /**
     * 费用合计，
     */
    private String costTotal;

    /**
     * 未算自来水费和估算水费的总和
     */
    private String costTotalRaw;

    private String realCostTotal; // 实际打印票据账单之和
    /**
     * 家庭账单状态 未出账，出账中，已出账  -1 0 1
     */
    private Integer status;

    private String extraConfig;

    /**
     * 支付状态
     */
    private Integer payStatus;

    /**
     * 支付结束时间
     */
    private Date payTime;

    /**
     * 1微信,2支付宝
     */
    private Integer payWay;

    /**
     * 实收费用
     */
    private String costBack;

    /**
     * 剩余费用
     */
    private String costLeave;

    /**
     * 消息通知状态，   0 默认状态   1  通知  2 通知失败
     */
    private  Integer notifyStatus;

    /**
     * 消息通知时间
     */
    private  Date notifyTime;

    /**
     * 备注信息
     */
    private String remark;

    /**
     * 修改时间
     */
    private Date updateTime;

    /**
     * 创建时间
     */
    private Date createTime;

    public Integer getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Integer billStatus) {
        this.billStatus = billStatus;
    }

    @Override
    public String toString() {
        return "HouseholdCycleBill{" +
                "householdCycleBillId=" + householdCycleBillId +
                ", enterpriseId=" + enterpriseId +
                ", householdId=" + householdId +
                ", household=" + household +
                ", cycleDisplayName='" + cycleDisplayName + '\'' +
                ", delStatus=" + delStatus +
                ", billStatus=" + billStatus +
                ", cycleDate=" + cycleDate +
                ", cycleDisplayDate='" + cycleDisplayDate + '\'' +
                ", costTotal='" + costTotal + '\'' +
                ", costTotalRaw='" + costTotalRaw + '\'' +
                ", realCostTotal='" + realCostTotal + '\'' +
                ", status=" + status +
                ", extraConfig='" + extraConfig + '\'' +
                ", payStatus=" + payStatus +
                ", payWay=" + payWay +
                ", payTime=" + payTime +
                ", costBack='" + costBack + '\'' +
                ", costLeave='" + costLeave + '\'' +
                ", notifyStatus=" + notifyStatus +
                ", notifyTime=" + notifyTime +
                ", remark='" + remark + '\'' +
                ", updateTime=" + updateTime +
                ", createTime=" + createTime +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", household__resolvedKey=" + household__resolvedKey +
                '}';
    }

    public Integer getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(Integer delStatus) {
        this.delStatus = delStatus;
    }

    public String getCycleDisplayName() {
        return cycleDisplayName;
    }

    public void setCycleDisplayName(String cycleDisplayName) {
        this.cycleDisplayName = cycleDisplayName;
    }

    public String getExtraConfig() {
        return extraConfig;
    }

    public void setExtraConfig(String extraConfig) {
        this.extraConfig = extraConfig;
    }

    public HouseholdCycleBill(Long householdCycleBillId, Long enterpriseId, Long householdId, String cycleDisplayName, Integer delStatus
            ,Integer billStatus, String extraConfig, Date cycleDate, String cycleDisplayDate, String costTotal,String costTotalRaw,
                              String realCostTotal, Integer status, Integer payStatus, Integer payWay, Date payTime, String costBack, String costLeave,Integer notifyStatus,Date notifyTime,
                              String remark, Date updateTime, Date createTime) {
        this.householdCycleBillId = householdCycleBillId;
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.cycleDisplayName = cycleDisplayName;
        this.delStatus = delStatus;
        this.billStatus = billStatus;
        this.extraConfig = extraConfig;
        this.cycleDate = cycleDate;
        this.cycleDisplayDate = cycleDisplayDate;
        this.costTotal = costTotal;
        this.costTotalRaw = costTotalRaw;
        this.realCostTotal = realCostTotal;
        this.status = status;
        this.payStatus = payStatus;
        this.payWay = payWay;
        this.payTime = payTime;
        this.costBack = costBack;
        this.costLeave = costLeave;
        this.notifyStatus =  notifyStatus;
        this.notifyTime  = notifyTime;
        this.remark = remark;
        this.updateTime = updateTime;
        this.createTime = createTime;
    }

    public HouseholdCycleBill() {
    }

    protected HouseholdCycleBill(Parcel in) {
        if (in.readByte() == 0) {
            householdCycleBillId = null;
        } else {
            householdCycleBillId = in.readLong();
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
        household = in.readParcelable(Household.class.getClassLoader());
        cycleDisplayDate = in.readString();
        costTotal = in.readString();
        costTotalRaw = in.readString();
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        if (in.readByte() == 0) {
            payStatus = null;
        } else {
            payStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            payWay = null;
        } else {
            payWay = in.readInt();
        }
        costBack = in.readString();
        costLeave = in.readString();
        extraConfig = in.readString();
        cycleDisplayName = in.readString();
        delStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        billStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        cycleDate = (Date) in.readValue(Date.class.getClassLoader());
        payTime = (Date) in.readValue(Date.class.getClassLoader());
        realCostTotal = in.readString();
        notifyStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        notifyTime = (Date) in.readValue(Date.class.getClassLoader());
        remark = in.readString();
        updateTime = (Date) in.readValue(Date.class.getClassLoader());
        createTime = (Date) in.readValue(Date.class.getClassLoader());
    }

    public static final Creator<HouseholdCycleBill> CREATOR = new Creator<HouseholdCycleBill>() {
        @Override
        public HouseholdCycleBill createFromParcel(Parcel in) {
            return new HouseholdCycleBill(in);
        }

        @Override
        public HouseholdCycleBill[] newArray(int size) {
            return new HouseholdCycleBill[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (householdCycleBillId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(householdCycleBillId);
        }

        if (enterpriseId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(enterpriseId);
        }

        if (householdId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(householdId);
        }
        parcel.writeParcelable(household, i);
        parcel.writeString(cycleDisplayDate);
        parcel.writeString(costTotal);
        parcel.writeString(costTotalRaw);
        if (status == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(status);
        }
        if (payStatus == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(payStatus);
        }
        if (payWay == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(payWay);
        }
        parcel.writeString(costBack);
        parcel.writeString(costLeave);
        parcel.writeString(extraConfig);
        parcel.writeString(cycleDisplayName);
        parcel.writeValue(delStatus);
        parcel.writeValue(billStatus);
        parcel.writeValue(cycleDate);
        parcel.writeValue(payTime);
        parcel.writeString(realCostTotal);
        parcel.writeValue(notifyStatus);
        parcel.writeValue(notifyTime);
        parcel.writeString(remark);
        parcel.writeValue(updateTime);
        parcel.writeValue(createTime);
    }


    public Long getHouseholdCycleBillId() {
        return householdCycleBillId;
    }

    public void setHouseholdCycleBillId(Long householdCycleBillId) {
        this.householdCycleBillId = householdCycleBillId;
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


    public BigDecimal getCostTotal4BigDecimalEmptyNull() {
        if (StringUtils.isEmpty(this.costTotal)) {
            return null;
        }
        return new BigDecimal(this.costTotal);
    }

    public BigDecimal getCostTotal4BigDecimal() {
        if (StringUtils.isEmpty(this.costTotal)) {
            return BigDecimal.ZERO;
        }
        else {
            return new BigDecimal(this.costTotal);
        }
    }

    public String getCostTotal() {
        return this.costTotal;
    }

    public void setCostTotal(String costTotal) {
        this.costTotal = costTotal;
    }


    public String getCostTotalRaw() {
        return costTotalRaw;
    }

    public void setCostTotalRaw(String costTotalRaw) {
        this.costTotalRaw = costTotalRaw;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getPayWay() {
        return payWay;
    }

    public void setPayWay(Integer payWay) {
        this.payWay = payWay;
    }

    public String getCostBack() {
        return costBack;
    }

    public void setCostBack(String costBack) {
        this.costBack = costBack;
    }

    public String getCostLeave() {
        return costLeave;
    }

    public void setCostLeave(String costLeave) {
        this.costLeave = costLeave;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }


    public String getRealCostTotal() {
        return realCostTotal;
    }

    public void setRealCostTotal(String realCostTotal) {
        this.realCostTotal = realCostTotal;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(Integer notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public Date getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(Date notifyTime) {
        this.notifyTime = notifyTime;
    }

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 21844294)
    private transient HouseholdCycleBillDao myDao;

    @Generated(hash = 1454360989)
    private transient Long household__resolvedKey;

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 202546428)
    public Household getHousehold() {
        Long __key = this.householdId;
        if (household__resolvedKey == null || !household__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HouseholdDao targetDao = daoSession.getHouseholdDao();
            Household householdNew = targetDao.load(__key);
            synchronized (this) {
                household = householdNew;
            	household__resolvedKey = __key;
            }
        }
        return household;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 856902773)
    public void setHousehold(Household household) {
        synchronized (this) {
            this.household = household;
            householdId = household == null ? null : household.getHouseholdId();
            household__resolvedKey = householdId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Generated(hash = 2141339441)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 128553479)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getHouseholdCycleBillDao() : null;
    }
}
