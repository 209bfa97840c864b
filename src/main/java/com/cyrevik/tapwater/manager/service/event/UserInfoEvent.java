/*
 * Carries a user-info request's outcome, matched by uuid, plus the login status and user id when
 * the request succeeded.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 用户信息获取结果事件。loginStatus: 0 = user not held locally before, 1 = existing local user;
 * null on failure.
 */
public class UserInfoEvent extends BaseEvent {
    private String uuid;
    private Integer loginStatus;
    private Long userId;

    /**
     * Failure form: loginStatus and userId stay null.
     */
    public UserInfoEvent(String uuid, ResponseStatus responseStatus) {
        super(responseStatus);
        this.uuid = uuid;
    }

    public UserInfoEvent(String uuid, ResponseStatus responseStatus, Integer loginStatus, Long userId) {
        super(responseStatus);
        this.uuid = uuid;
        this.loginStatus = loginStatus;
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public Integer getLoginStatus() {
        return loginStatus;
    }

    /**
     * These setters let the fields be filled in after the short constructor has been used.
     */
    public void setLoginStatus(Integer loginStatus) {
        this.loginStatus = loginStatus;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
