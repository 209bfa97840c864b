package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * 验证码校验请求
 */
data class VerifyCodeRequest(
    val type: String,
    val phone: String,
    val code: String,
    val merchantId: Long?
)
