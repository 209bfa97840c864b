/*
 * Reads one stored system user message by id through the DAO manager's shared instance; callers
 * must handle a null result.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager
import com.cyrevik.tapwater.manager.db.model.SysUserMessage

suspend fun loadSysUserMessage(sysUserMessageId: Long): SysUserMessage? {
    return SysUserMessageDaoManager.getInstance().getSysUserMessageByUserMessageId(sysUserMessageId)
}
