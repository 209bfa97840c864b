/*
 * Carries a login or token-exchange result: a uuid that lets subscribers match the event to their
 * request, the status, and on success the token and the onlyGetToken flag.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 登录/换取 token 结果事件，subscribers match it by uuid.
 */
public class LoginEvent extends BaseEvent {
    private String uuid;
    private String token;
    /**
     * Read through isOnlyGetToken. It keeps exactly what the poster passed and is never derived
     * here.
     */
    private boolean onlyGetToken;

    /**
     * Failure form: no token, and onlyGetToken stays false.
     */
    public LoginEvent(String uuid, ResponseStatus responseStatus) {
        super(responseStatus);
        this.uuid = uuid;
    }

    /**
     * Success form: token and onlyGetToken are set together with the status.
     */
    public LoginEvent(String uuid, ResponseStatus responseStatus, String token, boolean onlyGetToken) {
        super(responseStatus);
        this.uuid = uuid;
        this.token = token;
        this.onlyGetToken = onlyGetToken;
    }

    public String getUuid() {
        return uuid;
    }

    public String getToken() {
        return token;
    }

    public boolean isOnlyGetToken() {
        return onlyGetToken;
    }
}
