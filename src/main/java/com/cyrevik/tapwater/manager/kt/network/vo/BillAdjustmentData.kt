/*
 * Bill cost totals kept as strings, plus its adjustment list.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class BillAdjustmentData(
    val originalCostTotal: String?,
    val costTotal: String?,
    val adjustmentTotal: String?,
    val adjustments: List<BillAdjustmentItem>?
)
