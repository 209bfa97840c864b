/*
 * Records a user's image or audio message locally and starts its upload. It checks the type, saves
 * the message to the database to get its local id, then adds a SENDING entry to the chat list
 * under that id. It then starts the timeout check and the upload for the same id. Any exception,
 * including the type check's own, is logged here and not rethrown.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.util.Log
import com.cyrevik.tapwater.manager.kt.model.ChatMessage

internal suspend fun ChatViewModel.addAndUploadMessageBody(
    imagePath: String?,
    messageType: Int,
    audioFileDuration: Int?,
) {
    try {
        // 1 = 图片消息, 2 = 语音消息
        if (messageType != ChatViewModel.message_type_image && messageType != ChatViewModel.message_type_audio) {
            val errorMsg = "invalid message type"
            Log.e("tw_ChatViewModel", "addAndUploadMessage: $errorMsg")
            throw IllegalArgumentException(errorMsg)
        }

        val contentText = when (messageType) {
            ChatViewModel.message_type_image -> "图片消息"
            ChatViewModel.message_type_audio -> "语音消息"
            else -> ""
        }

        // The returned database id keys the list entry, timeout check and upload, so the save must
        // come first.
        val userMessageSqlLiteId = saveUserInputChatMessage(
            messageType == ChatViewModel.message_type_audio,
            messageType == ChatViewModel.message_type_image,
            imagePath,
            audioFileDuration,
            contentText
        )

        val chatMessage = ChatMessage(
            id = userMessageSqlLiteId,
            sendUserType = ChatMessage.SEND_USER_TYPE_USER,
            content = contentText,
            isImage = messageType == ChatViewModel.message_type_image,
            imageUrl = imagePath,
            isAudio = messageType == ChatViewModel.message_type_audio,
            audioUrl = imagePath,
            audioDuration =  audioFileDuration ?: 0,
            contentStatus = ChatMessage.CONTENT_STATUS_SENDING,
            // 其他字段使用默认值
        )
        saveOrUpdateMessage4ChatList(chatMessage)
        startCheckMessageTimeout(userMessageSqlLiteId)
        startImageUpload(userMessageSqlLiteId, imagePath ?: "")
    } catch (e: Exception) {
        Log.e("tw_ChatViewModel", "addImageMessage: failed to add image message", e)
    }
}
