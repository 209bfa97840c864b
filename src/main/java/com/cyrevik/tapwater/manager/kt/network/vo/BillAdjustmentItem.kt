/*
 * One bill adjustment: integer type, string amount, reason, operator, time, all nullable.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class BillAdjustmentItem(
    val adjustmentId: String?,
    val adjustmentType: Int?,
    val adjustmentAmount: String?,
    val reason: String?,
    val operatorName: String?,
    val createTime: String?
)
