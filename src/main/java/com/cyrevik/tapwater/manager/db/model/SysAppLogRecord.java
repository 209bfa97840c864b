/*
 * A greenDAO entity: each instance maps to one row of a local table, with one column per field and
 * no behavior beyond getters and setters. A row is built either empty and filled through setters,
 * or in one step through the all-arguments constructor, whose parameters follow field order.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A local log file and its upload state. syncStatus: 0 new, 1 uploaded, 9 recorded on the server, -1 failed.
 */
@Entity
public class SysAppLogRecord {

    /**
     * The key column. Because it is a Long marked autoincrement, inserting with localId null lets
     * SQLite assign the next id, and the ids of deleted rows are not handed out again.
     */
    @Id(autoincrement = true)
    private Long localId;
    /**
     * A second id, kept apart from localId. As a plain column it has no unique constraint, so
     * several rows may hold the same value.
     */
    private Long appLogRecordId;
    private Long userId;
    private Long enterpriseId;
    private String deviceId;
    private String logType;
    private String logName;
    /**
     * greenDAO stores a Date as milliseconds since the epoch, so the row keeps no time zone.
     */
    private Date logDate;
    private String fileStorePath;
    private Long fileId;
    /**
     * Boxed Integer, so the column can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer syncStatus;

    public SysAppLogRecord() {
    }

    public SysAppLogRecord(Long localId, Long appLogRecordId, Long userId, Long enterpriseId, String deviceId, String logType, String logName, Date logDate, String fileStorePath, Long fileId, Integer syncStatus) {
        this.localId = localId;
        this.appLogRecordId = appLogRecordId;
        this.userId = userId;
        this.enterpriseId = enterpriseId;
        this.deviceId = deviceId;
        this.logType = logType;
        this.logName = logName;
        this.logDate = logDate;
        this.fileStorePath = fileStorePath;
        this.fileId = fileId;
        this.syncStatus = syncStatus;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getAppLogRecordId() {
        return appLogRecordId;
    }

    public void setAppLogRecordId(Long appLogRecordId) {
        this.appLogRecordId = appLogRecordId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on the result changes this entity
     * too.
     */
    public Date getLogDate() {
        return logDate;
    }

    public void setLogDate(Date logDate) {
        this.logDate = logDate;
    }

    public String getFileStorePath() {
        return fileStorePath;
    }

    public void setFileStorePath(String fileStorePath) {
        this.fileStorePath = fileStorePath;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public Integer getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }
}
