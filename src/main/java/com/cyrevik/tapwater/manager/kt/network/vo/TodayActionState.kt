package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * 今日操作按钮状态：actionType 为 "create"（发起/继续）或 "progress"（查看进度）
 */
data class TodayActionState(
    val text: String,
    val enabled: Boolean,
    val taskId: String?,
    val actionType: String
)
