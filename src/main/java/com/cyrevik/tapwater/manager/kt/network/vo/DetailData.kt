package com.cyrevik.tapwater.manager.kt.network.vo

// ── 任务执行明细 ──
data class DetailData(
    val task: AutoBillingTaskVo?,
    val details: List<AutoBillingDetailVo>?,
    val total: Int = 0
)
