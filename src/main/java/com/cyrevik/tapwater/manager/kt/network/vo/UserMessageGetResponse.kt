/*
 * Describes one stored chat message, with its sender, type, status, content and any attached file.
 * Eight fields must be given: userMessageId, msgId, userId, fromUid, senderType, msgType, content
 * and msgStatus. Every other field defaults to null.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

import java.util.Date

/**
 * senderType, msgType and msgStatus are bare integer codes, so their meanings are not defined
 * here. Each file field is nullable by itself.
 */
data class UserMessageGetResponse(
    /** 编号 */
    val id: Long? = null,
    /** 用户聊天表ID */
    val userMessageId: String,
    /** 父级用户聊天表ID */
    val parentUserMessageId: String? = null,
    /** 消息ID */
    val msgId: String,
    /** 用户ID */
    val userId: String,
    /** 消息来源用户ID */
    val fromUid: String,
    /** 发送人类型 */
    val senderType: Int,
    /** 消息类型 */
    val msgType: Int,
    /** 消息内容 */
    val content: String,
    /** 文件记录ID */
    val fileRecordId: String? = null,
    /** 文件名称 */
    val fileName: String? = null,
    /** 文件大小 */
    val fileSize: Long? = null,
    /** 文件时长 */
    val fileDuration: Int? = null,
    /** 消息状态 */
    val msgStatus: Int,
    /** 发送时间 */
    val sendTime: Date? = null,
    /** 阅读时间 */
    val readTime: Date? = null,
    /** 客服用户ID */
    val customerServiceUid: String? = null,
    /** 设备存储路径 */
    val deviceStorePath: String? = null,
    val createTime: Date? = null,
    val updateTime: Date? = null
)
