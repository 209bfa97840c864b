/*
 * Carries one message to send; msgType, content and sendTime are required, sendTime as a String.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class UserMessageSendRequest(
    val id: Long? = null,
    val msgType: Int,
    val content: String,
    val fileRecordId: String? = null,
    val appStorePath: String? = null,
    val sendTime: String,
)
