package com.cyrevik.tapwater.manager.kt.network.vo

// ── 商户管理 ──
data class CurrentMerchantVo(
    val merchant: CurrentMerchantBriefVo? = null,
    val shared: Boolean? = null,
    val authorizeId: String? = null,
    val authorizeActive: Boolean? = null
) {
    /** 当前商户下的微信认证状态；无商户时为 null。 */
    fun resolvedWxCertifyStatus(): Int? = merchant?.wxCertifyStatus
}
