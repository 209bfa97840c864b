package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * 批量结账/发送预览响应概览
 */
data class PreviewResponse(
    val previewTotalBills: Int = 0,
    val previewUnconfirmedBills: Int = 0,
    val previewPaidBills: Int = 0,
    val previewSettleableBills: Int = 0,
    val previewUnpaidBills: Int = 0,
    val previewNotifiableCount: Int = 0,
    val previewCannotProcess: Int = 0
)
