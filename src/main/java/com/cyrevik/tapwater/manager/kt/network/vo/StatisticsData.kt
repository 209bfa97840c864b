package com.cyrevik.tapwater.manager.kt.network.vo

// ── 开票任务统计 ──
data class StatisticsData(
    val pendingCount: Int = 0,
    val runningCount: Int = 0,
    val completedCount: Int = 0,
    val cancelledCount: Int = 0,
    val failedCount: Int = 0
)
