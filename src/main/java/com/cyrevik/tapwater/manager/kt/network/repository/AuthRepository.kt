/*
 * Wraps the authentication calls and keeps the token store in step with their results. login and
 * refreshToken run inside BaseRepository's safeApiCall and return its NetworkResponse, while
 * refreshTokenDirectly throws on failure instead. logout clears the stored tokens once the call
 * returns.
 */
package com.cyrevik.tapwater.manager.kt.network.repository

import com.cyrevik.tapwater.manager.kt.network.ApiResult
import com.cyrevik.tapwater.manager.kt.network.NetworkMonitor
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.TokenManager
import com.cyrevik.tapwater.manager.kt.network.TokenResponse
import com.cyrevik.tapwater.manager.kt.network.api.AuthService
import com.cyrevik.tapwater.manager.kt.network.vo.LoginRequest

class AuthRepository(
    private val authService: AuthService,
    private val tokenManager: TokenManager,
    networkMonitor: NetworkMonitor
) : BaseRepository(networkMonitor) {

    suspend fun login(identifier: String, password: String): NetworkResponse<TokenResponse> {
        return safeApiCall {
            val response = authService.login(
                LoginRequest(identifier, password = password)
            )
            // Tokens are stored only when the body reports code 200 and carries data; any other
            // outcome leaves existing tokens untouched.
            if (response.body()?.code == 200 && response.body()?.data != null) {
                tokenManager.updateTokens(response.body()!!.data!!)
            }
            response
        }
    }

    suspend fun refreshToken(): NetworkResponse<TokenResponse> {
        return safeApiCall {
            val response = authService.refreshToken()
            // A null body, for example after an HTTP error, gives a null code and so clears the
            // tokens; code 200 with null data keeps the old tokens.
            if (response.body()?.code == 200) {
                response.body()?.data?.let { tokenManager.updateTokens(it) }
            } else {
                tokenManager.clearTokens()
            }
            response
        }
    }

    suspend fun refreshTokenDirectly(): TokenResponse {
        val response = authService.refreshToken()
        if (!response.isSuccessful) {
            tokenManager.clearTokens()
            throw Exception("HTTP请求失败: ${response.code()}")
        }
        val apiResult = response.body()
        if (apiResult == null || apiResult.code != 200) {
            tokenManager.clearTokens()
            throw Exception("Token刷新失败: ${apiResult?.message}")
        }
        // Unlike the checks above, a code-200 result with no data throws without clearing the
        // tokens.
        val tokenData = apiResult.data ?: throw Exception("Token数据为空")
        tokenManager.updateTokens(tokenData)
        return tokenData
    }

    suspend fun logout(): NetworkResponse<Unit> {
        return safeApiCall {
            val response = authService.logout()
            // This runs whatever status the server returned, but is skipped if the logout call
            // throws.
            tokenManager.clearTokens()
            response
        }
    }
}
