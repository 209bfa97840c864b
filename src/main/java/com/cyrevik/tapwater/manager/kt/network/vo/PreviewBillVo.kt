package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * 批量结账条目
 */
data class PreviewBillVo(
    val householdCycleBillId: String = "",
    val householdId: String? = null,
    val householdName: String? = null,
    val householdNumber: String? = null,
    val cycleDisplayName: String? = null,
    val costTotal: String? = null,
    val realCostTotal: String? = null,
    val payStatus: Int = 0,
    val balance: String? = null,
    val notifiable: Int = 0,
    val useBalanceAmount: String? = null
)
