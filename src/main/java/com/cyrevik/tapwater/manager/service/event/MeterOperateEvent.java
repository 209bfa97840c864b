/*
 * Business event describing a command on a meter. The success flag goes to BaseBusinessEvent,
 * while the meter id, the command string and an optional JSON response are held here and can be
 * changed through setters.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;

public class MeterOperateEvent extends BaseBusinessEvent {
    private Long meterId;

    private String cmd;

    /**
     * Null when the three-argument constructor is used; only the four-argument constructor or
     * setResponseJson fills it.
     */
    private JSONObject responseJson;

    public MeterOperateEvent(boolean success, Long meterId, String cmd) {
        super(success);
        this.meterId = meterId;
        this.cmd = cmd;
    }

    public MeterOperateEvent(boolean success, Long meterId, String cmd, JSONObject responseJson) {
        super(success);
        this.meterId = meterId;
        this.cmd = cmd;
        this.responseJson = responseJson;
    }

    public Long getMeterId() {
        return meterId;
    }

    public String getCmd() {
        return cmd;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public JSONObject getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(JSONObject responseJson) {
        this.responseJson = responseJson;
    }

    @Override
    public String toString() {
        // Prints only the fields of this class; the success flag and any other base class state
        // are left out of the text.
        return "MeterOperateEvent{" +
                "meterId=" + meterId +
                ", cmd='" + cmd + '\'' +
                ", responseJson=" + responseJson +
                '}';
    }
}
