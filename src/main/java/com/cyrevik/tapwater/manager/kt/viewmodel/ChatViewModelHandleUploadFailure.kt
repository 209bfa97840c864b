/*
 * Sets the chat list entry with the given local id to the failed status after its upload fails.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.model.ChatMessage

/**
 * 标记上传失败状态
 * @param userMessageSqlLiteId 用户本地的信息主键
 */
internal suspend fun ChatViewModel.markUploadFailureBody(userMessageSqlLiteId: Long) {
    // A copy is changed and reassigned so observers get a new list; a null value counts as empty.
    val currentMessages = _messages.value?.toMutableList() ?: mutableListOf()

    val messageIndex = currentMessages.indexOfFirst { message ->
        message.id == userMessageSqlLiteId
    }
    // An unknown id leaves the list as it was.
    if (messageIndex != -1) {
        val updatedMessage = currentMessages[messageIndex].copy(
            contentStatus = ChatMessage.CONTENT_STATUS_FAILED   // 上传失败
        )
        currentMessages[messageIndex] = updatedMessage
        _messages.value = currentMessages
    }
}
