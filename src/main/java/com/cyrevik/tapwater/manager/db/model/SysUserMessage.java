/*
 * A greenDAO entity for one message per row, with one column per field and only getters and
 * setters, so it holds data and checks nothing. Every field is a boxed or reference type, so any
 * column may be null, and callers that unbox into int or long must test for null first. A row is
 * built empty and filled by setters, or in one step by the constructor, which takes all 30 values
 * in field order.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A chat message between the user and the customer service / AI assistant. id and appStorePath are local.
 */
@Entity
public class SysUserMessage {

    /**
     * The key column. It is not marked autoincrement, so a null id on insert lets SQLite pick the
     * current maximum plus one, which can reuse the id of a deleted last row.
     */
    @Id
    private Long id;
    private String appStorePath;
    /**
     * userMessageId and msgId are plain columns with no unique constraint or index here, so the
     * table itself allows two rows with the same value.
     */
    private Long userMessageId;
    private String msgId;
    private Long parentUserMessageId;
    private Long userId;
    private Long fromUid;
    /**
     * senderType, msgType, msgStatus and delStatus are Integer codes whose meanings are not set in
     * this class. Compare them with equals or after a null check, because == on Integer compares
     * references and only happens to work for small cached values.
     */
    private Integer senderType;
    private Integer msgType;
    private Long fileRecordId;
    private String content;
    private String fileUrl;
    private String fileName;
    /**
     * Sizes, durations and dimensions are Long. For example, long w = getImageWidth() throws
     * NullPointerException when the column is null.
     */
    private Long fileSize;
    private Long fileDuration;
    private Long imageWidth;
    private Long imageHeight;
    private String thumbnailUrl;
    private Integer msgStatus;
    /**
     * greenDAO keeps each Date as epoch milliseconds, so sendTime, readTime, updateTime and
     * createTime come back with millisecond precision and no time zone.
     */
    private Date sendTime;
    private Date readTime;
    private Long customerServiceUid;
    /**
     * Kept as Integer rather than Boolean, so null, 0 and each other value are separate states,
     * and code that treats it as a flag must decide how null counts.
     */
    private Integer isAutoReply;
    private Long createById;
    private Long updateById;
    private String statistics;
    private String remark;
    private Integer delStatus;
    private Date updateTime;
    private Date createTime;

    /**
     * Leaves every field null, id included, which lets SQLite assign the key on insert.
     */
    public SysUserMessage() {
    }

    /**
     * The 30 parameters are positional and many share a type. Swapping two neighbors such as
     * fileSize and fileDuration, or sendTime and readTime, still compiles and quietly stores the
     * values in the wrong columns.
     */
    public SysUserMessage(Long id, String appStorePath, Long userMessageId, String msgId, Long parentUserMessageId, Long userId, Long fromUid, Integer senderType, Integer msgType, Long fileRecordId, String content, String fileUrl, String fileName, Long fileSize, Long fileDuration, Long imageWidth, Long imageHeight, String thumbnailUrl, Integer msgStatus, Date sendTime, Date readTime, Long customerServiceUid, Integer isAutoReply, Long createById, Long updateById, String statistics, String remark, Integer delStatus, Date updateTime, Date createTime) {
        this.id = id;
        this.appStorePath = appStorePath;
        this.userMessageId = userMessageId;
        this.msgId = msgId;
        this.parentUserMessageId = parentUserMessageId;
        this.userId = userId;
        this.fromUid = fromUid;
        this.senderType = senderType;
        this.msgType = msgType;
        this.fileRecordId = fileRecordId;
        this.content = content;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileDuration = fileDuration;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.thumbnailUrl = thumbnailUrl;
        this.msgStatus = msgStatus;
        this.sendTime = sendTime;
        this.readTime = readTime;
        this.customerServiceUid = customerServiceUid;
        this.isAutoReply = isAutoReply;
        this.createById = createById;
        this.updateById = updateById;
        this.statistics = statistics;
        this.remark = remark;
        this.delStatus = delStatus;
        this.updateTime = updateTime;
        this.createTime = createTime;
    }

    /**
     * Null for a message that has not been inserted and was given no id.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppStorePath() {
        return appStorePath;
    }

    public void setAppStorePath(String appStorePath) {
        this.appStorePath = appStorePath;
    }

    public Long getUserMessageId() {
        return userMessageId;
    }

    public void setUserMessageId(Long userMessageId) {
        this.userMessageId = userMessageId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Long getParentUserMessageId() {
        return parentUserMessageId;
    }

    public void setParentUserMessageId(Long parentUserMessageId) {
        this.parentUserMessageId = parentUserMessageId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getFromUid() {
        return fromUid;
    }

    public void setFromUid(Long fromUid) {
        this.fromUid = fromUid;
    }

    public Integer getSenderType() {
        return senderType;
    }

    public void setSenderType(Integer senderType) {
        this.senderType = senderType;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Long getFileRecordId() {
        return fileRecordId;
    }

    public void setFileRecordId(Long fileRecordId) {
        this.fileRecordId = fileRecordId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getFileDuration() {
        return fileDuration;
    }

    public void setFileDuration(Long fileDuration) {
        this.fileDuration = fileDuration;
    }

    public Long getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Long imageWidth) {
        this.imageWidth = imageWidth;
    }

    public Long getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(Long imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public Integer getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(Integer msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * Returns the stored Date itself rather than a copy, so mutating the result changes this
     * message.
     */
    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Date getReadTime() {
        return readTime;
    }

    public void setReadTime(Date readTime) {
        this.readTime = readTime;
    }

    public Long getCustomerServiceUid() {
        return customerServiceUid;
    }

    public void setCustomerServiceUid(Long customerServiceUid) {
        this.customerServiceUid = customerServiceUid;
    }

    public Integer getIsAutoReply() {
        return isAutoReply;
    }

    public void setIsAutoReply(Integer isAutoReply) {
        this.isAutoReply = isAutoReply;
    }

    public Long getCreateById() {
        return createById;
    }

    public void setCreateById(Long createById) {
        this.createById = createById;
    }

    public Long getUpdateById() {
        return updateById;
    }

    public void setUpdateById(Long updateById) {
        this.updateById = updateById;
    }

    public String getStatistics() {
        return statistics;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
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

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Keeps the caller's Date object, so later changes the caller makes to it also show up here.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
