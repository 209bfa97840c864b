/*
 * Fetches the server copy of an AI reply and mirrors its content and status into the local SQLite
 * record, then refreshes the chat view. syncAISystemMessageStatusTask makes the network call and
 * hands a non-null result to syncMessageStatus on the IO dispatcher. That function saves the
 * record first. On success it loads recognized texts to choose between a full reply update and a
 * plain chat-list refresh.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.util.Log
import com.cyrevik.tapwater.manager.constant.SysUserMessageConstant
import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager
import com.cyrevik.tapwater.manager.db.model.SysUserMessage
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 同步AI系统消息状态
 */
internal suspend fun syncAISystemMessageStatusTask(
    replayDeviceMessageId: Long?,
    viewModel: ChatViewModel,
    userMessageSqlLiteId: Long
) {
    // A null or zero id means there is no server reply to look up, so nothing is fetched.
    if (replayDeviceMessageId == null || replayDeviceMessageId == 0L) {
        return
    }

    try {
        val response = viewModel.sysUserMessageRepository.getMessage(replayDeviceMessageId.toString())
        if (response is NetworkResponse.Success) {
            val sysUserMessage = response.data
            if (sysUserMessage != null) {
                withContext(Dispatchers.IO) {
                    // 更新消息内容, msgStatus
                    syncMessageStatus(viewModel, userMessageSqlLiteId, sysUserMessage)
                }
            }
        }
    } catch (e: Exception) {
        // Exceptions from the fetch or the sync are logged and not rethrown, so the calling
        // coroutine carries on.
        Log.e("tw_ChatViewModel", "syncAISystemMessageStatus failed", e)
    }
}

/**
 * 更新已经下载的系统消息状态，包括：消息内容、消息状态
 * @param serverSysUserMessage 服务器系统消息
 * @param userMessageSqlLiteId 本地系统消息ID
 * @param viewModel 视图模型
 */
private suspend fun syncMessageStatus(
    viewModel: ChatViewModel,
    userMessageSqlLiteId: Long,
    serverSysUserMessage: SysUserMessage
) {
    val userMessage = SysUserMessageDaoManager
        .getInstance()
        .getSysUserMessage(userMessageSqlLiteId)

    // Without a local record or server content nothing is copied, and the status is not updated
    // either.
    if (userMessage == null || serverSysUserMessage.content == null) {
        return
    }

    userMessage.content = serverSysUserMessage.content
    userMessage.msgStatus = serverSysUserMessage.msgStatus
    SysUserMessageDaoManager
        .getInstance()
        .update(userMessage)

    // Statuses other than success and fail are saved to the database but do not refresh the chat
    // list.
    if (userMessage.msgStatus != SysUserMessageConstant.MSG_STATUS_SUCCESS) {
        // 消息状态为失败时，更新聊天列表
        if (userMessage.msgStatus == SysUserMessageConstant.MSG_STATUS_FAIL) {
            val message = viewModel.toChatMessage(userMessage)
            viewModel.saveOrUpdateMessage4ChatList(message)
        }
    } else {
        val response = withContext(Dispatchers.IO) {
            viewModel.sysFileRecordRepository.getRecognizeTextList(serverSysUserMessage.userMessageId)
        }

        // A successful response with null data becomes an empty list, and a failed response
        // becomes null. Both fall through to the plain chat-list refresh below.
        val recognizeTexts: List<HouseholdAddVo>? = if (response is NetworkResponse.Success) {
            response.data ?: emptyList()
        } else {
            Log.e(
                "tw_ChatViewModel",
                "获取识别文本失败，消息ID: ${serverSysUserMessage.userMessageId}, response: $response"
            )
            null
        }

        if (!recognizeTexts.isNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                viewModel.updateReplayMessageTask(
                    serverSysUserMessage.userMessageId,
                    serverSysUserMessage.content,
                    recognizeTexts
                )
            }
        } else {
            val message = viewModel.toChatMessage(userMessage)
            viewModel.saveOrUpdateMessage4ChatList(message)
        }
    }
}
