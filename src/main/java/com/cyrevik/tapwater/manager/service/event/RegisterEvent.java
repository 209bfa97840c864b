/*
 * Reports only the status of a registration request. The event adds no fields of its own.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 注册结果事件
 */
public class RegisterEvent extends BaseEvent {
    public RegisterEvent(ResponseStatus responseStatus) {
        super(responseStatus);
    }
}
