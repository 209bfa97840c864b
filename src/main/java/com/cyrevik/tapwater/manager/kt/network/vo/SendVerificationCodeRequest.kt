package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * 发送验证码时需要传递的参数实体类
 *
 * @property type 验证码类型
 * @property phone 手机号
 * @property merchantId 公众号标识（可为空）
 */
data class SendVerificationCodeRequest(
    val type: String,
    val phone: String,
    val merchantId: Long?
)
