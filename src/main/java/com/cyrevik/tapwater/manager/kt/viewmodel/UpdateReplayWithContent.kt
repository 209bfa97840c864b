/*
 * Forwards new reply content to updateReplayMessage, leaving its other arguments at their
 * defaults.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

fun ChatViewModel.updateReplayWithContent(
    sysUserMessageId: Long,
    content: String,
) {
    updateReplayMessage(
        sysUserMessageId = sysUserMessageId,
        content = content,
    )
}
