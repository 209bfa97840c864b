package com.cyrevik.tapwater.manager.ws.vo;

/**
 * WebSocket "userMessage" notice posted on EventBus; data is the JSON text
 * {userMessageId, content, meterSize}.
 */
public class SysUserMessageWsNotifyVo {

    private final String data;

    public SysUserMessageWsNotifyVo(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SysUserMessageWsNotifyVo{data='" + data + "'}";
    }
}
