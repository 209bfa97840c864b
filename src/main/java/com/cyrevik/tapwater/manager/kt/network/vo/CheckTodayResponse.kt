package com.cyrevik.tapwater.manager.kt.network.vo

// ── 当日计量触发检查 ──
data class CheckTodayResponse(
    val code: Int,
    val msg: String?,
    val triggered: Boolean = false,
    val taskId: String? = null,
    val taskStatus: Int = -1
)
