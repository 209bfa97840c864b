/*
 * Reads the stored pending AI system messages for the logged-in user's id, on the calling thread.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager
import com.cyrevik.tapwater.manager.db.model.SysUserMessage

fun ChatViewModel.pendingAISystemMessages(): List<SysUserMessage> {
    return SysUserMessageDaoManager.getInstance()
        .getPendingAISystemMessages(MyApplication.getInstance().loginUser.userId)
}
