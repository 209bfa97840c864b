package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * 批量结账预览请求 Body
 */
data class PreviewRequest(
    val billScope: Int,
    val cycleDate: String? = null        // 周期日期
)
