/*
 * Keeps one message row per messageId in the greenDAO database, scoped to an enterprise.
 * messageType and messageStatus are Integers, content is a single string, and delStatus plus two
 * Date timestamps complete the row. The class only stores and returns these values.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A message synced from the server. messageStatus 0 is unread; content is JSON by messageType.
 */
@Entity
public class MsgMessage {

    /**
     * Primary key without autoincrement, so a second message with the same id maps to the same
     * row.
     */
    @Id
    private Long messageId;
    private Long enterpriseId;
    /**
     * Integer type code that decides how content is read; this class never parses content itself.
     */
    private Integer messageType;
    /**
     * Marking a message read means writing a new value here and saving the row. A null is not 0,
     * so an equality test on 0 does not count it as unread.
     */
    private Integer messageStatus;
    private String content;
    /**
     * delStatus is a flag kept on the row; setting it does not delete anything.
     */
    private Integer delStatus;
    private Date createTime;
    private Date updateTime;

    public MsgMessage() {
    }

    /**
     * Arguments follow the field declaration order; keep the two in step when adding a column.
     */
    public MsgMessage(Long messageId, Long enterpriseId, Integer messageType, Integer messageStatus, String content, Integer delStatus, Date createTime, Date updateTime) {
        this.messageId = messageId;
        this.enterpriseId = enterpriseId;
        this.messageType = messageType;
        this.messageStatus = messageStatus;
        this.content = content;
        this.delStatus = delStatus;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public Integer getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(Integer messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(Integer delStatus) {
        this.delStatus = delStatus;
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
}
