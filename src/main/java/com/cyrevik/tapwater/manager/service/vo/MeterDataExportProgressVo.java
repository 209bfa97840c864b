/*
 * Builds a read-only snapshot of a meter data export task's progress from a fastjson object and
 * answers status questions about it. fromJson is the only way to fill the fields, since there are
 * no setters. The is-methods map the numeric status and phase codes to booleans, and
 * isDownloadable combines success with a non-empty download link.
 */
package com.cyrevik.tapwater.manager.service.vo;

import com.alibaba.fastjson.JSONObject;

public class MeterDataExportProgressVo {

    private String taskId;

    private Integer status;

    private Integer phase;

    private String cycleDate;

    private String downloadUrl;

    private String fileName;

    private Long fileSize;

    private Integer expiresSeconds;

    private String failReason;

    private Long createTime;

    private Long updateTime;

    /**
     * Returns null for a null object or a missing status, so any returned object has a status set;
     * every other key may be absent and is then left null.
     */
    public static MeterDataExportProgressVo fromJson(JSONObject data) {
        if (data == null) {
            return null;
        }
        Integer statusValue = data.getInteger("status");
        if (statusValue == null) {
            return null;
        }
        MeterDataExportProgressVo vo = new MeterDataExportProgressVo();
        vo.taskId = data.getString("taskId");
        vo.status = statusValue;
        vo.phase = data.getInteger("phase");
        vo.cycleDate = data.getString("cycleDate");
        vo.downloadUrl = data.getString("downloadUrl");
        vo.fileName = data.getString("fileName");
        vo.fileSize = data.getLong("fileSize");
        vo.expiresSeconds = data.getInteger("expiresSeconds");
        vo.failReason = data.getString("failReason");
        vo.createTime = data.getLong("createTime");
        vo.updateTime = data.getLong("updateTime");
        return vo;
    }

    public String getTaskId() {
        return taskId;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getPhase() {
        return phase;
    }

    public String getCycleDate() {
        return cycleDate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public Integer getExpiresSeconds() {
        return expiresSeconds;
    }

    public String getFailReason() {
        return failReason;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * Status codes: 0 is doing, 1 success, 2 failed; any other code, for example 3, or a null
     * status makes all three checks return false.
     */
    public boolean isDoing() {
        return status != null && status == 0;
    }

    public boolean isSuccess() {
        return status != null && 1 == status;
    }

    public boolean isFailed() {
        return status != null && 2 == status;
    }

    /**
     * Only phase 1 counts; a null phase or any other value gives false.
     */
    public boolean isUploadingPhase() {
        return phase != null && 1 == phase;
    }

    /**
     * True only when status is 1 and the link is non-null with at least one character; an empty
     * string or a failed task gives false.
     */
    public boolean isDownloadable() {
        return isSuccess() && downloadUrl != null && downloadUrl.length() > 0;
    }
}
