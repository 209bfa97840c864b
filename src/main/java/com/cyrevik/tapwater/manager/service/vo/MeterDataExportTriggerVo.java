/*
 * Reads the reply to starting a meter data export from a fastjson object, keeping the task id,
 * status, cycle date, a reused flag and the task's lifetime in seconds. fromJson is the only way
 * to fill the fields, since there are no setters.
 */
package com.cyrevik.tapwater.manager.service.vo;

import com.alibaba.fastjson.JSONObject;

public class MeterDataExportTriggerVo {

    private String taskId;

    private Integer status;

    private String cycleDate;

    private Boolean reused;

    private Integer taskExpiresSeconds;

    public static MeterDataExportTriggerVo fromJson(JSONObject data) {
        if (data == null) {
            return null;
        }
        String taskId = data.getString("taskId");
        // A missing or empty task id makes the whole result null, so any returned object has a
        // non-empty task id; the other keys may be absent and stay null.
        if (taskId == null || taskId.length() == 0) {
            return null;
        }
        MeterDataExportTriggerVo vo = new MeterDataExportTriggerVo();
        vo.taskId = taskId;
        vo.status = data.getInteger("status");
        vo.cycleDate = data.getString("cycleDate");
        vo.reused = data.getBoolean("reused");
        vo.taskExpiresSeconds = data.getInteger("taskExpiresSeconds");
        return vo;
    }

    public String getTaskId() {
        return taskId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCycleDate() {
        return cycleDate;
    }

    public Boolean getReused() {
        return reused;
    }

    /**
     * Treats a missing flag as false; getReused returns the raw value, which may be null.
     */
    public boolean isReused() {
        return reused != null && reused;
    }

    public Integer getTaskExpiresSeconds() {
        return taskExpiresSeconds;
    }
}
