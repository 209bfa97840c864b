package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * 切换收款商户的返回：unsettled 为 true 表示原商户仍有未结算的资金。
 */
data class SwitchResultVo(
    val unsettled: Boolean? = null
)
