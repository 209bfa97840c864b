/*
 * Plain event, not derived from a base class, that holds either a file id and storage path or,
 * through the one-string constructor, only an error text.
 */
package com.cyrevik.tapwater.manager.service.event;

public class SysFileDownloadEvent {
    private Long fileId;

    private String storePath;

    private String error;

    public SysFileDownloadEvent(Long fileId, String storePath) {
        this.fileId = fileId;
        this.storePath = storePath;
    }

    /**
     * Leaves fileId and storePath null; only error is set.
     */
    public SysFileDownloadEvent(String error) {
        this.error = error;
    }

    public Long getFileId() {
        return fileId;
    }

    public String getStorePath() {
        return storePath;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }
}
