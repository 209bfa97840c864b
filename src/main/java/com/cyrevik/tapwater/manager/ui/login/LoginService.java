package com.cyrevik.tapwater.manager.ui.login;

/**
 * 与登录相关的接口
 *
 */
public class LoginService {
}
