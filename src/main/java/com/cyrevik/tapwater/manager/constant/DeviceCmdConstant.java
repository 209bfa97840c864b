/*
 * Status codes for device commands: -2 cancelled, -1 failed, 0 waiting, 1 sending, 2 sent and 9
 * success. It also holds operation names for syncing the command list, editing the meter value or
 * upload period, and valve control.
 */
package com.cyrevik.tapwater.manager.constant;

public class DeviceCmdConstant {

    /**
     * 未发送 >-2，
     */
    public static final int status_cancel = -2;
    /**
     * 失败 >-1
     */
    public static final int status_failed = -1;

    /**
     * 待发送 >0
     */
    public static final int status_waitSend = 0;

    /**
     * 发送中 >1
     */
    public static final int status_senting = 1;

    /**
     * 已发送 >2
     */
    public static final int status_hasBeenSent = 2;

    /**
     * 成功 >9
     */
    public static final int status_success = 9;

    /**
     * 同步指令列表
     */
    public static final String operate_cmd_syncList = "syncCmdList";

    /**
     * 修改读数
     */
    public static final String operate_cmd_editMeterValue = "editMeterValue";

    /**
     * 修改“上传周期”
     */
    public static final String operate_cmd_editUploadPeriod = "editUploadPeriod";

    /**
     * 阀控
     */
    public static final String operate_cmd_valve = "valve";

}
