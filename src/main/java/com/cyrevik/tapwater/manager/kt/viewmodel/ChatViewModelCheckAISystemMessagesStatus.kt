/*
 * Scans loaded messages for system task-initialisation entries whose content is not a known system
 * message, and syncs the status of each match by its id and linked user message id.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.constant.SysUserMessageConstant
import com.cyrevik.tapwater.manager.db.model.SysUserMessage

/**
 * 检查AI系统消息初始化状态
 */
internal suspend fun ChatViewModel.checkAISystemMessagesStatusBody(loadedMessages: List<SysUserMessage>) {
    // 遍历加载的消息，查找AI系统消息（任务初始化数据）
    loadedMessages.forEach { message ->
        // 检查消息类型：系统消息类型 && 任务初始化数据
        if (message.senderType == SysUserMessageConstant.SENDER_TYPE_SYSTEM
            && message.msgType == SysUserMessageConstant.MSG_TYPE_TASK_INIT_DATA
            // 非已知系统消息（内容为空时按空字符串处理）
            && !isKnownSystemMessage(message.content ?: "")) {

            val messageId = message.id
            val userMessageId = message.userMessageId
            // Runs once per match; an empty list syncs nothing.
            syncAISystemMessageStatus(messageId, userMessageId)
        }
    }
}
