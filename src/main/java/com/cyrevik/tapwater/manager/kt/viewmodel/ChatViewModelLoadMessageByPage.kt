/*
 * Loads one page of the logged-in user's messages from the database using the view model's current
 * pageNum and pageSize, so both must be set before the call.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager
import com.cyrevik.tapwater.manager.db.model.SysUserMessage

/**
 * 加载用户的消息（分页）
 */
internal suspend fun ChatViewModel.loadUserMessagesFromDbBody(): List<SysUserMessage> {
    return SysUserMessageDaoManager.getInstance().getSysUserMessageByUserIdWithPagination(
        MyApplication.getInstance().loginUser.userId,
        pageNum,
        pageSize
    )
}
