/*
 * Points at one message by numeric sysUserMessageId, optionally giving appStorePath.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class UserMessageUpdateRequest(
    val id: Long? = null,
    /** 用户消息id */
    val sysUserMessageId: Long,
    val appStorePath: String? = null
)
