/*
 * Reports only the status of a password reset. The event adds no fields of its own.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 重置密码结果事件
 */
public class ResetPasswordEvent extends BaseEvent {
    public ResetPasswordEvent(ResponseStatus responseStatus) {
        super(responseStatus);
    }
}
