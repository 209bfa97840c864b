/*
 * Counts the stored messages for the logged-in user through the message DAO manager, using that
 * user's id.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager

/**
 * 计算用户的消息总数
 * @return Long 用户的消息总数
 */
internal suspend fun ChatViewModel.countUserMessagesBody(): Long {
    return SysUserMessageDaoManager.getInstance().countSysUserMessage(MyApplication.getInstance().loginUser.userId)
}
