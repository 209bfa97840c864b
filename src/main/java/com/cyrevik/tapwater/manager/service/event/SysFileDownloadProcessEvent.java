/*
 * Plain event pairing a file id with a downloadSize value; both are boxed Longs that can be
 * replaced through setters.
 */
package com.cyrevik.tapwater.manager.service.event;

public class SysFileDownloadProcessEvent {
    private Long fileId;

    private Long downloadSize;

    /**
     * Stores both values as passed, without null or range checks.
     */
    public SysFileDownloadProcessEvent(Long fileId, Long downloadSize) {
        this.fileId = fileId;
        this.downloadSize = downloadSize;
    }

    public Long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(Long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }
}
