/*
 * Result of a send: the message's two IDs, plus an auto-reply ID and content, each nullable.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class UserMessageSendResponse(
    /** 用户消息ID */
    val userMessageId: String,
    /** 系统消息ID */
    val msgId: String,
    /** 自动回复消息ID */
    val replayMessageId: String? = null,
    /** 自动回复消息内容 */
    val replayContent: String? = null
)
