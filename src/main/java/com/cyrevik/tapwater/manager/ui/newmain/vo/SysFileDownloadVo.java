/*
 * Read-only result of a file download. The path constructor marks it successful with a stored path
 * and a follow-up command. The error constructor marks it failed with only a message and leaves
 * the other fields null.
 */
package com.cyrevik.tapwater.manager.ui.newmain.vo;

// 文件下载结果
public class SysFileDownloadVo {
    public static final String cmd_install_apk = "install_apk";

    private boolean success;
    private String storePath;
    private String cmd;
    private String error;

    public SysFileDownloadVo(String storePath, String cmd) {
        this.storePath = storePath;
        this.cmd = cmd;
        success = true;
    }

    public SysFileDownloadVo(String error) {
        this.error = error;
        this.success = false;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getStorePath() {
        return storePath;
    }

    public String getCmd() {
        return cmd;
    }

    public String getError() {
        return error;
    }
}
