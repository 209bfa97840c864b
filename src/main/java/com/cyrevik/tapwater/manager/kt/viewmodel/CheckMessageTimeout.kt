/*
 * Waits 15 s when the WS service is running, otherwise 30 s. It then reloads the local message
 * record and, unless the record is missing or marked replied, reports the send as failed to the
 * view model.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.constant.SysUserMessageConstant
import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager
import com.cyrevik.tapwater.manager.ws.WsClientUtils
import kotlinx.coroutines.delay

/**
 * 检查消息发送（状态）是否超时
 * 当WS服务运行时：15秒，否则：30秒
 */
internal suspend fun startCheckMessageTimeoutTask(
    userMessageSqlLiteId: Long,
    viewModel: ChatViewModel
) {
    val timeoutSeconds = if (WsClientUtils.isServiceRunning()) 15_000L else 30_000L
    delay(timeoutSeconds)

    val userMessage = SysUserMessageDaoManager
        .getInstance()
        .getSysUserMessage(userMessageSqlLiteId)

    // Any other status counts as a timeout, including success.
    if (userMessage == null || userMessage.msgStatus == SysUserMessageConstant.MSG_STATUS_REPLIED) {
        return
    }

    // 处理发送用户消息到服务器失败
    viewModel.handleSendUserMessageToServerFailure(userMessageSqlLiteId)
}
