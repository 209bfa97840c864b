/*
 * Holds one automatic billing task: integer type, status and scope codes, preview bill counts,
 * actual settled and notified counts with failures, and times as strings.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * Only taskId is required; every other field defaults to null or zero.
 */
data class AutoBillingTaskVo(
    val taskId: String,
    val enterpriseId: String? = null,
    val taskType: Int = 0,
    val taskStatus: Int = 0,
    val billScope: Int = 0,
    val cycleDate: String? = null,
    val processDate: String? = null,
    val previewTotalBills: Int = 0,
    val previewUnconfirmedBills: Int = 0,
    val previewPaidBills: Int = 0,
    val previewSettleableBills: Int = 0,
    val previewUnpaidBills: Int = 0,
    val previewNotifiableCount: Int = 0,
    val previewCannotProcess: Int = 0,
    val actualSettledCount: Int = 0,
    val actualSettledFailedCount: Int = 0,
    val actualNotifiedCount: Int = 0,
    val actualNotifiedFailedCount: Int = 0,
    val startTime: String? = null,
    val endTime: String? = null,
    val createTime: String? = null,
    val remark: String? = null,
    val enterpriseName: String? = null
)
