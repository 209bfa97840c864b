/*
 * Sets one chat message, matched by its local database id, back to the sent content status.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.model.ChatMessage

fun ChatViewModel.resetUploadFailureTask(
    userMessageSqlLiteId: Long,
) {
    val currentList = _messages.value?.toMutableList() ?: mutableListOf()
    val index = currentList.indexOfFirst { it.id == userMessageSqlLiteId }

    // An id not found in the list leaves the messages untouched.
    if (index != -1) {
        currentList[index] = currentList[index].copy(
            contentStatus = ChatMessage.CONTENT_STATUS_SENT
        )
        _messages.value = currentList
    }
}
