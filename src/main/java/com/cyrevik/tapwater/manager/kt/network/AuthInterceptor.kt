package com.cyrevik.tapwater.manager.kt.network

import com.cyrevik.tapwater.manager.MyAppService

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 为请求加上 Authorization: Bearer <token> 请求头
 */
class AuthInterceptor @Inject constructor(
    private val tokenManager: TokenManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = tokenManager.accessToken
        // With no stored token, or when the caller set the header itself, the request goes out
        // unchanged.
        if (token.isNullOrEmpty() || request.header("Authorization") != null) {
            return chain.proceed(request)
        }
        val response = chain.proceed(
            request.newBuilder().header("Authorization", "Bearer $token").build()
        )
        // An HTTP 401 marks the token timed out, as a 401 body does on the Java side, so the main
        // screen gets a new token.
        if (response.code == 401) {
            MyAppService.getInstance().setTokenTimout()
        }
        return response
    }
}
