package com.cyrevik.tapwater.manager.kt.network.api

import com.cyrevik.tapwater.manager.db.model.SysUserMessage
import com.cyrevik.tapwater.manager.kt.network.ApiResult
import com.cyrevik.tapwater.manager.kt.network.vo.UserMessageSendRequest
import com.cyrevik.tapwater.manager.kt.network.vo.UserMessageSendResponse
import com.cyrevik.tapwater.manager.kt.network.vo.UserMessageUpdateRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 用户消息管理相关接口
 */
interface SysUserMessageService {

    /**
     * 发送消息
     *
     * @param request 发送消息请求
     */
    @POST("mobile/user-message/send")
    suspend fun sendMessage(
        @Body request: UserMessageSendRequest
    ): Response<ApiResult<UserMessageSendResponse>>

    /**
     * 更新消息
     *
     * @param request 消息更新请求
     */
    @POST("mobile/user-message/update")
    suspend fun updateMessage(
        @Body request: UserMessageUpdateRequest
    ): Response<ApiResult<Boolean>>

    /**
     * 根据消息id获取消息
     *
     * @param userMessageId 消息ID
     */
    @GET("mobile/user-message/message/{userMessageId}")
    suspend fun getMessage(
        @Path("userMessageId") userMessageId: String
    ): Response<ApiResult<SysUserMessage?>>

}
