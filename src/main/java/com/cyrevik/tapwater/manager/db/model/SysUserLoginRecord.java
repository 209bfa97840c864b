package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.Date;

@Entity
public class SysUserLoginRecord implements Parcelable {

	@Id
	private Long userId;//用户ID

	@Transient
	public static final Parcelable.Creator<SysUserLoginRecord> CREATOR = new Parcelable.Creator<SysUserLoginRecord>() {
		@Override
		public SysUserLoginRecord createFromParcel(Parcel in) {
			return new SysUserLoginRecord(in);
		}

		@Override
		public SysUserLoginRecord[] newArray(int size) {
			return new SysUserLoginRecord[size];
		}
	};

	private String userName;//用户名



	private Long enterpriseId;//企业ID
    private String phonenumber;//手机号


	private Date updateTime;//更新时间

	private Integer isLastLogin;//是否为上次用户记录

	@Generated(hash = 1317400542)
	public SysUserLoginRecord(Long userId, String userName, String phonenumber,
			Long enterpriseId, Date updateTime, Integer isLastLogin) {
		this.userId = userId;
		this.userName = userName;
		this.phonenumber = phonenumber;
		this.enterpriseId = enterpriseId;
		this.updateTime = updateTime;
		this.isLastLogin = isLastLogin;
	}

	@Generated(hash = 653858178)
	public SysUserLoginRecord() {

	}

	protected SysUserLoginRecord(Parcel in) {
		if (in.readByte() == 0) {
			userId = null;
		} else {
			userId = in.readLong();
		}
		userName = in.readString();
		phonenumber = in.readString();
		if (in.readByte() == 0) {
			enterpriseId = null;
		} else {
			enterpriseId = in.readLong();
		}
		if (in.readByte() == 0) {
			updateTime = null;
		} else {
			updateTime = new Date(in.readLong());
		}
		if (in.readByte() == 0) {
			isLastLogin = null;
		} else {
			isLastLogin = in.readInt();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (userId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(userId);
		}
		dest.writeString(userName);
		dest.writeString(phonenumber);
		if (enterpriseId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(enterpriseId);
		}
		if (updateTime == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(updateTime.getTime());
		}
		if (isLastLogin == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(isLastLogin);
		}
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getIsLastLogin() {
		return this.isLastLogin;
	}

	public void setIsLastLogin(Integer isLastLogin) {
		this.isLastLogin = isLastLogin;
	}

	public Long getUserId() {
		return this.userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getEnterpriseId() {
		return this.enterpriseId;
	}

	public void setEnterpriseId(Long enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getPhonenumber() {
		return this.phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	@Override
	public String toString() {
		return "SysUserLoginRecord{" +
				", userName='" + userName + '\'' +
				", userId=" + userId +
				", enterpriseId=" + enterpriseId +
				", updateTime=" + updateTime +
				", isLastLogin=" + isLastLogin +
				'}';
	}
}
