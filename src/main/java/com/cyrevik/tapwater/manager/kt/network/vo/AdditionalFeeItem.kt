/*
 * One extra charge, with name and cost as text and an optional formula.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class AdditionalFeeItem(
    val feeName: String, // 费用名称
    val cost: String, // 费用
    val formula: String = "" // 计算公式
)
