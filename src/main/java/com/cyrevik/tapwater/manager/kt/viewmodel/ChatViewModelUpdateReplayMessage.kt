/*
 * Saves a reply's text for a user message locally and mirrors it into the chat list. On IO it
 * loads the row by message id, creating it through saveReplayMessage if missing, then sets the
 * content, stores the recognized items as JSON in remark, and writes the row back. Back on the
 * caller's context it builds an AI-system ChatMessage carrying those items and passes it to
 * saveOrUpdateMessage4ChatList. The row's msgType chooses the init-meter or text category.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.alibaba.fastjson.JSONObject
import com.cyrevik.tapwater.manager.constant.SysUserMessageConstant
import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager
import com.cyrevik.tapwater.manager.kt.model.ChatMessage
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatViewModel.updateReplayMessageTask(
    sysUserMessageId: Long, content: String, recognizeTextList: List<HouseholdAddVo>?
) {
    // Runs on IO and yields the local row, or null if no row exists even after saving, in which
    // case the chat list is not updated.
    val row = withContext(Dispatchers.IO) {
        var sysUserMessage =
            SysUserMessageDaoManager.getInstance().getSysUserMessageByUserMessageId(sysUserMessageId)
        if (sysUserMessage == null) {
            saveReplayMessage(sysUserMessageId, content)
            sysUserMessage = SysUserMessageDaoManager.getInstance()
                .getSysUserMessageByUserMessageId(sysUserMessageId) ?: return@withContext null
        }
        sysUserMessage.content = content
        // A null or empty list leaves any existing remark as it was instead of clearing it.
        if (!recognizeTextList.isNullOrEmpty()) {
            sysUserMessage.remark = JSONObject.toJSONString(recognizeTextList)
        }
        SysUserMessageDaoManager.getInstance().update(sysUserMessage)
        sysUserMessage
    }
    // A row without an id is skipped, so nothing reaches the chat list.
    if (row?.id != null) {
        // With no recognized items the map stays empty, so contentExtra is an empty map rather
        // than null.
        val map = HashMap<String, Any>()
        if (!recognizeTextList.isNullOrEmpty()) {
            // The count is stored as text, e.g. three items give "3".
            map["meterSize"] = recognizeTextList.size.toString()
            map["meterList"] = recognizeTextList
        }
        val message = ChatMessage(
            row.id,
            ChatMessage.SEND_USER_TYPE_AI_SYSTEM,
            content,
            contentExtra = map,
            contentStatus = ChatMessage.CONTENT_STATUS_SENT,
            messageCategory = if (row.msgType == SysUserMessageConstant.MSG_TYPE_TASK_INIT_DATA) ChatMessage.MESSAGE_CATEGORY_INIT_METER else ChatMessage.MESSAGE_CATEGORY_TEXT,
        )
        saveOrUpdateMessage4ChatList(message)
    }
}
