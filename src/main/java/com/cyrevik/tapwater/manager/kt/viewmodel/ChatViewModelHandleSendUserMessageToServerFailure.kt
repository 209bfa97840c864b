/*
 * Marks one chat list message as failed after sending it to the server fails, looked up by its
 * local id.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.model.ChatMessage

/**
 * 标记发送失败状态
 * @param userMessageSqlLiteId 用户本地的信息主键
 */
internal suspend fun ChatViewModel.markSendFailureBody(userMessageSqlLiteId: Long) {
    // Edits a copy and reassigns _messages so observers get a new list; a null list is treated as
    // empty.
    val currentMessages = _messages.value?.toMutableList() ?: mutableListOf()

    val messageIndex = currentMessages.indexOfFirst { message ->
        message.id == userMessageSqlLiteId
    }

    // If no message has that id, nothing is changed.
    if (messageIndex != -1) {
        val updatedMessage = currentMessages[messageIndex].copy(
            contentStatus = ChatMessage.CONTENT_STATUS_FAILED   // 发送失败
        )

        currentMessages[messageIndex] = updatedMessage
        _messages.value = currentMessages
    }
}
