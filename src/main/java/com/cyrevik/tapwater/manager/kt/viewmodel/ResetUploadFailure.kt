package com.cyrevik.tapwater.manager.kt.viewmodel

fun ChatViewModel.resetUploadFailureTask(
    userMessageSqlLiteId: Long,
) {
    // Edits a copy so that assigning it hands _messages a new list; an id not in the list leaves
    // _messages unchanged.
    val currentList = _messages.value?.toMutableList() ?: mutableListOf()
    val index = currentList.indexOfFirst { it.id == userMessageSqlLiteId }

    if (index != -1) {
        currentList[index] = currentList[index].copy(
            contentStatus = 1
        )
        _messages.value = currentList
    }
}
