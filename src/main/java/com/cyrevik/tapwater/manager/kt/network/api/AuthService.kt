package com.cyrevik.tapwater.manager.kt.network.api

import com.cyrevik.tapwater.manager.kt.network.ApiResult
import com.cyrevik.tapwater.manager.kt.network.TokenResponse
import com.cyrevik.tapwater.manager.kt.network.User
import com.cyrevik.tapwater.manager.kt.network.vo.LoginRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 认证相关的 API 服务接口
 */
interface AuthService {

    // ========== 用户认证 ==========

    /** 刷新令牌 */
    @GET("mobile/flushtoken")
    suspend fun refreshToken(): Response<ApiResult<TokenResponse>>

    /** 用户登出 */
    @POST("auth/logout")
    suspend fun logout(): Response<ApiResult<Unit>>

    /** 获取当前用户档案 */
    @GET("users/profile")
    suspend fun getProfile(): Response<ApiResult<User>>

    // ========== 用户管理 ==========

    /** 获取用户列表 */
    @GET("users")
    suspend fun getUsers(@Query("page") page: Int): Response<ApiResult<List<User>>>

    /** 创建新用户 */
    @POST("users")
    suspend fun createUser(@Body user: User): Response<ApiResult<User>>

    // ========== 登录 ==========

    /** 用户登录 */
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): Response<ApiResult<TokenResponse>>
}
