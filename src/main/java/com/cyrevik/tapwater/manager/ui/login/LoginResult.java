/*
 * Login outcome holding a code, message, user and first-login flag. The public constructor keeps
 * code 200 and the default success message; the package-private one sets code and message, leaving
 * user null and firstLogin false.
 */
package com.cyrevik.tapwater.manager.ui.login;

import com.cyrevik.tapwater.manager.db.model.SysUser;

public class LoginResult {

    public static final int success = 200;

    private Integer code = success;
    private String message = "登录成功";
    private SysUser user;
    private boolean firstLogin;// 是否首次登录

    public LoginResult(SysUser user, boolean firstLogin) {
        this.user = user;
        this.firstLogin = firstLogin;
    }

    LoginResult(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public SysUser getUser() {
        return user;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }
}
