package com.cyrevik.tapwater.manager.ui.newmain.vo;

/**
 * Date of the last successfully uploaded app log ("" when none, "--" without a log date).
 */
public class SysAppLogRecordStatusVo {
    private String lastUpdateDate;

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }
}
