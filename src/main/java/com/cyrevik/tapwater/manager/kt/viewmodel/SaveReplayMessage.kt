/*
 * Turns a server reply into a chat entry: the message is fetched and stored locally, its type
 * picks the chat category, and the chat list is updated on the main thread. Only after that is the
 * server update sent. Any exception, including a null local id, is logged and ends the task.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.util.Log
import com.cyrevik.tapwater.manager.constant.SysUserMessageConstant
import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager
import com.cyrevik.tapwater.manager.kt.model.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.saveReplayMessageTask(content: String?, sysUserMessageId: Long) {
    try {
        val userMessageSqlLiteId =
            withContext(Dispatchers.IO) { fetchUserMessageSqlLiteId(sysUserMessageId) }
        // Only null stops here, so the 0 that fetchUserMessageSqlLiteId returns on failure passes.
        requireNotNull(userMessageSqlLiteId) {
            Log.e(
                "tw_ChatViewModel",
                "saveReplayMessage: failed, userMessageSqlLiteId is null"
            )
            "saveReplayMessage: failed, userMessageSqlLiteId is null"
        }
        val msgType = withContext(Dispatchers.IO) {
            SysUserMessageDaoManager.getInstance().getSysUserMessage(userMessageSqlLiteId)?.msgType
        }
        // MSG_TYPE_TASK_INIT_DATA maps to the init-meter category, and every other type maps to
        // text, including the null that a missing row gives.
        val chatMessage = ChatMessage(
            id = userMessageSqlLiteId,
            sendUserType = ChatMessage.SEND_USER_TYPE_AI_SYSTEM,
            content = content ?: "",
            contentStatus = ChatMessage.CONTENT_STATUS_SENT,
            messageCategory = if (msgType == SysUserMessageConstant.MSG_TYPE_TASK_INIT_DATA) ChatMessage.MESSAGE_CATEGORY_INIT_METER else ChatMessage.MESSAGE_CATEGORY_TEXT,
        )
        withContext(Dispatchers.Main) { saveOrUpdateReplayMessageOnMain(chatMessage) }
        withContext(Dispatchers.IO) { updateReplayMessageOnServer(userMessageSqlLiteId, sysUserMessageId) }

    } catch (e: Exception) {
        Log.e("MyViewModel", "Failed to add replay message", e)
    }
}
