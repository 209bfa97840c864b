/*
 * Tracks one meter photo in the greenDAO database. The local row id is assigned on insert, while
 * photoId is kept separately. The row also records where the file sits, its size and MD5 digest,
 * an Integer status with an optional failure text, and a content string.
 */
package com.cyrevik.tapwater.manager.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A meter photo stored on the device; photoId is the server id once uploaded.
 */
@Entity
public class MeterPicture {

    /**
     * Local key, separate from photoId, so a row exists and can be found before photoId is filled;
     * photoId stays null until it is set.
     */
    @Id(autoincrement = true)
    private Long id;
    private Long photoId;
    private Long enterpriseId;
    /**
     * storePath and storeName together locate the file; the class does not check that it exists.
     */
    private String storePath;
    private String storeName;
    /**
     * fileSize and md5 describe the stored file, so a caller can compare them with a file on disk
     * to confirm it is the same one.
     */
    private Long fileSize;
    private String md5;
    /**
     * status is an Integer with no range check. failedExplain is separate text and is not cleared
     * when status changes.
     */
    private Integer status;
    private String content;
    private String failedExplain;
    /**
     * createTime is a String rather than a Date, so its format is set by whoever writes it.
     */
    private String createTime;

    public MeterPicture() {
    }

    /**
     * Arguments follow field order; a null id lets the database assign one on insert.
     */
    public MeterPicture(Long id, Long photoId, Long enterpriseId, String storePath, String storeName, Long fileSize, String md5, Integer status, String content, String failedExplain, String createTime) {
        this.id = id;
        this.photoId = photoId;
        this.enterpriseId = enterpriseId;
        this.storePath = storePath;
        this.storeName = storeName;
        this.fileSize = fileSize;
        this.md5 = md5;
        this.status = status;
        this.content = content;
        this.failedExplain = failedExplain;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFailedExplain() {
        return failedExplain;
    }

    public void setFailedExplain(String failedExplain) {
        this.failedExplain = failedExplain;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
