/*
 * Saves a reply's content together with its recognized text, but only after confirming that the
 * message exists locally. Lookups run on the IO dispatcher, and failures fall back to saving the
 * content alone.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.util.Log
import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager
import com.cyrevik.tapwater.manager.db.model.SysUserMessage
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.saveRecognizeTextWhenMessageSuccessTask(
    sysUserMessageId: Long,
    content: String?
) {
    try {
        val msg: SysUserMessage? = withContext(Dispatchers.IO) {
            SysUserMessageDaoManager.getInstance().getSysUserMessageByUserMessageId(sysUserMessageId)
        }
        // A missing local row ends the task with no update at all.
        if (msg == null) {
            Log.w("SaveText", "未找到消息: $sysUserMessageId")
            return
        }

        val recognizeTextResponse = withContext(Dispatchers.IO) {
            getRecognizeTextResponse(sysUserMessageId)
        }

        // 请求失败时不传识别文本列表
        val recognizeTextList = if (recognizeTextResponse is NetworkResponse.Success) {
            recognizeTextResponse.data ?: emptyList()
        } else {
            Log.e(
                "tw_ChatViewModel",
                "获取识别文本失败，消息ID: $sysUserMessageId, response: $recognizeTextResponse"
            )
            null
        }

        updateReplayMessageTask(sysUserMessageId, content ?: "", recognizeTextList)


    } catch (e: Exception) {
        Log.e("SaveText", "保存识别文本异常", e)
        // Any exception, including one thrown by the first update, leads to one retry that saves
        // only the content, with a null list.
        try {
            updateReplayMessageTask(sysUserMessageId, content ?: "", null)
        } catch (e2: Exception) {
            Log.e("SaveText", "保存基本消息也失败", e2)
        }
    }
}
