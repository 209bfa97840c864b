/*
 * Retries a message upload with its image or audio URL by type, or an empty string when no type
 * matches or that URL is null.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.model.ChatMessage

suspend fun ChatViewModel.retryUploadTask(message: ChatMessage) {
    when {
        message.isImage && message.imageUrl != null -> {
            retry(message.id, message.imageUrl!!)
        }
        message.isAudio && message.audioUrl != null -> {
            retry(message.id, message.audioUrl!!)
        }
        else -> {
            retry(message.id, "")
        }
    }
}
