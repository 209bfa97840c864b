package com.cyrevik.tapwater.manager.kt.network.vo

import com.google.gson.annotations.SerializedName

/**
 * 刷新访问令牌请求参数
 * 
 * @property refreshToken 用于获取新AccessToken
 * @property grantType 默认为"refresh_token"
 * @property clientId 客户端ID
 * @property clientSecret 客户端密钥
 */
data class RefreshTokenRequest(
    @SerializedName("refresh_token")
    val refreshToken: String,
    
    @SerializedName("grant_type")
    val grantType: String = "refresh_token",
    
    @SerializedName("client_id")
    val clientId: String? = null,
    
    @SerializedName("client_secret")
    val clientSecret: String? = null
) {
    /**
     * 验证请求参数有效性
     * @return true表示参数有效，false表示无效
     */
    fun isValid(): Boolean {
        // Only the token is checked: empty or whitespace-only values fail, while null clientId or
        // clientSecret and any grantType still pass.
        return refreshToken.isNotBlank()
    }
}
