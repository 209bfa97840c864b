/*
 * Carries a to-do message record as Parcelable data. Its numeric fields are boxed Longs and
 * Integers, so any of them can be absent. writeToParcel writes each boxed number as a one-byte
 * presence flag, 0 for null, or 1 followed by the value, and writes Strings directly with
 * writeString. The Parcel constructor reads the same sequence back. Together the two methods
 * define one format and must stay aligned field for field.
 */
package com.cyrevik.tapwater.manager.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class MsgTodo implements Parcelable {
    /**
     * Boxed types let an absent id stay null instead of defaulting to 0; the presence flags carry
     * that null across a parcel.
     */
    private Long todoId;      //主键
    private Long enterpriseId;      //企业id
    private String receiveUserIds;      //待办接收人id, 多个以逗号分隔(*)
    private Integer todoType;      //待办类型(*)
    private Long sourceId;      //待办源单据id(*)
    private Integer todoStatus;      //待办状态, 0: 待(默认), 1: 办
    private String title;      //待办标题(*)
    private String content;      //待办内容(*)
    private Integer doType;      //待办方式(*)
    private Date doTime;      //办理时间
    private Long doUserId;      //用户id
    private String doBy;      //办理人昵称
    private Date createTime;    //创建时间
    private Date updateTime;    //更新时间
    private String remark;      //备注
    private Integer delStatus;      //逻辑删除状态

    protected MsgTodo(Parcel in) {
        if (in.readByte() == 0) {
            todoId = null;
        } else {
            todoId = in.readLong();
        }
        if (in.readByte() == 0) {
            enterpriseId = null;
        } else {
            enterpriseId = in.readLong();
        }
        receiveUserIds = in.readString();
        if (in.readByte() == 0) {
            todoType = null;
        } else {
            todoType = in.readInt();
        }
        if (in.readByte() == 0) {
            sourceId = null;
        } else {
            sourceId = in.readLong();
        }
        if (in.readByte() == 0) {
            todoStatus = null;
        } else {
            todoStatus = in.readInt();
        }
        title = in.readString();
        content = in.readString();
        if (in.readByte() == 0) {
            doType = null;
        } else {
            doType = in.readInt();
        }
        if (in.readByte() == 0) {
            doUserId = null;
        } else {
            doUserId = in.readLong();
        }
        // doBy and remark follow doUserId. delStatus is the last item in the sequence.
        doBy = in.readString();
        remark = in.readString();
        if (in.readByte() == 0) {
            delStatus = null;
        } else {
            delStatus = in.readInt();
        }
    }

    /**
     * Parcelable requires this static field; the platform uses it to rebuild records, and newArray
     * only allocates an array of nulls.
     */
    public static final Creator<MsgTodo> CREATOR = new Creator<MsgTodo>() {
        @Override
        public MsgTodo createFromParcel(Parcel in) {
            return new MsgTodo(in);
        }

        @Override
        public MsgTodo[] newArray(int size) {
            return new MsgTodo[size];
        }
    };

    /**
     * Assigns each argument as given, nulls included, with no checks.
     */
    public MsgTodo(Long todoId, Long enterpriseId, String receiveUserIds, Integer todoType,
                   Long sourceId, Integer todoStatus, String title, String content, Integer doType,
                   Date doTime, Long doUserId, String doBy, Date createTime, Date updateTime,
                   String remark, Integer delStatus) {
        this.todoId = todoId;
        this.enterpriseId = enterpriseId;
        this.receiveUserIds = receiveUserIds;
        this.todoType = todoType;
        this.sourceId = sourceId;
        this.todoStatus = todoStatus;
        this.title = title;
        this.content = content;
        this.doType = doType;
        this.doTime = doTime;
        this.doUserId = doUserId;
        this.doBy = doBy;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.remark = remark;
        this.delStatus = delStatus;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public MsgTodo() { }

    public Long getTodoId() {
        return todoId;
    }

    public void setTodoId(Long todoId) {
        this.todoId = todoId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getReceiveUserIds() {
        return receiveUserIds;
    }

    public void setReceiveUserIds(String receiveUserIds) {
        this.receiveUserIds = receiveUserIds;
    }

    public Integer getTodoType() {
        return todoType;
    }

    public void setTodoType(Integer todoType) {
        this.todoType = todoType;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public Integer getTodoStatus() {
        return todoStatus;
    }

    public void setTodoStatus(Integer todoStatus) {
        this.todoStatus = todoStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getDoType() {
        return doType;
    }

    public void setDoType(Integer doType) {
        this.doType = doType;
    }

    public Date getDoTime() {
        return doTime;
    }

    public void setDoTime(Date doTime) {
        this.doTime = doTime;
    }

    public Long getDoUserId() {
        return doUserId;
    }

    public void setDoUserId(Long doUserId) {
        this.doUserId = doUserId;
    }

    public String getDoBy() {
        return doBy;
    }

    public void setDoBy(String doBy) {
        this.doBy = doBy;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(Integer delStatus) {
        this.delStatus = delStatus;
    }

    /**
     * Null fields print as null, and Dates print through Date.toString.
     */
    @Override
    public String toString() {
        return "MsgTodo{" +
                "todoId=" + todoId +
                ", enterpriseId=" + enterpriseId +
                ", receiveUserIds='" + receiveUserIds + '\'' +
                ", todoType=" + todoType +
                ", sourceId=" + sourceId +
                ", todoStatus=" + todoStatus +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", doType=" + doType +
                ", doTime=" + doTime +
                ", doUserId=" + doUserId +
                ", doBy='" + doBy + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", remark='" + remark + '\'' +
                ", delStatus=" + delStatus +
                '}';
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. Each null check comes before writeLong or writeInt because
     * unboxing a null Long or Integer throws NullPointerException. Writing only the 0 byte in that
     * case also tells the reader to skip the value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (todoId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(todoId);
        }
        if (enterpriseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(enterpriseId);
        }
        dest.writeString(receiveUserIds);
        if (todoType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(todoType);
        }
        if (sourceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(sourceId);
        }
        if (todoStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(todoStatus);
        }
        dest.writeString(title);
        dest.writeString(content);
        if (doType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(doType);
        }
        if (doUserId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(doUserId);
        }
        dest.writeString(doBy);
        dest.writeString(remark);
        // delStatus is written last, so the reader stops after it.
        if (delStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(delStatus);
        }
    }
}
