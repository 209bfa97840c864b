/*
 * Carries one household's bill for confirmation, with per-meter details and optional adjustment
 * data and additional fees.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * Both totals are nullable strings; constructor defaults leave adjustment and fees null and
 * hasUnreadMeter false.
 */
data class BillConfirmData(
    val householdName: String?,
    val householdNumber: String?,
    val householdAddress: String?,
    val cycleDisplayName: String?,
    val costTotal: String?,
    val realCostTotal: String?,
    val status: Int,
    val meterDetails: List<MeterConfirmDetail>,
    val adjustmentData: com.cyrevik.tapwater.manager.kt.network.vo.BillAdjustmentData? = null,
    val additionalFees: List<com.cyrevik.tapwater.manager.kt.network.vo.AdditionalFeeItem>? = null,
    val hasUnreadMeter: Boolean = false
)
