package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager

private fun updateFileRecordId4SysUserMessage(
    userMessageSqlLiteId: Long,
    fileRecordId: String
) {
    val userMessage = SysUserMessageDaoManager
        .getInstance()
        .getSysUserMessage(userMessageSqlLiteId) ?: return

    // toLong throws if fileRecordId is not a decimal number. A missing local message is ignored
    // silently.
    userMessage.fileRecordId = fileRecordId.toLong()
    SysUserMessageDaoManager
        .getInstance()
        .update(userMessage)
}
