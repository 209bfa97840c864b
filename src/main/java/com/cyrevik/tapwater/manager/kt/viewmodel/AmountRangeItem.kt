package com.cyrevik.tapwater.manager.kt.viewmodel

/** 金额范围项：某个区间的笔数和金额汇总 */
data class AmountRangeItem(
    val label: String,
    val count: Int,
    val amount: Double,
    val countPercentage: Float,  // 笔数占比
    val amountPercentage: Float  // 金额占比
)
