/*
 * Integer codes for the state of an app update, from pending through download and install.
 */
package com.cyrevik.tapwater.manager.constant;

public class SysAppConstant {

    public static final int UPDATE_STATUS_NEW = 0;  // 0 待处理
    public static final int UPDATE_STATUS_DOWNLOADING = 1;  // 1 下载中
    public static final int UPDATE_STATUS_DOWNLOAD_OK = 2;  // 2 下载成功
    public static final int UPDATE_STATUS_DOWNLOAD_STOP = 3;  // 3 下载暂停
    public static final int UPDATE_STATUS_DOWNLOAD_FAILED = 4;  // 4 下载失败
    public static final int UPDATE_STATUS_INSTALLING = 5;  // 5 安装中
    /**
     * The failure and ignored codes are negative while success is 9, so numeric order does not
     * follow the progress of an update.
     */
    public static final int UPDATE_STATUS_INSTALL_FAILED = -1;  // -1 安装失败
    public static final int UPDATE_STATUS_INSTALL_OK = 9;  // 9 安装成功
    public static final int UPDATE_STATUS_STATUS_IGNORE = -2;  // -2 已经被忽略推送

}
