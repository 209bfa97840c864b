/*
 * Holds one app release row in the greenDAO database, keyed by appId. It combines fields that
 * describe the release (package name, version name and code, update log, file id, size and MD5)
 * with local progress fields (fileStatus, updateStatus, downloadSize and the path where the
 * package is saved). The progress fields are changed only through their setters, and the class
 * keeps no link between them.
 */
package com.cyrevik.tapwater.manager.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An app version offered by the update check, with the local download state.
 */
@Entity
public class SysApp {

    /**
     * Primary key without autoincrement, so there is one row per appId.
     */
    @Id
    private Long appId;
    private String appPackageName;
    /**
     * appVersion is display text and appVersionCode a Long. Compare releases by the code, because
     * string order puts "1.10" before "1.9".
     */
    private String appVersion;
    private Long appVersionCode;
    private String updateLog;
    /**
     * fileSize and fileMd5 describe the expected package. A download can be judged complete by
     * comparing downloadSize with fileSize, and the saved file's MD5 with fileMd5.
     */
    private Long fileId;
    private Long fileSize;
    private String fileMd5;
    /**
     * fileStatus and updateStatus are Integers with no codes defined here, and null is a possible
     * value.
     */
    private Integer fileStatus;
    private Integer updateStatus;
    /**
     * A byte count compared with fileSize. For example, a downloadSize of 500 against a fileSize
     * of 2000 is 500 / 2000 = 25 percent; a null in either, or a fileSize of 0, must be handled
     * before that division.
     */
    private Long downloadSize;
    /**
     * A plain String path; the class does not check that a file exists there.
     */
    private String updatePackageStorePath;

    public SysApp() {
    }

    /**
     * Arguments follow the field declaration order; keep the two in step when adding a column.
     */
    public SysApp(Long appId, String appPackageName, String appVersion, Long appVersionCode, String updateLog, Long fileId, Long fileSize, String fileMd5, Integer fileStatus, Integer updateStatus, Long downloadSize, String updatePackageStorePath) {
        this.appId = appId;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.updateLog = updateLog;
        this.fileId = fileId;
        this.fileSize = fileSize;
        this.fileMd5 = fileMd5;
        this.fileStatus = fileStatus;
        this.updateStatus = updateStatus;
        this.downloadSize = downloadSize;
        this.updatePackageStorePath = updatePackageStorePath;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Long getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(Long appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public Integer getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(Integer fileStatus) {
        this.fileStatus = fileStatus;
    }

    public Integer getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(Integer updateStatus) {
        this.updateStatus = updateStatus;
    }

    public Long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(Long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getUpdatePackageStorePath() {
        return updatePackageStorePath;
    }

    public void setUpdatePackageStorePath(String updatePackageStorePath) {
        this.updatePackageStorePath = updatePackageStorePath;
    }
}
