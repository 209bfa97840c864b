package com.cyrevik.tapwater.manager.kt.network.vo

// ── 执行自动开票 ──
data class ExecuteRequest(
    val billScope: Int,
    val cycleDate: String? = null
)
