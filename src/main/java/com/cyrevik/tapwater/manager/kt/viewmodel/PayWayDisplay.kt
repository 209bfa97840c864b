/*
 * Turns a pay way code into its display name, and an unlisted code such as 3 shows as 其他(3).
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

/**
 * 支付方式常量映射工具类
 */
object PayWayDisplay {
    fun getPayWayName(payWay: Int): String {
        return when (payWay) {
            0 -> "余额"
            1 -> "现金"
            2 -> "微信"
            4 -> "微信收款码"
            else -> "其他($payWay)"
        }
    }
}
