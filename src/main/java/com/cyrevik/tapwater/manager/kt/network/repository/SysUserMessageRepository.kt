/*
 * Sends, updates and fetches user messages by passing each argument unchanged to
 * SysUserMessageService inside BaseRepository's safeApiCall. Each method's return type is whatever
 * safeApiCall produces for that service call. The class keeps no state beyond the service and the
 * NetworkMonitor it also hands to BaseRepository.
 */
package com.cyrevik.tapwater.manager.kt.network.repository

import com.cyrevik.tapwater.manager.kt.network.NetworkMonitor
import com.cyrevik.tapwater.manager.kt.network.api.SysUserMessageService
import com.cyrevik.tapwater.manager.kt.network.vo.UserMessageSendRequest
import com.cyrevik.tapwater.manager.kt.network.vo.UserMessageUpdateRequest

class SysUserMessageRepository(
    private val sysUserMessageService: SysUserMessageService,
    private val networkMonitor: NetworkMonitor
) : BaseRepository(networkMonitor) {

    private companion object {
        private const val TAG = "tw_SysUserMessageRepository"
    }

    // 消息发送
    suspend fun sendMessage(request: UserMessageSendRequest) = safeApiCall {
        sysUserMessageService.sendMessage(request)
    }

    // 消息修改
    suspend fun updateMessage(request: UserMessageUpdateRequest) = safeApiCall {
        sysUserMessageService.updateMessage(request)
    }

    // 获取消息
    suspend fun getMessage(userMessageId: String) = safeApiCall {
        sysUserMessageService.getMessage(userMessageId)
    }
}
