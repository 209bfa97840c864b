package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 接口响应事件基类：携带服务响应状态
 */
public class BaseEvent {
    /**
     * Stored as given; subscribers read isSuccess, getCode and getMsg from it.
     */
    private ResponseStatus status;

    public BaseEvent(ResponseStatus responseStatus) {
        this.status = responseStatus;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "status=" + status +
                '}';
    }
}
