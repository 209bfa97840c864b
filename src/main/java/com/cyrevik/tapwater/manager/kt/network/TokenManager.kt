/*
 * Singleton that exposes the stored access token and its expiry as properties backed by
 * UserDataService, and applies a TokenResponse to them.
 */
package com.cyrevik.tapwater.manager.kt.network

import android.content.Context

import com.cyrevik.tapwater.manager.MyAppService
import com.cyrevik.tapwater.manager.data.UserDataService

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * 管理认证令牌
 */
@Singleton
class TokenManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    var accessToken: String?
        get() = UserDataService.getToken()
        set(value) = UserDataService.saveToken(value, null)

    var tokenExpiry: Long
        get() = UserDataService.getTokenTimeoutMillis()
        set(value) = UserDataService.saveToken(null, value)

    /**
     * A token counts as expired from one minute before its stored expiry; with an expiry of 100000
     * ms it reads as expired from 40000 ms on.
     */
    fun isTokenExpired(): Boolean = System.currentTimeMillis() >= tokenExpiry - 60000 // 1 分钟缓冲区

    fun clearTokens() = UserDataService.clearToken()

    fun updateTokens(tokenResponse: TokenResponse) {
        // An empty token keeps the stored one, but the expiry is always overwritten.
        if (tokenResponse.token.isNotEmpty()) {
            accessToken = tokenResponse.token
        }
        tokenExpiry = tokenResponse.tokenTimeoutMillis
    }

    companion object

    fun hasValidTokens(): Boolean {
        return MyAppService.getInstance().isTimeout4Token
    }
}
