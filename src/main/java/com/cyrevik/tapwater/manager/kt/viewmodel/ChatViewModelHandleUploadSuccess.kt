/*
 * Finishes a successful upload: stores the file record id on the local message, marks the list
 * entry sent with progress 100, then sends the message to the server. If any step throws, the
 * error is logged and the message goes through upload failure handling.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.util.Log
import com.cyrevik.tapwater.manager.kt.model.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理上传成功
 * @param userMessageSqlLiteId 消息信息主键
 * @param fileRecordId 文件记录主键
 */
internal suspend fun ChatViewModel.markUploadSuccessBody(userMessageSqlLiteId: Long, fileRecordId: String) {
    try {
        // 1. 更新数据库中的文件记录
        updateFileRecordId4SysUserMessage(userMessageSqlLiteId, fileRecordId)
        // 2. 更新UI显示
        withContext(Dispatchers.Main) {
            val currentMessages = _messages.value?.toMutableList() ?: mutableListOf()
            val messageIndex = currentMessages.indexOfFirst { it.id == userMessageSqlLiteId }
            if (messageIndex != -1) {
                val updatedMessage = currentMessages[messageIndex].copy(
                    contentStatus = ChatMessage.CONTENT_STATUS_SENT,    // 上传成功
                    uploadProgress = 100
                )
                currentMessages[messageIndex] = updatedMessage
                _messages.value = currentMessages
            }
        }
        // 3. 发送消息到服务器
        sendUserMessageToServer(userMessageSqlLiteId)
    } catch (e: Exception) {
        Log.e(
            "tw_ChatViewModel",
            "handleUploadSuccess: updateDatabaseWithFileInfo failed, userMessageSqlLiteId = $userMessageSqlLiteId, fileId = ${fileRecordId}",
            e
        )
        // 失败时按上传失败处理
        handleUploadFailure(userMessageSqlLiteId)
    }
}
