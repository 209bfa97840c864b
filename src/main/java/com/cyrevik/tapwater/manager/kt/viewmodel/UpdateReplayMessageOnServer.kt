/*
 * Forwards the reply sync to updateMessageOnServer with both ids unchanged.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

internal suspend fun ChatViewModel.updateReplayMessageOnServer(
    userMessageId: Long,
    sysUserMessageId: Long
){
    updateMessageOnServer(userMessageId, sysUserMessageId)
}
