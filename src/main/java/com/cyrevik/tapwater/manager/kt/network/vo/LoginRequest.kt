package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * 登录请求参数
 *
 * @property identifier 手机号或用户名
 */
data class LoginRequest(
    val identifier: String,
    val password: String
)
