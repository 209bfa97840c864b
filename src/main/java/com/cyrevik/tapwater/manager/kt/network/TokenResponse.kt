package com.cyrevik.tapwater.manager.kt.network

/**
 * 令牌响应模型
 */
data class TokenResponse(
    val token: String,
    val tokenTimeoutMillis: Long,
)
