/*
 * Stores an uploaded file's record id on a local user message. A missing message is skipped, and
 * toLong throws on a non-numeric id.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager

internal fun updateFileRecordId4SysUserMessageTask(
    userMessageSqlLiteId: Long,
    fileRecordId: String
) {
    val userMessage = SysUserMessageDaoManager
        .getInstance()
        .getSysUserMessage(userMessageSqlLiteId) ?: return

    userMessage.fileRecordId = fileRecordId.toLong()
    SysUserMessageDaoManager
        .getInstance()
        .update(userMessage)
}
