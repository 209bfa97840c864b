package com.cyrevik.tapwater.manager.kt.viewmodel

// --- DTO (数据传输对象) ---
data class FundFlowComparison(
    val rechargeAmount: Double,
    val prevRechargeAmount: Double?,
    val rechargeCount: Int,
    val prevRechargeCount: Int?,
    val rechargeAvg: Double,
    val prevRechargeAvg: Double?,
    val consumptionAmount: Double,
    val prevConsumptionAmount: Double?,
    val consumptionCount: Int,
    val prevConsumptionCount: Int?,
    val consumptionAvg: Double,
    val prevConsumptionAvg: Double?,
    val netFlow: Double,
    val prevNetFlow: Double?
)
