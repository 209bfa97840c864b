/*
 * Holds the signed-in SysUser together with the UserInfoEvent it came from, offering getters only,
 * and is posted through MainViewModel's LiveData; setViewInfo4UserInfo builds it with a null
 * event.
 */
package com.cyrevik.tapwater.manager.ui.main;

import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.event.UserInfoEvent;

public class LoginUserState {

    private SysUser loginUser;
    private UserInfoEvent userInfoEvent;

    public LoginUserState(SysUser loginUser, UserInfoEvent userInfoEvent) {
        this.loginUser = loginUser;
        this.userInfoEvent = userInfoEvent;
    }

    public SysUser getLoginUser() {
        return loginUser;
    }

    public UserInfoEvent getUserInfoEvent() {
        return userInfoEvent;
    }

    /**
     * Each field is printed through its own toString, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "LoginUserState{" +
                "loginUser=" + loginUser +
                ", userInfoEvent=" + userInfoEvent +
                '}';
    }
}
