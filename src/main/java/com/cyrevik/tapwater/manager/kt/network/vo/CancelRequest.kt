package com.cyrevik.tapwater.manager.kt.network.vo

// ── 任务取消 ──
data class CancelRequest(val taskId: String)
