/*
 * Fetches one message from the server by its server id, marks the local message it replies to as
 * replied, and stores the fetched message locally. It returns the value from the local add. Every
 * failure path logs under tw_ChatViewModel and returns 0 rather than null.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.util.Log
import com.cyrevik.tapwater.manager.constant.SysUserMessageConstant
import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager
import com.cyrevik.tapwater.manager.db.model.SysUserMessage
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import java.util.Date

internal suspend fun ChatViewModel.fetchUserMessageSqlLiteId(sysUserMessageId: Long): Long? {
    val getMessageCallResult =
        sysUserMessageRepository.getMessage(sysUserMessageId.toString())
    if (getMessageCallResult is NetworkResponse.Success) {
        // A successful call that carries no data is treated like a failure: it yields 0 and
        // nothing is written.
        val replayToSysUserMessage = getMessageCallResult.data ?: return 0
        val replayToUserMessage: SysUserMessage?
        replayToUserMessage =
            if (null != replayToSysUserMessage && null != replayToSysUserMessage.getParentUserMessageId() && 0L != replayToSysUserMessage.getParentUserMessageId()) {
                SysUserMessageDaoManager.getInstance()
                    .getSysUserMessageByUserMessageId(replayToSysUserMessage.parentUserMessageId)

            } else {
                null
            }
        //如果有被回复的消息，修改其回复时间和状态
        if (null != replayToUserMessage) {
            replayToUserMessage.msgStatus = SysUserMessageConstant.MSG_STATUS_REPLIED
            replayToUserMessage.updateTime = Date()
            SysUserMessageDaoManager.getInstance().update(replayToUserMessage)
        }

        //进行本地存储
        return SysUserMessageDaoManager.getInstance().add(replayToSysUserMessage)

    } else if (getMessageCallResult is NetworkResponse.Error) {
        Log.e(
            "tw_ChatViewModel",
            "addReplayMessage: ",
            getMessageCallResult.exception
        )
        return 0
    } else if (getMessageCallResult == NetworkResponse.Unauthorized) {
        Log.e("tw_ChatViewModel", "addReplayMessage: ")
        return 0
    }
    Log.e("tw_ChatViewModel", "addReplayMessage: unknown result: $getMessageCallResult")
    return 0
}
